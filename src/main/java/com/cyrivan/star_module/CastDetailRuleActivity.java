/*
 * Shows a rule text passed in the "rule" Intent extra, rendering it with RichText into a TextView
 * from my_module's rule layout, or a placeholder message when the text is empty.
 */
package com.cyrivan.star_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.leader.RuleLeader;
import com.zzhoujay.richtext.RichText;

/**
 * 打榜规则
 */
public class CastDetailRuleActivity extends NetActivity implements RuleLeader {
    private TextView tvRuleContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.cyrivan.my_module.R.layout.activity_rule);
        Intent intent = getIntent();
        String rule = intent.getStringExtra("rule");
        initView(rule);
    }

    private void initView(String rule) {
        TextView tvPageTitle = (TextView) findViewById(com.cyrivan.my_module.R.id.tvPageTitle);
        tvPageTitle.setText("规则");
        tvRuleContent = (TextView) findViewById(com.cyrivan.my_module.R.id.tvRuleContent);
        // A null or empty extra shows the placeholder text and skips RichText entirely.
        if (TextUtils.isEmpty(rule)) {
            tvRuleContent.setText("暂无规则");
            return;
        }
        RichText.from(rule)
                .scaleType(3)
                .into(tvRuleContent);
    }

    @Override
    public void getRuleSuccess(String rule) {

    }
}
