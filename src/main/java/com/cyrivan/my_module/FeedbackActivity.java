/*
 * Lets the user read common questions and submit feedback text, and links to the history list.
 * initView loads the questions with a QuestionPresent that is not kept, and its reply arrives in
 * getQuestionSuccess. The feedBackPresent field serves only the commit button, and its success
 * arrives in feedbackSuccess. Both requests show the loading indicator before they start.
 */
package com.cyrivan.my_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.QuestionBean;
import com.cyrivan.commonlib.mvpElement.leader.FeedBackLeader;
import com.cyrivan.commonlib.mvpElement.leader.QuestionLeader;
import com.cyrivan.commonlib.mvpElement.presenter.FeedBackPresent;
import com.cyrivan.commonlib.mvpElement.presenter.QuestionPresent;
import com.cyrivan.my_module.adapter.QuestionAdapter;

@Route(path = "/mine1/feed_back")
public class FeedbackActivity extends NetActivity implements View.OnClickListener, FeedBackLeader, QuestionLeader {
    private EditText etQuestion;
    private RecyclerView rvContent;
    private FeedBackPresent feedBackPresent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
        // This is created after initView, which works because the field is read only on a commit
        // tap, after onCreate has returned.
        feedBackPresent = new FeedBackPresent(getWorkerManager(), this);
    }

    @Override
    public boolean keyboardEnable() {
        return true;
    }

    /**
     * 初始化View
     */
    private void initView() {
        findViewById(R.id.tvLeft).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvPageTitle)).setText(R.string.help_feedback);
        findViewById(R.id.tvCommit).setOnClickListener(this);
        findViewById(R.id.txtHistory).setOnClickListener(this);
        rvContent = (RecyclerView) findViewById(R.id.rvContent);
        etQuestion = (EditText) findViewById(R.id.etQuestion);
        getQuestionData();
    }

    /**
     * 获取常见问题数据
     */
    private void getQuestionData() {
        showLoading();
        // The presenter is not stored; its reply comes back through getQuestionSuccess on this
        // activity.
        new QuestionPresent(getWorkerManager(), this).getQuestion();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvLeft) {
            onBackPressed();
        } else if (view.getId() == R.id.tvCommit) {  // 点击提交按钮
            // Only a zero-length entry is refused; nothing trims the text, so input made only of
            // spaces is sent as typed.
            if (TextUtils.isEmpty(etQuestion.getText().toString())) {
                ToastUtils.showLong("请输入您宝贵的意见！");
                return;
            }
            showLoading();
            // On success the presenter calls feedbackSuccess, which empties this field and hides
            // the keyboard.
            feedBackPresent.doFeedback(etQuestion.getText().toString());
        } else if (view.getId() == R.id.txtHistory) {  // 历史反馈
            // Opens the history screen directly by class rather than through a route path.
            Intent intent = new Intent(this, HistoryFeedbackActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideSoftKeyboard();
        finish();
    }

    @Override
    public void feedbackSuccess() {
        etQuestion.setText("");
        ToastUtils.showLong("反馈成功");
        hideSoftKeyboard();
    }

    @Override
    public void getQuestionSuccess(QuestionBean questionBean) {
        // A null reply returns early and leaves the list without an adapter, so no questions are
        // shown.
        if (questionBean == null) {
            return;
        }
        // Each reply installs a fresh adapter over questionBean.rows rather than updating an
        // existing one.
        rvContent.setAdapter(new QuestionAdapter(questionBean.rows));
    }
}
