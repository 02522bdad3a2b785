/*
 * Shows the prize tiers of one topic, named by the "topicId" intent extra, as a carousel of one
 * prize at a time and lets the user claim the prize on screen. onResume asks PrizeListPresenter
 * for the list, and getPrizeSuccess fills the progress views, rebuilds imageList from the prizes
 * and shows the first one. The arrows move the shared index through imageList and
 * prizeListBean.topicPrizeAppModelList, which hold the same prizes in the same order, and
 * bottomStyle restyles the claim button for the current prize. A claim goes through
 * DrawRecordPresenter to getDrawRecord, which either reloads the list or offers to open
 * RecordActivity.
 */
package com.cyrivan.star_module;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.DrawRecordBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PrizeListBean;
import com.cyrivan.commonlib.mvpElement.leader.DrawRecordLeader;
import com.cyrivan.commonlib.mvpElement.leader.PrizeListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.DrawRecordPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.PrizeListPresenter;
import com.cyrivan.commonlib.util.HeatUtil;
import com.cyrivan.commonlib.view.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the leader for both presenters, so their results come back to getPrizeSuccess and
 * getDrawRecord.
 */
public class GetRecordActivity extends NetActivity implements View.OnClickListener,
        PrizeListLeader, DrawRecordLeader{

    private PrizeListPresenter prizeListPresenter;
    private String topicId;
    private TextView tvDesc;
    private ProgressBar progressBar;
    private TextView tvPg;
    private TextView tvNowNum;
    private TextView tvNextNum;
    private ImageView imgLeft;
    private ImageView imgRight;
    private ImageView imageSwitcher;
    private DrawRecordPresenter drawRecordPresenter;
    private TextView tvName;
    /**
     * Position of the shown prize in both imageList and topicPrizeAppModelList; each successful
     * load resets it to 0.
     */
    private int index = 0;
    private TextView tvBottom;
    /**
     * Last loaded response; it stays null until the first load succeeds, and the guard in onClick
     * checks for that.
     */
    private PrizeListBean prizeListBean;
    /**
     * Picture URLs in the same order as the prize models, so one index addresses both lists.
     */
    private List<String> imageList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_record_activity);
        topicId = getIntent().getStringExtra("topicId");
        // Both presenters report back to this activity through the leader interfaces it
        // implements.
        prizeListPresenter = new PrizeListPresenter(getWorkerManager(), this);
        drawRecordPresenter = new DrawRecordPresenter(getWorkerManager(), this);
        initView();
    }

    private void initView() {
        addTitleName("领取奖励");
        TextView tvCommit = findViewById(R.id.tvCommit);
        tvCommit.setVisibility(View.VISIBLE);
        tvCommit.setText("领取记录");
        tvCommit.setOnClickListener(this);

        tvDesc = findViewById(R.id.get_record_desc);

        progressBar = findViewById(R.id.get_record_pg);
        tvPg = findViewById(R.id.get_record_tv_pg);

        tvNowNum = findViewById(R.id.get_record_now_num);
        tvNextNum = findViewById(R.id.get_record_next_num);
        imgLeft = findViewById(R.id.get_record_left_click);
        imgRight = findViewById(R.id.get_record_right_click);
        imageSwitcher = findViewById(R.id.get_record_imgSwitch);
        tvName = findViewById(R.id.get_record_name);
        tvBottom = findViewById(R.id.get_record_bottom_tv);

        imgLeft.setOnClickListener(this);
        imgRight.setOnClickListener(this);

        // index is still 0 here, so the left arrow starts hidden; getPrizeSuccess sets both arrows
        // again once data arrives.
        if (index == 0) {
            imgLeft.setVisibility(View.INVISIBLE);
        } else {
            imgLeft.setVisibility(View.VISIBLE);
        }

        tvBottom.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        // Reloading on every resume refreshes the claim states after returning from
        // RecordActivity, including after the material-prize dialog.
        prizeListPresenter.getPrizeList(topicId);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        // Before a successful load, or when the topic has no prizes, only the record button
        // responds; the arrows and the claim button would otherwise read a list that is not there.
        if (v.getId() != R.id.tvCommit && (prizeListBean == null || imageList.isEmpty())) {
            return;
        }
        if (v.getId() == R.id.tvCommit) {
            //领取记录
            startActivity(new Intent(GetRecordActivity.this, RecordActivity.class));
        } else if (v.getId() == R.id.get_record_left_click) {
            //左
            --index;
            // At the first prize the left arrow is hidden, so index cannot go below 0; the right
            // arrow comes back because a later prize now exists.
            if (index == 0) {
                imgLeft.setVisibility(View.INVISIBLE);
                imgRight.setVisibility(View.VISIBLE);
            } else {
                imgLeft.setVisibility(View.VISIBLE);
                imgRight.setVisibility(View.VISIBLE);
            }
            Glide.with(this).load(imageList.get(index)).into(imageSwitcher);
            tvName.setText(prizeListBean.topicPrizeAppModelList.get(index).prizeName);
            // bottomStyle reads prizeListBean at the new index, so it has to run after index
            // changes.
            bottomStyle(index);
        } else if (v.getId() == R.id.get_record_right_click) {
            //右
            ++index;
            // Hides the right arrow at the last prize; with four prizes, moving from index 2 to 3
            // gives 3 >= 3 and hides it.
            if (index >= (imageList.size() - 1)) {
                imgLeft.setVisibility(View.VISIBLE);
                imgRight.setVisibility(View.INVISIBLE);
            } else {
                imgLeft.setVisibility(View.VISIBLE);
                imgRight.setVisibility(View.VISIBLE);
            }
            Glide.with(this).load(imageList.get(index)).into(imageSwitcher);
            tvName.setText(prizeListBean.topicPrizeAppModelList.get(index).prizeName);
            bottomStyle(index);
        } else if (v.getId() == R.id.get_record_bottom_tv) {
            //点击底部tv
            PrizeListBean.TopicPrizeAppModelListBean topicPrizeAppModelListBean = prizeListBean.topicPrizeAppModelList.get(index);
            // Checks run in order: already claimed, then eligibility, then stock; a draw request
            // is sent only for a claimable prize whose remainNum is above 0.
            if (prizeListBean.topicPrizeAppModelList.get(index).draw) {
                //已领取
                ToastUtils.showShort("已经领取过啦");
            } else {
                if (prizeListBean.topicPrizeAppModelList.get(index).canReceive) {
                    if (prizeListBean.topicPrizeAppModelList.get(index).remainNum > 0) {
                        //立即领取（剩余n）
                        drawRecordPresenter.drawRecord(topicPrizeAppModelListBean.uuid,
                                topicPrizeAppModelListBean.activityId,
                                topicPrizeAppModelListBean.topicId,
                                topicPrizeAppModelListBean.prizeId);
                    } else {
                        ToastUtils.showShort("奖品已领完，下次请尽快哦~");
                    }
                } else {
                    ToastUtils.showShort("不满足领取条件");
                }

            }

        }


    }

    @Override
    public void getPrizeSuccess(PrizeListBean prizeListBean) {
        // Stored so that the click handler and bottomStyle read the same data the carousel shows.
        this.prizeListBean = prizeListBean;
        tvDesc.setText(prizeListBean.rewardDesc);
        double mProgress = prizeListBean.nowHitNum;
        double mAllProgress = prizeListBean.nextHitNum;
        // Percentage toward the next goal. For example, nowHitNum 30 and nextHitNum 120 give 30 /
        // 120 * 100 = 25. Without a next goal (nextHitNum 0) the bar is full.
        progressBar.setProgress(mAllProgress > 0 ? Integer.valueOf(HeatUtil.ridPoint((mProgress / mAllProgress) * 100)) : 100);
        // Shows the raw counts, e.g. "30/120", next to the percentage bar.
        tvPg.setText(String.format("%s/%s", prizeListBean.nowHitNum, prizeListBean.nextHitNum));
        tvNowNum.setText(String.format("当前累计打投：%s", prizeListBean.nowHitNum));
        //设置轮播
        List<PrizeListBean.TopicPrizeAppModelListBean> topicPrizeAppModelList = new ArrayList<>();
        topicPrizeAppModelList.addAll(prizeListBean.topicPrizeAppModelList);
        // Cleared before refilling, so a reload after a claim does not append a second copy of the
        // pictures.
        imageList.clear();
        for (int i = 0; i < topicPrizeAppModelList.size(); i++) {
            imageList.add(topicPrizeAppModelList.get(i).picUrl);
        }
        // The first prize is shown after a load, when the topic has one.
        index = 0;
        imgLeft.setVisibility(View.INVISIBLE);
        // The right arrow is shown only when there is a second prize to move to.
        imgRight.setVisibility(imageList.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        // An empty prize list leaves the image, name and button as they were, and the click guard
        // then blocks the arrows and the claim button.
        if (imageList.isEmpty()) {
            return;
        }
        Glide.with(this).load(imageList.get(0)).into(imageSwitcher);
        tvName.setText(prizeListBean.topicPrizeAppModelList.get(0).prizeName);
        //设置底部样式
        bottomStyle(0);
    }

    @SuppressLint("ResourceAsColor")
    private void bottomStyle(int index) {
        // Counts still needed for this prize; e.g. hitNum 100 with nowHitNum 30 shows 70, and a
        // result of 0 or less shows the achieved text instead.
        int distance = prizeListBean.topicPrizeAppModelList.get(index).hitNum - prizeListBean.nowHitNum;
        if (distance > 0) {
            tvNextNum.setText(String.format("距离本奖品：%s", distance));
        } else {
            tvNextNum.setText(String.format("距离本奖品：%s", "已达成"));
        }
        // A claimed prize gets the dim background; an unclaimed one shows its remaining stock,
        // with white text on the light background when claimable and black text on the dim
        // background when not.
        if (prizeListBean.topicPrizeAppModelList.get(index).draw) {
            //已领取
            tvBottom.setText("已领取");
            tvBottom.setBackgroundResource(R.color.get_reward_bg);
        } else {
            if (prizeListBean.topicPrizeAppModelList.get(index).canReceive) {
                //未领取 可领取
                tvBottom.setText(String.format("立即领取（剩余%s）", prizeListBean.topicPrizeAppModelList.get(index).remainNum));
                tvBottom.setTextColor(Color.WHITE);
                tvBottom.setBackgroundResource(R.color.get_reward_bg_light);
            } else {
                //未领取 不可领取
                tvBottom.setText(String.format("立即领取（剩余%s）", prizeListBean.topicPrizeAppModelList.get(index).remainNum));
                tvBottom.setTextColor(Color.BLACK);
                tvBottom.setBackgroundResource(R.color.get_reward_bg);
            }
        }
    }

    @Override
    public void getPrizeError() {

    }

    @Override
    public void getError() {

    }

    @Override
    public void getDrawRecord(DrawRecordBean drawRecordBean) {
        // A prize with a physical item offers to open RecordActivity, and returning from it
        // resumes this screen and reloads the list; otherwise the list is reloaded here so the
        // button shows the claimed state.
        if (drawRecordBean.material) {
            //有实物
            showDialog();
        } else {
            prizeListPresenter.getPrizeList(topicId);
            ToastUtils.showShort("领取成功");
        }
    }

    private void showDialog() {
        AlertDialog alertDialog = new AlertDialog(this).builder();
        alertDialog.setMsg("奖品包含实物，是否前往选择收货地址？");
        alertDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GetRecordActivity.this, RecordActivity.class));
            }
        });
        // Cancel adds no action of its own.
        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        alertDialog.show();
    }
}
