// Stand-in for the JMessage Android SDK (not served): a small in-memory IM. It keeps the accounts
// (name -> password), the logged-in user, each user's one-to-one conversations and the messages sent;
// a sent message also lands in the receiver's conversation. Callbacks come on the main looper with
// 0 / "Success" or an error code. Events (MessageEvent, NotificationClickEvent) go on the main looper
// to the registered receivers' onEvent / onEventMainThread methods. Nothing goes to an outside host.
// The app's backend opens the IM account at sign-up (name = password = userId + "missyou"), which this
// stand-in cannot see, so login with an unknown name opens the account; a known name needs its password.
package cn.jpush.im.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JMessageClient {
    private static final Map<String, String> accounts = new HashMap<>();
    private static final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    private static final List<Object> eventReceivers = new ArrayList<>();
    private static boolean debugMode;
    private static boolean initialized;
    private static String myUser;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void register(String username, String password, BasicCallback callback) {
        synchronized (JMessageClient.class) {
            if (accounts.containsKey(username)) {
                answer(callback, 898001, "user exist");
                return;
            }
            accounts.put(username, password);
        }
        answer(callback, 0, "Success");
    }

    public static void login(String username, String password, BasicCallback callback) {
        synchronized (JMessageClient.class) {
            String stored = accounts.get(username);
            if (stored != null && !stored.equals(password)) {
                answer(callback, 801004, "invalid password");
                return;
            }
            if (stored == null) {
                accounts.put(username, password);
            }
            myUser = username;
        }
        answer(callback, 0, "Success");
    }

    public static synchronized void logout() {
        myUser = null;
    }

    /** The logged-in user's conversations, latest message first; null when nobody is logged in. */
    public static synchronized List<Conversation> getConversationList() {
        if (myUser == null) {
            return null;
        }
        List<Conversation> list = new ArrayList<>(conversationsOf(myUser).values());
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(timeOf(b), timeOf(a));
            }
        });
        return list;
    }

    public static Conversation getSingleConversation(String username) {
        return conversationWith(username, false);
    }

    /** Used by Conversation.createSingleConversation as well. */
    public static synchronized Conversation conversationWith(String username, boolean create) {
        if (myUser == null) {
            return null;
        }
        return find(myUser, username, create);
    }

    /** A text message to username in the logged-in user's conversation, not yet sent. */
    public static synchronized Message createSingleTextMessage(String username, String appKey, String text) {
        Conversation conversation = conversationWith(username, true);
        if (conversation == null) {
            return null;
        }
        Message message = new Message(myUser, username, new TextContent(text), MessageStatus.created);
        conversation.addMessage(message);
        return message;
    }

    public static void sendMessage(Message message) {
        synchronized (JMessageClient.class) {
            message.setStatus(MessageStatus.send_success);
            find(message.getTargetID(), message.getFromID(), true).addMessage(message);
        }
        answer(message.getOnSendCompleteCallback(), 0, "Success");
    }

    /** A text message from fromUser arrives for the logged-in user (e.g. from a test): kept, then MessageEvent. */
    public static Message receiveTextMessage(String fromUser, String text) {
        Message message;
        synchronized (JMessageClient.class) {
            if (myUser == null) {
                return null;
            }
            message = new Message(fromUser, myUser, new TextContent(text), MessageStatus.receive_success);
            find(myUser, fromUser, true).addMessage(message);
        }
        postEvent(new MessageEvent(message));
        return message;
    }

    /** The user tapped the notification of message: NotificationClickEvent. */
    public static void notificationClicked(Message message) {
        postEvent(new NotificationClickEvent(message));
    }

    public static synchronized void registerEventReceiver(Object receiver) {
        if (!eventReceivers.contains(receiver)) {
            eventReceivers.add(receiver);
        }
    }

    public static synchronized void unRegisterEventReceiver(Object receiver) {
        eventReceivers.remove(receiver);
    }

    private static Map<String, Conversation> conversationsOf(String user) {
        Map<String, Conversation> map = conversations.get(user);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(user, map);
        }
        return map;
    }

    private static Conversation find(String owner, String target, boolean create) {
        Map<String, Conversation> map = conversationsOf(owner);
        Conversation conversation = map.get(target);
        if (conversation == null && create) {
            conversation = new Conversation(target);
            map.put(target, conversation);
        }
        return conversation;
    }

    private static long timeOf(Conversation conversation) {
        Message latest = conversation.getLatestMessage();
        return latest == null ? 0 : latest.getCreateTime();
    }

    private static void postEvent(final Object event) {
        final List<Object> receivers;
        synchronized (JMessageClient.class) {
            receivers = new ArrayList<>(eventReceivers);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Object receiver : receivers) {
                    for (Method method : receiver.getClass().getMethods()) {
                        if ((method.getName().equals("onEvent") || method.getName().equals("onEventMainThread"))
                                && method.getParameterTypes().length == 1
                                && method.getParameterTypes()[0].isInstance(event)) {
                            try {
                                method.invoke(receiver, event);
                            } catch (ReflectiveOperationException e) {
                                throw new IllegalStateException(e);
                            }
                        }
                    }
                }
            }
        });
    }

    private static void answer(final BasicCallback callback, final int code, final String message) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, message);
            }
        });
    }
}
