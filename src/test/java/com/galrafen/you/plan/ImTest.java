/*
 * A Robolectric test of JMessage private chat between two fresh IM users. It logs in as the
 * sender, opens ChatActivity for a member through goToHere and sends one message. It then logs in
 * as the receiver to check that the message arrived. Last, it logs back in as the sender and
 * checks that ConversationListFragment lists one conversation. The IM client holds a single
 * logged-in user, so the login order matters.
 */
package com.galrafen.you.plan;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberInfoBean;
import com.cyrivan.jpush_im.ChatActivity;
import com.cyrivan.jpush_im.ConversationListFragment;
import com.galrafen.you.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Private messages: a chat with a member, and the conversation list that shows it. */
@RunWith(RobolectricTestRunner.class)
public class ImTest {

    @Test
    public void sentMessageReachesTheMemberAndListsTheConversation() {
        // fresh IM users: the IM keeps its conversations for the whole run
        String me = "im" + System.nanoTime() + "missyou", friend = "f" + System.nanoTime();
        // The password is the same string as the user name, as login() passes it twice.
        login(me);
        MemberInfoBean member = new MemberInfoBean();
        member.userId = friend;
        member.nickname = "追光者";
        ChatActivity.goToHere(RuntimeEnvironment.getApplication(), member);
        // goToHere only starts the Intent; the test builds the activity from it so its extras
        // reach the screen.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, opened).setup().get();

        ((EditText) chat.findViewById(com.cyrivan.jpush_im.R.id.etChatInput)).setText("今晚一起打榜吗");
        chat.findViewById(com.cyrivan.jpush_im.R.id.tvSend).performClick();
        RecyclerView messages = chat.findViewById(com.cyrivan.jpush_im.R.id.rvChat);
        assertEquals(1, messages.getAdapter().getItemCount());

        // The receiver logs in as the member's userId plus the missyou suffix; for the next
        // assertion to pass, that must be the IM user the chat sent to.
        login(friend + "missyou");
        Conversation received = JMessageClient.getSingleConversation(me);
        assertEquals(1, received.getAllMessage().size());

        // The sender logs in again, so the list shows the sender's conversations.
        login(me);
        ActivityController<android.support.v4.app.FragmentActivity> host =
                Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup();
        ConversationListFragment list = new ConversationListFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        RecyclerView conversations = list.getView().findViewById(com.cyrivan.jpush_im.R.id.rvContent);
        assertEquals(1, conversations.getAdapter().getItemCount());
    }

    private static void login(String name) {
        boolean[] in = new boolean[1];
        // The callback sets the flag only on result code 0; a failed login leaves it false, and
        // the wait below never ends with success.
        JMessageClient.login(name, name, new BasicCallback() {
            @Override
            public void gotResult(int code, String message) {
                in[0] = code == 0;
            }
        });
        StandIn.idleUntil(() -> in[0]);
    }
}
