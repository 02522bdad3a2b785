package com.galrafen.you.standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the live SDK's long-link server (can't be had): a TCP server on 127.0.0.1 speaking
 * the platform's framing, big-endian
 * {@code [int32 length = body + 9][byte version][int16 taskId][int16 cmdId][body]}.
 *
 * It answers the connection checks the client's validators send (the channel registration
 * 0x7f00 → 0x7f02 with the certificate and token of the fm.lz.resources.z stand-in, and the
 * plain probe), then hands each command to the handler registered for its cmdId
 * ({@link #on}); the answer goes back under the request's taskId and cmdId. Commands nobody
 * handles get no answer (the client times them out). {@link #push} sends a message with
 * taskId 0 to every connected client.
 *
 * Run on its own: {@code java com.galrafen.you.standin.LongLinkServer [port]} (default 9090).
 */
public class LongLinkServer {
    public static final int CMD_CHANNEL_REG = 0x7f00;
    public static final int CMD_QUERY = 0x7f01;
    public static final int CMD_CHANNEL_TOKEN = 0x7f02;
    public static final int MAX_PACKET = 1048576;

    /** Answers one command: the request body in, the answer body out (null: no answer). */
    public interface Handler {
        byte[] handle(Session session, byte[] body) throws Exception;
    }

    /** One connected client and what its handshake settled. */
    public static final class Session {
        final Socket socket;
        final DataOutputStream out;
        public final long connId;
        final int keyId;
        volatile boolean registered;
        /** Free for handlers: e.g. the user the client logged in as. */
        public final Map<String, Object> attributes = new ConcurrentHashMap<>();

        Session(Socket socket, long connId, int keyId) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
            this.connId = connId;
            this.keyId = keyId;
        }

        public boolean isRegistered() {
            return registered;
        }

        synchronized void write(int version, int taskId, int cmdId, byte[] body) throws IOException {
            out.writeInt(body.length + 9);
            out.writeByte(version);
            out.writeShort(taskId);
            out.writeShort(cmdId);
            out.write(body);
            out.flush();
        }
    }

    private final Map<Integer, Handler> handlers = new ConcurrentHashMap<>();
    private final Set<Session> sessions = ConcurrentHashMap.newKeySet();
    private final AtomicLong nextConnId = new AtomicLong(1000);
    private ServerSocket serverSocket;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9090;
        LongLinkServer server = new LongLinkServer();
        new LiveLongLinkHandlers().register(server);
        server.start(port);
        System.out.println("long-link stand-in on 127.0.0.1:" + server.getPort());
    }

    public LongLinkServer on(int cmdId, Handler handler) {
        handlers.put(cmdId, handler);
        return this;
    }

    /** Listens on 127.0.0.1 (port 0: a free one). */
    public synchronized void start(int port) throws IOException {
        if (serverSocket != null) {
            return;
        }
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "longlink-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public synchronized void stop() throws IOException {
        if (serverSocket != null) {
            serverSocket.close();
            serverSocket = null;
        }
        for (Session s : sessions) {
            s.socket.close();
        }
        sessions.clear();
    }

    public int sessionCount() {
        return sessions.size();
    }

    /** Sends a message to every client that passed the handshake; returns how many got it. */
    public int push(int cmdId, byte[] body) {
        int sent = 0;
        for (Session s : sessions) {
            if (!s.registered) {
                continue;
            }
            try {
                s.write(5, 0, cmdId, body);
                sent++;
            } catch (IOException e) {
                sessions.remove(s);
            }
        }
        return sent;
    }

    private void acceptLoop() {
        ServerSocket ss = serverSocket;
        while (ss != null && !ss.isClosed()) {
            try {
                Socket socket = ss.accept();
                long connId = nextConnId.getAndIncrement();
                Session session = new Session(socket, connId, (int) (connId % 0xffff));
                sessions.add(session);
                Thread t = new Thread(() -> serve(session), "longlink-" + connId);
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Session session) {
        try (Socket socket = session.socket) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int length = in.readInt();
                int version = in.readUnsignedByte();
                int taskId = in.readUnsignedShort();
                int cmdId = in.readUnsignedShort();
                if (length < 9 || length > MAX_PACKET) {
                    return;
                }
                byte[] body = new byte[length - 9];
                in.readFully(body);
                byte[] answer = answer(session, cmdId, body);
                if (answer != null) {
                    session.write(version, taskId, cmdId, answer);
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            sessions.remove(session);
        }
    }

    private byte[] answer(Session session, int cmdId, byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8);
        if (cmdId == CMD_CHANNEL_REG) {
            if (body.length == 0) {
                return body; // the plain probe is echoed
            }
            if (!text.startsWith("cert:")) {
                return new byte[]{1};
            }
            return ByteBuffer.allocate(7).put((byte) 0).putInt((int) session.connId)
                    .putShort((short) session.keyId).array();
        }
        if (cmdId == CMD_CHANNEL_TOKEN) {
            String expected = "token:" + session.keyId + ":connId=" + session.connId;
            session.registered = expected.equals(text);
            return new byte[]{(byte) (session.registered ? 0 : 4)};
        }
        if (cmdId == CMD_QUERY) {
            return new byte[0];
        }
        Handler handler = handlers.get(cmdId);
        if (handler == null || (!session.registered)) {
            return null;
        }
        try {
            return handler.handle(session, body);
        } catch (Exception e) {
            return null;
        }
    }
}
