/*
 * Shows the detail page of an advertising activity, with its HTML body, an image or video header,
 * an optional live-chat status row, and a paged comment list. onCreate builds the views and
 * presenters and requests the detail. The getDetails callback then starts the comment paging,
 * requests the live state when a live ID was passed, and may show the reward dialog. Top-level
 * comments (commentLevel 0) may carry a picture that is first uploaded to Qiniu. Replies
 * (commentLevel 1) carry text only. commentLevel, commentPicKey and isUploading are shared between
 * the comment box, the upload callback and the save callbacks. A chosen share target sets
 * shareType, which onResume later uses to ask for share reward rules.
 */
package com.cyrivan.star_module;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.iwgang.countdownview.CountdownView;
import cn.jmessage.support.qiniu.android.http.ResponseInfo;
import cn.jmessage.support.qiniu.android.storage.Configuration;
import cn.jmessage.support.qiniu.android.storage.UpCompletionHandler;
import cn.jmessage.support.qiniu.android.storage.UploadManager;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.chat.EMConversation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.galrafen.you.home_module.adapter.CommentCallAdapter;
import com.galrafen.you.home_module.adapter.CommunityCommentAdapter;
import com.galrafen.you.home_module.adapter.SingleTextAdapter;
import com.cyrivan.activity_module.JoinPersonActivity;
import com.cyrivan.commonlib.CommonConfig;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ActivityDeatilsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AdvertisingDeatilsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentCallBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.EveryDayRewardBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LiveBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.QiNiuTokenBean;
import com.cyrivan.commonlib.mvpElement.leader.ActivityDetailsLeader;
import com.cyrivan.commonlib.mvpElement.leader.AdvertisingDetailsLeader;
import com.cyrivan.commonlib.mvpElement.leader.CampaignsPraiseLeader;
import com.cyrivan.commonlib.mvpElement.leader.CommentCallLeader;
import com.cyrivan.commonlib.mvpElement.leader.CommentListLeader;
import com.cyrivan.commonlib.mvpElement.leader.EveryDayReceiveLeader;
import com.cyrivan.commonlib.mvpElement.leader.JoinActivityLeader;
import com.cyrivan.commonlib.mvpElement.leader.NewRulesLeader;
import com.cyrivan.commonlib.mvpElement.leader.QiniuTokenLeader;
import com.cyrivan.commonlib.mvpElement.leader.SaveCommentsLeader;
import com.cyrivan.commonlib.mvpElement.leader.ShareLeader;
import com.cyrivan.commonlib.mvpElement.presenter.ActivityDeatilsPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.AdvertisingDeatilsPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.CampaignsPraisePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.CommentCallPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.CommentListPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.EveryDayReceivePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.JoinActivityPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.NewRulesPresent;
import com.cyrivan.commonlib.mvpElement.presenter.QiNiuTokenPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.SaveCommentsPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.SharePresenter;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.DatesUtil;
import com.cyrivan.commonlib.util.FileUtil;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.HtmlFormat;
import com.cyrivan.commonlib.util.MediaUtil;
import com.cyrivan.commonlib.util.MobShareUtil;
import com.cyrivan.commonlib.view.EndTimeListener;
import com.cyrivan.commonlib.view.IsInstallWeChatOrAliPay;
import com.cyrivan.commonlib.view.RewardDialog;
import com.cyrivan.commonlib.view.ShareDialog;
import com.cyrivan.star_module.adapter.AdvertisingDetailsHeadAdapter;
import com.cyrivan.commonlib.view.MaxRecyclerView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 活动详情
 */
@Route(path = "/star/live_detail")
public class AdvertisingDetailsActivity extends NetActivity implements AdvertisingDetailsLeader,
        View.OnClickListener, CommentListLeader, OnLoadMoreListener,
        ActivityDetailsLeader, CampaignsPraiseLeader, SaveCommentsLeader, AdvertisingDetailsHeadAdapter.OnAllJoinPersonListener,
        JoinActivityLeader, ShareLeader, EndTimeListener, NewRulesLeader, RewardDialog.RewarClickListener, EveryDayReceiveLeader,
        ShareDialog.ShareItemClickListener, QiniuTokenLeader, CommunityCommentAdapter.OnSelectCommunityListener,
        SingleTextAdapter.OnItemClick, CommentCallAdapter.OnClickLiener, CommentCallLeader {

    //初始化UI
    private TextView tvTitle;
    private WebView webContent;
    private ImageView mIvPicUrl;
    private JCVideoPlayerStandard mVideo;
    private ConstraintLayout clNoWifi;
    private TextView tvCancel;
    private TextView tvContinuePlay;
    private FrameLayout flCommentPicture;
    private LinearLayout llCall;

    //直播倒计时
    private CountdownView downDayTime;
    private CountdownView downTime;
    private TextView live_item_tv;
    private View lineView;

    private RecyclerView commentRv;
    private CommentCallAdapter callAdapter;

    private MaxRecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;

    private TextView tvShareCount;
    private TextView tvCommentCount;

    private TextView tvCommentRule;

    private EditText etComment;
    private ImageView ivCommentRichPic;

    private ConstraintLayout clComment;

    private ImageView ivInsertCommentPic;

    /**
     * Combines the comment title adapter and the comment list adapter into one RecyclerView
     * adapter. Positions it reports count the title rows first, which saveCommentsPelSucceed
     * relies on when mapping a clicked position back to mCommentAllList.
     */
    public DelegateAdapter mDelegateAdapter;

    //评论图片地址
    private String commentPicKey;

    /**
     * Share target code sent to newRules from onResume: "3", "4" or "5" depending on the chosen
     * target. It stays null until one of share items 0 to 4 succeeds, and copying the link (item
     * 5) leaves it unchanged.
     */
    private String shareType;

    /**
     * Activity ID from the "activityId" extra; used for the detail request, comment paging, saving
     * comments, joining and the share link.
     */
    public String mActivityId;
    /**
     * Set true by onJoinActivity and not cleared in this class, so from then on every share item
     * click that reaches the end of onShareItemClick also sends a join request.
     */
    private boolean isNeedJoinActivity;
    /**
     * True from the moment the upload token arrives until the upload completion handler runs,
     * success or failure; while true, a top-level comment cannot be posted.
     */
    private boolean isUploading;

    //直播状态的ID
    public String liveID;

    /**
     * Copy of the "mineIsHint" preference taken in onCreate; it gates every reward dialog shown by
     * this page. onNoRemindClick writes the preference but not this field, so the change takes
     * effect on the next page instance.
     */
    private boolean isHint;
    /**
     * Becomes true in setTime when the live's uuid is found in the stored "remindUUID" list, which
     * switches the not-started state from a remind button to a countdown.
     */
    private boolean isRemind;

    private ShareDialog shareDialog;

    //接口
    public AdvertisingDeatilsPresenter deatilsPresenter;
    //点赞
    private CampaignsPraisePresenter mPraisePresenter;
    //保存评论
    private SaveCommentsPresenter saveCommentsPresenter;
    //评论列表
    private CommentListPresenter commentListPresenter;
    //参加活动
    private JoinActivityPresenter joinActivityPresenter;
    private SharePresenter sharePresenter;
    private NewRulesPresent newRulesPresent;
    private EveryDayReceivePresenter receivePresenter;
    private QiNiuTokenPresenter qiNiuTokenPresenter;
    private ActivityDeatilsPresenter activityDeatilsPresenter;
    private RewardDialog rewardDialog;
    /**
     * Last result of the daily share rules request, checked in saveEveryDaySucceed to decide
     * whether a reward can be claimed.
     */
    private EveryDayRewardBean everyDayRewardBean;//点击领取
    /**
     * Reward type later sent by onYesOnclick; filled from the detail's ruleType, a saved comment's
     * ruleType or the daily reward bean's type, whichever showed the dialog last.
     */
    private int everyDayRewardType;

    /**
     * Comment being replied to; its uuid and userId become the parent fields of a reply. Set only
     * by onCommentCommunity.
     */
    private CommentRowBean commentRowBean;
    /**
     * Detail returned by getDetails; the share item handler and the comment button read it, so
     * both assume the detail has loaded.
     */
    private AdvertisingDeatilsBean mDetailsBean;

    /**
     * Local file path of the picked image; set before the token request and read when the upload
     * starts and when its preview is drawn.
     */
    private String mediaPathUrl;
    /**
     * Request code for the album pick; onActivityResult only handles results carrying this code.
     */
    private final int CODE_ORIGINAL_PHOTO_ALBUM = 291;

    private SingleTextAdapter searchTextTitleAdapter;
    private CommunityCommentAdapter communityCommentAdapter;

    private CommentCallPresenter callPresenter;

    /**
     * Position of the replied comment as reported by the combined adapter, so it includes the
     * title adapter's rows; saveCommentsSucceed subtracts them.
     */
    private int commentPosition;

    //listView展示Adapter控制的集合
    List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    //服务器请求回来的数据集合（评论集合）
    private List<CommentRowBean> mCommentAllList = new ArrayList<>();

    /**
     * uuids of lives the user asked to be reminded about, loaded from and saved to the
     * "remindUUID" preference in setTime.
     */
    List<String> remindList = new ArrayList<>();

    /**
     * 0 means the comment box posts a top-level comment, 1 means it posts a reply to
     * commentRowBean; it also decides whether the picture button is shown and how
     * saveCommentsSucceed updates the list.
     */
    private int commentLevel;
    /**
     * Copy of the comment templates so onCallClick can map a clicked index back to the template
     * text.
     */
    private List<String> callList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras are read before any view or presenter exists; goToHere writes them under the
        // same keys.
        mActivityId = getIntent().getStringExtra("activityId");
        liveID = getIntent().getStringExtra("LiveID");

        setContentView(R.layout.activity_advertising_details);

        // Defaults to true, so reward dialogs show until the user picks "no more reminders".
        isHint = (boolean) SharedPreferencesUtil.getData("mineIsHint", true);

        // Views must be found before the presenters start, because their callbacks write straight
        // into these views.
        initView();

        //接口
        deatilsPresenter = new AdvertisingDeatilsPresenter(getWorkerManager(), this);
        mPraisePresenter = new CampaignsPraisePresenter(getWorkerManager(), this);
        saveCommentsPresenter = new SaveCommentsPresenter(getWorkerManager(), this);
        joinActivityPresenter = new JoinActivityPresenter(getWorkerManager(), this);
        commentListPresenter = new CommentListPresenter(getWorkerManager(), this);
        sharePresenter = new SharePresenter(getWorkerManager(), this);
        qiNiuTokenPresenter = new QiNiuTokenPresenter(getWorkerManager(), this);
        activityDeatilsPresenter = new ActivityDeatilsPresenter(getWorkerManager(), this);
        callPresenter = new CommentCallPresenter(getWorkerManager(), this);


        // Starts the detail request; its callback getDetails drives the rest of the page,
        // including the comment list and the live state.
        getActivityDetailData();//业务逻辑
        newRulesPresent = new NewRulesPresent(getWorkerManager(), this);
        //领取每日奖励
        receivePresenter = new EveryDayReceivePresenter(getWorkerManager(), this);

        // The activity is the dialog's click listener, so its buttons land in onYesOnclick,
        // onNoClick and onNoRemindClick.
        rewardDialog = new RewardDialog(this, this);//点击领取

        shareDialog = new ShareDialog(this, this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player when the page leaves the foreground so the video does not keep
        // playing in the background.
        JCVideoPlayer.releaseAllVideos();
    }

    //获取活动详情
    private void getActivityDetailData() {
        // Shows the loading view, then asks the presenter for the detail; the result comes back
        // through getDetails or getDetailsError.
        showLoading();
        deatilsPresenter.getDetails(mActivityId);//加载数据
    }

    private void initView() {
        llCall = findViewById(R.id.call_ll);
        commentRv = findViewById(R.id.comment_rv);
        tvCommentRule = findViewById(R.id.tv_comment_rule);
        tvCommentRule.setOnClickListener(this);
        webContent = findViewById(R.id.webContent);
        mIvPicUrl = findViewById(R.id.iv_picUrl);
        mVideo = findViewById(R.id.video);
        clNoWifi = findViewById(R.id.clNoWifi);
        tvCancel = findViewById(R.id.tvCancel);
        tvContinuePlay = findViewById(R.id.tvContinuePlay);
        tvTitle = findViewById(R.id.tvTitle);

        flCommentPicture = findViewById(R.id.flCommentPicture);

        ivCommentRichPic = findViewById(R.id.ivCommentRichPic);

        etComment = findViewById(R.id.etComment);
        findViewById(R.id.tvComment).setOnClickListener(this);
        findViewById(R.id.tvIssuance).setOnClickListener(this);

        tvShareCount = findViewById(R.id.tvShareCount);
        tvShareCount.setOnClickListener(this);
        clComment = findViewById(R.id.clComment);

        tvCommentCount = findViewById(R.id.tvCommentCount);
        tvCommentCount.setOnClickListener(this);
        clComment.setOnClickListener(this);
        webContent.setFocusable(false);
        ivInsertCommentPic = findViewById(R.id.ivInsertCommentPic);
        ivInsertCommentPic.setOnClickListener(this);

        // Wide viewport plus overview mode fit the page to the screen width, and text zoom 250
        // raises the font to 250 percent to compensate for the zoomed-out layout.
        WebSettings webSettings = webContent.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(250);

        // Crops the thumbnail to fill the player and hides the player's own back and tiny-window
        // controls.
        mVideo.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mVideo.tinyBackImageView.setVisibility(View.GONE);
        mVideo.backButton.setVisibility(View.GONE);

        // Dismissing the no-wifi overlay leaves the video stopped; only "continue" starts playback
        // on mobile data.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clNoWifi.setVisibility(View.GONE);
            }
        });

        tvContinuePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clNoWifi.setVisibility(View.GONE);
                mVideo.startVideo();
            }
        });

        //倒计时控件
        downDayTime = findViewById(R.id.downDayTime);
        downTime = findViewById(R.id.downTime);
        live_item_tv = findViewById(R.id.live_item_tv);
        lineView = findViewById(R.id.lineView);

        mRecyclerView = findViewById(R.id.recyclerView);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        TextView tvRight = findViewById(R.id.tvRight);
        tvRight.setOnClickListener(this);
        tvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_share_black, 0, 0, 0);

        // Pull-to-refresh stays off, and load-more stays off until getDetails has a detail and
        // starts the first comment page.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnLoadMoreListener(this);

        // The layout manager must be shared between the DelegateAdapter and the RecyclerView for
        // vlayout to place the sub-adapters.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        mDelegateAdapter = new DelegateAdapter(layoutManager);

        //评论标题适配器
        searchTextTitleAdapter = new SingleTextAdapter("全部评论", 10);
        // Routes the title row's sort clicks to hottestClick and latestCLick.
        searchTextTitleAdapter.setOnItemClick(this);
        //评论的适配器
        communityCommentAdapter = new CommunityCommentAdapter(mCommentAllList, this);
        //将适配器添加到集合里面
        adapters.add(searchTextTitleAdapter);
        adapters.add(communityCommentAdapter);
        //设置适配器 给 总的适配器
        mDelegateAdapter.setAdapters(adapters);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mDelegateAdapter);
        // Nested scrolling is off so the list scrolls with its parent instead of on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        // Any drag over the list hides the keyboard; returning false lets the RecyclerView still
        // handle the scroll.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    KeyboardUtils.hideSoftInput(AdvertisingDetailsActivity.this);
                }
                return false;
            }
        });
    }

    //提供静态方法
    public static void goToHere(Context context, String activityId, String liveId) {
        // Entry point for other screens; the extra keys match what onCreate reads.
        Intent intent = new Intent(context, AdvertisingDetailsActivity.class);
        intent.putExtra("activityId", activityId);
        intent.putExtra("LiveID", liveId);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        //直接全屏的返回键监听
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void getDetails(AdvertisingDeatilsBean advertisingDeatilsBean) {

        // The field is assigned before the null check, so a null response also clears the previous
        // detail and the rest of the page stays untouched.
        mDetailsBean = advertisingDeatilsBean;

        if (mDetailsBean == null) return;

        // Type 4 selects this page's comments; refresh replaces the list through
        // refreshSuccessPagingList.
        commentListPresenter.setActivityId(mActivityId);
        commentListPresenter.setActivityType(4);
        commentListPresenter.refresh();

        mSmartRefreshLayout.setEnableLoadMore(true);

        // Counts above 10000 show in units of 万 with two decimals, e.g. 12345 gives "1.23万";
        // exactly 10000 still shows "10000".
        if (mDetailsBean.contentMaxreply == 0) {
            tvCommentCount.setText("0");
        } else if (mDetailsBean.contentMaxreply > 10000) {
            tvCommentCount.setText(String.format("%.2f万", mDetailsBean.contentMaxreply / 10000d));
        } else {
            tvCommentCount.setText(String.valueOf(mDetailsBean.contentMaxreply));
        }

        // A null share count shows as "0".
        tvShareCount.setText(mDetailsBean.contentMaxshare == null ? "0" : String.valueOf(mDetailsBean.contentMaxshare));

        String content = mDetailsBean.contentHtml;
        if (content != null) {
            // Image widths are limited by HtmlFormat, and the prepended style removes the default
            // body margins and padding.
            String htmlData = HtmlFormat.formatImgWidthMax(content);
            String css = "<style>* {padding:0px; margin:0px}</style>";
            // Loaded with a base URL so the HTML is taken as is (no URL decoding) and as UTF-8.
            webContent.loadDataWithBaseURL(null, css + htmlData, "text/html", "utf-8", null);
        }

        if (!TextUtils.isEmpty(mDetailsBean.publicTitle)) {
            tvTitle.setText(mDetailsBean.publicTitle);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        String picUrl = mDetailsBean.contentImageurl;
        String videoUrl = mDetailsBean.contentUrl;


        // A missing video URL shows the still image only; otherwise the same image becomes the
        // player's thumbnail.
        if (TextUtils.isEmpty(videoUrl)) {
            mVideo.setVisibility(View.GONE);
            mIvPicUrl.setVisibility(View.VISIBLE);
            Glide.with(this).load(picUrl).apply(GlideOptions.optionsFor173()).into(mIvPicUrl);
        } else {
            mIvPicUrl.setVisibility(View.GONE);
            mVideo.setVisibility(View.VISIBLE);

            mVideo.setUp(videoUrl, 0);

            Glide.with(this).load(picUrl).apply(GlideOptions.optionsFor173()).into(mVideo.thumbImageView);

            // Autoplay happens only on wifi; on mobile data the overlay asks first and
            // tvContinuePlay starts the video.
            if (NetworkUtils.isWifiConnected()) {
                mVideo.startVideo();
            } else {
                clNoWifi.setVisibility(View.VISIBLE);
            }

        }

        // With a live ID, the live detail is fetched and setTime runs from getActivityDetails;
        // without one, setTime(null) hides the whole live row.
        if (!TextUtils.isEmpty(liveID)) {
            activityDeatilsPresenter.getDetails(liveID);
        } else {
            setTime(null);
        }


        // The detail can itself carry a claimable reward; its ruleType is what onYesOnclick later
        // sends.
        if (isHint && mDetailsBean.needDraw) {
            everyDayRewardType = mDetailsBean.ruleType;
            rewardDialog.show();
        }


    }

    @Override
    public void getActivityDetails(ActivityDeatilsBean activityDeatilsBean) {
        // Each live-detail response rebuilds the live row, including after a countdown ends and
        // requests the detail again.
        setTime(activityDeatilsBean);

    }

    @Override
    public void getActivityDetailsError() {
        // A failed live-state or detail request closes the page, since the rest of the screen
        // depends on that data.
        finish();
    }

    @Override
    public void getDetailsError() {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvRight) {
            // Sharing needs a logged-in user; checkIsLoginAndLogin returns false when not logged
            // in and the click is dropped.
            if (!RouteSkip.checkIsLoginAndLogin(1)) return;

            showBottomSheet();


        } else if (v.getId() == R.id.tvComment) {
            if (!RouteSkip.checkIsLoginAndLogin(1)) return;
            // Opening the box from the bottom bar loads comment templates for the detail's star
            // IDs and tags, and resets the box to top-level mode.
            callPresenter.getCommentCall(mDetailsBean.starIds, mDetailsBean.tags);
            commentLevel = 0;
            showCommentView();
        } else if (v.getId() == R.id.clComment) {
            // Tapping outside the input area closes the comment box and the keyboard without
            // clearing the typed text.
            clComment.setVisibility(View.GONE);
            hideSoftKeyboard();
        } else if (v.getId() == R.id.tvIssuance) {
            // Posting uses commentLevel to decide between a reply and a top-level comment.
            hideSoftKeyboard();
            saveCommunityComment();

        } else if (v.getId() == R.id.ivDelete) {
            commentPicKey = null;
            flCommentPicture.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tvCommentCount) {
            mRecyclerView.smoothScrollToPosition(2);
        } else if (v.getId() == R.id.tvShareCount) {

            showBottomSheet();

        } else if (v.getId() == R.id.ivInsertCommentPic) {
            // Picking a picture hides the keyboard first so the album opens over an unobstructed
            // screen.
            hideSoftKeyboard();
            startTakeWayByAlbum();
        } else if (v.getId() == R.id.tv_comment_rule) {
            // Opens the rule page for the "comments_safe" rule key.
            RouteSkip.skipToRuleActivity("comments_safe");
        }
    }


    /**
     * When storage permission is missing, only the request is made with code 1; this call does not
     * open the album in that case.
     */
    public void startTakeWayByAlbum() {
        // 如果权限没被授予
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //申请权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            startAlbum();
        }
    }

    private void startAlbum() {
        // Picks one image from external storage; the result comes back in onActivityResult with
        // CODE_ORIGINAL_PHOTO_ALBUM.
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, CODE_ORIGINAL_PHOTO_ALBUM);
    }


    private void saveCommunityComment() {

        String content = etComment.getText().toString();
        // A reply needs text and is sent with commentRowBean's uuid and userId as parent, with no
        // picture.
        if (commentLevel == 1) {
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showLong("还是说点什么吧！");
                return;
            } else {
                showLoading();
                saveCommentsPresenter.saveComments(content, "", mActivityId, commentRowBean.uuid, commentRowBean.userId, 4);
            }
        } else {
            // A top-level comment waits for any running upload, then accepts text, a picture, or
            // both. A null picture key is sent as an empty string, so e.g. a picture-only comment
            // sends "" as content and the uploaded URL as picture.
            if (isUploading) {
                ToastUtils.showLong("评论图片上传中，请稍等！");
                return;
            }

            if (TextUtils.isEmpty(content) && TextUtils.isEmpty(commentPicKey)) {
                ToastUtils.showLong("还是说点什么吧！");
                return;
            } else {
                if (commentPicKey == null) {
                    commentPicKey = "";
                }

                showLoading();
                // This path passes 4 as the last argument, where the template path in
                // saveCommentCall passes 1.
                saveCommentsPresenter.saveComments(content, commentPicKey, mActivityId, "", "", 4);
            }
        }

    }

    private void showCommentView() {
        clComment.setVisibility(View.VISIBLE);
        etComment.requestFocus();
        // Replies are saved without a picture, so the picture button is hidden for them.
        if (commentLevel == 1) {
            ivInsertCommentPic.setVisibility(View.GONE);
        } else {
            ivInsertCommentPic.setVisibility(View.VISIBLE);
        }
        showSoftKeyboard();
    }

    @Override
    public boolean keyboardEnable() {
        return true;
    }

    private void showBottomSheet() {
        shareDialog.show();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the next comment page; the result is appended in loadMoreSuccessPagingList.
        commentListPresenter.loadMore();
    }

    @Override
    public void refreshErrorPagingList() {

    }

    @Override
    public void loadMoreErrorPagingList() {
        // Ends the load-more spinner as failed so the user can try again.
        mSmartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void refreshSuccessPagingList(List<CommentRowBean> rows, boolean isLastPage, boolean isEmpty) {
        mSmartRefreshLayout.finishRefresh();

        // On the last page the footer switches to no-more-data, so further load-more calls stop.
        if (isLastPage) {
            mSmartRefreshLayout.setNoMoreData(true);
        }

        if (searchTextTitleAdapter == null)
            return;

        // The title adapter's show flag is set to true for a null or empty page and to false when
        // comments exist; a null page leaves the old comments in place.
        if (rows == null) {
            searchTextTitleAdapter.setShow(true);
            return;
        }

        if (rows.size() > 0) {
            searchTextTitleAdapter.setShow(false);
        } else {
            searchTextTitleAdapter.setShow(true);
        }


        // A refresh replaces the whole list, which is also how the sort buttons reorder it.
        mCommentAllList.clear();
        mCommentAllList.addAll(rows);
        communityCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<CommentRowBean> rows, boolean isLastPage, boolean isEmpty) {

        if (isLastPage) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }

        if (rows != null && rows.size() > 0) {

            // New rows go after the old ones; e.g. with 20 comments and a page of 10, items 20 to
            // 29 are reported as inserted.
            int lastCount = mCommentAllList.size();
            mCommentAllList.addAll(rows);
            communityCommentAdapter.notifyItemRangeInserted(lastCount, rows.size());
        }
    }

    @Override
    public void savePraiseError(CommentRowBean rowsBean) {

    }

    @Override
    public void savePraiseSucceed(CommentRowBean rowsBean) {
        // indexOf finds the liked comment in the list, and only that row is redrawn; an item no
        // longer in the list is ignored.
        int positionInList = mCommentAllList.indexOf(rowsBean);
        if (positionInList >= 0) {
            if (communityCommentAdapter != null) {
                communityCommentAdapter.notifyItemChanged(positionInList);
            }
        }


    }

    @Override
    public void saveCommentsSucceed(CommentRowBean rowsBean) {
        // Success closes the box and clears the text and picture, so the next comment starts
        // empty.
        clComment.setVisibility(View.GONE);
        flCommentPicture.setVisibility(View.GONE);
        commentPicKey = null;
        etComment.setText("");
        if (commentLevel == 1) {
            // Converts the combined-adapter position to a list index; if the title adapter reports
            // 1 item and commentPosition is 3, comment index 2 gets the reply. The reply is
            // appended to that comment's child rows, its total goes up by one, and the mode
            // returns to top level.
            int position = commentPosition - searchTextTitleAdapter.getItemCount();
            mCommentAllList.get(position).childReply.rows.add(rowsBean);
            mCommentAllList.get(position).childReply.total++;
            communityCommentAdapter.notifyItemChanged(position);
            commentLevel = 0;
        } else {
            // A new top-level comment goes to the top of the list. getAdaptersCount is the number
            // of sub-adapters, so with the two added in initView the list scrolls to position 1.
            mCommentAllList.add(0, rowsBean);
            if (communityCommentAdapter != null) {
                communityCommentAdapter.notifyItemInserted(0);
            }
            mRecyclerView.smoothScrollToPosition(mDelegateAdapter.getAdaptersCount() - 1);
            searchTextTitleAdapter.setShow(false);
            searchTextTitleAdapter.notifyDataSetChanged();
            // A saved comment can earn a reward; the dialog shows only while hints are enabled.
            if (isHint&&rowsBean.needDraw) {
                everyDayRewardType = rowsBean.ruleType;
                rewardDialog.show();
            }
        }

    }

    //查看所有参与的人
    @Override
    public void onAllJoinPerson() {
        // Opens the participant list for this activity.
        Intent intent = new Intent(this, JoinPersonActivity.class);
        intent.putExtra("activityId", mActivityId);
        startActivity(intent);
    }

    //参与活动
    @Override
    public void onJoinActivity() {
        // Joining happens only after the user picks a share target; this only sets the flag and
        // opens the dialog.
        isNeedJoinActivity = true;
        showBottomSheet();
    }

    private void joinActivity() {
        // Sends the join request; success shows a toast in joinActivitySuccess.
        joinActivityPresenter.joinActivity(mActivityId);
    }

    @Override
    public void joinActivitySuccess() {
        ToastUtils.showLong(R.string.toast_join_success);
    }

    @Override
    public void shareSuccess() {
        Log.i("shareActivity", "分享成功");
    }

    @Override
    public void timeEndListener() {
        // Redraws every row when a countdown shown in the list ends.
        mDelegateAdapter.notifyDataSetChanged();
    }

    public void setTime(ActivityDeatilsBean activityDeatilsBean) {
        // TimerTask is a Runnable here, so the whole update runs on the UI thread whichever thread
        // calls setTime.
        runOnUiThread(new TimerTask() {
            @Override
            public void run() {
                if (activityDeatilsBean == null) {
                    lineView.setVisibility(View.GONE);
                    live_item_tv.setVisibility(View.GONE);//隐藏
                    downTime.setVisibility(View.GONE);
                    downDayTime.setVisibility(View.GONE);
                } else if (activityDeatilsBean.getState() == 1) {

                    // State 1 is the only state that shows the row; the stored remind list decides
                    // whether this live was already marked for a reminder.
                    remindList = SharedPreferencesUtil.getListData("remindUUID", String.class);
                    if (remindList != null && remindList.size() > 0) {
                        for (int i = 0; i < remindList.size(); i++) {
                            if (activityDeatilsBean.uuid.equals(remindList.get(i))) {
                                isRemind = true;
                            }
                        }

                    }
                    // showState "1" means the chat can be entered, "0" not yet started, and "2"
                    // ended; any other value shows the line with no button.
                    lineView.setVisibility(View.VISIBLE);
                    String showState = activityDeatilsBean.getShowState();
                    if (showState.equals("1")) {
                        live_item_tv.setVisibility(View.VISIBLE);
                        downTime.setVisibility(View.GONE);
                        downDayTime.setVisibility(View.GONE);
                        live_item_tv.setText(getResources().getString(R.string.live_start_chat));
                        live_item_tv.setTextColor(getResources().getColor(R.color.startChat));
                        live_item_tv.setBackground(getResources().getDrawable(R.drawable.live_start_chat_style));
                    } else if (showState.equals("0")) {
                        // Once reminded, the button is hidden and the remaining time in
                        // milliseconds is computed from the start time. delta_H and delta_T choose
                        // between no countdown, the short downTime view and the day-level
                        // downDayTime view.
                        if (isRemind) {
                            live_item_tv.setVisibility(View.GONE);
                            live_item_tv.setTextColor(getResources().getColor(R.color.black));
                            live_item_tv.setBackground(getResources().getDrawable(R.drawable.live_countdown_chat_style));
                            long nowTime = DatesUtil.getStringToDate(DatesUtil.getNowTime(), "yyyy-MM-dd HH:mm:ss");
                            long startTime = DatesUtil.getStringToDate(activityDeatilsBean.getStartTime(), "yyyy-MM-dd HH:mm:ss");
                            long time = startTime - nowTime;
                            if (!DatesUtil.delta_H(time)) {
                                if (DatesUtil.delta_T(time)) {
                                    downTime.setVisibility(View.VISIBLE);
                                    downDayTime.setVisibility(View.GONE);
                                    downTime.start(time);
                                    // When the countdown ends the live detail is fetched again, so
                                    // setTime runs with the new state.
                                    downTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                        @Override
                                        public void onEnd(CountdownView cv) {
                                            if (!TextUtils.isEmpty(liveID)) {
                                                activityDeatilsPresenter.getDetails(liveID);
                                            }
                                        }
                                    });

                                } else {
                                    downTime.setVisibility(View.GONE);
                                    downDayTime.setVisibility(View.VISIBLE);
                                    downDayTime.start(time);
                                    downDayTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                        @Override
                                        public void onEnd(CountdownView cv) {
                                            if (!TextUtils.isEmpty(liveID)) {
                                                activityDeatilsPresenter.getDetails(liveID);
                                            }
                                        }
                                    });
                                    // Checks once per second whether the remaining time has
                                    // entered the range of the short view; if so, the detail is
                                    // fetched again so setTime can switch to downTime.
                                    downDayTime.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
                                        @Override
                                        public void onInterval(CountdownView cv, long remainTime) {

                                            long newTime = DatesUtil.getStringToDate(DatesUtil.getNowTime(), "yyyy-MM-dd HH:mm:ss");
                                            long time = startTime - newTime;
                                            if (DatesUtil.delta_T(time) && !TextUtils.isEmpty(liveID)) {
                                                activityDeatilsPresenter.getDetails(liveID);
                                            }
                                        }
                                    });
                                }
                            }
                        } else {
                            // Not yet reminded: the button invites the user to set a reminder,
                            // handled by the click listener below.
                            live_item_tv.setVisibility(View.VISIBLE);
                            live_item_tv.setText(getResources().getString(R.string.remindTime));
                            live_item_tv.setTextColor(getResources().getColor(R.color.white));
                            live_item_tv.setBackground(getResources().getDrawable(R.drawable.live_remind_chat_style));
                        }
                    } else if (showState.equals("2")) {
                        live_item_tv.setVisibility(View.VISIBLE);
                        live_item_tv.setText(getResources().getString(R.string.endChat));
                        live_item_tv.setTextColor(getResources().getColor(R.color.white));
                        live_item_tv.setBackground(getResources().getDrawable(R.drawable.live_end_chat_style));
                    }
                    // The listener acts on the showState read when setTime ran, so it reflects the
                    // last fetched state until the next setTime.
                    live_item_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (showState.equals("1")) {//开始直播
                                // Copies the live's fields into a LiveBean and opens the chat
                                // room; the chat room ID is passed under the "userId" key with the
                                // ChatRoom conversation type.
                                LiveBean liveBean = new LiveBean();
                                String starName = activityDeatilsBean.getAffiche() == null ? "" : activityDeatilsBean.getAffiche();
                                liveBean.setAffiche(starName);
                                liveBean.setStarName(activityDeatilsBean.getStarName());
                                liveBean.setLiveMax(activityDeatilsBean.getLiveMax());
                                liveBean.setUuid(activityDeatilsBean.uuid);
                                liveBean.setEndTime(activityDeatilsBean.endTime);
                                liveBean.setPhoto(activityDeatilsBean.photo);
                                liveBean.setUserId(activityDeatilsBean.userId);
                                liveBean.setUserId(activityDeatilsBean.userId);
                                liveBean.setUserName(activityDeatilsBean.userName);
                                liveBean.setMessageInterval(activityDeatilsBean.messageInterval);
                                liveBean.setOnLinePeople(activityDeatilsBean.onLinePeople);
                                Intent intent = new Intent(view.getContext(), ChatActivity.class);
                                intent.putExtra("userId", activityDeatilsBean.getChartroomId());
                                intent.putExtra("chatType", EMConversation.EMConversationType.ChatRoom);
                                intent.putExtra("live", liveBean);
                                startActivity(intent);
                            } else if (showState.equals("0")) {//提醒
                                long nowTime = DatesUtil.getStringToDate(DatesUtil.getNowTime(), "yyyy-MM-dd HH:mm:ss");
                                long startTime = DatesUtil.getStringToDate(activityDeatilsBean.getStartTime(), "yyyy-MM-dd HH:mm:ss");
                                // Reminders are scheduled once per live. ttTime is one hour in
                                // milliseconds (3,600,000), so the first reminder is one hour
                                // before start. If the start is not today, a second one is set 24
                                // hours earlier; e.g. a start at 20:00 tomorrow gives 19:00
                                // tomorrow and 19:00 today.
                                if (!isRemind) {
                                    remindList.add(activityDeatilsBean.uuid);
                                    long ttTime = 1000 * 60 * 60;
                                    // 开播前一小时提醒
                                    long time = startTime - ttTime;
                                    if (activityDeatilsBean.getStartTime().contains(DatesUtil.getNowDate())) {//当天
                                        setNotification(time, activityDeatilsBean);
                                    } else {//不是当天
                                        setNotification(time, activityDeatilsBean);
                                        long alertTime = startTime - ttTime * 24L;
                                        setNotification(alertTime, activityDeatilsBean);
                                    }
                                }
                                // After setting the reminder the button is hidden and the list and
                                // live bean are saved, so the next visit shows the countdown.
                                live_item_tv.setVisibility(View.GONE);//隐藏

                                if (remindList != null && remindList.size() > 0) {
                                    SharedPreferencesUtil.putListData("remindUUID", remindList);
                                    SharedPreferencesUtil.putData("remindItem", activityDeatilsBean);
                                }
                                // Starts the countdown at once, picking the short or day view with
                                // the same delta_T test as above.
                                long cutTime = startTime - nowTime;
                                if (DatesUtil.delta_T(cutTime)) {
                                    downTime.setVisibility(View.VISIBLE);
                                    downDayTime.setVisibility(View.GONE);
                                    downTime.start(cutTime);
                                } else {
                                    downTime.setVisibility(View.GONE);
                                    downDayTime.setVisibility(View.VISIBLE);
                                    downDayTime.start(cutTime);
                                }
                            } else if (showState.equals("2")) {//结束
                                ToastUtils.showLong("已经结束了哦");
                            }
                        }
                    });
                } else {
                    // No bean or any state other than 1 hides the whole live row.
                    lineView.setVisibility(View.GONE);
                    live_item_tv.setVisibility(View.GONE);//隐藏
                    downTime.setVisibility(View.GONE);
                    downDayTime.setVisibility(View.GONE);
                }
            }
        });


    }


    /**
     * The broadcast time doubles as the notification ID, so the one-hour and one-day reminders of
     * a live get different IDs. The extras carry the chat room ID, a chat type of 3 and the live
     * bean as JSON.
     */
    public void setNotification(Long notificationTime, ActivityDeatilsBean activityDeatilsBean) {
        JPushLocalNotification ln = new JPushLocalNotification();
        ln.setBuilderId(0);
        ln.setContent("聊天室即将开启通知");
        ln.setTitle(activityDeatilsBean.getLiveTitle());
        ln.setNotificationId(notificationTime);
        ln.setBroadcastTime(new Date(notificationTime));// 设置发送时间
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", activityDeatilsBean.getChartroomId());
        map.put("chatType", 3);
        map.put("live", activityDeatilsBean);

        String js = new Gson().toJson(map);
        ln.setExtras(js);
        JPushInterface.addLocalNotification(this, ln);
    }

    //有关分享成功的赏金规则
    @Override
    protected void onResume() {
        super.onResume();
        // Only for a logged-in user. When the share flag is set and a share target was chosen on
        // this page, the share rules are requested; the answer arrives in saveEveryDaySucceed.
        if (!TextUtils.isEmpty(UserSp.getToken())) {
            boolean isShareSuccess = (boolean) SharedPreferencesUtil.getData("isShareSuccess", false);
            if (isShareSuccess && shareType != null) {
                newRulesPresent.newRules(shareType);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Cancelled picks and empty results are ignored.
        if (resultCode != RESULT_OK) return;
        if (data == null) return;

        // 相册选图
        if (requestCode == CODE_ORIGINAL_PHOTO_ALBUM) {
            Uri uri = data.getData();
            handleMediaOfKitKat(uri);
        }
    }

    private void handleMediaOfKitKat(Uri uri) {
        // Resolves the picked URI to a file path; a null URI or an unresolvable path stops the
        // upload.
        if (uri == null) {
            return;
        }

        mediaPathUrl = MediaUtil.handleMedia(this, uri, "picture");
        if (mediaPathUrl == null) {
            return;
        }

        // GIFs are refused by path suffix only.
        if (mediaPathUrl.endsWith(".gif")) {
            ToastUtils.showLong("不能上传gif格式图片");
            return;
        }

        // The limit is 5 × 1024 × 1024 = 5,242,880 bytes; larger files are rejected before any
        // token request.
        long picSize = FileUtil.getFileSize(new File(mediaPathUrl));
        if (picSize > 5 * 1024 * 1024) { //五兆
            ToastUtils.showLong("上传图片不能大于5M");
            return;
        }

        uploadQiNiu();
    }

    private void uploadQiNiu() {
        // The upload needs a token, so the actual upload starts in getQiNiuTokenSucceed.
        showLoading();
        qiNiuTokenPresenter.getQiNiuToken();
    }


    @Override
    public void onReceiveSucceed(EveryDayRewardBean rewardBean) {
        // Confirms a claimed reward with a short toast.
        Toast.makeText(this, "领取成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReceiveError() {

    }

    //保存每日分享成功之后
    @Override
    public void saveEveryDaySucceed(EveryDayRewardBean item) {
        // Clears the share flag first so the next onResume does not ask again for the same share.
        SharedPreferencesUtil.putData("isShareSuccess", false);//设置当次的赏金分享为否
        everyDayRewardBean = item;
        //判断  弹窗的规则  是否有赏金
        if (isHint && everyDayRewardBean.getCurrentNum() == everyDayRewardBean.getTargetNum() && !everyDayRewardBean.isIsdraw()) {
            everyDayRewardType = everyDayRewardBean.getType();
            rewardDialog.show();
        }
    }

    // 不再提醒
    @Override
    public void onNoRemindClick() {
        // Turns off reward dialogs for later pages by writing the preference; the isHint field of
        // this page keeps its value.
        rewardDialog.dismiss();
        SharedPreferencesUtil.putData("mineIsHint", false);
    }

    // no
    @Override
    public void onNoClick() {
        // Closes the dialog without claiming the reward.
        rewardDialog.dismiss();
    }

    //点击领取
    @Override
    public void onYesOnclick() {
        // Claims the reward of the type stored when the dialog was shown.
        rewardDialog.dismiss();
        showLoading();
        receivePresenter.setRequestData(String.valueOf(everyDayRewardType));
    }

    @Override
    public void onShareItemClick(int item) {


        //字段  分享的链接
        String url = CommonConfig.SHARE_LIVE_ADV + mActivityId;
        //标题
        String title = mDetailsBean.publicTitle == null ? "" : mDetailsBean.publicTitle;
        //分享的内容
        String content = mDetailsBean.instructions == null ? mDetailsBean.publicTitle : mDetailsBean.instructions;
        //图片
        String pic = mDetailsBean.contentImageurl;


        // Items 0 to 4 first check that the matching client app is installed; if it is missing, a
        // toast shows and the method returns before join and share reporting.
        if (item == 0) {/// 新浪微博
            if (IsInstallWeChatOrAliPay.isSinaInstalled(this)) {
                shareType = "3";
                MobShareUtil.shareToSina(title, content, url, pic, url);
            } else {
                ToastUtils.showShort("未安装微博");
                return;
            }

        } else if (item == 1) {///微信好友
            if (IsInstallWeChatOrAliPay.isWeixinAvilible(this)) {
                shareType = "4";
                MobShareUtil.shareToWeChat("WeChat", title, content, url, pic);
            } else {
                ToastUtils.showShort("未安装微信");
                return;
            }
        } else if (item == 2) { //微信朋友圈
            if (IsInstallWeChatOrAliPay.isWeixinAvilible(this)) {
                shareType = "4";
                MobShareUtil.shareToWeChat("WeChatCommons", title, content, url, pic);
            } else {
                ToastUtils.showShort("未安装微信");
                return;
            }
        } else if (item == 3) { //QQ
            if (IsInstallWeChatOrAliPay.isQQClientAvailable(this)) {
                shareType = "5";
                MobShareUtil.shareToQQ("QQ", title, content, url, pic, url);
            } else {
                ToastUtils.showShort("未安装QQ");
                return;
            }

        } else if (item == 4) { // QQ空间
            if (IsInstallWeChatOrAliPay.isQQClientAvailable(this)) {
                shareType = "5";
                MobShareUtil.shareToQQ("QZone", title, content, url, pic, url);
            } else {
                ToastUtils.showShort("未安装QQ");
                return;
            }

        } else if (item == 5) {

            // Item 5 copies the link; it does not set shareType, so no share reward is requested
            // for it.
            MobShareUtil.copyLink(this, url);

        }

        // Joins the activity as a side effect of sharing when onJoinActivity asked for it.
        if (isNeedJoinActivity) {
            joinActivity();
        }

        // Reports the share to the server with type 7 for every item that gets this far, including
        // a copied link.
        sharePresenter.shareCommunity(7, mActivityId);


    }

    @Override
    public void getQiNiuTokenSucceed(QiNiuTokenBean qiNiuTokenBean) {

        // Set before the upload starts so posting a top-level comment waits until the completion
        // handler clears it.
        isUploading = true;

        // Connect timeout 10 and response timeout 60, as the inline notes say.
        Configuration config = new Configuration.Builder()
                .connectTimeout(10)           // 链接超时
                .responseTimeout(60)          // 服务器响应超时
                .build();

        long nowTime = System.currentTimeMillis();//当前系统时间

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
        String dateString = TimeUtils.millis2String(nowTime, simpleDateFormat);
        // The storage key is "pic_community" followed by the local time to the second and a
        // random UUID, so two uploads in the same second get different keys.
        String key = "pic_community" + dateString + "_" + UUID.randomUUID().toString();

        // The upload uses the token from the response and the path chosen in handleMediaOfKitKat;
        // no options object is passed.
        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(mediaPathUrl, key, qiNiuTokenBean.uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject jsonObject) {

                // Cleared on both outcomes, so a failed upload does not block later comments.
                isUploading = false;

                // A null or failed response keeps the previous picture key and shows an error
                // toast.
                if (info == null || !info.isOK()) {
                    ToastUtils.showLong("评论图片上传失败");
                    return;
                }

                // The posted picture is the fixed image host plus the stored key, with an
                // "imageslim" query for a compressed image; the preview is loaded from the local
                // file rather than the server.
                commentPicKey = "http://picture.example/" + key + "?imageslim";
                flCommentPicture.setVisibility(View.VISIBLE);

                Glide.with(AdvertisingDetailsActivity.this).load("file://" + mediaPathUrl).into(ivCommentRichPic);
            }
        }, null);

    }

    @Override
    public void onCommentCommunity(int position, CommentRowBean item) {

        // Replying needs login. It records the target comment and its combined-adapter position,
        // then opens the box in reply mode.
        if (!RouteSkip.checkIsLoginAndLogin(1)) return;

        commentRowBean = item;

        commentPosition = position;

        commentLevel = 1;

        showCommentView();
    }

    @Override
    public void onPraiseCommunity(int position, CommentRowBean item) {


        if (!RouteSkip.checkIsLoginAndLogin(1)) return;

        // changePraise returns whether a request was sent; only then is the loading view shown,
        // and savePraiseSucceed redraws the row.
        boolean canTouchPraise = mPraisePresenter.changePraise(item);
        if (canTouchPraise) {
            showLoading();
        }
    }

    @Override
    public void hottestClick(View itemView) {
        // Order type 1 for the hottest sort and 2 for the latest; refresh replaces the whole list
        // with the first page in the new order.
        commentListPresenter.setActivityId(mActivityId);
        commentListPresenter.setActivityType(4);
        commentListPresenter.setOrderType(1);
        commentListPresenter.refresh();
    }

    @Override
    public void latestCLick(View itemView) {
        commentListPresenter.setActivityId(mActivityId);
        commentListPresenter.setActivityType(4);
        commentListPresenter.setOrderType(2);
        commentListPresenter.refresh();
    }

    private void saveCommentCall(String content) {
        // Templates are never empty, so unlike saveCommunityComment there is no empty-text check;
        // the reply and picture rules are the same, with 1 as the last argument.
        if (commentLevel == 1) {
            showLoading();
            saveCommentsPresenter.saveComments(content, "", mActivityId, commentRowBean.uuid, commentRowBean.userId, 1);
        } else {
            if (isUploading) {
                ToastUtils.showLong("评论图片上传中，请稍等！");
                return;
            }

            if (commentPicKey == null) {
                commentPicKey = "";
            }

            showLoading();
            saveCommentsPresenter.saveComments(content, commentPicKey, mActivityId, "", "", 1);
        }
    }

    @Override
    public void onCallClick(int item) {
        // Maps the clicked template index to its text in callList and posts it at once in the
        // current mode.
        hideSoftKeyboard();
        saveCommentCall(callList.get(item));
    }

    @Override
    public void getCommentCallList(CommentCallBean commentCallBean) {
        // With no templates the template row is hidden. Otherwise callList is refilled and a new
        // adapter is set, so indexes in onCallClick match the new list.
        if (commentCallBean.commentsTemplateList == null || commentCallBean.commentsTemplateList.size() == 0) {
            llCall.setVisibility(View.GONE);
        } else {
            llCall.setVisibility(View.VISIBLE);
            callList.clear();
            callList.addAll(commentCallBean.commentsTemplateList);
            callAdapter = new CommentCallAdapter(commentCallBean.commentsTemplateList);
            callAdapter.setOnClickLiener(this);
            commentRv.setAdapter(callAdapter);
        }
    }
}
