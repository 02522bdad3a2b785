/*
 * Shows a list of daily reward tasks, lets the user claim a task's reward, and keeps a reminder
 * setting under "mineIsHint". The first presenter's request delivers the task list to onSucceed,
 * which fills the adapter, writes claimed and total rewards into the progress text, and records a
 * finished but unclaimed task type. Tapping an item or confirming the dialog sends a claim through
 * the second presenter, and onReceiveSucceed shows the amount and reloads the list. Item taps read
 * datas, so they rely on a prior onSucceed.
 */
package com.cyrivan.my_module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.EveryDayItemBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.EveryDayRewardBean;
import com.cyrivan.commonlib.mvpElement.leader.EveryDayLeader;
import com.cyrivan.commonlib.mvpElement.leader.EveryDayReceiveLeader;
import com.cyrivan.commonlib.mvpElement.presenter.EveryDayPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.EveryDayReceivePresenter;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.util.ToastUtil;
import com.cyrivan.commonlib.view.RewardDialog;
import com.cyrivan.my_module.adapter.EveryDayAdapter;
import com.cyrivan.my_module.view.SlideButton;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

@Route(path = "/mine/every_welfare")
public class EveryDayActivity extends NetActivity implements View.OnClickListener, EveryDayAdapter.EveryDayItemClickListener, RewardDialog.RewarClickListener, EveryDayLeader, EveryDayReceiveLeader, SlideButton.SlideButtonOnCheckedListener {

    private EveryDayAdapter everyDayAdapter;
    private RecyclerView rvEveryDay;
    private TextView tvTaskProgress;
    private RewardDialog rewardDialog;
    private EveryDayPresenter everyDayPresenter;
    private EveryDayReceivePresenter receivePresenter;
    private SlideButton butSlide;
    private boolean isHint;
    /**
     * Type of a task that is finished but not claimed, or null when there is none; onSucceed sets
     * it and a successful claim clears it.
     */
    private Integer type = null;
    private NumberFormat nf;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_every_day);
        initView();
    }

    private void initView() {
        // Shows at most two decimals and drops trailing zeros, so 2.0 prints "2" and 1.50 prints
        // "1.5".
        nf = new DecimalFormat("#.##");
        // When nothing is stored the default true is used; the cast expects the stored value to be
        // a Boolean.
        isHint = (Boolean) SharedPreferencesUtil.getData("mineIsHint", true);
        everyDayPresenter = new EveryDayPresenter(getWorkerManager(), this);
        everyDayPresenter.setRequestData();
        receivePresenter = new EveryDayReceivePresenter(getWorkerManager(), this);
        findViewById(R.id.tvLeft).setOnClickListener(this);
        rvEveryDay = findViewById(R.id.rvEveryDay);
        tvTaskProgress = findViewById(R.id.tvTaskProgress);
        butSlide = findViewById(R.id.butSlide);
        butSlide.setBigCircleModel(getResources().getColor(R.color.eight0Color),getResources().getColor(R.color.FFEEEColor),
                getResources().getColor(R.color.FFEEEColor),getResources().getColor(R.color.balanceColor),getResources().getColor(R.color.FFDDDAColor));
        butSlide.setOnCheckedListener(this);
        // Sets the switch to the stored setting, so it matches the last choice made by the switch
        // or the dialog.
        butSlide.setChecked(isHint);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvEveryDay.setLayoutManager(manager);
        everyDayAdapter = new EveryDayAdapter(this, this);
        rvEveryDay.setAdapter(everyDayAdapter);
        rewardDialog = new RewardDialog(this, this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvLeft) finish();
    }

    @Override
    public void onItemClick(int position) {
        // Indexes the list last passed to the adapter; the bean is kept so onReceiveSucceed can
        // show its reward.
        itemBean = datas.get(position);
        if (itemBean == null) return;
        showLoading();
        // The task type is sent as text, so type 3 becomes "3".
        receivePresenter.setRequestData(itemBean.type + "");
    }

    @Override
    public void onNoRemindClick() {
        rewardDialog.dismiss();
        // Stores false, so on the next start isHint is false and the switch starts unchecked.
        SharedPreferencesUtil.putData("mineIsHint", false);
    }

    @Override
    public void onNoClick() {
        rewardDialog.dismiss();
    }

    @Override
    public void onYesOnclick() {
        // Claims the task type that onSucceed recorded.
        receivePresenter.setRequestData(type + "");
        rewardDialog.dismiss();
    }

    List<EveryDayItemBean> datas;

    @Override
    public void onSucceed(List<EveryDayItemBean> datas) {
        this.datas = datas;
        everyDayAdapter.setDataChange(datas);
        // Sums all rewards into total and claimed ones into num; rewards 2 (claimed) and 3.5
        // (unclaimed) give the text "( 2/5.5 )".
        double total = 0;
        double num = 0;
        for (int i = 0; i < datas.size(); i++) {
            total += datas.get(i).reward;
            if (datas.get(i).isdraw) num += datas.get(i).reward;
            // remember the last task that is finished but not yet claimed
            if (!this.datas.get(i).isdraw && this.datas.get(i).targetNum == this.datas.get(i).currentNum) {
                type = this.datas.get(i).type;
            }
        }
        if (type != null && isHint) {
        }
        NumberFormat nf = new DecimalFormat("#.##");
        tvTaskProgress.setText("( " + nf.format(num) + "/" + nf.format(total) + " )");
    }

    private EveryDayItemBean itemBean;

    @Override
    public void onReceiveSucceed(EveryDayRewardBean itemBean) {
        // Clears the pending type before the reload, so only tasks still finished but unclaimed
        // set it again.
        type = null;
        ToastUtil.ToastDialog(this, "+" + nf.format(this.itemBean.reward) + "应援豆领取成功");
        // Reloads the list so the progress text and each task's claimed state reflect the claim.
        everyDayPresenter.setRequestData();
    }

    @Override
    public void onError() {

    }

    @Override
    public void onReceiveError() {

    }

    @Override
    public void onCheckedChangeListener(boolean isChecked) {
        // Writes the switch state to the same key that initView reads at startup.
        if (isChecked) SharedPreferencesUtil.putData("mineIsHint", true);
        else SharedPreferencesUtil.putData("mineIsHint", false);
    }
}
