/*
 * Serialises bridge requests through one handler thread. addNew posts each request as a message,
 * and executeNewRequest either queues it behind the active request or registers a new Messenger
 * and opens the matching BridgeActivity request. When the Messenger reports back, onCallback
 * unregisters it, notifies the requester and posts a step that clears the active request and
 * starts the oldest queued one.
 */
package com.dorvinia.cylavik.permission.bridge;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.util.LinkedList;

/**
 * Runs bridge requests one at a time on the looper of the given thread. The fields hold the request
 * in flight; later ones wait in mQueue until its callback.
 */
final class RequestExecutor implements Messenger.Callback {

    private BridgeRequest mRequest;
    private final LinkedList<BridgeRequest> mQueue = new LinkedList<>();
    private Messenger mMessenger;
    private Handler mHandler;

    public RequestExecutor(HandlerThread thread) {
        // addNew and onCallback hand their work to this handler, so starting, queueing and
        // clearing requests happen on the given thread's looper.
        mHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                executeNewRequest(msg.obj);
            }
        };
    }

    public void addNew(BridgeRequest request) {
        if (mHandler != null) {
            Message message = Message.obtain();
            message.obj = request;
            mHandler.sendMessage(message);
        }
    }

    public void executeNewRequest(final Object request) {
        Log.i("RequestExecutor", "RequestExecutor-Handler-run");
        // A null is ignored here, including the null that mQueue.poll returns from onCallback once
        // the queue is empty.
        if (request == null) {
            return;
        }
        // While a request is in flight this one waits; onCallback starts the next after answering.
        if (mRequest != null) {
            mQueue.add((BridgeRequest) request);
            return;
        }
        mRequest = (BridgeRequest) request;
        // The earlier Messenger is unregistered before it is replaced, so only the active
        // request's Messenger stays registered.
        if (mMessenger != null) {
            mMessenger.unRegister();
        }
        mMessenger = new Messenger(mRequest.getSource().getContext(), this);
        mMessenger.register();
        executeCurrent();
    }

    private void executeCurrent() {
        // Types 1 to 8 each open one BridgeActivity request for the source, and type 2 also passes
        // the permissions; any other type opens nothing.
        switch (mRequest.getType()) {
            case 1:
                BridgeActivity.requestAppDetails(mRequest.getSource());
                break;
            case 2:
                BridgeActivity.requestPermission(mRequest.getSource(), mRequest.getPermissions());
                break;
            case 3:
                BridgeActivity.requestInstall(mRequest.getSource());
                break;
            case 4:
                BridgeActivity.requestOverlay(mRequest.getSource());
                break;
            case 5:
                BridgeActivity.requestAlertWindow(mRequest.getSource());
                break;
            case 6:
                BridgeActivity.requestNotify(mRequest.getSource());
                break;
            case 7:
                BridgeActivity.requestNotificationListener(mRequest.getSource());
                break;
            case 8:
                BridgeActivity.requestWriteSetting(mRequest.getSource());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCallback() {
        mMessenger.unRegister();
        mRequest.getCallback().onCallback();
        // mRequest is cleared inside a posted step rather than here. That step and the start of
        // the next request therefore run on the handler thread after the requester's callback has
        // returned.
        mHandler.post(() -> {
            mRequest = null;
            executeNewRequest(mQueue.poll());
        });
    }
}
