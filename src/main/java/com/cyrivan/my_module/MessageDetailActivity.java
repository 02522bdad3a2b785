package com.cyrivan.my_module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.cyrivan.commonlib.mvp.netComponet.NetActivity;

/**
 * 消息详情
 */

public class MessageDetailActivity extends NetActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        addTitleName(R.string.message_detail);

        TextView tvTitle = findViewById(R.id.tvNotifyTitle);
        TextView tvTime = findViewById(R.id.tvNotifyTime);
        TextView tvContent = findViewById(R.id.tvNotifyContent);
    }
}
