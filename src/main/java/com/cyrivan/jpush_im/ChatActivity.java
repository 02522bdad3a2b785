/*
 * Shows one JMessage single conversation and sends text into it. The partner's IM name is built
 * from the userId extra plus a fixed suffix. onCreate makes sure the conversation exists,
 * registers for IM events and loads the messages. Sending, and every received-message event, go
 * through refresh, which reloads all messages of the conversation into the shared list read by the
 * inner adapter and then scrolls to the newest one.
 */
package com.cyrivan.jpush_im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.blankj.utilcode.util.TimeUtils;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信: one-to-one IM chat with a member (the IM user name is the member's userId + "missyou";
 * the caller has logged the current user in to the IM).
 */
public class ChatActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * This suffix is appended to an app userId to form its IM user name; userIdOf strips it again.
     */
    private static final String IM_SUFFIX = "missyou";

    private String target;
    private RecyclerView rvChat;
    private EditText etChatInput;
    private final List<Message> messages = new ArrayList<>();

    /**
     * Only userId and nickname are passed on. A context that is not an Activity needs
     * FLAG_ACTIVITY_NEW_TASK to start one.
     */
    public static void goToHere(Context context, MemberInfoBean member) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", member.userId);
        intent.putExtra("nickname", member.nickname);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The app's userId of an IM user name. */
    public static String userIdOf(String imUserName) {
        // Reverses the suffix: "42missyou" gives "42". Names without the suffix, and null, come
        // back unchanged.
        return imUserName != null && imUserName.endsWith(IM_SUFFIX)
                ? imUserName.substring(0, imUserName.length() - IM_SUFFIX.length()) : imUserName;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        target = getIntent().getStringExtra("userId") + IM_SUFFIX;
        // The nickname becomes the page title, or the userId if the nickname is empty. The adapter
        // later reuses this title text as the partner's name on their messages.
        String nickname = getIntent().getStringExtra("nickname");
        ((TextView) findViewById(R.id.tvPageTitle)).setText(TextUtils.isEmpty(nickname) ? getIntent().getStringExtra("userId") : nickname);
        findViewById(R.id.tvLeft).setOnClickListener(this);
        findViewById(R.id.tvSend).setOnClickListener(this);
        etChatInput = findViewById(R.id.etChatInput);
        rvChat = findViewById(R.id.rvChat);
        rvChat.setLayoutManager(new LinearLayoutManager(this));
        rvChat.setAdapter(new ChatAdapter());
        // Creates the local conversation if it is missing, so that getSingleConversation in
        // refresh finds it even before any message exists.
        Conversation.createSingleConversation(target, "");
        // Registered only after the views exist, because onEvent calls refresh, which uses rvChat.
        // It is unregistered in onDestroy.
        JMessageClient.registerEventReceiver(this);
        refresh();
    }

    @Override
    protected void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvLeft) {
            finish();
        } else if (v.getId() == R.id.tvSend) {
            String text = etChatInput.getText().toString().trim();
            // Blank or whitespace-only input sends nothing, and a null message from the SDK is
            // ignored in the same way.
            if (text.isEmpty()) return;
            Message message = JMessageClient.createSingleTextMessage(target, "", text);
            if (message == null) return;
            JMessageClient.sendMessage(message);
            etChatInput.setText("");
            // Refreshing right after sendMessage shows the new message from the local
            // conversation.
            refresh();
        }
    }

    /** IM event: a message arrived. */
    public void onEvent(MessageEvent event) {
        // The event may arrive off the main thread, and refresh touches views, so the refresh is
        // posted to the UI thread. Every message event triggers a refresh, including events from
        // other conversations.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    private void refresh() {
        // The whole list is replaced each time rather than appended to, so no duplicates can build
        // up. When no conversation exists, the list is simply empty.
        Conversation conversation = JMessageClient.getSingleConversation(target);
        messages.clear();
        if (conversation != null) messages.addAll(conversation.getAllMessage());
        rvChat.getAdapter().notifyDataSetChanged();
        if (!messages.isEmpty()) rvChat.scrollToPosition(messages.size() - 1);
    }

    private class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Message message = messages.get(position);
            // Any message not sent by the partner counts as the current user's.
            boolean mine = !target.equals(message.getFromID());
            ((TextView) holder.itemView.findViewById(R.id.conv_item_name)).setText(mine ? getString(R.string.chat_me)
                    : ((TextView) findViewById(R.id.tvPageTitle)).getText());
            ((TextView) holder.itemView.findViewById(R.id.msg_item_content)).setText(message.getContent() instanceof TextContent
                    ? ((TextContent) message.getContent()).getText() : "");
            ((TextView) holder.itemView.findViewById(R.id.msg_item_date)).setText(TimeUtils.millis2String(message.getCreateTime()));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
