/*
 * Fetches the "register" rule through RulePresent and renders it as rich text in tvRuleContent
 * under a title set by addTitleName. A loading indicator is shown before the request and dismissed
 * in getRuleSuccess, and an empty result shows a fixed placeholder text instead.
 */
package com.cyrivan.my_module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.leader.RuleLeader;
import com.cyrivan.commonlib.mvpElement.presenter.RulePresent;
import com.zzhoujay.richtext.RichText;

public class ProtocolActivity extends NetActivity implements RuleLeader {
    TextView tvRuleContent;  //规则内容

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
        // Loading is shown before initView and the request; getRuleSuccess is where it is
        // dismissed.
        showLoading();
        initView();
        RulePresent rulePresent = new RulePresent(getWorkerManager(),this);
        rulePresent.getRule("register");
    }

    private void initView() {
        tvRuleContent = (TextView)findViewById(R.id.tvRuleContent);
        addTitleName("用户协议");
    }

    @Override
    public void getRuleSuccess(String data) {
        dismissLoading();
        // Null or empty data shows the placeholder instead of going to RichText.
        if(TextUtils.isEmpty(data)){
            tvRuleContent.setText("暂无规则");
        }else {
            RichText.from(data)
                    .scaleType(3)
                    .into(tvRuleContent);
        }
    }
}
