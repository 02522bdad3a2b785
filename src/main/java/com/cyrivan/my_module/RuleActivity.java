/*
 * Opened through the router path "/mine/rule", this shows the rule named by the "rule" intent
 * extra. Without that extra the activity finishes at once. Otherwise it sets the layout, titles
 * the page and asks RulePresent for that rule, then renders the result as rich text or shows a
 * placeholder when it is empty.
 */
package com.cyrivan.my_module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.leader.RuleLeader;
import com.cyrivan.commonlib.mvpElement.presenter.RulePresent;
import com.zzhoujay.richtext.RichText;

@Route(path = "/mine/rule")
public class RuleActivity extends NetActivity implements RuleLeader {

    private String ruleType;
    private TextView tvRuleContent;  //规则内容

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ruleType = getIntent().getStringExtra("rule");
        // Only null stops here; an empty string is still sent as the rule type. The return skips
        // setContentView, so initView never runs.
        if(ruleType==null){
            finish();
            return;
        }
        setContentView(R.layout.activity_rule);
        initView();
        getRuleData();
    }

    private void getRuleData() {
        // Loading is shown before the request; getRuleSuccess does not dismiss it here.
        showLoading();
        RulePresent rulePresent = new RulePresent(getWorkerManager(),this);
        rulePresent.getRule(ruleType);
    }

    private void initView() {
        ((TextView)findViewById(R.id.tvPageTitle)).setText("规则");
        tvRuleContent = (TextView)findViewById(R.id.tvRuleContent);
    }

    @Override
    public void getRuleSuccess(String data) {
        // Null or empty data shows the placeholder text instead of rendering.
        if(TextUtils.isEmpty(data)){
            tvRuleContent.setText("暂无规则");
        }else {
            RichText.from(data)
                    .scaleType(3)
                    .into(tvRuleContent);
        }
    }
}
