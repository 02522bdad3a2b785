/*
 * Shows one voting activity's detail page: its images, its vote topics in a list, a rules link, a
 * share menu, and a confirm dialog for casting a vote. The detail request starts in onCreate and
 * its callback getDetails fills the page. Tapping vote goes through a login check, then a
 * gold-count request, then HitDialog, then PlayCastPresenter. A successful vote sets isNotify and
 * fetches the details again, so the list is rebuilt. The fields index and position carry the
 * tapped topic and person across these asynchronous callbacks, and the share menu builds its link
 * from the loaded details.
 */
package com.cyrivan.star_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.CommonConfig;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CastDetailsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityLoveBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WhoBeanYuEBean;
import com.cyrivan.commonlib.mvpElement.leader.CastDetailsLeader;
import com.cyrivan.commonlib.mvpElement.leader.CastLeader;
import com.cyrivan.commonlib.mvpElement.leader.GoldCountLeader;
import com.cyrivan.commonlib.mvpElement.presenter.GoldCountPresent;
import com.cyrivan.commonlib.mvpElement.presenter.PlayCastDetailPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.PlayCastPresenter;
import com.cyrivan.commonlib.util.DatesUtil;
import com.cyrivan.commonlib.util.MobShareUtil;
import com.cyrivan.commonlib.view.HitDialog;
import com.cyrivan.commonlib.view.IsInstallWeChatOrAliPay;
import com.cyrivan.commonlib.view.ShareDialog;
import com.cyrivan.star_module.adapter.VoteDetailAdapter;

public class PlayCastDetailActivity extends NetActivity implements CastDetailsLeader, View.OnClickListener, VoteDetailAdapter.OnRecordClick, HitDialog.ButClickListener, CastLeader, GoldCountLeader, ShareDialog.ShareItemClickListener {
    private PlayCastDetailPresenter detailPresenter;
    private String uuid;
    private ImageView imgPic, imgBg;
    private CastDetailsBean detailsBean;
    private RecyclerView recyclerView;
    private VoteDetailAdapter adapter;
    private HitDialog dialog;
    /**
     * Stays false until a vote succeeds; after that, getDetails rebuilds the list and skips
     * reloading the header and background images.
     */
    private boolean isNotify = false;
    private PlayCastPresenter playCastPresenter;
    private GoldCountPresent goldCountPresent;
    /**
     * index is the topic's slot in starVoteTopicAppModelList and position is the person's slot in
     * that topic's starVotePersonAppModels. OnPlayClickListener sets both, and getGoldCountSuccess
     * reads them later.
     */
    private int index, position;
    /**
     * title comes from the launching intent and becomes the page title; coverPic is used as the
     * share image instead of any image in the details.
     */
    private String title, coverPic;
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_cast_detail);
        // The "uuid" extra identifies the activity, both for the detail request and for the
        // refetch after a vote.
        uuid = getIntent().getStringExtra("uuid");
        title = getIntent().getStringExtra("title");
        coverPic = getIntent().getStringExtra("pic");
        detailPresenter = new PlayCastDetailPresenter(getWorkerManager(), this);
        playCastPresenter = new PlayCastPresenter(getWorkerManager(), this);
        goldCountPresent = new GoldCountPresent(getWorkerManager(), this);
        // This loading indicator is dismissed only in getDetails; getDetailsError leaves it
        // showing.
        showLoading();
        detailPresenter.getDetails(uuid);
        shareDialog = new ShareDialog(this,this);
        initView();
    }

    private void initView() {
        addTitleName(title);
        TextView textView = findViewById(R.id.tvRight);
        // Puts the share icon at the end of the right-hand title text, which then acts as the
        // share button.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.play_cast_detail_shared_img, 0);
        textView.setOnClickListener(this);
        imgPic = findViewById(R.id.cast_detail_img);
        recyclerView = findViewById(R.id.play_cast_rv);
        imgBg = findViewById(R.id.play_cast_detail_bg);
        recyclerView.setNestedScrollingEnabled(false);
        findViewById(R.id.play_cast_detail_rule).setOnClickListener(this);
    }

    @Override
    public void getDetails(CastDetailsBean detailsBean) {
        dismissLoading();
        this.detailsBean = detailsBean;
        // After a vote, the adapter is rebuilt with the fresh topic list and hitFlag, and the
        // voted topic's row is then refreshed by its index.
        if (isNotify) {
            adapter = new VoteDetailAdapter(this, detailsBean.starVoteTopicAppModelList, detailsBean.hitFlag);
            adapter.setOnItemClick(this);
            recyclerView.setAdapter(adapter);
            adapter.notifyItemChanged(index);
        } else {
            Glide.with(this).load(detailsBean.headPic).into(imgPic);
            Glide.with(this).load(detailsBean.backgroudImg).into(imgBg);
            // An adapter is attached only when at least one topic exists, so an empty or null list
            // leaves the RecyclerView without an adapter.
            if (null != detailsBean.starVoteTopicAppModelList && detailsBean.starVoteTopicAppModelList.size() > 0) {
                adapter = new VoteDetailAdapter(this, detailsBean.starVoteTopicAppModelList, detailsBean.hitFlag);
                adapter.setOnItemClick(this);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void getDetailsError() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvRight) {//分享
            shareDialog.show();
        } else if (v.getId() == R.id.play_cast_detail_rule) {//规则
            Intent intent = new Intent(this, CastDetailRuleActivity.class);
            // The rule text comes from the loaded details, so this needs getDetails to have run
            // first.
            intent.putExtra("rule", detailsBean.rule);
            startActivity(intent);
        }
    }

    @Override
    public void RecordClick(View view, int position) {//投票记录
        Intent intent = new Intent(this, GetRecordActivity.class);
        // Here position is a topic index, and that topic's uuid is sent as "topicId".
        intent.putExtra("topicId", detailsBean.starVoteTopicAppModelList.get(position).uuid);
        startActivity(intent);
    }

    /**
     * Stores the tapped person and topic, for example position 3 and index 1 for the fourth person
     * in the second topic. When hitFlag is set it requests the gold balance, and the vote dialog
     * opens from getGoldCountSuccess.
     */
    public void OnPlayClickListener(int position, int index) {//投票
        this.index = index;
        this.position = position;
        if (RouteSkip.checkIsLoginAndLogin(1)) {
            if (detailsBean.hitFlag) {//命中
                goldCountPresent.getGoldCountNew();
            } else {//非命中
                // Without hitFlag, no vote is cast. A toast reports that the activity has not
                // started or has ended, and if neither time comparison holds, the tap does
                // nothing.
                if (DatesUtil.comparisonTime(DatesUtil.getNowTime(), detailsBean.startTime)) {
                    ToastUtils.showShort("活动尚未开始");
                } else if (DatesUtil.comparisonTime(detailsBean.endTime, DatesUtil.getNowTime())) {
                    ToastUtils.showShort("活动已结束");
                }
            }
        }
    }

    @Override
    public void onNoOnClick() {
        dialog.dismiss();
    }

    @Override
    public void onYesOnclick(int tag, int position_, int index) {//点击"确认"
        // position_ and index are the values HitDialog was built with in getGoldCountSuccess, so
        // this picks the same person the dialog named.
        CastDetailsBean.StarVoteTopicAppModelListBean.StarVotePersonAppModelsBean appModelsBean = detailsBean.starVoteTopicAppModelList.get(index).starVotePersonAppModels.get(position_);
        dialog.dismiss();
        // The tag chosen in the dialog is passed on unchanged, together with the person's ids.
        playCastPresenter.playCast(appModelsBean.uuid,appModelsBean.activityId,appModelsBean.topicId,appModelsBean.starId,tag);
    }

    @Override
    public void playSuccess(CommunityLoveBean communityLoveBean) {//社区投票成功
        isNotify = true;
        // Fetches the details again so getDetails takes its isNotify branch and shows the updated
        // counts.
        detailPresenter.getDetails(uuid);
    }

    @Override
    public void playError() {

    }

    @Override
    public void getGoldCountSuccess(WhoBeanYuEBean whoBeanYuEBean) {
        // The dialog shows the total and hit gold counts and the name of the chosen person; for
        // index 1 and position 3 that is the fourth person of the second topic.
        dialog = new HitDialog(this, this, whoBeanYuEBean.getGoldCount(),whoBeanYuEBean.getHitGoldCount(),detailsBean.starVoteTopicAppModelList.get(index).starVotePersonAppModels.get(position).starName, position, index);
        dialog.show();
    }

    @Override
    public void onShareItemClick(int index) {
        if (null == detailsBean){
            return;
        }
        // The share link is the configured prefix followed by the activity uuid, and it is also
        // passed as the site or target link for Sina and QQ.
        String url = CommonConfig.SHARE_PLAY_CAST + detailsBean.uuid;
        String title = detailsBean.activityName;
        String imgUrl = coverPic;
        String content = detailsBean.shareDesc;
        // Menu order is 0 Weibo, 1 WeChat friend, 2 WeChat Moments, 3 QQ, 4 QQ Zone and 5 copy
        // link. Each app target first checks that its client is installed and stops with a toast
        // if it is not.
        if (index == 0){//新浪
            if (!IsInstallWeChatOrAliPay.isSinaInstalled(this)){
                ToastUtils.showShort("未安装微博");
                return;
            }
            MobShareUtil.shareToSina(title,content,url,imgUrl,url);
        }else if (index == 1){//微信好友
            if (!IsInstallWeChatOrAliPay.isWeixinAvilible(this)){
                ToastUtils.showShort("未安装微信");
                return;
            }
            MobShareUtil.shareToWeChat("WeChat",title,content,url,imgUrl);
        }else if (index == 2){//朋友圈
            if (!IsInstallWeChatOrAliPay.isWeixinAvilible(this)){
                ToastUtils.showShort("未安装微信");
                return;
            }
            MobShareUtil.shareToWeChat("WeChatCommons",title,content,url,imgUrl);
        }else if (index == 3){//QQ
            if (!IsInstallWeChatOrAliPay.isQQClientAvailable(this)){
                ToastUtils.showShort("未安装QQ");
                return;
            }
            MobShareUtil.shareToQQ("QQ",title,content,url,imgUrl,url);
        }else if (index == 4){//QQ空间
            if (!IsInstallWeChatOrAliPay.isQQClientAvailable(this)){
                ToastUtils.showShort("未安装QQ");
                return;
            }
            MobShareUtil.shareToQQ("QZone",title,content,url,imgUrl,url);
        }else if (index == 5){//复制链接
            // Copying the link needs no app, so there is no install check.
            MobShareUtil.copyLink(this,url);
        }
    }
}
