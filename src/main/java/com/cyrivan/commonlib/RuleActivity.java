/*
 * Shows a rule text fetched by rule type. onCreate reads the "rule" extra, builds the views, then
 * asks RulePresent to load the text. The presenter reports back through getRuleSuccess, which
 * renders the text as rich text.
 */
package com.cyrivan.commonlib;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.leader.RuleLeader;
import com.cyrivan.commonlib.mvpElement.presenter.RulePresent;
import com.zzhoujay.richtext.RichText;

@Route(path = ARoutePath.ROUTE_MY_RULE_COMMON)
public class RuleActivity extends NetActivity implements RuleLeader
{
    private TextView tvRuleContent;
    private String ruleType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ruleType = getIntent().getStringExtra("rule");
        // Only a missing extra ends the page. An empty string still passes and is sent as the rule
        // type.
        if (ruleType == null)
        {
            finish();
            return;
        }
        setContentView(R.layout.activity_rule_common);
        // initView runs before the request, so tvRuleContent is already set when getRuleSuccess
        // writes to it.
        initView();
        getRuleData();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 加载网络数据
    ///////////////////////////////////////////////////////////////////////////

    private void getRuleData()
    {
        showLoading();
        new RulePresent(getWorkerManager(), this).getRule(ruleType);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 数据展示
    ///////////////////////////////////////////////////////////////////////////

    private void initView()
    {
        ((TextView) findViewById(R.id.tvPageTitle)).setText("规则");
        tvRuleContent = (TextView) findViewById(R.id.tvRuleContent);
    }


    @Override
    public void getRuleSuccess(String rule)
    {
        // Null or empty content shows a fixed placeholder instead of being rendered.
        if (TextUtils.isEmpty(rule)) tvRuleContent.setText("暂无规则");
        else
            RichText.from(rule).scaleType(3).into(tvRuleContent);
    }
}
