/*
 * The chat screen of a live session. It reads the LiveBean extra for the header and for the
 * minimum gap between messages. send appends each accepted message, prefixed with the user's nick,
 * to a list held in memory and shown through an ArrayAdapter. With no live extra the header keeps
 * its layout defaults and no gap is enforced.
 */
package com.cyrivan.star_module;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LiveBean;
import com.cyrivan.commonlib.sp.UserSp;

import java.util.ArrayList;

/**
 * Chat room of a live session. Extras: "userId" the chat-room id, "chatType" (ChatRoom) and
 * "live" the {@link LiveBean} whose title, star and online count head the room. Messages sent here
 * are listed; a sender waits the live's messageInterval seconds between two messages.
 */
public class ChatActivity extends AppCompatActivity {

    /**
     * This is the adapter's backing list, so adding to it and then calling notifyDataSetChanged is
     * what refreshes the ListView.
     */
    private final ArrayList<String> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText etMessage;
    private LiveBean live;
    /**
     * Holds the elapsedRealtime of the last accepted message, where 0 means nothing has been sent
     * yet. The clock counts from boot, so changing the wall clock cannot shorten or extend the
     * wait.
     */
    private long lastSent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_chat);
        live = (LiveBean) getIntent().getSerializableExtra("live");
        TextView title = findViewById(R.id.tv_chat_title);
        TextView online = findViewById(R.id.tv_chat_online);
        if (live != null) {
            // Falls back to the star's name when the live has no title.
            title.setText(TextUtils.isEmpty(live.getLiveTitle()) ? live.getStarName() : live.getLiveTitle());
            online.setText(getString(R.string.chat_online_count, live.getOnLinePeople()));
        }
        ListView list = findViewById(R.id.lv_chat_messages);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages);
        list.setAdapter(adapter);
        etMessage = findViewById(R.id.et_chat_message);
        findViewById(R.id.tv_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input made only of whitespace is rejected as
                // empty.
                send(etMessage.getText().toString().trim());
            }
        });
        findViewById(R.id.iv_chat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void send(String text) {
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort(R.string.toast_comment_no_content);
            return;
        }
        long now = SystemClock.elapsedRealtime();
        int interval = live == null ? 0 : live.getMessageInterval();
        // The very first message always passes. For example, with an interval of 5 and the last
        // send at 10000 ms, a send at 13000 is refused (3000 < 5000) and one at 15000 is accepted.
        // The 1000L keeps the multiplication in long.
        if (lastSent != 0 && now - lastSent < interval * 1000L) {
            ToastUtils.showShort(getString(R.string.chat_too_fast, interval));
            return;
        }
        // Only accepted sends update the stamp, so refused taps do not extend the wait.
        lastSent = now;
        String name = UserSp.getNick();
        // Falls back to a fixed default name when the user has no nick.
        messages.add((TextUtils.isEmpty(name) ? "我" : name) + "：" + text);
        adapter.notifyDataSetChanged();
        etMessage.setText("");
    }
}
