/*
 * Collects a payout account and account holder name, then submits them with the activity id from
 * the launching intent through SupportApplyPresent. onCreate reads that id first and closes the
 * screen before building any view if it is missing. The commit button runs the empty checks, shows
 * loading and calls applySupport. The presenter reports back through applySuccess, which returns
 * RESULT_OK to the caller and closes the screen.
 */
package com.cyrivan.activity_module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.leader.SupportApplyLeader;
import com.cyrivan.commonlib.mvpElement.presenter.SupportApplyPresent;

/**
 * 绑定支付宝账号界面
 */
public class BindPayAccountActivity extends NetActivity implements SupportApplyLeader, View.OnClickListener {

    /**
     * Set once in onCreate from the "activityId" extra, and non-null from then on because a
     * missing extra finishes the activity.
     */
    private String mActivityId;

    public static void goToHere(Context context, String activityId) {
        context.startActivity(createIntent(context, activityId));
    }

    /**
     * Builds the launch intent under the same "activityId" key that onCreate reads; a caller using
     * startActivityForResult receives RESULT_OK from applySuccess.
     */
    public static Intent createIntent(Context context, String activityId) {
        return new Intent(context, BindPayAccountActivity.class)
                .putExtra("activityId", activityId);
    }

    private EditText etAccount;
    private EditText etAccountName;

    private SupportApplyPresent supportApplyPresent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mActivityId = getIntent().getStringExtra("activityId");
        if (this.mActivityId == null) {
            finish();
            // Returning here skips setContentView and presenter setup, so no field below is
            // initialised for a finishing activity.
            return;
        }
        setContentView(R.layout.activity_bind_pay_account);

        ((TextView) findViewById(R.id.tvPageTitle)).setText(R.string.bind_account);

        TextView tvLeft = (TextView) findViewById(R.id.tvLeft);
        // Clears every drawable on the left title view so it shows only the cancel text.
        tvLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        tvLeft.setText(android.R.string.cancel);

        etAccount = (EditText) findViewById(R.id.etAccount);
        etAccountName = (EditText) findViewById(R.id.etAccountName);

        findViewById(R.id.tvCommit).setOnClickListener(this);


        this.supportApplyPresent = new SupportApplyPresent(getWorkerManager(), this);
    }

    @Override
    public void applySuccess() {
        ToastUtils.showLong(R.string.toast_apply_success);
        // The empty intent only carries RESULT_OK; no data goes back to the caller.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    private void commitApply() {
        // The empty checks use the same trimmed text that is sent below.
        if (TextUtils.isEmpty(etAccount.getText().toString().trim())) {
            ToastUtils.showLong(R.string.hint_pay_account);
            return;
        }
        if (TextUtils.isEmpty(etAccountName.getText().toString().trim())) {
            ToastUtils.showLong(R.string.hint_pay_name);
            return;
        }
        // Loading is shown only after both fields pass, so a rejected form returns before it
        // appears.
        this.showLoading();
        // Both values are trimmed again so the server gets exactly what was checked; the last
        // argument is fixed at 1 for every submission from this screen.
        this.supportApplyPresent.applySupport(this.mActivityId, etAccount.getText().toString().trim(),
                etAccountName.getText().toString().trim(), 1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCommit) {
            commitApply();
        }
    }
}
