/*
 * Collects four contact fields for a purchase tied to the activity id and type from the launching
 * intent, then submits them through the presenter. A missing activityId closes the screen before
 * any layout is set. Submitting requires every field to be non-empty after trimming, otherwise a
 * toast asks the user to fill all of them. When the presenter reports success, the keyboard is
 * hidden, a success toast shows and the screen closes.
 */
package com.cyrivan.activity_module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.leader.SupportRoomBuyLeader;
import com.cyrivan.commonlib.mvpElement.presenter.SupportRoomBuyPresent;

public class SupportRoomBuyActivity extends NetActivity implements View.OnClickListener, SupportRoomBuyLeader {

    private TextView tvCommit;
    private EditText etWeChat;
    private EditText etRealName;
    private EditText etSinaAccount;
    private EditText etStarName;
    private SupportRoomBuyPresent supportRoomBuyPresent;
    private String activityId;
    private int pageValue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityId = getIntent().getStringExtra("activityId");
        // A missing activityType falls back to 0 and is passed to the presenter unchanged.
        pageValue = getIntent().getIntExtra("activityType", 0);

        if (activityId == null){
            finish();
            return;
        }
        setContentView(R.layout.activity_support_buy);

        supportRoomBuyPresent = new SupportRoomBuyPresent(getWorkerManager(), this);
        initView();
    }

    private void initView() {
        ((TextView)findViewById(R.id.tvPageTitle)).setText(getString(R.string.commit_room_info));
        tvCommit = (TextView) findViewById(R.id.tvCommit);
        etWeChat = (EditText) findViewById(R.id.etWeChat);
        etRealName = (EditText) findViewById(R.id.etRealName);
        etSinaAccount = (EditText) findViewById(R.id.etSinaAccount);
        etStarName = (EditText) findViewById(R.id.etStarName);

        findViewById(R.id.tvLeft).setOnClickListener(this);
        findViewById(R.id.tvCommit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvLeft){
            hideSoftKeyboard();
            finish();
        }else if (v.getId() == R.id.tvCommit){
            String starName = etStarName.getText().toString().trim();
            String realName = etRealName.getText().toString().trim();
            String account = etSinaAccount.getText().toString().trim();
            String wechat = etWeChat.getText().toString().trim();
            // Whitespace-only input counts as empty because the values were trimmed first.
            if (TextUtils.isEmpty(starName) || TextUtils.isEmpty(realName) ||
                    TextUtils.isEmpty(account) || TextUtils.isEmpty(wechat)){
                ToastUtils.showLong(R.string.toast_complete_all_param);
                return;
            }
            showLoading();
            // The argument order differs from the order the fields are read: star name, account,
            // real name, then WeChat, followed by the type and the id.
            supportRoomBuyPresent.commitSupportBuy(starName, account, realName, wechat, pageValue, activityId);
        }
    }

    @Override
    public void commitSupportRoomSuccess() {
        // The keyboard is hidden here as well as on the back button, since this path also closes
        // the screen.
        hideSoftKeyboard();

        ToastUtils.showLong(R.string.toast_buy_success);
        finish();
    }
}
