/*
 * Shows the details page for one campaign, whose id and type come from intent extras, in a vlayout
 * RecyclerView whose only delegate adapter here is the head adapter. onCreate builds the views,
 * then the presenters, and starts the gold-balance request. For the "welfare" type only, it also
 * starts the detail and participant-count requests. Leader callbacks fill the head adapter and
 * cache mDetailsBean and beanYuEBean. Each platform chosen in ShareDialog records shareType, which
 * onResume later sends to NewRulesPresent when a login token exists and the "isShareSuccess" flag
 * is set. Reward dialogs appear only while hints are enabled, and accepting one requests the
 * reward for the stored everyDayRewardType.
 */
package com.cyrivan.activity_module;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cyrivan.activity_module.adapter.CampaignsDetailCommentAdapter;
import com.cyrivan.activity_module.adapter.CampaignsDetailsHeadAdapter;
import com.cyrivan.activity_module.view.WelfareDialog;
import com.cyrivan.commonlib.CommonConfig;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CampaignsDetailsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.EveryDayRewardBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WhoBeanYuEBean;
import com.cyrivan.commonlib.mvpElement.leader.CampaignsDetailsLeader;
import com.cyrivan.commonlib.mvpElement.leader.CommentListLeader;
import com.cyrivan.commonlib.mvpElement.leader.EveryDayReceiveLeader;
import com.cyrivan.commonlib.mvpElement.leader.GoldCountLeader;
import com.cyrivan.commonlib.mvpElement.leader.JoinActivityLeader;
import com.cyrivan.commonlib.mvpElement.leader.JoinPersonCountLeader;
import com.cyrivan.commonlib.mvpElement.leader.NewRulesLeader;
import com.cyrivan.commonlib.mvpElement.leader.ShareLeader;
import com.cyrivan.commonlib.mvpElement.leader.WelfareLeader;
import com.cyrivan.commonlib.mvpElement.presenter.CampaignsDetailsPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.EveryDayReceivePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.GoldCountPresent;
import com.cyrivan.commonlib.mvpElement.presenter.JoinActivityPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.JoinPersonCountPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.NewRulesPresent;
import com.cyrivan.commonlib.mvpElement.presenter.SharePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.WelfarePresent;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.MobShareUtil;
import com.cyrivan.commonlib.view.IsInstallWeChatOrAliPay;
import com.cyrivan.commonlib.view.RewardDialog;
import com.cyrivan.commonlib.view.ShareDialog;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情页面
 */
@Route(path = "/mine3/campaigns_details")
public class CampaignsDetailsActivity extends NetActivity implements CampaignsDetailsLeader, View.OnClickListener
        , CommentListLeader, CampaignsDetailCommentAdapter.OnItemChildClick, JoinPersonCountLeader,
        CampaignsDetailsHeadAdapter.OnAllJoinPersonListener, JoinActivityLeader, ShareLeader, WelfareDialog.ButClickListener,
        GoldCountLeader, CampaignsDetailsHeadAdapter.clickWealfare, NewRulesLeader, RewardDialog.RewarClickListener, EveryDayReceiveLeader, ShareDialog.ShareItemClickListener, WelfareLeader {


    /**
     * Created on the first showWealfare call and reused for every later call.
     */
    private WelfareDialog wealfareDialog;
    /**
     * 活动Id
     */
    public String mActivityId;
    /**
     * 活动类型
     */
    private String activityType;
    /**
     * 列表适配器
     */
    public DelegateAdapter mDelegateAdapter;
    /**
     * 活动办法
     */
    public CampaignsDetailsPresenter mCampaignsDetailsPresenter;

    /**
     * Latest detail result; null until updateCampaignsDetails runs, which is why the share and
     * welfare-dialog paths check it.
     */
    private CampaignsDetailsBean mDetailsBean;
    private RewardDialog rewardDialog;
    private EveryDayRewardBean everyDayRewardBean;
    /**
     * Reward type requested when the user accepts the reward dialog; it comes from the detail's
     * ruleType or the daily-reward bean's type, whichever path showed the dialog last.
     */
    private int everyDayRewardType;
    private EveryDayReceivePresenter receivePresenter;
    /**
     * 评论热门adapterTag
     */
    private final String FLAG_HOT_ADAPTER = "FLAG_HOT_ADAPTER";
    /**
     * 评论全部adapterTag
     */
    private final String FLAG_ALL_ADAPTER = "FLAG_ALL_ADAPTER";
    /**
     * 列表顶部
     */
    private CampaignsDetailsHeadAdapter mHeadAdapter;
    /**
     * 评论列表
     */
    private RecyclerView mRecyclerView;


    /**
     * Ordered delegate adapters handed to mDelegateAdapter; only the head adapter is added here,
     * and comment callbacks map their positions through findOffsetPosition.
     */
    List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    /**
     * Hot and all comment rows, indexed by the offset positions computed in commentPraise and
     * headPortraitsClick.
     */
    private List<CommentRowBean> mCommentHotList = new ArrayList<>();
    private List<CommentRowBean> mCommentAllList = new ArrayList<>();
    /**
     * 活动人数
     */
    private JoinPersonCountPresenter joinPersonCountPresenter;
    private JoinActivityPresenter joinActivityPresenter;
    /**
     * 分享成功需要参加活动
     */
    private boolean isNeedJoinActivity;

    private ShareDialog shareDialog;
    private SharePresenter sharePresenter;
    private GoldCountPresent goldCountPresent;
    /**
     * Platform code set by onShareItemClick just before a platform share starts; it stays null
     * until then, and while it is null onResume sends no rules request.
     */
    private String shareType;
    private NewRulesPresent newRulesPresent;
    private WelfarePresent welfarePresent;
    /**
     * Gold balance from getGoldCountSuccess; it may still be null when the welfare dialog is
     * built.
     */
    private Double beanYuEBean;
    /**
     * Copy of the "mineIsHint" preference read once in onCreate; onNoRemindClick writes the
     * preference but leaves this field as it was.
     */
    private boolean isHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mActivityId = getIntent().getStringExtra("activityId");
        this.activityType = getIntent().getStringExtra("activityType");

        setContentView(R.layout.activity_campaigns_details);
        // The cast assumes getData returns a Boolean for this key, with true as the default when
        // nothing is stored.
        isHint = (Boolean) SharedPreferencesUtil.getData("mineIsHint", true);
        // initView runs before the presenters and requests because the detail and count callbacks
        // write into mHeadAdapter.
        initView();
        mCampaignsDetailsPresenter = new CampaignsDetailsPresenter(getWorkerManager(), this);
        joinPersonCountPresenter = new JoinPersonCountPresenter(getWorkerManager(), this);
        joinActivityPresenter = new JoinActivityPresenter(getWorkerManager(), this);
        this.sharePresenter = new SharePresenter(getWorkerManager(), this);
        goldCountPresent = new GoldCountPresent(getWorkerManager(), this);
        // The balance is fetched once per creation, and the welfare dialog reads it from
        // beanYuEBean.
        goldCountPresent.getGoldCount();
        this.welfarePresent = new WelfarePresent(getWorkerManager(), this);
        getActivityDetailData();

        this.newRulesPresent = new NewRulesPresent(getWorkerManager(), this);
        receivePresenter = new EveryDayReceivePresenter(getWorkerManager(), this);
        rewardDialog = new RewardDialog(this, this);
        shareDialog = new ShareDialog(this, this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the page leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    private void getActivityDetailData() {
        // The detail and participant-count requests are both sent only when the type is exactly
        // "welfare"; any other or missing type sends neither.
        if (activityType != null && activityType.equals("welfare")) {
            showLoading();
            mCampaignsDetailsPresenter.getWelfareDetails(mActivityId);
            getJoinPersonCount();
        }
    }

    /**
     * 获取活动参与人员
     */
    private void getJoinPersonCount() {
        showLoading();
        joinPersonCountPresenter.getJoinPersonCount(mActivityId);
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        TextView tvRight = findViewById(R.id.tvRight);
        tvRight.setOnClickListener(this);
        tvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_share_black, 0, 0, 0);
        VirtualLayoutManager mLayoutManager = new VirtualLayoutManager(this);
        // The DelegateAdapter is bound to the VirtualLayoutManager so that each delegate adapter
        // lays out its own section of the single RecyclerView.
        mDelegateAdapter = new DelegateAdapter(mLayoutManager);
        mHeadAdapter = new CampaignsDetailsHeadAdapter();
        mHeadAdapter.setOnAllJoinPersonListener(this);
        mHeadAdapter.setClickWealfare(this);
        adapters.add(mHeadAdapter);

        mDelegateAdapter.setAdapters(adapters);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mDelegateAdapter);

        //活动详情滑动监听，滑动RecyclerView自动隐藏键盘
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //判断手指的动作是down还是up
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //隐藏软键盘
                        KeyboardUtils.hideSoftInput(CampaignsDetailsActivity.this);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returning false leaves the touch unconsumed so the list still scrolls; the
                // listener only hides the keyboard on move events.
                return false;
            }
        });

        //关闭页面监听
        findViewById(R.id.tvLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard first, then closes the page.
                hideSoftKeyboard();
                finish();
            }
        });
    }


    /**
     * Puts both extras read by onCreate; a type other than "welfare" opens the page without
     * loading details.
     */
    public static void goToHere(Context context, String activityId, String activityType) {
        Intent intent = new Intent(context, CampaignsDetailsActivity.class);
        intent.putExtra("activityType", activityType);
        intent.putExtra("activityId", activityId);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // When JCVideoPlayer.backPress returns true, the player has handled the press and the
        // activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;

        }
        super.onBackPressed();
    }

    @Override
    public void updateCampaignsDetails(CampaignsDetailsBean bean) {
        ((TextView) findViewById(R.id.tvPageTitle)).setText(bean.title);
        mDetailsBean = bean;
        mHeadAdapter.update(mDetailsBean, activityType);
        // On load, the reward dialog shows only when hints are on and the detail reports needDraw;
        // ruleType is kept so onYesOnclick requests the matching reward.
        if (isHint) {
            if (bean.needDraw) {
                everyDayRewardType = bean.ruleType;
                rewardDialog.show();
            }
        }

    }

    @Override
    public void getCampaignsDetailsError() {
        // Any detail failure closes the page rather than leaving an empty head.
        finish();
    }

    @Override
    public boolean keyboardEnable() {
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvRight) {
            // The share sheet opens only when checkIsLoginAndLogin returns true.
            if (RouteSkip.checkIsLoginAndLogin(1))
                showBottomSheet();
        }
    }

    /**
     * 分享
     */
    private void showBottomSheet() {
        shareDialog.show();
    }

    /**
     * 评论点赞
     *
     * @param view       点击组件
     * @param adapterTag adapter标识
     * @param position   position
     */
    @Override
    public void commentPraise(View view, String adapterTag, int position) {
        // The list position is converted by findOffsetPosition into an index within the tapped
        // adapter's own list before the lookup below.
        position = mDelegateAdapter.findOffsetPosition(position);
        CommentRowBean bean;
        switch (adapterTag) {
            case "FLAG_HOT_ADAPTER":
                bean = mCommentHotList.get(position);
                break;
            case "FLAG_ALL_ADAPTER":
                bean = mCommentAllList.get(position);
                break;
            default:
                bean = null;
        }
        // An unknown tag yields null, and the method returns without acting.
        if (bean == null) {
            return;
        }
    }

    @Override
    public void headPortraitsClick(View view, String adapterTag, int position) {
        // Uses the same tag-to-list lookup as commentPraise; an unknown tag returns without
        // navigating.
        position = mDelegateAdapter.findOffsetPosition(position);
        CommentRowBean bean;
        switch (adapterTag) {
            case "FLAG_HOT_ADAPTER":
                bean = mCommentHotList.get(position);
                break;
            case "FLAG_ALL_ADAPTER":
                bean = mCommentAllList.get(position);
                break;
            default:
                bean = null;
        }
        if (bean == null) {
            return;
        }
        // The commenter's id is passed to the user-detail route.
        String userId = bean.userId;
        /** 用户详情 */
        ARouter.getInstance().build("/mine2/fans_info").withString("userId", userId).navigation();

    }

    /**
     * 参与人员信息
     *
     * @param number 参与数量
     */
    @Override
    public void getJoinPersonCountSuccess(Integer number) {
        // A null count leaves the head adapter's previous value in place.
        if (number == null) {
            return;
        }
        mHeadAdapter.updateHeadJoinPersonCountInfo(number);
    }

    @Override
    public void onAllJoinPerson() {
        // Opens the participant list for the same activity id.
        Intent intent = new Intent(this, JoinPersonActivity.class);
        intent.putExtra("activityId", mActivityId);
        startActivity(intent);
    }

    /**
     * 加入活动
     */
    @Override
    public void onJoinActivity() {
        // Once set, the flag makes every later share choice on this page also join the activity;
        // here it is set and the share sheet opens.
        isNeedJoinActivity = true;
        showBottomSheet();
    }

    private void joinActivity() {
        joinActivityPresenter.joinActivity(mActivityId);
    }

    /**
     * 加入活动成功
     */
    @Override
    public void joinActivitySuccess() {
        ToastUtils.showLong(R.string.toast_join_success);
    }

    /**
     * 分享成功
     */
    @Override
    public void shareSuccess() {
        Log.i("shareActivity", "分享成功");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the page, including coming back from a sharing app; the rules
        // request needs a login token, the stored share-success flag and a recorded shareType.
        if (!TextUtils.isEmpty(UserSp.getToken()) && (Boolean) SharedPreferencesUtil.getData("isShareSuccess", false)) {
            if (shareType != null) {
                newRulesPresent.newRules(shareType);
            }
        }

    }

    @Override
    public void onReceiveSucceed(EveryDayRewardBean bean) {
        Toast.makeText(this, "领取成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReceiveError() {

    }

    @Override
    public void saveEveryDaySucceed(EveryDayRewardBean bean) {
        // Clears the flag first so the next onResume does not resend the rules request.
        SharedPreferencesUtil.putData("isShareSuccess", false);
        this.everyDayRewardBean = bean;
        if (isHint) {
            // Shows the dialog only when the current count equals the target and the reward is not
            // yet drawn; for example, 3 of 3 with isdraw false shows it, while 2 of 3 or an
            // already drawn reward does not.
            if (everyDayRewardBean.getCurrentNum() == everyDayRewardBean.getTargetNum() && !everyDayRewardBean.isIsdraw()) {
                everyDayRewardType = everyDayRewardBean.getType();
                rewardDialog.show();
            }
        }

    }

    @Override
    public void onNoRemindClick() {
        rewardDialog.dismiss();
        // Persists the opt-out; isHint on this page keeps its onCreate value, so the opt-out
        // applies from the next time the page is created.
        SharedPreferencesUtil.putData("mineIsHint", false);
    }

    @Override
    public void onNoClick() {
        rewardDialog.dismiss();
    }

    @Override
    public void onYesOnclick() {
        rewardDialog.dismiss();
        this.showLoading();
        // Sends the stored reward type as text; the result arrives in onReceiveSucceed or
        // onReceiveError.
        receivePresenter.setRequestData(String.valueOf(everyDayRewardType));
    }

    @Override
    public void loadMoreSuccessPagingList(List<CommentRowBean> bean, boolean noMoreData, boolean isEmpty) {

    }

    @Override
    public void refreshErrorPagingList() {

    }

    @Override
    public void loadMoreErrorPagingList() {

    }


    @Override
    public void onShareItemClick(int position) {
        // Welfare campaigns use a different share base from other types, and the activity id is
        // appended to either; title and description fall back to empty text until details load.
        String shareUrl = activityType != null && activityType.equals("welfare") ? CommonConfig.SHARE_WELFARE + mActivityId
                : CommonConfig.SHARE_CONTENT + mActivityId;
        //标题
        String title = mDetailsBean == null || mDetailsBean.title == null ? "" : mDetailsBean.title;
        //描述
        String description = mDetailsBean == null || mDetailsBean.description == null ? "" : mDetailsBean.description;
        //图标地址
        String imageUrl = mDetailsBean == null ? null : mDetailsBean.picUrl;
        // Positions 0 to 5 follow the share dialog's item order; a missing app returns before
        // shareType is set, before joining and before the share is recorded.
        if (position == 0) {//微博
            if (!IsInstallWeChatOrAliPay.isSinaInstalled(CampaignsDetailsActivity.this)) {
                ToastUtils.showShort("未安装微博");
                return;
            }
            shareType = "3";
            MobShareUtil.shareToSina(title, description, shareUrl, imageUrl, shareUrl);
        } else if (position == 1) {//微信好友
            if (!IsInstallWeChatOrAliPay.isWeixinAvilible(CampaignsDetailsActivity.this)) {
                ToastUtils.showShort("未安装微信");
                return;
            }
            shareType = "4";
            MobShareUtil.shareToWeChat("WeChat", title, description, shareUrl, imageUrl);
        } else if (position == 2) {//朋友圈
            if (!IsInstallWeChatOrAliPay.isWeixinAvilible(CampaignsDetailsActivity.this)) {
                ToastUtils.showShort("未安装微信");
                return;
            }
            shareType = "4";
            MobShareUtil.shareToWeChat("WeChatCommons", title, description, shareUrl, imageUrl);
        } else if (position == 3) {//QQ好友
            if (!IsInstallWeChatOrAliPay.isQQClientAvailable(CampaignsDetailsActivity.this)) {
                ToastUtils.showShort("未安装QQ");
                return;
            }
            shareType = "5";
            MobShareUtil.shareToQQ("QQ", title, description, shareUrl, imageUrl, shareUrl);
        } else if (position == 4) {//QQ空间
            if (!IsInstallWeChatOrAliPay.isQQClientAvailable(CampaignsDetailsActivity.this)) {
                ToastUtils.showShort("未安装QQ");
                return;
            }
            shareType = "5";
            MobShareUtil.shareToQQ("QZone", title, description, shareUrl, imageUrl, shareUrl);
        } else if (position == 5) {//复制链接
            // Copy link sets no shareType, so a later onResume uses whatever value an earlier
            // platform share left.
            MobShareUtil.copyLink(CampaignsDetailsActivity.this, shareUrl);
        }
        // Runs for any choice that passed its install check, copy link included.
        if (isNeedJoinActivity) {
            joinActivity();
        }
        // Records the share for the activity with the first argument fixed at 3.
        sharePresenter.shareCommunity(3, mActivityId);
    }

    @Override
    public void welfare() {
        showWealfare();
    }

    private void showWealfare() {
        // Balance and remainNum are captured only when the dialog is first built; remainNum falls
        // back to 0 if details have not arrived.
        if (wealfareDialog == null) {
            int remainNum = 0;
            if (mDetailsBean != null) {
                remainNum = mDetailsBean.remainNum;
            }
            wealfareDialog = new WelfareDialog(this, this, beanYuEBean, remainNum);
        }
        wealfareDialog.show();
    }


    @Override
    public void onNoOnClick() {
        if (wealfareDialog != null)
            wealfareDialog.dismiss();
    }

    @Override
    public void onYesOnclick(int num) {
        if (wealfareDialog != null)
            wealfareDialog.dismiss();
        // The amount and the detail's uuid are set on the presenter before welfare() sends the
        // request, so mDetailsBean must be loaded by then.
        welfarePresent.setNum(num);
        welfarePresent.setActivityId(mDetailsBean.uuid);
        welfarePresent.welfare();
    }

    @Override
    public void getSuccess(Object bean) {
        // The result is cast to BaseDataBean and its message becomes the toast text.
        BaseDataBean bean1 = (BaseDataBean) bean;
        Toast.makeText(this, bean1.message, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void refreshSuccessPagingList(List<CommentRowBean> bean, boolean noMoreData, boolean isEmpty) {

    }

    @Override
    public void getGoldCountSuccess(WhoBeanYuEBean bean) {
        this.beanYuEBean = bean.getGoldCount();
    }
}
