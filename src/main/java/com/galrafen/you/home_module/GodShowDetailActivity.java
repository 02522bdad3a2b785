/*
 * Shows one work's detail screen, built from its activityId, and lets the user like, follow, vote,
 * share, comment with text, a template or an uploaded picture, reply to comments and page through
 * comments. Each action goes through a presenter, and the result comes back on one of this class's
 * callback methods, which updates the view fields. The callbacks share mutable state: the loaded
 * GodDetailBean, the comment list behind the comment adapter, the comment mode with its reply
 * target, the uploaded picture key, the upload-in-progress flag, and the reward type to claim.
 * Some steps must run in order. The detail must load before the comments are fetched or the like
 * and follow state is known. A picture must finish uploading before a post-level comment can be
 * sent. A share only reports its reward once a later onResume sees the stored success flag.
 */
package com.galrafen.you.home_module;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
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
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;
import com.ms.banner.listener.OnBannerClickListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.galrafen.you.home_module.adapter.CommentCallAdapter;
import com.galrafen.you.home_module.adapter.CommunityCommentAdapter;
import com.galrafen.you.home_module.adapter.GodRichTextUserAdapter;
import com.galrafen.you.home_module.adapter.SingleTextAdapter;
import com.cyrivan.commonlib.CommonConfig;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentCallBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityLoveBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.EveryDayRewardBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.GodDetailBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.GodVoteBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.QiNiuTokenBean;
import com.cyrivan.commonlib.mvpElement.leader.AddFriendLeader;
import com.cyrivan.commonlib.mvpElement.leader.CampaignsPraiseLeader;
import com.cyrivan.commonlib.mvpElement.leader.CommentCallLeader;
import com.cyrivan.commonlib.mvpElement.leader.CommentListLeader;
import com.cyrivan.commonlib.mvpElement.leader.CommunityLikeLeader;
import com.cyrivan.commonlib.mvpElement.leader.EveryDayReceiveLeader;
import com.cyrivan.commonlib.mvpElement.leader.GodShowDetailLeader;
import com.cyrivan.commonlib.mvpElement.leader.GodVoteLeader;
import com.cyrivan.commonlib.mvpElement.leader.NewRulesLeader;
import com.cyrivan.commonlib.mvpElement.leader.QiniuTokenLeader;
import com.cyrivan.commonlib.mvpElement.leader.SaveCommentsLeader;
import com.cyrivan.commonlib.mvpElement.leader.ShareLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AddFriendPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.CampaignsPraisePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.CommentCallPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.CommentListPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.CommunityLikePresent;
import com.cyrivan.commonlib.mvpElement.presenter.EveryDayReceivePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.GodShowDetailPresent;
import com.cyrivan.commonlib.mvpElement.presenter.GodVotePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.NewRulesPresent;
import com.cyrivan.commonlib.mvpElement.presenter.QiNiuTokenPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.SaveCommentsPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.ShareGodPresenter;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.CustomViewHolder;
import com.cyrivan.commonlib.util.DatesUtil;
import com.cyrivan.commonlib.util.FileUtil;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.MediaUtil;
import com.cyrivan.commonlib.util.MobShareUtil;
import com.cyrivan.commonlib.util.VideoUtil;
import com.cyrivan.commonlib.view.BigImgActivity;
import com.cyrivan.commonlib.view.GodVoteDialog;
import com.cyrivan.commonlib.view.IsInstallWeChatOrAliPay;
import com.cyrivan.commonlib.view.RewardDialog;
import com.cyrivan.commonlib.view.ShareDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Reached through the router path shown. The class implements many presenter and view callback
 * interfaces, so one instance is the target of every network response and click on this screen. It
 * is limited to API level M and above.
 */
@Route(path = "/article/god_work_detail")
@RequiresApi(api = Build.VERSION_CODES.M)
public class GodShowDetailActivity extends NetActivity implements GodShowDetailLeader,
        NestedScrollView.OnScrollChangeListener, AddFriendLeader, GodRichTextUserAdapter.FollowFriendListener,
        CommunityLikeLeader, View.OnClickListener, SaveCommentsLeader, QiniuTokenLeader,
        CommunityCommentAdapter.OnSelectCommunityListener, CampaignsPraiseLeader, ShareLeader,
        NewRulesLeader, RewardDialog.RewarClickListener, EveryDayReceiveLeader,
        ShareDialog.ShareItemClickListener, SingleTextAdapter.OnItemClick, CommentListLeader,
        OnLoadMoreListener, GodVoteLeader, CommentCallLeader, CommentCallAdapter.OnClickLiener,
        OnBannerClickListener, GodVoteDialog.ShareClickListener {
    /**
     * Request code passed to startActivityForResult for the album picker. onActivityResult
     * compares against it to route the returned image to upload handling.
     */
    private final int CODE_ORIGINAL_PHOTO_ALBUM = 291;

    /**
     * Id of the work shown. It comes from the launching intent and is sent with every detail,
     * comment, like, share and comment-list request. If it is missing, onCreate closes the screen.
     */
    private String activityId;

    private LinearLayout llUserInfo;
    private LinearLayout llCall;
    private RecyclerView commentRv;
    private TextView tvCommentRule;
    private RecyclerView rvContent;
    private CircleImageView userHead;
    private ImageView imgFlag;
    private TextView tvUserName;
    private TextView tvFansNum;
    private TextView tvFollow;
    private RelativeLayout llTop;
    private ImageView imgLeft;
    private ImageView imgRight;
    private NestedScrollView stickScroll;
    private TextView tvLoveCount;
    private TextView tvCommentCount;
    private TextView tvShareCount;

    // 评论请求数据
    private ConstraintLayout clComment;
    private FrameLayout flCommentPicture;
    private ImageView ivCommentRichPic;
    private ImageView ivInsertCommentPic;// 添加图片按钮
    private EditText etComment;
    /**
     * Remote URL of the picture attached to a post-level comment. Null means no picture. It is
     * replaced by an empty string just before sending, and reset to null after a successful save
     * or when the preview is deleted.
     */
    private String commentPicKey;
    private int commentLevel = 0;// 0 回复帖子，1 回复评论
    /**
     * Reply target and its adapter position, set by onCommentCommunity. They are read only while
     * commentLevel is 1, to address the reply and to find the parent row in saveCommentsSucceed.
     */
    private CommentRowBean commentRowBean;
    private int commentPosition;

    private ImageView ivBack;
    private ImageView ivMore;
    private CoordinatorLayout coordinatorLayout;
    private JCVideoPlayerStandard jcPlayerStandard;
    private LinearLayout lnVideoView;
    private LinearLayout lnNoNet;
    private Banner mBanner;
    /**
     * Original image URLs for the full-screen viewer opened from the banner.
     */
    private ArrayList<String> picList = new ArrayList<String>();
    /**
     * The same images with a resize query appended, used only as the banner's page sources. Index
     * i in both lists refers to the same picture.
     */
    private ArrayList<String> picList1 = new ArrayList<String>();
    private FrameLayout flTuWen;
    /**
     * Holds a color resource id rather than a resolved color. setStatusBarColor resolves it
     * through getResources().
     */
    private int isTransparent;
    private ShareDialog shareDialog;//分享弹窗
    /**
     * Code of the last social target shared to. onResume uses it to claim the share reward. The
     * copy-link branch leaves it unchanged, and it stays null until the first successful share
     * choice.
     */
    private String shareType;
    private MenuItem item;

    private RewardDialog rewardDialog;//输入奖励弹窗
    /**
     * Reward rule sent to the claim request when the user accepts the reward dialog. It is
     * overwritten by whichever flow last opened the dialog: like, comment or daily progress.
     */
    private int everyDayRewardType;
    private EveryDayRewardBean everyDayRewardBean;
    private GodVoteDialog voteDialog;
    /**
     * Whether reward dialogs may be shown. It is read from preferences once in onCreate, so the
     * "no more reminders" choice written by onNoRemindClick takes effect on the next creation of
     * this screen.
     */
    private boolean isHint;


    // Presenter
    private GodShowDetailPresent godShowDetailPresent;
    private AddFriendPresenter friendPresenter;
    private CommunityLikePresent communityLikePresent;
    private SaveCommentsPresenter saveCommentsPresenter;
    private QiNiuTokenPresenter qiNiuTokenPresenter;
    private CampaignsPraisePresenter campaignsPraisePresenter;
    private ShareGodPresenter shareGodPresenter;
    private NewRulesPresent newRulesPresent;//规则
    private EveryDayReceivePresenter receivePresenter;//领取奖励
    private CommentCallPresenter callPresenter;//评论模版
    private CommentListPresenter commentListPresenter;
    private GodVotePresenter godVotePresenter;


    private String mediaPathUrl; // 图片路径
    /**
     * Sub-adapters stacked by the DelegateAdapter in insertion order: the content and user block,
     * the comment title row, then the comments. Position math elsewhere depends on this order.
     */
    private List<DelegateAdapter.Adapter> adapter = new ArrayList<>();
    private DelegateAdapter delegateAdapter;
    private GodRichTextUserAdapter godRichTextUserAdapter;
    private SingleTextAdapter searchTextTitleAdapter;
    /**
     * Backing list of the comment adapter. It is mutated in place, never replaced, so every change
     * must be followed by a notify call on communityCommentAdapter.
     */
    private List<CommentRowBean> commentResult = new ArrayList<>();
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private SmartRefreshLayout smartRefreshLayout;
    private SmartRefreshLayout smartRefreshLayout1;
    private GodDetailBean godRowsBean;
    private CommunityCommentAdapter communityCommentAdapter;
    private CommentCallAdapter callAdapter;
    /**
     * True from the moment the upload token arrives until the upload completes. While it is set,
     * post-level submissions are refused so a comment is not sent without its picture.
     */
    private boolean isUploading;
    /**
     * Copy of the current comment templates. onCallClick indexes it with the tapped template's
     * position.
     */
    private List<String> callList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Finishing before setContentView means no view or presenter is created for an intent
        // without an id.
        activityId = getIntent().getStringExtra("activityId");
        if (activityId == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_god_detail);

        // The default is true, so reward hints show until the user turns them off.
        isHint = (boolean) SharedPreferencesUtil.getData("mineIsHint", true);
        // godShowDetailPresent is created before the detail request, which uses it.
        // commentListPresenter is assigned further down in this method, but the success callback
        // of that request calls getComment, which uses it.
        godShowDetailPresent = new GodShowDetailPresent(getWorkerManager(), this);
        initView();
        getCommunityDetailDetail();
        newRulesPresent = new NewRulesPresent(getWorkerManager(), this);
        receivePresenter = new EveryDayReceivePresenter(getWorkerManager(), this);
        commentListPresenter = new CommentListPresenter(getWorkerManager(), this);
        friendPresenter = new AddFriendPresenter(getWorkerManager(), this);
        communityLikePresent = new CommunityLikePresent(getWorkerManager(), this);
        saveCommentsPresenter = new SaveCommentsPresenter(getWorkerManager(), this);
        qiNiuTokenPresenter = new QiNiuTokenPresenter(getWorkerManager(), this);
        campaignsPraisePresenter = new CampaignsPraisePresenter(getWorkerManager(), this);
        shareGodPresenter = new ShareGodPresenter(getWorkerManager(), this);
        godVotePresenter = new GodVotePresenter(getWorkerManager(), this);
        callPresenter = new CommentCallPresenter(getWorkerManager(), this);
        rewardDialog = new RewardDialog(this, this);
        shareDialog = new ShareDialog(this, this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 动态评论
     */
    private void saveCommunityComment() {
        String comment = etComment.getText().toString();
        if (commentLevel == 1) {// 回复评论
            if (TextUtils.isEmpty(comment)) {
                ToastUtils.showLong("还是说点什么吧！");
                return;
            }
            showLoading();
            saveCommentsPresenter.saveComments(comment, "", activityId, commentRowBean.uuid, commentRowBean.userId, 5);
            return;
        }
        if (isUploading) {
            ToastUtils.showLong("评论图片上传中，请稍等！");
            return;
        }
        if (TextUtils.isEmpty(comment) && commentPicKey == null) {
            ToastUtils.showLong("还是说点什么吧！");
            return;
        }
        if (comment.length() < 15) {
            ToastUtils.showShort("会说话就多说点~请说15字以上");
            return;
        }
        if (commentPicKey == null) {
            // The save request gets an empty string rather than null when no picture was attached.
            commentPicKey = "";
        }
        showLoading();
        saveCommentsPresenter.saveComments(comment, commentPicKey, activityId, "", "", 5);
    }

    /**
     * 点赞动态
     */
    private void likeCommunity() {
        showLoading();
        communityLikePresent.likeCommunity(activityId, 5);
    }

    /**
     * 获取动态详情
     */
    private void getCommunityDetailDetail() {
        // The loading indicator is shown here, before the request is sent.
        showLoading();
        godShowDetailPresent.getGodShowDetail(activityId);
    }

    /**
     * Binds views and listeners and builds the comment list. Both refresh layouts only load more:
     * pull-to-refresh is disabled, and both route to the same onLoadMore.
     */
    private void initView() {
        llCall = findViewById(R.id.call_ll);
        commentRv = findViewById(R.id.comment_rv);
        tvCommentRule = findViewById(R.id.tv_comment_rule);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout1 = findViewById(R.id.smartRefreshLayout1);
        smartRefreshLayout1.setOnLoadMoreListener(this);
        smartRefreshLayout1.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setEnableRefresh(false);
        tvCommentRule.setOnClickListener(this);

        llUserInfo = findViewById(R.id.top_user_info);
        userHead = (CircleImageView) findViewById(R.id.article_detail_avatar);
        imgFlag = (ImageView) findViewById(R.id.article_detail_flag);
        tvUserName = (TextView) findViewById(R.id.article_detail_username);
        tvFansNum = (TextView) findViewById(R.id.article_detail_fans_count);
        tvFollow = (TextView) findViewById(R.id.article_detail_follow);
        flTuWen = (FrameLayout) findViewById(R.id.flTuWen);
        llTop = findViewById(R.id.llTop);
        imgLeft = findViewById(R.id.imgLeft);
        imgLeft.setOnClickListener(this);
        imgRight = findViewById(R.id.imgRight);
        imgRight.setOnClickListener(this);
        stickScroll = findViewById(R.id.stickScroll);
        stickScroll.setOnScrollChangeListener(this);

        rvContent = findViewById(R.id.recyclerView);

        tvLoveCount = findViewById(R.id.tvLoveCount);
        LinearLayout lnTagBottomView = findViewById(R.id.lnTagBottomView);

        tvLoveCount.setOnClickListener(this);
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
        findViewById(R.id.tvReEdit).setOnClickListener(this);

        godRichTextUserAdapter = new GodRichTextUserAdapter();
        godRichTextUserAdapter.setFollowFriendListener(this);
        adapter.add(godRichTextUserAdapter);

        // Title row with the text "All comments". Its hottest and latest callbacks re-query the
        // comment list in that order.
        searchTextTitleAdapter = new SingleTextAdapter("全部评论", 10);
        searchTextTitleAdapter.setOnItemClick(this);
        adapter.add(searchTextTitleAdapter);

        communityCommentAdapter = new CommunityCommentAdapter(commentResult, this);
        adapter.add(communityCommentAdapter);

        // VirtualLayoutManager with DelegateAdapter lets the three sub-adapters share one
        // RecyclerView. Nested scrolling is off, so the outer NestedScrollView does all the
        // scrolling, and focus is disabled so the list does not pull the scroll position when it
        // is laid out.
        VirtualLayoutManager manager = new VirtualLayoutManager(this);
        delegateAdapter = new DelegateAdapter(manager);
        delegateAdapter.setAdapters(adapter);
        manager.setSmoothScrollbarEnabled(true);
        rvContent.setNestedScrollingEnabled(false);
        rvContent.setLayoutManager(manager);
        rvContent.setAdapter(delegateAdapter);
        rvContent.setFocusable(false);
        rvContent.setFocusableInTouchMode(false);

        RecyclerView rvContent = findViewById(R.id.rvContent);
        rvContent.setAdapter(delegateAdapter);

        lnVideoView = (LinearLayout) findViewById(R.id.lnVideo);
        lnNoNet = (LinearLayout) findViewById(R.id.lnNoNet);

        findViewById(R.id.tvContinuePlay).setOnClickListener(this);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        ivBack = findViewById(R.id.ivBack);
        ivMore = findViewById(R.id.ivMore);
        ivBack.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        jcPlayerStandard = findViewById(R.id.jcPlayerStandard);

        mBanner = findViewById(R.id.banner);
        mBanner.setOnBannerClickListener(this);

        // The expanded title is transparent, so the work title appears only once the toolbar
        // collapses.
        collapsingToolbarLayout = findViewById(R.id.toolbar_layout);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedTitleTextAppearance);
        collapsingToolbarLayout.setExpandedTitleTextColor(ColorStateList.valueOf(Color.TRANSPARENT));
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        AppBarLayout mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the share menu item. Selecting it opens the same share dialog as the other share
        // buttons.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        item = menu.findItem(R.id.action_share);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button hides the keyboard before finishing.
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
     * Chooses the header from the first content entry. If its type is "video", the player is shown
     * and the image layouts are hidden. Otherwise every entry is treated as an image and shown in
     * a banner. Empty or null contents leave the header unchanged.
     */
    private void updateHeadInfo(GodDetailBean godRowsBean) {

        if (godRowsBean.contents == null || godRowsBean.contents.size() == 0) {
            return;
        }
        if (godRowsBean.contents.get(0).type.equals("video")) {
            ivBack.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
            lnVideoView.setVisibility(View.VISIBLE);
            coordinatorLayout.setVisibility(View.GONE);
            flTuWen.setVisibility(View.GONE);
            jcPlayerStandard.setUp(godRowsBean.contents.get(0).value
                    , 0, "");
            // The thumbnail's frame is read from the network off the main thread, and is loaded
            // through the application context, which stays valid if the screen closes first.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap videoBitmap = VideoUtil.getNetVideoBitmap(godRowsBean.contents.get(0).value);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(getApplicationContext())
                                    .load(videoBitmap)
                                    .apply(GlideOptions.optionsFor173())
                                    .into(jcPlayerStandard.thumbImageView);
                        }
                    });
                }
            }).start();
            // Playback starts by itself only on Wi-Fi. On other networks the no-network panel is
            // shown, and its continue button starts the video in onClick.
            if (NetworkUtils.isWifiConnected()) {
                jcPlayerStandard.startVideo();
            } else {
                lnNoNet.setVisibility(View.VISIBLE);
            }
        } else {
            lnVideoView.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.GONE);
            flTuWen.setVisibility(View.VISIBLE);

            // Both lists are cleared first, so repeated detail loads do not add the same pictures
            // twice.
            picList.clear();
            picList1.clear();
            for (int i = 0; i < godRowsBean.contents.size(); i++) {
                // The banner gets each URL with an image-processing query that sets width and
                // height to 500. The viewer opened from onBannerClick gets the untouched URL from
                // picList.
                String bigUrl = godRowsBean.contents.get(i).value + "?imageView2/1/w/500/h/500/q/100";
                picList1.add(bigUrl);
                picList.add(godRowsBean.contents.get(i).value);
            }

            // Auto-play is off, so pages change only by swiping. CustomViewHolder renders each
            // page from picList1.
            mBanner.setAutoPlay(false).setBannerStyle(1)
                    .setPages(picList1, new HolderCreator<BannerViewHolder>() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new CustomViewHolder();
                        }
                    }).start();
        }
    }

    @Override
    public boolean statusBarDarkFont() {
        return true;
    }

    @Override
    public boolean fitsSystemWindows() {
        return false;
    }

    @Override
    public boolean keyboardEnable() {
        return true;
    }

    @Override
    public void addFriendSucceed() {
        // Updates the cached bean first and then the adapter, so the follow state in the content
        // block and the header button stay the same.
        godRowsBean.isFriend = true;
        godRichTextUserAdapter.updateFollowStatus(godRowsBean);
        tvFollow.setBackgroundResource(R.mipmap.detail_folled);
    }

    @Override
    public void cancelFriendSucceed() {
        godRowsBean.isFriend = false;
        godRichTextUserAdapter.updateFollowStatus(godRowsBean);
        tvFollow.setBackgroundResource(R.mipmap.detail_follow);
    }

    /**
     * Toggles following of the work's author. It is ignored before the detail has loaded. A user
     * who is not logged in is sent to login, and nothing is requested.
     */
    @Override
    public void onFollow() {
        if (godRowsBean == null) {
            return;
        }
        if (!RouteSkip.checkIsLoginAndLogin(1)) {
            return;
        }
        showLoading();
        if (godRowsBean.isFriend) {
            friendPresenter.cancelFriend(godRowsBean.userId);
        } else {
            friendPresenter.addFriend(godRowsBean.userId);
        }
    }

    @Override
    public void onVote() {
        // Sends the vote for this work's uuid. The result arrives in joinShowVote.
        godVotePresenter.joinShowVote(godRowsBean.uuid);
    }

    @Override
    public void communityLikeSuccess(CommunityLoveBean communityLoveBean) {
        if (godRowsBean.like) {
            godRowsBean.like = false;
            tvLoveCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_love_community, 0, 0, 0);
        } else {
            godRowsBean.like = true;
            tvLoveCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_love_community_select, 0, 0, 0);
        }
        if (communityLoveBean == null) return;

        tvLoveCount.setText(communityLoveBean.love == null ? "0" : String.valueOf(communityLoveBean.love));
        if (communityLoveBean.needDraw && isHint) {
            everyDayRewardType = communityLoveBean.ruleType;
            rewardDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Liking and opening the comment panel require login. Opening
        // the panel also requests comment templates for the work's stars and tags, and resets the
        // panel to post level.
        if (v.getId() == R.id.tvLoveCount) {
            if (!RouteSkip.checkIsLoginAndLogin(1)) {
                return;
            }
            likeCommunity();
        } else if (v.getId() == R.id.tvComment) {
            if (!RouteSkip.checkIsLoginAndLogin(1)) {
                return;
            }
            callPresenter.getCommentCall(godRowsBean.starIds, godRowsBean.tags);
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
            // Dropping the picture key means the next post-level comment is sent without the
            // uploaded picture.
            commentPicKey = null;
            flCommentPicture.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tvCommentCount) {
            Intent allCommentIntent = new Intent(this, AllCommentActivity.class);
            allCommentIntent.putExtra("activityId", activityId);
            startActivity(allCommentIntent);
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
        } else if (v.getId() == R.id.tvReEdit) {
            // 不做处理
        } else if (v.getId() == R.id.clComment) {
            // A tap on the panel's own container closes it along with the keyboard.
            clComment.setVisibility(View.GONE);
            hideSoftKeyboard();
        } else if (v.getId() == R.id.tv_comment_rule) {
            RouteSkip.skipToRuleActivity("comments_safe");
        }
    }

    /**
     * In reply mode the add-picture button is hidden, because replies are sent without pictures.
     * Focus is requested before the keyboard is shown so that typing goes to the comment field.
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
     * Asks for storage permission with request code 1 if it is missing, and opens the album
     * directly if it is already granted. The grant arrives in onRequestPermissionsResult.
     */
    public void startTakeWayByAlbum() {
        if (ContextCompat.checkSelfPermission(GodShowDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            startAlbum();
        }
    }

    /**
     * 从相册获取图片
     */
    private void startAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, CODE_ORIGINAL_PHOTO_ALBUM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showLong("请打开系统存储权限");
        } else {
            startAlbum();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(UserSp.getToken())) {
            boolean isShareSuccess = (boolean) SharedPreferencesUtil.getData("isShareSuccess", false);
            if (isShareSuccess && shareType != null) {
                newRulesPresent.newRules(shareType);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled pick or a missing result intent is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) return;
        if (requestCode == CODE_ORIGINAL_PHOTO_ALBUM) { // 相册
            handleMediaOfKitKat(data.getData());
        }
    }

    /**
     * Resolves the picked Uri to a local path through MediaUtil, then rejects GIF files by their
     * suffix and files larger than 5 * 1024 * 1024 = 5,242,880 bytes. Only then is the upload
     * token requested. The path is kept in mediaPathUrl for the upload and the preview.
     */
    private void handleMediaOfKitKat(Uri data) {
        if (data == null) return;
        mediaPathUrl = MediaUtil.handleMedia(this, data, "picture");
        if (mediaPathUrl == null) {
            return;
        }
        if (mediaPathUrl.endsWith(".gif")) {
            ToastUtils.showLong("不能上传gif格式图片");
            return;
        }
        long imageSize = FileUtil.getFileSize(new File(mediaPathUrl));
        if (imageSize > 5 * 1024 * 1024) {
            ToastUtils.showLong("上传图片不能大于5M");
            return;
        }
        uploadQiNiu();
    }

    private void uploadQiNiu() {
        showLoading();
        qiNiuTokenPresenter.getQiNiuToken();
    }

    @Override
    public void saveCommentsSucceed(CommentRowBean commentRowBean) {
        ToastUtils.showLong("评论成功");
        clComment.setVisibility(View.GONE);
        flCommentPicture.setVisibility(View.GONE);
        etComment.setText("");
        commentRowBean.createTime = DatesUtil.getNowTime();
        commentRowBean.floorNum = godRichTextUserAdapter.getItemCount() + 1;
        commentPicKey = null;
        if (commentLevel == 1) {
            // commentPosition counts the rich-text rows and the title row, so both are subtracted.
            // For example, with one content row and commentPosition 5, the index is 5 - 1 - 1 = 3.
            int initPos = commentPosition - godRichTextUserAdapter.getItemCount() - 1;
            commentResult.get(initPos).childReply.rows.add(commentRowBean);
            commentResult.get(initPos).childReply.total++;
            communityCommentAdapter.notifyItemChanged(initPos);
            commentLevel = 0;
        } else {
            commentResult.add(0, commentRowBean);
            if (communityCommentAdapter != null) {
                communityCommentAdapter.notifyItemInserted(0);
            }
            // With the three sub-adapters added in initView, getAdaptersCount() - 2 is 1.
            rvContent.smoothScrollToPosition(delegateAdapter.getAdaptersCount() - 2);
            // There is now at least one comment, so the title row's empty state is turned off.
            searchTextTitleAdapter.setShow(false);
            searchTextTitleAdapter.notifyDataSetChanged();
            if (isHint && commentRowBean.needDraw) {
                everyDayRewardType = commentRowBean.ruleType;
                rewardDialog.show();
            }
        }
    }

    @Override
    public void loadMoreErrorPagingList() {

    }

    @Override
    public void getQiNiuTokenSucceed(QiNiuTokenBean tokenBean) {
        isUploading = true;
        com.qiniu.android.storage.Configuration config = new com.qiniu.android.storage.Configuration.Builder()
                .connectTimeout(10).responseTimeout(60).build();
        UploadManager uploadManager = new UploadManager(config);
        String key = "pic_community" + TimeUtils.millis2String(System.currentTimeMillis(),
                new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss")) + "_" + UUID.randomUUID().toString();
        uploadManager.put(mediaPathUrl, key, tokenBean.uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                isUploading = false;
                // A failed upload leaves commentPicKey as it was, and no preview is shown.
                if (info == null || !info.isOK()) {
                    ToastUtils.showLong("评论图片上传失败");
                    return;
                }
                // The stored picture URL is the upload key on the media host, followed by a
                // slimming query. The preview is loaded from the local file, so it does not wait
                // for the remote copy.
                commentPicKey = "http://media.example/" + key + "?imageslim";
                flCommentPicture.setVisibility(View.VISIBLE);
                Glide.with(GodShowDetailActivity.this)
                        .load("file://" + mediaPathUrl)
                        .into(ivCommentRichPic);
            }
        }, null);
    }

    @Override
    public void onCommentCommunity(int position, CommentRowBean commentRowBean) {

        if (!RouteSkip.checkIsLoginAndLogin(1)) {
            return;
        }
        this.commentRowBean = commentRowBean;
        commentPosition = position;
        commentLevel = 1;
        showCommentView();
    }

    // 评论点赞
    @Override
    public void onPraiseCommunity(int position, CommentRowBean commentRowBean) {
        if (!RouteSkip.checkIsLoginAndLogin(1)) {
            return;
        }
        // changePraise returns whether a request was sent. The loading indicator is shown only
        // then.
        boolean isLike = campaignsPraisePresenter.changePraise(commentRowBean);
        if (isLike) {
            showLoading();
        }
    }

    // 评论点赞回调
    @Override
    public void savePraiseSucceed(CommentRowBean commentRowBean) {
        // The row is found with indexOf, which relies on how CommentRowBean defines equality.
        // Replies nested under another comment are not in commentResult, so nothing is refreshed
        // for them here.
        int index = commentResult.indexOf(commentRowBean);
        if (index >= 0 && communityCommentAdapter != null) {
            communityCommentAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void savePraiseError(CommentRowBean commentRowBean) {
    }

    @Override
    public void shareSuccess() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player statically, so video playback does not continue after the screen
        // is gone.
        JCVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public void saveEveryDaySucceed(EveryDayRewardBean everyDayRewardBean) {
        SharedPreferencesUtil.putData("isShareSuccess", false);
        this.everyDayRewardBean = everyDayRewardBean;
        if (isHint && (this.everyDayRewardBean.getCurrentNum() == this.everyDayRewardBean.getTargetNum() && !this.everyDayRewardBean.isIsdraw())) {
            everyDayRewardType = this.everyDayRewardBean.getType();
            rewardDialog.show();
        }
    }

    @Override
    public void onNoRemindClick() {
        rewardDialog.dismiss();
        // Writes the preference but leaves isHint unchanged. See the note on that field.
        SharedPreferencesUtil.putData("mineIsHint", false);
    }

    @Override
    public void onNoClick() {
        rewardDialog.dismiss();
    }

    @Override
    public void onYesOnclick() {
        rewardDialog.dismiss();
        showLoading();
        // Claims the reward type saved by the flow that opened the dialog.
        receivePresenter.setRequestData(String.valueOf(everyDayRewardType));
    }

    //领取成功
    @Override
    public void onReceiveSucceed(EveryDayRewardBean everyDayRewardBean) {
        Toast.makeText(this, "领取成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReceiveError() {
        Toast.makeText(this, "领取失败！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY <= 650) {
            llTop.setBackgroundColor(this.getResources().getColor(R.color.eight0Color));
            isTransparent = R.color.eight0Color;
            llUserInfo.setVisibility(View.GONE);
            imgLeft.setImageDrawable(this.getResources().getDrawable(R.mipmap.ic_back_shadow));
            imgRight.setImageDrawable(this.getResources().getDrawable(R.mipmap.fenxiang_right));
        } else {
            llTop.setBackgroundColor(this.getResources().getColor(R.color.white));
            isTransparent = R.color.white;
            llUserInfo.setVisibility(View.VISIBLE);
            imgLeft.setImageDrawable(this.getResources().getDrawable(R.mipmap.ic_back_dark));
            imgRight.setImageDrawable(this.getResources().getDrawable(R.mipmap.fenxiang_right));
        }
        setStatusBarColor(isTransparent);
    }

    public void setStatusBarColor(int isTransparent) {
        // Setting the status bar color needs API 21 or above. The translucent flag is cleared and
        // system bar drawing is enabled, otherwise setStatusBarColor has no visible effect.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(isTransparent));
        }
    }

    @Override
    public void onShareItemClick(int position) {
        if (godRowsBean == null) {
            return;
        }
        // The share link, title and image are built once and reused by every target below.
        String shareUrl = CommonConfig.SHARE_WORKS + activityId + "&userId=" + UserSp.getUserId() + "&type=5";
        String title = godRowsBean.title == null ? "" : godRowsBean.title;
        String imageUrl = godRowsBean.picUrl == null ? "" : godRowsBean.picUrl;

        if (position == 0) {
            if (IsInstallWeChatOrAliPay.isSinaInstalled(this)) {
                shareType = "3";
                MobShareUtil.shareToSina(title, "聊点追星事儿，就上想见你APP！", shareUrl, imageUrl, shareUrl);
            } else {
                ToastUtils.showShort("未安装微博");
                return;
            }
        } else if (position == 1) {
            if (IsInstallWeChatOrAliPay.isWeixinAvilible(this)) {
                shareType = "4";
                MobShareUtil.shareToWeChat("WeChat", title, "聊点追星事儿，就上想见你APP！", shareUrl, imageUrl);
            } else {
                ToastUtils.showShort("未安装微信");
                return;
            }
        } else if (position == 2) {
            if (IsInstallWeChatOrAliPay.isWeixinAvilible(this)) {
                shareType = "4";
                MobShareUtil.shareToWeChat("WeChatCommons", title, "聊点追星事儿，就上想见你APP！", shareUrl, imageUrl);
            } else {
                ToastUtils.showShort("未安装微信");
                return;
            }
        } else if (position == 3) {
            if (IsInstallWeChatOrAliPay.isQQClientAvailable(this)) {
                shareType = "5";
                MobShareUtil.shareToQQ("QQ", title, "聊点追星事儿，就上想见你APP！", shareUrl, imageUrl, shareUrl);
            } else {
                ToastUtils.showShort("未安装QQ");
                return;
            }
        } else if (position == 4) {
            if (IsInstallWeChatOrAliPay.isQQClientAvailable(this)) {
                shareType = "5";
                MobShareUtil.shareToQQ("QZone", title, "聊点追星事儿，就上想见你APP！", shareUrl, imageUrl, shareUrl);
            } else {
                ToastUtils.showShort("未安装QQ");
                return;
            }
        } else if (position == 5) {
            MobShareUtil.copyLink(this, shareUrl);
        }
        shareGodPresenter.shareGod(5, activityId);
    }

    @Override
    public void hottestClick(View v) {
        getComment(1);
    }

    @Override
    public void latestCLick(View v) {
        getComment(2);
    }


    /**
     * 条件筛选
     *
     * @param orderType 1热门 2最新
     */
    private void getComment(int orderType) {
        commentListPresenter.setActivityId(activityId);
        commentListPresenter.setActivityType(5);
        commentListPresenter.setOrderType(orderType);
        commentListPresenter.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<CommentRowBean> data, boolean noMoreData,
                                         boolean isEmpty) {
        // Either layout may have started the request, so both are finished. noMoreData true marks
        // no more data.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout1.finishRefresh();
        smartRefreshLayout.setNoMoreData(noMoreData);
        smartRefreshLayout1.setNoMoreData(noMoreData);
        // A null page keeps the current comments and only turns the title row's empty state on. A
        // list of any size replaces commentResult entirely.
        if (searchTextTitleAdapter == null){
            return;
        }
        if (data == null) {
            searchTextTitleAdapter.setShow(true);
            return;
        }
        if (data.size()>0)
        {
            searchTextTitleAdapter.setShow(false);
        }else
        {
            searchTextTitleAdapter.setShow(true);
        }
        commentResult.clear();
        commentResult.addAll(data);
        if (communityCommentAdapter != null) {
            communityCommentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadMoreSuccessPagingList(List<CommentRowBean> data, boolean noMoreData,
                                          boolean isEmpty) {
        if (noMoreData) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            smartRefreshLayout1.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout1.finishLoadMore();
        }
        int pos = commentResult.size();
        commentResult.addAll(data);
        communityCommentAdapter.notifyItemRangeInserted(pos, data.size());
    }

    @Override
    public void refreshErrorPagingList() {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        commentListPresenter.loadMore();
    }

    @Override
    public void getGodShowDetailSuccess(GodDetailBean godRowsBean) {
        this.godRowsBean = godRowsBean;
        if (this.godRowsBean == null) {
            return;
        }
        getComment(1);
        tvLoveCount.setText(this.godRowsBean.likeNumTotal == 0 ? "0" : String.valueOf(this.godRowsBean.likeNumTotal));
        if (this.godRowsBean.like) {
            tvLoveCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_love_community_select, 0, 0, 0);
        } else {
            tvLoveCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_love_community, 0, 0, 0);
        }
        if (this.godRowsBean.commentsNumTotal == 0) {
            tvCommentCount.setText("0");
        } else if (this.godRowsBean.commentsNumTotal > 10000) {
            tvCommentCount.setText(String.format("%.2f万", this.godRowsBean.commentsNumTotal / 10000.0));
        } else {
            tvCommentCount.setText(String.valueOf(this.godRowsBean.commentsNumTotal));
        }
        tvShareCount.setText(this.godRowsBean.shareNum == null ? "0" : String.valueOf(this.godRowsBean.shareNum));
        collapsingToolbarLayout.setTitle(this.godRowsBean.title == null ? "" : this.godRowsBean.title);
        updateHeadInfo(this.godRowsBean);
        godRichTextUserAdapter.setgodDetailBean(this.godRowsBean, this);
        godRichTextUserAdapter.notifyDataSetChanged();
    }

    /**
     * Sends a chosen template. It follows the same reply and post-level paths as
     * saveCommunityComment but skips the empty-text and 15-character checks, since template text
     * is supplied by the server.
     */
    private void saveCommentCall(String s) {
        if (commentLevel == 1) {
            showLoading();
            saveCommentsPresenter.saveComments(s, "", activityId, commentRowBean.uuid, commentRowBean.userId, 5);
            return;
        }
        if (isUploading) {
            ToastUtils.showLong("评论图片上传中，请稍等！");
            return;
        }
        if (commentPicKey == null) {
            commentPicKey = "";
        }
        showLoading();
        saveCommentsPresenter.saveComments(s, commentPicKey, activityId, "", "", 5);
    }


    @Override
    public void getGodShowDetailError() {
        // Without the detail there is nothing to show, so the screen closes.
        finish();
    }

    @Override
    public void joinShowVote(GodVoteBean bean) {
        smartRefreshLayout.autoRefresh();
        if (bean.first) {
            voteDialog = new GodVoteDialog(this, this, bean.shareAwardNum);
            voteDialog.show();
        } else {
            ToastUtils.showShort("投票成功");
        }
    }

    @Override
    public void voteError() {

    }

    @Override
    public void onCallClick(int position) {
        hideSoftKeyboard();
        saveCommentCall(callList.get(position));
    }

    @Override
    public void getCommentCallList(CommentCallBean exposePublicList) {
        if (exposePublicList.commentsTemplateList == null || exposePublicList.commentsTemplateList.size() == 0) {
            llCall.setVisibility(View.GONE);
        } else {
            llCall.setVisibility(View.VISIBLE);
            callList.clear();
            callList.addAll(exposePublicList.commentsTemplateList);
            callAdapter = new CommentCallAdapter(exposePublicList.commentsTemplateList);
            callAdapter.setOnClickLiener(this);
            commentRv.setAdapter(callAdapter);
        }
    }

    @Override
    public void onBannerClick(int position) {
        Intent intent = new Intent(this, BigImgActivity.class);
        intent.putStringArrayListExtra("imgData", picList);
        intent.putExtra("clickPosition", position);
        startActivity(intent);
    }

    @Override
    public void onShareClick() {
        shareDialog.show();
    }

}
