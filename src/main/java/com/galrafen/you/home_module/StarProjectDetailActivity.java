/*
 * Shows one project article, chosen by the "activityId" extra, and lets the user like it, share
 * it, vote or take part in its interactive block, and read or write comments. The detail request
 * goes out from onCreate. Its callback fills the counters, builds a video or image header, and
 * assembles a DelegateAdapter list in this order: rich text, an optional interactive block, a
 * comments title, then the comments. For types "1" and "2" that list is only built after the floor
 * or vote request returns, because init() needs their adapters. Comments are written in a bottom
 * panel. A first-level comment can carry a picture, uploaded to Qiniu once a token arrives. A
 * reply is appended to the comment that was clicked. The fields commentLevel, commentRowBean,
 * commentPosition, commentPicKey and isUploading carry state from the panel to the save and upload
 * callbacks, and several responses may open the reward dialog when isHint is set.
 */
package com.galrafen.you.home_module;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.galrafen.you.home_module.adapter.AnswerQuestionsAdapter;
import com.galrafen.you.home_module.adapter.BuildingAdapter;
import com.galrafen.you.home_module.adapter.CommentCallAdapter;
import com.galrafen.you.home_module.adapter.CommunityCommentAdapter;
import com.galrafen.you.home_module.adapter.ProjectTextAdapter;
import com.galrafen.you.home_module.adapter.SingleTextAdapter;
import com.galrafen.you.home_module.adapter.VoteAdapter;
import com.cyrivan.commonlib.CommonConfig;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentCallBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityLoveBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.DetailFloorBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.DetailVoteBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.EveryDayRewardBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ProjectDetailBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.QiNiuTokenBean;
import com.cyrivan.commonlib.mvpElement.leader.CampaignsPraiseLeader;
import com.cyrivan.commonlib.mvpElement.leader.CommentCallLeader;
import com.cyrivan.commonlib.mvpElement.leader.CommentListLeader;
import com.cyrivan.commonlib.mvpElement.leader.CommunityLikeLeader;
import com.cyrivan.commonlib.mvpElement.leader.DetailFloorLeader;
import com.cyrivan.commonlib.mvpElement.leader.DetailVoteLeader;
import com.cyrivan.commonlib.mvpElement.leader.EveryDayReceiveLeader;
import com.cyrivan.commonlib.mvpElement.leader.NewRulesLeader;
import com.cyrivan.commonlib.mvpElement.leader.ProjectDetailsLeader;
import com.cyrivan.commonlib.mvpElement.leader.QiniuTokenLeader;
import com.cyrivan.commonlib.mvpElement.leader.SaveCommentsLeader;
import com.cyrivan.commonlib.mvpElement.leader.ShareLeader;
import com.cyrivan.commonlib.mvpElement.leader.VoteSubmitLeader;
import com.cyrivan.commonlib.mvpElement.presenter.CampaignsPraisePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.CommentCallPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.CommentListPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.CommunityLikePresent;
import com.cyrivan.commonlib.mvpElement.presenter.DetailFloorPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.DetailVotePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.EveryDayReceivePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.NewRulesPresent;
import com.cyrivan.commonlib.mvpElement.presenter.ProjectDetailsPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.QiNiuTokenPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.SaveCommentsPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.SharePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.VoteSubmitPresenter;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.DatesUtil;
import com.cyrivan.commonlib.util.FileUtil;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.HeatUtil;
import com.cyrivan.commonlib.util.MediaUtil;
import com.cyrivan.commonlib.util.MobShareUtil;
import com.cyrivan.commonlib.view.IsInstallWeChatOrAliPay;
import com.cyrivan.commonlib.view.RewardDialog;
import com.cyrivan.commonlib.view.ShareDialog;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Reached through the ARouter path below, and annotated as needing API M, so lint treats every
 * member as running on M or later. The activity itself is the callback target for every presenter,
 * dialog and adapter listener it creates, so all network results and clicks end up in methods of
 * this class.
 */
@Route(path = "/article/project_detail")
@RequiresApi(api = Build.VERSION_CODES.M)
public class StarProjectDetailActivity extends NetActivity implements ProjectDetailsLeader,
        CommentListLeader,
        NestedScrollView.OnScrollChangeListener,
        CommunityLikeLeader,
        View.OnClickListener,
        SaveCommentsLeader,
        QiniuTokenLeader,
        CommunityCommentAdapter.OnSelectCommunityListener,
        CampaignsPraiseLeader,
        ShareLeader,
        NewRulesLeader,
        RewardDialog.RewarClickListener,
        EveryDayReceiveLeader,
        ShareDialog.ShareItemClickListener,
        SingleTextAdapter.OnItemClick,
        DetailVoteLeader,
        VoteAdapter.OnClickListener,
        DetailFloorLeader,
        OnLoadMoreListener,
        VoteSubmitLeader,
        CommentCallLeader,
        CommentCallAdapter.OnClickLiener {
    /**
     * Request code for the image picker; startAlbum passes it and onActivityResult handles only
     * results carrying this code.
     */
    private final int CODE_ORIGINAL_PHOTO_ALBUM = 291;

    /**
     * 社区详情
     */
    private ProjectDetailsPresenter deepPresenter;
    /**
     * 评论列表
     */
    private CommentListPresenter commentListPresenter;

    /**
     * Used only when interactType is "1"; its result reaches getFloorSucceed, which creates
     * buildingAdapter and then calls init.
     */
    private DetailFloorPresenter detailFloorPresenter;
    /**
     * 投票详情
     */
    private DetailVotePresenter detailVotePresenter;

    /**
     * Ordered list of sub-adapters handed to delegateAdapter. It is null until the first detail
     * arrives and is replaced on every detail load, and interactiveItemCount and the reply index
     * maths in saveCommentsSucceed rely on its order.
     */
    private List<DelegateAdapter.Adapter> adapter;

    /**
     * Created in getVoteSucceed just before init adds it; it stays null for the other interaction
     * types.
     */
    private VoteAdapter voteAdapter;

    /**
     * Created inside init, and only for interaction type "3", from fields of detailsBean.
     */
    private AnswerQuestionsAdapter aqAdapter;

    /**
     * 社区详情信息
     */
    private ProjectDetailBean detailsBean;

    /**
     * 子adapter富文本
     */
    private ProjectTextAdapter communityRichTextAdapter;
    /**
     * 评论标题adapter
     */
    private SingleTextAdapter searchTextTitleAdapter;

    /**
     * 评论adapter
     */
    private CommunityCommentAdapter communityCommentAdapter;
    /**
     * Rebuilt on each template response and set on commentRv; clicks on it reach onCallClick.
     */
    private CommentCallAdapter callAdapter;
    /**
     * 打榜adapter
     */
    private BuildingAdapter buildingAdapter;
    /**
     * Backing list of the comment rows. It is changed in place (clear, addAll, add, get) and the
     * matching notify call on communityCommentAdapter follows each change.
     */
    private List<CommentRowBean> commentResult = new ArrayList<>();
    private ImageView ivInsertCommentPic;
    private TextView tvCommentRule;
    private EditText etComment;
    private FrameLayout flCommentPicture;
    private ImageView ivCommentRichPic;
    private ConstraintLayout clComment;
    /**
     * Parent comment for a reply, set by onCommentCommunity; its uuid and userId go into the reply
     * request.
     */
    private CommentRowBean commentRowBean;
    /**
     * Row position of the clicked comment; saveCommentsSucceed converts it into an index in
     * commentResult.
     */
    private int commentPosition;
    /**
     * commentLevel is 0 for a first-level comment and 1 for a reply, and both save paths branch on
     * it. isTransparent holds the colour resource id last chosen in onScrollChange.
     */
    private int commentLevel = 0, isTransparent;

    /**
     * 话题id
     */
    private String activityId;

    /**
     * flReView is shown or hidden by the detail's allowComment flag; flTuWen is shown only for an
     * image header.
     */
    private FrameLayout flReView,flTuWen;

    /**
     * 点赞社区
     */
    private CommunityLikePresent communityLikePresent;

    /**
     * 保存评论
     */
    private SaveCommentsPresenter saveCommentsPresenter;

    /**
     * 七牛
     */
    private QiNiuTokenPresenter qiNiuTokenPresenter;

    /**
     * Loads comment templates when the comment panel is opened; the result arrives in
     * getCommentCallList.
     */
    private CommentCallPresenter callPresenter;

    /**
     * 点赞评论
     */
    private CampaignsPraisePresenter campaignsPraisePresenter;

    /**
     * 评论上传的图片key
     */
    private String commentPicKey;

    /**
     * 分享对话框
     */
    private ShareDialog shareDialog;

    /**
     * Submits the chosen vote options; success arrives in voteSuccess.
     */
    private VoteSubmitPresenter voteSubmitPresenter;

    /**
     * Starts as the intent extra and is replaced by detailsBean.interactType on each load; "0" to
     * "3" choose which interactive block, if any, init inserts.
     */
    private String interactiveType;  //活动类型

    private NestedScrollView stickScroll;
    private SharePresenter sharePresenter;
    private TextView tvPageTitle, tvLoveCount, tvCommentCount, tvShareCount;
    /**
     * Set to "3", "4" or "5" by onShareItemClick before a platform share; copying the link leaves
     * it unchanged. onResume sends it to newRules.
     */
    private String shareType;

    private RecyclerView commentRv, rvContent;
    private NewRulesPresent newRulesPresent;
    /**
     * Sends the reward claim when the dialog's confirm button is pressed; results arrive in
     * onReceiveSucceed and onReceiveError.
     */
    private EveryDayReceivePresenter receivePresenter;
    private RewardDialog rewardDialog;
    private EveryDayRewardBean everyDayRewardBean;
    /**
     * Rule type sent by onYesOnclick. It is taken from whichever response last opened the reward
     * dialog.
     */
    private int everyDayRewardType;
    /**
     * Read once in onCreate from "mineIsHint", defaulting to true. onNoRemindClick writes false to
     * preferences but does not change this field, so it keeps its value until the activity is
     * created again.
     */
    private boolean isHint;

    /**
     * Both layouts get this activity as their load-more listener and have pull-to-refresh off;
     * every finish and no-more-data call is applied to both so they stay in the same state.
     */
    private SmartRefreshLayout smartRefreshLayout, smartRefreshLayout1;
    private DelegateAdapter delegateAdapter;

    /**
     * Top bar whose background, title and icons onScrollChange switches between two looks.
     */
    private RelativeLayout llTop;

    private ImageView imgLeft, imgRight;

    /**
     * Row holding the template list; hidden when the template response is empty.
     */
    private LinearLayout llCall;

    private CollapsingToolbarLayout collapsingToolbarLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The id and type come from the launching intent; without an id the activity finishes
        // before setContentView, and the return keeps the rest of onCreate from running.
        activityId = getIntent().getStringExtra("activityId");
        interactiveType = getIntent().getStringExtra("interactiveType");
        if (activityId == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_community_detail);

        // The preference is stored as a boolean, so the cast holds; on first launch the default
        // true enables reward dialogs.
        isHint = (boolean) SharedPreferencesUtil.getData("mineIsHint", true);

        // Must be created before getCommunityDetailDetail below, which calls it; the remaining
        // presenters are created afterwards in this same method.
        deepPresenter = new ProjectDetailsPresenter(getWorkerManager(), this);


        initView();

        getCommunityDetailDetail();

        commentListPresenter = new CommentListPresenter(getWorkerManager(), this);

        detailVotePresenter = new DetailVotePresenter(getWorkerManager(), this);
        detailFloorPresenter = new DetailFloorPresenter(getWorkerManager(), this);

        newRulesPresent = new NewRulesPresent(getWorkerManager(), this);

        receivePresenter = new EveryDayReceivePresenter(getWorkerManager(), this);

        voteSubmitPresenter = new VoteSubmitPresenter(getWorkerManager(), this);

        communityLikePresent = new CommunityLikePresent(getWorkerManager(), this);
        saveCommentsPresenter = new SaveCommentsPresenter(getWorkerManager(), this);
        qiNiuTokenPresenter = new QiNiuTokenPresenter(getWorkerManager(), this);

        callPresenter = new CommentCallPresenter(getWorkerManager(), this);

        campaignsPraisePresenter = new CampaignsPraisePresenter(getWorkerManager(), this);

        sharePresenter = new SharePresenter(getWorkerManager(), this);

        // Both dialogs take this activity as their listener, so their buttons call
        // onNoRemindClick, onNoClick, onYesOnclick and onShareItemClick.
        rewardDialog = new RewardDialog(this, this);

        shareDialog = new ShareDialog(this, this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 发表评论
     */
    private void saveCommunityComment() {

        String comment = etComment.getText().toString();
        if (commentLevel == 1) {   //二级评论
            if (TextUtils.isEmpty(comment)) {
                ToastUtils.showLong("还是说点什么吧！");
                return;
            }
            showLoading();
            // A reply sends the parent comment's uuid and author id with an empty picture key.
            saveCommentsPresenter.saveComments(comment, "", activityId,
                    commentRowBean.uuid, commentRowBean.userId, 1);
        } else {  //一级评论
            if (isUploading) {
                ToastUtils.showLong("评论图片上传中，请稍等！");
                return;
            }
            if (TextUtils.isEmpty(comment) && commentPicKey == null) {
                ToastUtils.showLong("还是说点什么吧！");
                return;
            }
            // Counts characters of the raw text: 14 characters are rejected and 15 pass.
            if (comment.length() < 15) {
                ToastUtils.showShort("会说话就多说点~请说15字以上");
                return;
            }
            // No picture is sent as an empty key; the field goes back to null only in
            // saveCommentsSucceed or when the picture is deleted.
            if (commentPicKey == null) {
                commentPicKey = "";
            }

            showLoading();
            saveCommentsPresenter.saveComments(comment, commentPicKey, activityId, "", "", 1);
        }
    }

    /**
     * 发表评论
     */
    private void saveCommentCall(String comment) {

        if (commentLevel == 1) {   //二级评论
            showLoading();
            saveCommentsPresenter.saveComments(comment, "", activityId,
                    commentRowBean.uuid, commentRowBean.userId, 1);
        } else {  //一级评论
            if (isUploading) {
                ToastUtils.showLong("评论图片上传中，请稍等！");
                return;
            }
            if (commentPicKey == null) {
                commentPicKey = "";
            }

            showLoading();
            saveCommentsPresenter.saveComments(comment, commentPicKey, activityId, "", "", 1);
        }
    }

    /**
     * 点赞社区
     */
    private void likeCommunity() {
        showLoading();
        communityLikePresent.likeCommunity(activityId, 1);
    }

    /**
     * 获取社区详情
     */
    private void getCommunityDetailDetail() {
        showLoading();
        deepPresenter.getProjectDetail(activityId);
    }

    @Override
    public boolean keyboardEnable() {
        return true;
    }

    private LinearLayout lnVideoView, lnNoNet;
    private JCVideoPlayerStandard jcPlayerStandard;
    private ImageView ivBack, ivMore, ivAlbum;
    private CoordinatorLayout coordinatorLayout;

    /**
     * Binds all views and click listeners and creates the three fixed sub-adapters. It has to run
     * after setContentView, and the adapters are only placed in the list later by init.
     */
    private void initView() {
        llCall = findViewById(R.id.call_ll);
        commentRv = findViewById(R.id.comment_rv);
        tvCommentRule = findViewById(R.id.tv_comment_rule);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout1 = findViewById(R.id.smartRefreshLayout1);

        // Pull-to-refresh is turned off on both layouts, so their only gesture is load-more, which
        // goes to onLoadMore.
        smartRefreshLayout1.setOnLoadMoreListener(this);
        smartRefreshLayout1.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setEnableRefresh(false);
        flTuWen = findViewById(R.id.flTuWen);
        llTop = findViewById(R.id.llTop);
        imgLeft = findViewById(R.id.imgLeft);
        imgLeft.setOnClickListener(this);
        imgRight = findViewById(R.id.imgRight);
        imgRight.setOnClickListener(this);


        flReView = findViewById(R.id.flBottom);
        tvPageTitle = findViewById(R.id.tvPageTitle);
        stickScroll = findViewById(R.id.stickScroll);
        stickScroll.setOnScrollChangeListener(this);
        rvContent = findViewById(R.id.recyclerView);
        tvLoveCount = findViewById(R.id.tvLoveCount);
        tvLoveCount.setOnClickListener(this);
        tvCommentRule.setOnClickListener(this);

        findViewById(R.id.tvComment).setOnClickListener(this);

        ivInsertCommentPic = findViewById(R.id.ivInsertCommentPic);
        ivInsertCommentPic.setOnClickListener(this);

        findViewById(R.id.tvIssuance).setOnClickListener(this);
        clComment = findViewById(R.id.clComment);
        clComment.setOnClickListener(this);

        flCommentPicture = findViewById(R.id.flCommentPicture);
        ivCommentRichPic = findViewById(R.id.ivCommentRichPic);

        etComment = findViewById(R.id.etComment);

        findViewById(R.id.ivDelete).setOnClickListener(this);

        tvCommentCount = findViewById(R.id.tvCommentCount);
        tvCommentCount.setOnClickListener(this);
        tvShareCount = findViewById(R.id.tvShareCount);
        tvShareCount.setOnClickListener(this);

        communityRichTextAdapter = new ProjectTextAdapter();

        // Title row of the comment section; its setShow flag is switched on when there are no
        // comments and off when there are some.
        searchTextTitleAdapter = new SingleTextAdapter("全部评论", 10);
        searchTextTitleAdapter.setOnItemClick(this);

        // Wired to the shared commentResult list, with this activity handling reply and praise
        // clicks.
        communityCommentAdapter = new CommunityCommentAdapter(commentResult, this);

        lnVideoView = findViewById(R.id.lnVideo);
        lnNoNet = findViewById(R.id.lnNoNet);
        findViewById(R.id.tvContinuePlay).setOnClickListener(this);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        ivBack = findViewById(R.id.ivBack);
        ivMore = findViewById(R.id.ivMore);
        ivBack.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        jcPlayerStandard = findViewById(R.id.jcPlayerStandard);
        ivAlbum = findViewById(R.id.ivAlbum);

        // The expanded title is transparent, so the title text shows only when the app bar has
        // collapsed.
        collapsingToolbarLayout = findViewById(R.id.toolbar_layout);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedTitleTextAppearance);
        collapsingToolbarLayout.setExpandedTitleTextColor(ColorStateList.valueOf(Color.TRANSPARENT));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        // Swaps icons only at the two ends of the collapse: offset 0, fully expanded, gets the
        // shadow back icon and light share icon; an absolute offset at or beyond the total scroll
        // range gets the dark pair. Offsets in between leave the icons unchanged, and the share
        // item is skipped until onCreateOptionsMenu has stored it.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    toolbar.setNavigationIcon(R.mipmap.ic_back_shadow);
                    if (item != null)
                        item.setIcon(R.mipmap.ic_more);
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    toolbar.setNavigationIcon(R.mipmap.ic_back_dark);
                    if (item != null)
                        item.setIcon(R.mipmap.ic_more_1);
                }
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean statusBarDarkFont() {
        return true;
    }

    @Override
    public boolean fitsSystemWindows() {
        return false;
    }

    /**
     * Keeps the share menu item so the offset listener can change its icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        item = menu.findItem(R.id.action_share);
        return super.onCreateOptionsMenu(menu);
    }

    private MenuItem item;

    /**
     * Up closes the activity after hiding the keyboard; the share item opens the share dialog.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            hideSoftKeyboard();
            finish();
        } else if (item.getItemId() == R.id.action_share) {
            showBottomSheet();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showBottomSheet() {
        shareDialog.show();
    }

    /**
     * 设置视频和图片应效果和内容
     *
     * @param detailsBean
     */
    private void updateHeadInfo(final ProjectDetailBean detailsBean) {
        if (!TextUtils.isEmpty(detailsBean.movieUrl)) {   //视频
            ivBack.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
            // Over video the status bar becomes transparent with light icons.
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .statusBarDarkFont(false)
                    .init();
            lnVideoView.setVisibility(View.VISIBLE);
            coordinatorLayout.setVisibility(View.GONE);
            flTuWen.setVisibility(View.GONE);
            jcPlayerStandard.setUp(detailsBean.movieUrl, 0, "");
            Glide.with(StarProjectDetailActivity.this)
                    .load(detailsBean.picUrl)
                    .apply(GlideOptions.optionsFor173())
                    .into(jcPlayerStandard.thumbImageView);

            // Playback starts by itself only on Wi-Fi; otherwise it waits for the user, and
            // tvContinuePlay starts it from onClick.
            if (NetworkUtils.isWifiConnected()) {
                jcPlayerStandard.startVideo();
            }
        } else {  //图片
            lnVideoView.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.GONE);
            flTuWen.setVisibility(View.VISIBLE);

            Glide.with(this)
                    .load(detailsBean.picUrl)
                    .apply(GlideOptions.optionsFor173())
                    .into(ivAlbum);
        }
    }

    /**
     * 点赞回调
     *
     * @param comunityLoveBean
     */
    @Override
    public void communityLikeSuccess(CommunityLoveBean comunityLoveBean) {

        // Once the detail has loaded, the local like flag and icon flip before the null check, so
        // they change even when no count comes back. The count itself comes only from the response.
        if (detailsBean == null) return;
        if (detailsBean.like) {
            detailsBean.like = false;
            tvLoveCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_love_community, 0, 0, 0);
        } else {
            detailsBean.like = true;
            tvLoveCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_love_community_select, 0, 0, 0);
        }

        if (comunityLoveBean == null) {
            return;
        }
        // A missing count is shown as "0".
        tvLoveCount.setText(comunityLoveBean.love == null ? "0" : String.valueOf(comunityLoveBean.love));

        // The reward dialog opens only when the server asks for it and the user has not turned
        // hints off.
        if (comunityLoveBean.needDraw) {//是否需要打开奖励弹窗
            if (isHint) {
                everyDayRewardType = comunityLoveBean.ruleType;
                rewardDialog.show();
            }
        }
    }

    /**
     * Dispatches every registered click by view id. The branches for liking, commenting, voting
     * and replying first call the login check and stop when it returns false.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvLoveCount) {
            if (!RouteSkip.checkIsLoginAndLogin(1)) return;
            likeCommunity();
        } else if (v.getId() == R.id.tvComment) {
            if (!RouteSkip.checkIsLoginAndLogin(1)) return;
            // Uses starIds and tags from detailsBean, so this button works only after the detail
            // has loaded. Resetting commentLevel makes the panel open for a first-level comment
            // with the picture button shown.
            callPresenter.getCommentCall(detailsBean.starIds, detailsBean.tags);
            commentLevel = 0;
            showCommentView();
        } else if (v.getId() == R.id.ivInsertCommentPic) {
            hideSoftKeyboard();
            startTakeWayByAlbum();
        } else if (v.getId() == R.id.tvIssuance) {
            hideSoftKeyboard();
            saveCommunityComment();
        } else if (v.getId() == R.id.tvLeft) {
            hideSoftKeyboard();
            finish();
        } else if (v.getId() == R.id.imgRight) {
            hideSoftKeyboard();
            showBottomSheet();
        } else if (v.getId() == R.id.imgLeft) {
            finish();
        } else if (v.getId() == R.id.ivDelete) {
            // Only forgets the uploaded key and hides the preview, so the next first-level save
            // sends no picture.
            commentPicKey = null;
            flCommentPicture.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tvCommentCount) {
            // Scrolls the content list to adapter position 2 through the three-case helper below.
            smoothMoveToPosition(rvContent, 2);
        } else if (v.getId() == R.id.ivBack) {
            hideSoftKeyboard();
            finish();
        } else if (v.getId() == R.id.ivMore) {
            showBottomSheet();
        } else if (v.getId() == R.id.tvContinuePlay) {
            jcPlayerStandard.startVideo();
            lnNoNet.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tvShareCount) {
            showBottomSheet();
        } else if (v.getId() == R.id.clComment) {
            // Tapping the panel's own background closes it along with the keyboard.
            clComment.setVisibility(View.GONE);
            hideSoftKeyboard();
        } else if (v.getId() == R.id.tv_comment_rule) {
            RouteSkip.skipToRuleActivity("comments_safe");
        }

    }

    /**
     * 显示评论框
     */
    private void showCommentView() {
        clComment.setVisibility(View.VISIBLE);
        etComment.requestFocus();
        if (commentLevel == 1) {
            ivInsertCommentPic.setVisibility(View.GONE);
        } else {
            ivInsertCommentPic.setVisibility(View.VISIBLE);
        }
        showSoftKeyboard();
    }

    /**
     * 打开系统相册
     */
    public void startTakeWayByAlbum() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            startAlbum();
        }
    }

    private void startAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, CODE_ORIGINAL_PHOTO_ALBUM); // 打开相册
    }

    /**
     * Does not look at requestCode. An empty result, for example from a cancelled request, or a
     * denied first permission shows a toast; a grant opens the picker.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showLong("请打开系统存储权限");
        } else {
            startAlbum();
        }
    }

    /**
     * Reports a finished share only when a token exists, the "isShareSuccess" flag is set and a
     * platform was picked; saveEveryDaySucceed sets the flag back to false.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!TextUtils.isEmpty(UserSp.getToken()) && (boolean) SharedPreferencesUtil.getData("isShareSuccess", false)) {
            if (shareType != null) {
                newRulesPresent.newRules(shareType);
            }
        }
    }

    /**
     * Reloads the detail on every return to this activity, without the loading indicator; success
     * rebuilds the sub-adapter list and reloads the comments.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        deepPresenter.getProjectDetail(activityId);
    }

    /**
     * Cancelled or empty results are ignored, and only the picker's request code is handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        if (requestCode == CODE_ORIGINAL_PHOTO_ALBUM) {
            handleMediaOfKitKat(data.getData()); // 对照片绝对路径的处理
        }
    }

    /**
     * Local path of the picked image; it is set here and read later by the upload callback and the
     * preview.
     */
    private String mediaPathUrl;

    /**
     * Resolves the picked Uri to a path, stops on null, refuses paths ending in ".gif" and files
     * above 5 * 1024 * 1024 = 5,242,880 bytes, and otherwise asks for an upload token. The upload
     * itself starts in getQiNiuTokenSucceed.
     */
    private void handleMediaOfKitKat(Uri uri) {
        if (uri == null) {
            return;
        }

        mediaPathUrl = MediaUtil.handleMedia(this, uri, "picture");
        if (mediaPathUrl == null) {
            return;
        }

        if (mediaPathUrl.endsWith(".gif")) {
            ToastUtils.showLong("不能上传gif格式图片");
            return;
        }

        boolean isOverSize = FileUtil.getFileSize(new File(mediaPathUrl)) > 5 * 1024 * 1024;//图片大于5M
        if (isOverSize) {
            ToastUtils.showLong("上传图片不能大于5M");
        } else {
            uploadQiNiu();
        }
    }

    /**
     * 下载七牛token
     */
    private void uploadQiNiu() {
        showLoading();
        qiNiuTokenPresenter.getQiNiuToken();
    }

//------------------------------------------------------------------------------------------------------------------------ 评论

    /**
     * 保存评论
     *
     * @param commentRowBean
     */
    @Override
    public void saveCommentsSucceed(CommentRowBean commentRowBean) {
        ToastUtils.showLong("评论成功");
        clComment.setVisibility(View.GONE);

        flCommentPicture.setVisibility(View.GONE);
        etComment.setText("");

        commentRowBean.createTime = DatesUtil.getNowTime();  //及时显示用户创建日期
        // Example: with 3 rich-text rows the new comment gets floor 4.
        commentRowBean.floorNum = (communityRichTextAdapter.getItemCount() + 1);  //显示用户是第几楼
        commentPicKey = null;

        if (commentLevel == 1) {
            // Turns the clicked row's position into an index in commentResult by subtracting the
            // rich-text rows, any interactive rows and the single title row. For example, with 3
            // rich-text rows and no interactive block, position 6 gives index 2. childReply of that
            // comment must be non-null.
            int p = commentPosition - communityRichTextAdapter.getItemCount() - interactiveItemCount() - 1;
            commentResult.get(p).childReply.rows.add(commentRowBean);
            commentResult.get(p).childReply.total++;
            communityCommentAdapter.notifyItemChanged(p);
            commentLevel = 0;
            return;
        } else {
            // A first-level comment goes to the top of the list. Hiding the title's empty marker
            // covers the case where this was the first comment.
            commentResult.add(0, commentRowBean);
            if (communityCommentAdapter != null) {
                communityCommentAdapter.notifyItemInserted(0);
            }

            searchTextTitleAdapter.setShow(false);
            searchTextTitleAdapter.notifyDataSetChanged();

            // The value passed is a count of sub-adapters used as a row position: with rich text,
            // one interactive adapter, the title and the comments, four adapters give position 1.
            rvContent.smoothScrollToPosition(delegateAdapter.getAdaptersCount() - 3);
        }

        // Reached only for first-level comments, since the reply branch has already returned.
        if (isHint && commentRowBean.needDraw) {  //是否需要打开奖励弹窗
            everyDayRewardType = commentRowBean.ruleType;
            rewardDialog.show();
        }
    }

    /**
     * Adds up the rows of every sub-adapter other than the three fixed ones, which is the
     * interactive block: 0 for type "0", and for example 1 for a single vote adapter row. It needs
     * the list built by init.
     */
    private int interactiveItemCount() {
        int count = 0;
        for (DelegateAdapter.Adapter a : adapter) {
            if (a != communityRichTextAdapter && a != searchTextTitleAdapter && a != communityCommentAdapter) {
                count += a.getItemCount();
            }
        }
        return count;
    }

    //上传过程控制按钮频繁点击
    private boolean isUploading;

    /**
     * 七牛接口返回
     *
     * @param qiNiuTokenBean
     */
    @Override
    public void getQiNiuTokenSucceed(QiNiuTokenBean qiNiuTokenBean) {

        isUploading = true;

        com.qiniu.android.storage.Configuration config = new com.qiniu.android.storage.Configuration.Builder()
                .connectTimeout(10) // 链接超时
                .responseTimeout(60) // 服务器响应超时
                .build();
        UploadManager uploadManager = new UploadManager(config);

        // The timestamp has one-second resolution, so a random UUID keeps two uploads within the
        // same second apart.
        String uploadeKey = "pic_community" + TimeUtils.millis2String(System.currentTimeMillis(),
                new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss")) + "_" + UUID.randomUUID().toString();
        // The final null means no extra upload options are passed.
        uploadManager.put(mediaPathUrl, uploadeKey, qiNiuTokenBean.uptoken
                , new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // This is cleared whatever the upload result in info. The picture is
                        // shown only after a successful upload.
                        isUploading = false;
                        if (!info.isOK()) {
                            ToastUtils.showLong("评论图片上传失败");
                            return;
                        }

                        // The returned key is turned into the picture value that the next
                        // first-level save sends.
                        commentPicKey = ("http://picture.example/" + key + "?imageslim");

                        // The preview is loaded from the local file, not from the uploaded copy.
                        flCommentPicture.setVisibility(View.VISIBLE);
                        Glide.with(StarProjectDetailActivity.this)
                                .load("file://" + mediaPathUrl)
                                .into(ivCommentRichPic);
                    }
                }, null);
    }

    /**
     * 点击二级评论时
     *
     * @param position
     * @param comment
     */
    @Override
    public void onCommentCommunity(int position, CommentRowBean comment) {
        if (!RouteSkip.checkIsLoginAndLogin(1)) return;
        commentRowBean = comment;
        commentPosition = position;
        commentLevel = 1;
        showCommentView();
    }

    /**
     * 点赞一级评论
     *
     * @param position
     */
    @Override
    public void onPraiseCommunity(int position, CommentRowBean comment) {
        if (!RouteSkip.checkIsLoginAndLogin(1)) return;
        if (campaignsPraisePresenter.changePraise(comment)) {
            showLoading();
        }
    }

    /**
     * Finds the row with indexOf, which uses equals, and refreshes only that row; a comment no
     * longer in the list is ignored.
     */
    @Override
    public void savePraiseSucceed(CommentRowBean oldCommentRowBean) {
        int index = commentResult.indexOf(oldCommentRowBean);
        if (index >= 0 && communityCommentAdapter != null)
            communityCommentAdapter.notifyItemChanged(index);
    }

    @Override
    public void savePraiseError(CommentRowBean oldCommentRowBean) {

    }

    /**
     * 退出activity释放视频播放资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        JCVideoPlayerStandard.releaseAllVideos();
    }

//------------------------------------------------------------------------------------------------------------------------分享

    /**
     * 分享回调
     */
    @Override
    public void shareSuccess() {

    }

    /**
     * Clears the share flag so onResume does not report the same share again. The dialog opens
     * only if hints are on, the current count equals the target and the reward has not been drawn:
     * 3 of 3 undrawn opens it, while 2 of 3 or an already drawn reward does not.
     */
    @Override
    public void saveEveryDaySucceed(EveryDayRewardBean everyDayRewardBean) {
        SharedPreferencesUtil.putData("isShareSuccess", false);
        this.everyDayRewardBean = everyDayRewardBean;
        if (isHint) {//未勾选是否提示
            if (this.everyDayRewardBean.getCurrentNum() == this.everyDayRewardBean.getTargetNum() &&
                    !this.everyDayRewardBean.isIsdraw()) {//是否需要打开奖励弹窗
                everyDayRewardType = this.everyDayRewardBean.getType();
                rewardDialog.show();
            }
        }
    }

// ------------------------------------------------------------------------------------------ 弹窗监听
    @Override
    public void onNoRemindClick() {
        rewardDialog.dismiss();
        SharedPreferencesUtil.putData("mineIsHint", false);
    }

    @Override
    public void onNoClick() {
        rewardDialog.dismiss();
    }

    /**
     * Closes the dialog and claims the reward with the rule type as a string.
     */
    @Override
    public void onYesOnclick() {
        rewardDialog.dismiss();
        showLoading();
        receivePresenter.setRequestData(String.valueOf(everyDayRewardType));
    }

    @Override
    public void onReceiveSucceed(EveryDayRewardBean dailyGiftValueBean) {
        Toast.makeText(this, "领取成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReceiveError() {
        Toast.makeText(this, "领取失败！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Up to 550 pixels of scroll, the top bar uses the translucent colour with the title hidden
     * and shadow icons. Beyond that it turns white with the title and dark back icon shown. The
     * chosen colour resource is stored in isTransparent and applied to the status bar as well.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        if (scrollY <= 550) {
            llTop.setBackgroundColor(getResources().getColor(R.color.eight0Color));
            isTransparent = R.color.eight0Color;
            tvPageTitle.setVisibility(View.GONE);
            tvPageTitle.setTextColor(getResources().getColor(R.color.eight0Color));
            imgLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_back_shadow));
            imgRight.setImageDrawable(getResources().getDrawable(R.mipmap.fenxiang_right));
        } else {
            llTop.setBackgroundColor(getResources().getColor(R.color.white));
            isTransparent = R.color.white;
            tvPageTitle.setVisibility(View.VISIBLE);
            tvPageTitle.setTextColor(getResources().getColor(R.color.textcolor_32_default));
            imgLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_back_dark));
            imgRight.setImageDrawable(getResources().getDrawable(R.mipmap.fenxiang_right));
        }
        //状态栏变色
        setStatusBarColor(isTransparent);
    }

    /**
     * RecyclerView移动到当前位置，
     *
     * @param mRecyclerView 当前的RecyclerView
     * @param n             要跳转的位置
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int n) {
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        Log.i("aaa", "firstItemPosition===" + firstItem);
        Log.i("aaa", "lastItemPosition===" + lastItem);
        Log.i("aaa", "count===" + mRecyclerView.getChildCount());
        if (n < firstItem) {
            // 如果跳转位置firstItem 之前(滑出屏幕的情况)，就smoothScrollToPosition可以直接跳转，
            mRecyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            // 跳转位置在firstItem 之后，lastItem 之间（可见项之间）smoothScrollBy(distance, 0)跳转到对应的位移；
            int movePosition = n - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            //如果要跳转的位置在最后可见项之后，则调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            mRecyclerView.smoothScrollToPosition(n);
        }
    }

    /**
     * Takes a colour resource id, not a colour value. On Lollipop and later the translucent flag
     * is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added, since Android applies
     * setStatusBarColor only with that flag set.
     */
    public void setStatusBarColor(int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(statusColor));
        }
    }

    /**
     * 分享平台点击
     *
     * @param position
     */
    @Override
    public void onShareItemClick(int position) {
        if (detailsBean == null) {
            return;
        }
        // The share link is the configured prefix with the activity id appended, and it is used
        // both as target and source URL.
        String shareUrl = CommonConfig.SHARE_CONTENT + activityId;
        String title = detailsBean.title == null ? "" : detailsBean.title;
        String picUrl = detailsBean.picUrl == null ? "" : detailsBean.picUrl;
        // Title and picture fall back to "" but the description is passed as it is and may be
        // null.
        String description = detailsBean.description;
        if (position == 0) {  //微博
            if (!IsInstallWeChatOrAliPay.isSinaInstalled(this)) {
                ToastUtils.showShort("未安装微博");
                return;
            }
            shareType = "3";
            MobShareUtil.shareToSina(title, description, shareUrl, picUrl, shareUrl);
        } else if (position == 1) {  //微信好友
            if (!IsInstallWeChatOrAliPay.isWeixinAvilible(this)) {
                ToastUtils.showShort("未安装微信");
                return;
            }
            shareType = "4";
            MobShareUtil.shareToWeChat("WeChat", title, description, shareUrl, picUrl);
        } else if (position == 2) {  //朋友圈
            if (!IsInstallWeChatOrAliPay.isWeixinAvilible(this)) {
                ToastUtils.showShort("未安装微信");
                return;
            }
            shareType = "4";
            MobShareUtil.shareToWeChat("WeChatCommons", title, description, shareUrl, picUrl);
        } else if (position == 3) {  //QQ
            if (!IsInstallWeChatOrAliPay.isQQClientAvailable(this)) {
                ToastUtils.showShort("未安装QQ");
                return;
            }
            shareType = "5";
            MobShareUtil.shareToQQ("QQ", title, description, shareUrl, picUrl, shareUrl);
        } else if (position == 4) {  //QQ空间
            if (!IsInstallWeChatOrAliPay.isQQClientAvailable(this)) {
                ToastUtils.showShort("未安装QQ");
                return;
            }
            shareType = "5";
            MobShareUtil.shareToQQ("QZone", title, description, shareUrl, picUrl, shareUrl);
        } else if (position == 5) {  //复制链接
            MobShareUtil.copyLink(this, shareUrl);
        }
        sharePresenter.shareCommunity(1, activityId);
    }

    /**
     * 最热评论
     *
     * @param view
     */
    @Override
    public void hottestClick(View view) {
        getComment(1);
    }

    /**
     * 最新评论
     *
     * @param view
     */
    @Override
    public void latestCLick(View view) {
        getComment(2);
    }

    /**
     * Sets id, type 1 and order on the presenter before refresh; later load-more pages reuse these
     * settings.
     */
    private void getComment(int orderType) {
        commentListPresenter.setActivityId(activityId);
        commentListPresenter.setActivityType(1);
        commentListPresenter.setOrderType(orderType);
        commentListPresenter.refresh();
    }

    /**
     * Fills the current list in display order and installs a new VirtualLayoutManager and
     * DelegateAdapter on every call. It needs the adapter list set by getProjectDetailsSeccuss
     * and, for types "1" and "2", the adapter made by the matching callback; type "3" builds its
     * adapter here from detailsBean.
     */
    public void init() {
        adapter.add(communityRichTextAdapter);

        if (!interactiveType.equals("0")) {
            if (interactiveType.equals("1")) {
                adapter.add(buildingAdapter);
            } else if (interactiveType.equals("2")) {
                adapter.add(voteAdapter);
            } else if (interactiveType.equals("3")) {
                aqAdapter = new AnswerQuestionsAdapter(this, detailsBean.uuid, detailsBean.title,
                        detailsBean.interactEndTime, detailsBean.subjectFinishStateModel, detailsBean.picUrl);
                adapter.add(aqAdapter);
            }
        }
        adapter.add(searchTextTitleAdapter);
        adapter.add(communityCommentAdapter);


        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        delegateAdapter.setAdapters(adapter);

        virtualLayoutManager.setSmoothScrollbarEnabled(true);
        // Nested scrolling is off and the list cannot take focus.
        rvContent.setNestedScrollingEnabled(false);
        rvContent.setLayoutManager(virtualLayoutManager);
        rvContent.setAdapter(delegateAdapter);

        rvContent.setFocusable(false);
        rvContent.setFocusableInTouchMode(false);

        RecyclerView rvContent = findViewById(R.id.rvContent);
        rvContent.setAdapter(delegateAdapter);
    }

    /**
     * Stores the detail, refreshes the comments and counters, the title, the header and the rich
     * text, may open the reward dialog, then rebuilds the sub-adapter list. A null response leaves
     * the screen unchanged.
     */
    @Override
    public void getProjectDetailsSeccuss(ProjectDetailBean projectDetailBean) {
        detailsBean = projectDetailBean;

        if (detailsBean == null) {
            return;
        }
        // The server's interaction type replaces the one passed in the intent.
        interactiveType = detailsBean.interactType;

        getComment(1);
        tvLoveCount.setText(String.valueOf(detailsBean.likeNum));

        if (detailsBean.like) {
            tvLoveCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_love_community_select, 0, 0, 0);
        } else {
            tvLoveCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_love_community, 0, 0, 0);
        }

        // Comment controls are shown only when the detail allows comments.
        if (projectDetailBean.allowComment) {
            flReView.setVisibility(View.VISIBLE);
        } else {
            flReView.setVisibility(View.GONE);
        }

        HeatUtil.changeHeatW(detailsBean.commentsNum, tvCommentCount);
        tvShareCount.setText(String.valueOf(detailsBean.shareNum));

        collapsingToolbarLayout.setTitle(detailsBean.title == null ? "" : detailsBean.title);

        tvPageTitle.setText(detailsBean.title == null ? "" : detailsBean.title);

        updateHeadInfo(detailsBean);  //设置视频和封面图片

        communityRichTextAdapter.setCommunityRowsBean(detailsBean, this);
        communityRichTextAdapter.notifyDataSetChanged();   //数据塞入富文本adapter

        if (isHint) {//未勾选是否提示
            if (detailsBean.needDraw) {//是否需要打开奖励弹窗
                everyDayRewardType = detailsBean.ruleType;
                rewardDialog.show();
            }
        }
        //需要移除之前的adapter
        adapter = new ArrayList<>();

        // Types "0" and "3" build the list at once; "1" waits for the floor request and "2" for
        // the vote request. Any other value builds no list.
        if (interactiveType.equals("0")) {//纯富文本类型
            init();
        } else if (interactiveType.equals("1")) {//打榜活动类型
            detailFloorPresenter.getDetailFloors(projectDetailBean.uuid, detailsBean.floors);
        } else if (interactiveType.equals("2")) {//投票活动类型
            detailVotePresenter.setContentId(projectDetailBean.uuid);
        } else if (interactiveType.equals("3")) {//问卷活动
            init();
        }
    }

    /**
     * A failed detail request closes the activity, including the reload after a vote.
     */
    @Override
    public void getProjectDetailsError() {
        finish();
    }

    /**
     * 获取投票信息
     *
     * @param detailVoteBean
     */
    @Override
    public void getVoteSucceed(DetailVoteBean detailVoteBean) {
        voteAdapter = new VoteAdapter(this, detailVoteBean, detailsBean.voteStatus, detailsBean.interactEndTime);
        voteAdapter.setOnClickListener(this);
        init();
    }

    /**
     * 单选或者多选投票点击
     *
     * @param uuids
     */
    @Override
    public void voteClick(List<DetailVoteBean.VoteOptionModelListBean> uuids) {

        if (!RouteSkip.checkIsLoginAndLogin(1)) return;

        if (uuids == null || uuids.size() <= 0) {
            ToastUtils.showShort("请选择您要投票的内容~");
            return;
        }
        voteSubmitPresenter.voteSubmit(activityId, uuids);
    }

    /**
     * 获取打榜信息
     *
     * @param detailFloorBean
     */
    @Override
    public void getFloorSucceed(DetailFloorBean detailFloorBean) {
        buildingAdapter = new BuildingAdapter(detailFloorBean.prizeFloorsUserList, detailsBean.interactEndTime);
        init();
    }

    /**
     * 评论adapter
     *
     * @param list
     * @param noMoreData
     */
    @Override
    public void refreshSuccessPagingList(List<CommentRowBean> list, boolean noMoreData, boolean isEmpty) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout1.finishRefresh();

        smartRefreshLayout.setNoMoreData(noMoreData);
        smartRefreshLayout1.setNoMoreData(noMoreData);

        if (searchTextTitleAdapter == null) {
            return;
        }
        if (list == null) {//暂无评论
            searchTextTitleAdapter.setShow(true);
            return;
        } else if (list.size() > 0) {//有评论
            searchTextTitleAdapter.setShow(false);
        } else {//暂无评论
            searchTextTitleAdapter.setShow(true);
        }

        commentResult.clear();
        commentResult.addAll(list);
        if (communityCommentAdapter != null) {
            communityCommentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 评论错误
     */
    @Override
    public void refreshErrorPagingList() {


    }

    /**
     * 评论adapter
     *
     * @param list
     * @param noMoreData
     */
    @Override
    public void loadMoreSuccessPagingList(List<CommentRowBean> list, boolean noMoreData, boolean isEmpty) {
        // The end state decides whether the footer shows that all comments have been loaded.
        if (noMoreData) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            smartRefreshLayout1.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout1.finishLoadMore();
        }

        int itemCount = commentResult.size();

        commentResult.addAll(list);
        // The list must be non-null here. The insert is reported at the old size: with 20
        // comments and 10 new ones, rows 20 to 29 are notified.
        communityCommentAdapter.notifyItemRangeInserted(itemCount, list.size());
    }

    /**
     * 评论错误
     */
    @Override
    public void loadMoreErrorPagingList() {

    }

    /**
     * Called by either layout; the next page uses the order and id last set by getComment.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        commentListPresenter.loadMore();
    }

    /**
     * Reloads the detail, which rebuilds the list and fetches the vote results again.
     */
    @Override
    public void voteSuccess() {
        ToastUtils.showShort("投票成功");
        deepPresenter.getProjectDetail(activityId);
    }

    /**
     * A null or empty template list hides the template row. Otherwise the texts are kept in
     * callList for position lookup and shown in a new adapter.
     */
    @Override
    public void getCommentCallList(CommentCallBean callBean) {
        if (callBean.commentsTemplateList == null || callBean.commentsTemplateList.size() == 0) {
            llCall.setVisibility(View.GONE);
            return;
        }
        llCall.setVisibility(View.VISIBLE);
        // Cleared first so positions from onCallClick match this response only.
        callList.clear();
        callList.addAll(callBean.commentsTemplateList);
        callAdapter = new CommentCallAdapter(callBean.commentsTemplateList);
        callAdapter.setOnClickLiener(this);
        commentRv.setAdapter(callAdapter);
    }

    private List<String> callList = new ArrayList<>();

    /**
     * Sends the tapped template at once through saveCommentCall. It follows the current
     * commentLevel, so with the panel opened for a reply the template goes out as a reply.
     */
    @Override
    public void onCallClick(int position) {
        hideSoftKeyboard();
        saveCommentCall(callList.get(position));
    }
}
