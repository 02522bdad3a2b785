/*
 * Drives ITNetSvcProxy and Connection against a LongLinkServer that is started once and shared by
 * the test methods, and against small socket servers on loopback. EchoRequest, EchoResponse,
 * EchoReqResp and EchoScene form a minimal scene: the request body is the serialized common head,
 * and the reply is parsed as a Prompt whose type becomes the result code. Scenes are dispatched
 * with a callback that stores errType and errCode in an AtomicReference. idleUntil then advances
 * the main looper and real time together until that reference is set. Other tests call connect
 * directly inside runBlocking and check the Connection's state afterwards.
 */
package com.dorvinia.cylavik.itnet2;

import android.app.Application;
import android.os.Looper;

import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.util.ITHttpUtils;
import com.dorvinia.cylavik.itnet2.remote.ITNetSvcProxy;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.cylavik.protocol.LZModelsPtlbuf;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.testing.LongLinkStandIn;
import com.galrafen.you.standin.LongLinkServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.dorvinia.cylavik.itnet.services.coreservices.connpool.ITNetRecordKt;
import com.dorvinia.cylavik.itnet.services.coreservices.connpool.InAddress;
import com.dorvinia.cylavik.itnet2.service.stn.Connection;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ProtocolException;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import io.ktor.utils.io.ByteChannelCtorKt;
import io.ktor.utils.io.ByteReadChannel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A request's round trip through the platform's transport: ITNetSvcProxy → the net service
 * (ITNetSvcNative, NetCore) → LongLink, with the channel handshake, to the stand-in long-link
 * server and back to the scene's ResponseHandle, a push from the server to the push handler, an
 * unanswered request timing out; and the rules under it (frame length, refused handshake).
 */
@RunWith(RobolectricTestRunner.class)
public class LongLinkTransportTest {
    /**
     * The server has a handler only for CMD_ECHO; nothing is registered for CMD_UNANSWERED, so
     * requests with that op get no reply.
     */
    private static final int CMD_ECHO = 0x7101;
    private static final int CMD_UNANSWERED = 0x7103;
    private static LongLinkServer server;

    /** Request: the common head; answer: a Prompt whose type is the rcode. */
    static class EchoRequest extends ITClientPacket {
        @Override
        public byte[] write() {
            // The server's handler parses this body back as a head and echoes its device type, so
            // the body must be exactly the head's bytes.
            return getPbHead().toByteArray();
        }
    }

    static class EchoResponse extends ITServerPacket<LZModelsPtlbuf.Prompt> {
        LZModelsPtlbuf.Prompt prompt;

        @Override
        public int read(byte[] data) {
            try {
                prompt = LZModelsPtlbuf.Prompt.parseFrom(data);
                // The Prompt's type is used as the response code, so the server's setType(0)
                // yields 0, and an unparsable body yields -1.
                return prompt.getType();
            } catch (Exception e) {
                return -1;
            }
        }
    }

    static class EchoReqResp extends ITReqRespBase<LZModelsPtlbuf.Prompt> {
        final EchoRequest request = new EchoRequest();
        final EchoResponse response = new EchoResponse();
        /**
         * Not final, so the unanswered test can switch the request's op to CMD_UNANSWERED.
         */
        int op = CMD_ECHO;

        @Override
        protected ITServerPacket<LZModelsPtlbuf.Prompt> getResponseImpl() {
            return response;
        }

        @Override
        protected ITClientPacket getRequestImpl() {
            return request;
        }

        @Override
        public int getOP() {
            return op;
        }

        @Override
        public String getUri() {
            return "";
        }
    }

    static class EchoScene extends ITNetSceneBase<LZModelsPtlbuf.Prompt> {
        final EchoReqResp rr = new EchoReqResp();

        @Override
        public int dispatch() {
            // Hands the request/response pair and this scene to ITNetSceneBase, which sends rr and
            // reports back to the scene.
            return dispatch(rr, this);
        }

        @Override
        public int getOp() {
            return CMD_ECHO;
        }

        /** Short, so an unanswered request ends within the test (the task floor is 10 s). */
        @Override
        public long getTimeout() {
            return 5000L;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // One server for the whole class; each test that sends requests calls
        // LongLinkStandIn.reset() first.
        server = LongLinkStandIn.server();
        // answers with the device type the head carried, rcode 0
        server.on(CMD_ECHO, (session, body) -> LZModelsPtlbuf.Prompt.newBuilder().setType(0)
                .setMsg("hello " + LZModelsPtlbuf.head.parseFrom(body).getDeviceType()).build().toByteArray());
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Waits up to 30 s of real time, then returns without failing, so the assertNotNull checks
        // that follow report a scene that never ended.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // the net stack times tasks with SystemClock, so the clock follows real time
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Test
    public void requestGoesThroughTheLongLinkAndTheAnswerComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's start (LzLiveClient.init) has started the proxy; it binds the net service
        LongLinkStandIn.reset();

        AtomicReference<byte[]> pushed = new AtomicReference<>();
        ITNetSvcProxy.INSTANCE.setPushHandler(-1, message -> pushed.set(message.getBuffer()));

        EchoScene scene = new EchoScene();
        AtomicReference<int[]> end = new AtomicReference<>();
        // dispatch returns 0 when the request is accepted; the outcome arrives later through the
        // callback, which is why the test waits on end.
        assertEquals(0, scene.dispatch(null, (errType, errCode, errMsg, s) -> end.set(new int[]{errType, errCode})));
        idleUntil(() -> end.get() != null);

        assertNotNull("the scene ended", end.get());
        assertEquals(0, end.get()[0]);
        assertEquals(0, end.get()[1]);
        // The text "hello android" shows that the head reached the server and that the parsed
        // Prompt came back into this scene's response.
        assertEquals("hello android", scene.rr.response.prompt.getMsg());

        // push returns a positive number on success; its one-byte payload 7 is what the handler
        // must deliver unchanged.
        assertTrue(server.push(0x7102, new byte[]{7}) > 0);
        idleUntil(() -> pushed.get() != null);
        assertTrue(pushed.get() != null && pushed.get()[0] == 7);

        // a command the server doesn't answer ends as a timeout (errType 2, errCode -1)
        EchoScene unanswered = new EchoScene() {
            @Override
            public int getOp() {
                return CMD_UNANSWERED;
            }
        };
        // Both the scene's getOp and the request's op are changed, so the scene and the transport
        // both use the command that has no handler.
        unanswered.rr.op = CMD_UNANSWERED;
        AtomicReference<int[]> timedOut = new AtomicReference<>();
        unanswered.dispatch(null, (errType, errCode, errMsg, s) -> timedOut.set(new int[]{errType, errCode}));
        idleUntil(() -> timedOut.get() != null);
        assertNotNull("the unanswered scene ended", timedOut.get());
        assertEquals(2, timedOut.get()[0]);
        assertEquals(-1, timedOut.get()[1]);
    }

    @Test
    public void requestSentWhileUnboundAfterTheWorkerExitedGoesOutOnceBound() throws Exception {
        LongLinkStandIn.reset();
        // Reads the proxy's private service reference to wait until the net service is bound
        // before the 60 s idle starts.
        AtomicReference<?> bound = ReflectionHelpers.getField(ITNetSvcProxy.INSTANCE, "service");
        idleUntil(() -> bound.get() != null);
        // 60 s after connecting the proxy stops its worker; sends then go through coroutines
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Waits up to 1 s for the worker thread to finish, so the unbind and the dispatch that
        // follow happen after it exited.
        ReflectionHelpers.<Thread>getField(ITNetSvcProxy.INSTANCE, "worker").join(1000);
        // Unbinding first means the dispatch below is made while no service is bound; the test
        // expects it to complete once the proxy binds again.
        ITNetSvcProxy.INSTANCE.unBindITNetSvc();

        EchoScene scene = new EchoScene();
        AtomicReference<int[]> end = new AtomicReference<>();
        assertEquals(0, scene.dispatch(null, (errType, errCode, errMsg, s) -> end.set(new int[]{errType, errCode})));
        idleUntil(() -> end.get() != null);
        assertNotNull("the scene ended", end.get());
        assertEquals(0, end.get()[1]);
        assertEquals("hello android", scene.rr.response.prompt.getMsg());
    }

    @Test
    public void frameWithInvalidLengthIsRefused() throws Exception {
        // length 8 is below the 9-byte header
        byte[] frame = {0, 0, 0, 8, 5, 0, 1, 0x71, 0x01};
        // By the header layout the rejecting server below reads (a 4-byte length, a byte, a 2-byte
        // task id and a 2-byte cmd id, 9 bytes in all), this frame declares length 8, one byte
        // short of its own header.
        ByteReadChannel channel = ByteChannelCtorKt.ByteReadChannel(frame);
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> ITNetRecordKt.readRecord(channel, cont));
            fail("a frame shorter than its header was read");
        } catch (Exception expected) {
            // fail throws an AssertionError, which this catch of Exception does not catch, so a
            // frame that was read still fails the test.
            assertTrue(expected instanceof ProtocolException);
        }
    }

    @Test
    public void rejectedChannelRegistrationClosesTheConnection() throws Exception {
        ApplicationContext.init(RuntimeEnvironment.getApplication());
        // a server that refuses every channel registration (status byte 1)
        try (ServerSocket rejecting = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread t = new Thread(() -> {
                try (Socket s = rejecting.accept()) {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    // Reads exactly one frame, the client's channel registration, using the same
                    // 9-byte header and a body of length − 9 bytes.
                    int length = in.readInt();
                    in.readByte();
                    int taskId = in.readUnsignedShort();
                    int cmdId = in.readUnsignedShort();
                    in.readFully(new byte[length - 9]);
                    DataOutputStream out = new DataOutputStream(s.getOutputStream());
                    // Length 10 is the 9-byte header plus one status byte; the task and cmd ids
                    // are echoed so the client can match the reply to its request.
                    out.writeInt(10);
                    out.writeByte(5);
                    out.writeShort(taskId);
                    out.writeShort(cmdId);
                    out.writeByte(1);
                    out.flush();
                    // Blocks until the client closes, so the socket stays open while the client
                    // handles the refusal.
                    in.read();
                } catch (Exception ignored) {
                }
            });
            t.start();
            Connection connection = new Connection(new InAddress("127.0.0.1", rejecting.getLocalPort(), 0,
                    null, 5), 3000L);
            // connect is a suspend function, so it runs inside runBlocking; the lambda can't throw
            // the checked IOException, so it wraps it.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> {
                try {
                    return connection.connect(cont);
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            });
            assertFalse(connection.isReady());
            // After the refused registration the test expects status 3 and a connection that isn't
            // ready.
            assertEquals(3, connection.getStatus());
        }
    }

    @Test
    public void addressWhoseLookupFailsStillCompares() throws Exception {
        ApplicationContext.init(RuntimeEnvironment.getApplication());
        // the HTTP DNS answers nothing: it is a closed port on this machine
        int closed;
        // Opens and closes a socket only to learn a port on this machine that nothing listens on.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = s.getLocalPort();
        }
        String dns = ITHttpUtils.INSTANCE.getHTTP_DNS_POD_HOST();
        // The static DNS host is swapped for the closed port so the lookup fails, and it is
        // restored in finally so later tests see the original host.
        ReflectionHelpers.setStaticField(ITHttpUtils.class, "HTTP_DNS_POD_HOST", "http://127.0.0.1:" + closed + "/d?dn=");
        try {
            InAddress a = new InAddress("longlink.unknown.example", 80, 0, null, 5);
            InAddress b = new InAddress("longlink.unknown.example", 80, 0, null, 5);
            // Two addresses built from the same arguments must be equal and compare as 0 even
            // though neither could be resolved.
            assertEquals(a, b);
            assertEquals(0, a.compareTo(b));
        } finally {
            ReflectionHelpers.setStaticField(ITHttpUtils.class, "HTTP_DNS_POD_HOST", dns);
        }
    }

    @Test
    public void serverBelowVersionFourValidatesEachNewConnection() throws Exception {
        ApplicationContext.init(RuntimeEnvironment.getApplication());
        // below version 4 a connection is checked with the plain probe, which the server echoes
        for (int i = 1; i <= 2; i++) {
            Connection connection = new Connection(new InAddress("127.0.0.1", server.getPort(), 0, null, 3), 3000L);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> {
                try {
                    return connection.connect(cont);
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            });
            assertTrue("connection " + i + " is ready", connection.isReady());
            // Each connection is closed before the next one is made.
            connection.close();
        }
    }
}
