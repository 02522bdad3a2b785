/*
 * Fragment that logs in to JMessage with a fixed account every time its view is created. After a
 * successful login, it creates a single conversation and a text message for another fixed user,
 * then reads the local conversation list and shows it in a RecyclerView through MessageAdapter. A
 * separate method registers the other fixed account and shows the server's reply as a toast.
 */
package com.cyrivan.my_module.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

import com.blankj.utilcode.util.ToastUtils;
import com.cyrivan.jpush_im.BaseJPushFragment;
import com.cyrivan.jpush_im.adapter.MessageAdapter;
import com.cyrivan.my_module.R;

import java.util.List;

public class MessageFragment extends BaseJPushFragment{
    private View rootView;
    private RecyclerView rvContent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is inflated once and kept when the fragment's view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.common_view, container, false);
        }

        // rvContent must be set before loginJMessage, because the login callback gives it its
        // adapter.
        rvContent = rootView.findViewById(R.id.rvContent);

        // Login runs on each onCreateView, not only the first.
        loginJMessage();

        return rootView;
    }

    private void registerJMessage(){
        JMessageClient.register("13800000001", "PASSWORD_PLACEHOLDER", new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // The server's message is shown whatever responseCode is returned.
                ToastUtils.showLong(responseMessage);
            }
        });
    }

    private void loginJMessage(){
        JMessageClient.login("13800000002", "PASSWORD_PLACEHOLDER", new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // The toast shows the server's message on both success and failure; the rest runs
                // only after a successful login.
                ToastUtils.showLong(responseMessage);
                if (responseCode != 0) {
                    return;
                }
                Conversation.createSingleConversation("13800000001", "");
                JMessageClient.createSingleTextMessage("13800000001", "", "hello world");
                // The list is read once after login, so the adapter gets a snapshot and is not
                // updated here when conversations change later.
                List<Conversation> conversationList = JMessageClient.getConversationList();
                rvContent.setAdapter(new MessageAdapter(conversationList));
            }
        });
    }
}
