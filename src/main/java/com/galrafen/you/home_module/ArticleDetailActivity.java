/*
 * Shows one community post in detail and lets a signed-in user like it, follow its author, share
 * it, and post comments or replies, with an optional uploaded picture on top-level comments.
 * onCreate reads the post id and layout type from the Intent, builds the views and presenters, and
 * requests the post. Each network result comes back through a Leader callback on this activity,
 * and those callbacks update shared fields such as communityRowsBean, commentResult and
 * commentLevel. The comment list is paged through CommentListPresenter and shown in one
 * DelegateAdapter after the post's rich text. A reward prompt can open after the post loads, after
 * a like, after a new top-level comment or after an everyday-reward save when the hint preference
 * allows it; confirming it claims the rule type stored just before it opened.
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
import com.galrafen.you.home_module.adapter.CommentCallAdapter;
import com.galrafen.you.home_module.adapter.CommunityCommentAdapter;
import com.galrafen.you.home_module.adapter.CommunityRichTextUserAdapter;
import com.galrafen.you.home_module.adapter.SingleTextAdapter;
import com.cyrivan.commonlib.CommonConfig;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentCallBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityLoveBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityRowsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.EveryDayRewardBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.QiNiuTokenBean;
import com.cyrivan.commonlib.mvpElement.leader.AddFriendLeader;
import com.cyrivan.commonlib.mvpElement.leader.CampaignsPraiseLeader;
import com.cyrivan.commonlib.mvpElement.leader.CommentCallLeader;
import com.cyrivan.commonlib.mvpElement.leader.CommentListLeader;
import com.cyrivan.commonlib.mvpElement.leader.CommunityDetailLeader;
import com.cyrivan.commonlib.mvpElement.leader.CommunityLikeLeader;
import com.cyrivan.commonlib.mvpElement.leader.EveryDayReceiveLeader;
import com.cyrivan.commonlib.mvpElement.leader.NewRulesLeader;
import com.cyrivan.commonlib.mvpElement.leader.QiniuTokenLeader;
import com.cyrivan.commonlib.mvpElement.leader.SaveCommentsLeader;
import com.cyrivan.commonlib.mvpElement.leader.ShareLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AddFriendPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.CampaignsPraisePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.CommentCallPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.CommentListPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.CommunityDetailPresent;
import com.cyrivan.commonlib.mvpElement.presenter.CommunityLikePresent;
import com.cyrivan.commonlib.mvpElement.presenter.EveryDayReceivePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.NewRulesPresent;
import com.cyrivan.commonlib.mvpElement.presenter.QiNiuTokenPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.SaveCommentsPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.SharePresenter;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.DatesUtil;
import com.cyrivan.commonlib.util.FileUtil;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.MediaUtil;
import com.cyrivan.commonlib.util.MobShareUtil;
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
 * Registered under this route path. Callers must supply a String extra "activityId" and may supply
 * an int "activityType"; 0, 2 and every other value (default 1) each get a different layout in
 * initView.
 */
@Route(path = "/article/article_detail")
@RequiresApi(api = Build.VERSION_CODES.M)
public class ArticleDetailActivity extends NetActivity implements CommunityDetailLeader, NestedScrollView.OnScrollChangeListener, AddFriendLeader, CommunityRichTextUserAdapter.FollowFriendListener, CommunityLikeLeader, View.OnClickListener, SaveCommentsLeader, QiniuTokenLeader, CommunityCommentAdapter.OnSelectCommunityListener, CampaignsPraiseLeader, ShareLeader, NewRulesLeader, RewardDialog.RewarClickListener, EveryDayReceiveLeader, ShareDialog.ShareItemClickListener, SingleTextAdapter.OnItemClick, CommentListLeader, OnLoadMoreListener, CommentCallLeader, CommentCallAdapter.OnClickLiener {

    private MenuItem item;
    private CircleImageView userHead;
    private ImageView imgFlag;
    private TextView tvUserName;
    private TextView tvFansNum;
    private LinearLayout llUserInfo;
    private RelativeLayout llTop;
    private ImageView imgLeft, imgRight;
    private NestedScrollView stickScroll;
    private RecyclerView rvContent;
    private TextView tvFollow;
    private TextView tvLoveCount, tvShareCount;
    private TextView tvCommentCount;
    private ImageView ivInsertCommentPic;
    private EditText etComment;
    private ConstraintLayout clComment;
    private FrameLayout flCommentPicture;
    private FrameLayout flTuWen;
    private ImageView ivCommentRichPic;

    private NewRulesPresent newRulesPresent;
    private EveryDayReceivePresenter receivePresenter;
    /**
     * Request code passed by startAlbum and matched in onActivityResult to recognise the picker's
     * result.
     */
    private final int CODE_ORIGINAL_PHOTO_ALBUM = 291;
    /**
     * Post id from the Intent. onCreate finishes at once without it, and the detail, comment,
     * like, share and upload flows all send it.
     */
    private String activityId;
    private CommunityDetailPresent communityDetailPresent;
    private QiNiuTokenPresenter qiNiuTokenPresenter;
    private SaveCommentsPresenter saveCommentsPresenter;
    /**
     * Last post received. It is null until getCommunityDetailSuccess runs, and stays null if that
     * callback gets null, which is why the click handlers check it first.
     */
    private CommunityRowsBean communityRowsBean;
    /**
     * Sub-adapters in display order: the rich text is always first, and for type 1 the title row
     * and the comment list follow.
     */
    private List<DelegateAdapter.Adapter> adapter = new ArrayList<>();
    private CommunityRichTextUserAdapter communityRichTextAdapter;
    private DelegateAdapter delegateAdapter;
    private AddFriendPresenter friendPresenter;
    private CommunityLikePresent communityLikePresent;
    /**
     * Local path of the picked image, set by handleMediaOfKitKat and read later by the upload and
     * by its preview, so only one pending image is tracked at a time.
     */
    private String mediaPathUrl;
    /**
     * True from the moment an upload starts until its completion handler runs; both
     * comment-sending methods refuse to send top-level comments meanwhile.
     */
    private boolean isUploading;
    /**
     * Picture reference for the next top-level comment. It is null when there is none, becomes ""
     * just before sending without a picture, holds the uploaded image address after a successful
     * upload, and is cleared by ivDelete and after each saved comment.
     */
    private String commentPicKey;
    private RewardDialog rewardDialog;
    private ShareDialog shareDialog;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private JCVideoPlayerStandard jcPlayerStandard;
    private ImageView ivAlbum;
    private LinearLayout lnVideoView;
    private LinearLayout lnNoNet;
    private CoordinatorLayout coordinatorLayout;
    private ImageView ivBack;
    private ImageView ivMore;
    private CommunityCommentAdapter communityCommentAdapter;
    /**
     * Backing list shared with communityCommentAdapter. A refresh replaces its contents, load-more
     * appends to it, a new top-level comment goes to index 0, and a reply is added to one entry's
     * childReply.
     */
    private List<CommentRowBean> commentResult = new ArrayList<>();
    /**
     * 0 makes the panel post a top-level comment and 1 a reply to commentRowBean. The tvComment
     * click and a successful reply set it back to 0; closing the panel through clComment leaves it
     * unchanged.
     */
    private int commentLevel = 0;
    private CommentRowBean commentRowBean;
    private CampaignsPraisePresenter campaignsPraisePresenter;
    /**
     * Position reported by the comment adapter for the comment being replied to;
     * saveCommentsSucceed converts it to an index into commentResult.
     */
    private int commentPosition;
    private SharePresenter sharePresenter;
    /**
     * "3", "4" or "5" depending on the share target picked last. onResume sends it to
     * newRulesPresent, and copying the link leaves the previous value in place.
     */
    private String shareType;
    /**
     * Read once in onCreate from "mineIsHint" (default true). onNoRemindClick writes false to the
     * preference but not to this field, so prompts stop only once the activity is created again.
     */
    private boolean isHint;
    /**
     * Rule type stored just before rewardDialog is shown; onYesOnclick sends it to claim that
     * reward.
     */
    private int everyDayRewardType;
    private EveryDayRewardBean everyDayRewardBean;
    private SingleTextAdapter searchTextTitleAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Both refresh layouts get the same load-more listener and are finished together in the paging
     * callbacks.
     */
    private SmartRefreshLayout smartRefreshLayout1;
    private CommentListPresenter commentListPresenter;
    /**
     * Layout type from the Intent. Type 1 adds the comment list, type 0 turns off load-more, and
     * types 0 and 2 show the re-edit button instead of the bottom action bar.
     */
    private int activityType = 1;

    /**
     * Settings handed back to the base activity: dark status-bar text, keyboard handling on and
     * fitsSystemWindows off.
     */
    @Override
    public boolean statusBarDarkFont() {
        return true;
    }

    @Override
    public boolean keyboardEnable() {
        return true;
    }

    @Override
    public boolean fitsSystemWindows() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityId = getIntent().getStringExtra("activityId");
        activityType = getIntent().getIntExtra("activityType", 1);
        // Without an id there is nothing to load, so the activity ends before any layout is set
        // and the rest of the class can assume activityId is non-null.
        if (activityId == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_article_detail);
        // The stored value comes back as an Object and is cast to boolean; true is used when the
        // preference was never written.
        isHint = (boolean) SharedPreferencesUtil.getData("mineIsHint", true);

        communityDetailPresent = new CommunityDetailPresent(getWorkerManager(), this);
        initView();
        // The detail request is sent before the presenters below are assigned. Its success
        // callback uses commentListPresenter and friendPresenter, so those must exist by the time
        // the result is delivered.
        getCommunityDetailDetail();

        newRulesPresent = new NewRulesPresent(getWorkerManager(), this);
        receivePresenter = new EveryDayReceivePresenter(getWorkerManager(), this);
        commentListPresenter = new CommentListPresenter(getWorkerManager(), this);
        friendPresenter = new AddFriendPresenter(getWorkerManager(), this);
        communityLikePresent = new CommunityLikePresent(getWorkerManager(), this);
        saveCommentsPresenter = new SaveCommentsPresenter(getWorkerManager(), this);
        qiNiuTokenPresenter = new QiNiuTokenPresenter(getWorkerManager(), this);
        campaignsPraisePresenter = new CampaignsPraisePresenter(getWorkerManager(), this);
        sharePresenter = new SharePresenter(getWorkerManager(), this);
        callPresenter = new CommentCallPresenter(getWorkerManager(), this);

        // Both dialogs report their clicks back to this activity through onNoRemindClick,
        // onNoClick and onYesOnclick, and through onShareItemClick.
        rewardDialog = new RewardDialog(this, this);
        shareDialog = new ShareDialog(this, this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A reply (commentLevel 1) only needs non-empty text. A top-level comment is refused while a
     * picture is uploading, refused when both text and picture are missing, and then refused when
     * the text is under 15 characters. For example, a 14-character comment with an attached
     * picture still gets the length toast, so a picture never replaces the text requirement.
     */
    private void saveCommunityComment() {
        String commentContent = etComment.getText().toString();
        if (commentLevel == 1) {
            if (TextUtils.isEmpty(commentContent)) {
                ToastUtils.showLong("还是说点什么吧！");
                return;
            }
            showLoading();
            // A reply has no picture and sends the parent's uuid and userId. Its trailing 2
            // matches the top-level call below and differs from the 1 passed by saveCommentCall.
            saveCommentsPresenter.saveComments(commentContent, "", activityId, commentRowBean.uuid, commentRowBean.userId, 2);
            return;
        }
        if (isUploading) {
            ToastUtils.showLong("评论图片上传中，请稍等！");
            return;
        }
        if (TextUtils.isEmpty(commentContent) && commentPicKey == null) {
            ToastUtils.showLong("还是说点什么吧！");
            return;
        }
        if (commentContent.length() < 15) {
            ToastUtils.showShort("会说话就多说点~请说15字以上");
            return;
        }
        // A missing picture is sent as an empty string rather than null.
        if (commentPicKey == null) {
            commentPicKey = "";
        }
        showLoading();
        // A top-level comment sends empty parent uuid and user id.
        saveCommentsPresenter.saveComments(commentContent, commentPicKey, activityId, "", "", 2);
    }

    /**
     * The result arrives in communityLikeSuccess, which flips the local like state; the fixed 4 is
     * the same value shareCommunity receives.
     */
    private void likeCommunity() {
        showLoading();
        communityLikePresent.likeCommunity(activityId, 4);
    }

    /**
     * The answer arrives in getCommunityDetailSuccess, or in getCommunityDetailError, which closes
     * the screen.
     */
    private void getCommunityDetailDetail() {
        showLoading();
        communityDetailPresent.getCommunityDetail(activityId);
    }

    private LinearLayout llCall;
    private RecyclerView commentRv;

    /**
     * Binds the views, wires the click and load-more listeners and assembles the adapter stack for
     * the current activityType. It must run after setContentView, and the comment adapters exist
     * only when it runs with type 1.
     */
    private void initView() {

        // 添加头部预设tag取值文案列表
        llCall = findViewById(R.id.call_ll);
        commentRv = findViewById(R.id.comment_rv);

        tvCommentRule = findViewById(R.id.tv_comment_rule);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout1 = findViewById(R.id.smartRefreshLayout1);
        // Pull-to-refresh is off on both layouts; only load-more is used, and each load-more
        // gesture ends in onLoadMore.
        smartRefreshLayout1.setOnLoadMoreListener(this);
        smartRefreshLayout1.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setEnableRefresh(false);
        llUserInfo = findViewById(R.id.top_user_info);
        userHead = findViewById(R.id.article_detail_avatar);
        imgFlag = findViewById(R.id.article_detail_flag);
        tvUserName = findViewById(R.id.article_detail_username);
        tvFansNum = findViewById(R.id.article_detail_fans_count);
        tvFollow = findViewById(R.id.article_detail_follow);
        flTuWen = findViewById(R.id.flTuWen);
        llTop = findViewById(R.id.llTop);
        imgLeft = findViewById(R.id.imgLeft);
        imgLeft.setOnClickListener(this);
        imgRight = findViewById(R.id.imgRight);
        imgRight.setOnClickListener(this);
        tvCommentRule.setOnClickListener(this);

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

        TextView tvReEdit = findViewById(R.id.tvReEdit);
        tvReEdit.setOnClickListener(this);

        communityRichTextAdapter = new CommunityRichTextUserAdapter();
        communityRichTextAdapter.setFollowFriendListener(this);
        adapter.add(communityRichTextAdapter);
        // Type 2 shows re-edit and hides the bottom bar; type 0 does the same and also stops
        // load-more; every other type, including the default 1, shows the bottom bar and hides
        // re-edit.
        switch (activityType) {
            case 2:
                tvReEdit.setVisibility(View.VISIBLE);
                lnTagBottomView.setVisibility(View.GONE);
                break;
            case 0: {
                lnTagBottomView.setVisibility(View.GONE);
                tvReEdit.setVisibility(View.VISIBLE);
                smartRefreshLayout1.setEnableLoadMore(false);
                smartRefreshLayout.setEnableLoadMore(false);
                break;
            }
            default:
                tvReEdit.setVisibility(View.GONE);
                lnTagBottomView.setVisibility(View.VISIBLE);
                break;
        }
        // Only type 1 gets the title row and the comment list. For other types
        // communityCommentAdapter and searchTextTitleAdapter stay null, which is why the list
        // callbacks test them before use.
        if (activityType == 1) {
            // The title row's two callbacks, hottestClick and latestCLick, reload the comments in
            // order type 1 or 2.
            searchTextTitleAdapter = new SingleTextAdapter("全部评论", 10);
            searchTextTitleAdapter.setOnItemClick(this);
            adapter.add(searchTextTitleAdapter);
            communityCommentAdapter = new CommunityCommentAdapter(commentResult, this);
            adapter.add(communityCommentAdapter);
        }

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);

        // The DelegateAdapter stacks the sub-adapters into one list in the order they were added
        // to the adapter list.
        delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapter);

        layoutManager.setSmoothScrollbarEnabled(true);
        // The list sits inside stickScroll, so its nested scrolling is off and it takes no focus,
        // leaving the scrolling to the outer view.
        rvContent.setNestedScrollingEnabled(false);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(delegateAdapter);
        rvContent.setFocusable(false);
        rvContent.setFocusableInTouchMode(false);

        // A second list found by R.id.rvContent gets the same DelegateAdapter. This local name
        // hides the field, so later uses of rvContent still mean the list found by
        // R.id.recyclerView.
        RecyclerView rvContent = findViewById(R.id.rvContent);
        rvContent.setAdapter(delegateAdapter);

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
        collapsingToolbarLayout = findViewById(R.id.toolbar_layout);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedTitleTextAppearance);
        // The expanded title is drawn transparent, so the post title shows only once the toolbar
        // collapses.
        collapsingToolbarLayout.setExpandedTitleTextColor(ColorStateList.valueOf(Color.TRANSPARENT));
        // The toolbar becomes the action bar, so the share menu and the up arrow reach
        // onCreateOptionsMenu and onOptionsItemSelected.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void getCommunityDetailSuccess(CommunityRowsBean communityRowsBean) {
        // The bean is stored before the null check, so a null result leaves the field null and the
        // rest of the screen unfilled.
        this.communityRowsBean = communityRowsBean;
        if (communityRowsBean == null) {//数据为空，直接返回
            return;
        }
        //初始化全部评论
        getComment(1);


        tvLoveCount.setText(communityRowsBean.likeNum == 0 ? "0" : String.valueOf(communityRowsBean.likeNum));
        //设置点赞是否选择
        if (communityRowsBean.like) {
            tvLoveCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_love_community_select, 0, 0, 0);
        } else {
            tvLoveCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_love_community, 0, 0, 0);
        }
        if (communityRowsBean.commentsNum == 0) {
            tvCommentCount.setText("0");
        } else {
            // Counts above 10000 are shown in units of ten thousand with two decimals: 12345
            // becomes "1.23万". Exactly 10000 stays "10000".
            if (communityRowsBean.commentsNum > 10000) {
                tvCommentCount.setText(String.format("%.2f万", communityRowsBean.commentsNum / 10000.0));
            } else {
                tvCommentCount.setText(String.valueOf(communityRowsBean.commentsNum));
            }
        }

        Glide.with(this).load(communityRowsBean.photo).apply(GlideOptions.userHeadImgOptions()).into(userHead);
        // Types 2, 1 and 3 each show their own badge icon; null or any other value hides the
        // badge.
        if (communityRowsBean.type != null && communityRowsBean.type == 2) {
            imgFlag.setVisibility(View.VISIBLE);
            imgFlag.setImageResource(R.mipmap.ic_talent);
        } else if (communityRowsBean.type != null && communityRowsBean.type == 1) {
            imgFlag.setVisibility(View.VISIBLE);
            imgFlag.setImageResource(R.mipmap.ic_v);
        } else if (communityRowsBean.type != null && communityRowsBean.type == 3) {
            imgFlag.setVisibility(View.VISIBLE);
            imgFlag.setImageResource(R.mipmap.in);
        } else {
            imgFlag.setVisibility(View.GONE);
        }
        tvUserName.setText(communityRowsBean.nickname == null ? "" : communityRowsBean.nickname);
        // A null fansNum is shown as 0.
        tvFansNum.setText(String.format("%s 关注", communityRowsBean.fansNum == null ? 0 : communityRowsBean.fansNum));
        if (communityRowsBean.friend) {
            tvFollow.setBackgroundResource(R.mipmap.detail_folled);
        } else {
            tvFollow.setBackgroundResource(R.mipmap.detail_follow);
        }
        // Behaves the same as onFollow: it ignores taps until the post is loaded, stops when the
        // login check fails, and waits for addFriendSucceed or cancelFriendSucceed to change the
        // button.
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (communityRowsBean == null) {
                    return;
                }
                if (!RouteSkip.checkIsLoginAndLogin(1)) {
                    return;
                }
                showLoading();
                if (communityRowsBean.friend) {
                    friendPresenter.cancelFriend(communityRowsBean.userId);
                } else {
                    friendPresenter.addFriend(communityRowsBean.userId);
                }
            }
        });
        tvShareCount.setText(communityRowsBean.shareNum == null ? "0" : String.valueOf(communityRowsBean.shareNum));
        collapsingToolbarLayout.setTitle(communityRowsBean.title == null ? "" : communityRowsBean.title);
        updateHeadInfo(communityRowsBean);
        communityRichTextAdapter.setCommunityRowsBean(communityRowsBean, this);
        communityRichTextAdapter.notifyDataSetChanged();

        // The prompt needs both the saved hint preference and the server's needDraw flag; the rule
        // type is stored first so onYesOnclick claims the right reward.
        if (isHint && communityRowsBean.needDraw) {//判断是否需要显示奖励弹窗
            everyDayRewardType = communityRowsBean.ruleType;
            rewardDialog.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        // Keeps the share menu item in the item field; the menu's clicks are handled in
        // onOptionsItemSelected.
        this.item = menu.findItem(R.id.action_share);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow hides the keyboard and closes the screen; the share item opens the share
        // sheet. Both cases still fall through to the base handler.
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

    @Override
    public void getCommunityDetailError() {
        // Any failure to load the post closes the screen, since nothing else here can work without
        // communityRowsBean.
        finish();
    }

    /**
     * A post with a movieUrl gets the full-screen video layout with a transparent status bar and
     * light icons; any other post gets the image layout. coordinatorLayout is hidden in both
     * cases.
     */
    private void updateHeadInfo(CommunityRowsBean communityRowsBean) {
        if (!TextUtils.isEmpty(communityRowsBean.movieUrl)) {
            ivBack.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
            lnVideoView.setVisibility(View.VISIBLE);
            coordinatorLayout.setVisibility(View.GONE);
            flTuWen.setVisibility(View.GONE);
            jcPlayerStandard.setUp(communityRowsBean.movieUrl, 0, "");

            Glide.with(this).load(communityRowsBean.picUrl).apply(GlideOptions.optionsFor173()).into(jcPlayerStandard.thumbImageView);
            // Playback starts by itself only on Wi-Fi. On other networks the lnNoNet overlay is
            // shown until tvContinuePlay starts the video and hides it.
            if (NetworkUtils.isWifiConnected()) {
                jcPlayerStandard.startVideo();
            } else {
                lnNoNet.setVisibility(View.VISIBLE);
            }
        } else {
            lnVideoView.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.GONE);
            flTuWen.setVisibility(View.VISIBLE);
            Glide.with(this).load(communityRowsBean.picUrl).apply(GlideOptions.optionsFor173()).into(ivAlbum);
        }

    }

    @Override
    public void addFriendSucceed() {
        // The bean is updated first so that the adapter's follow control and tvFollow show the
        // same state; the next tap then sends the opposite request.
        communityRowsBean.friend = true;
        communityRichTextAdapter.updateFollowStatus(communityRowsBean);
        tvFollow.setBackgroundResource(R.mipmap.detail_folled);
    }

    @Override
    public void cancelFriendSucceed() {
        communityRowsBean.friend = false;
        communityRichTextAdapter.updateFollowStatus(communityRowsBean);
        tvFollow.setBackgroundResource(R.mipmap.detail_follow);

    }

    @Override
    public void onFollow() {
        if (communityRowsBean == null) {
            return;
        }
        if (!RouteSkip.checkIsLoginAndLogin(1)) {
            return;
        }
        showLoading();
        if (communityRowsBean.friend) {
            friendPresenter.cancelFriend(communityRowsBean.userId);
        } else {
            friendPresenter.addFriend(communityRowsBean.userId);
        }
    }

    @Override
    public void communityLikeSuccess(CommunityLoveBean communityLoveBean) {
        // The local like flag and icon are flipped before the null check, so they change even when
        // the response carries no bean. The count comes only from the server's love value, with
        // null shown as "0".
        if (communityRowsBean.like) {
            communityRowsBean.like = false;
            tvLoveCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_love_community, 0, 0, 0);
        } else {
            communityRowsBean.like = true;
            tvLoveCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_love_community_select, 0, 0, 0);
        }
        if (communityLoveBean == null) {
            return;
        }
        tvLoveCount.setText(communityLoveBean.love == null ? "0" : String.valueOf(communityLoveBean.love));
        if (communityLoveBean.needDraw && isHint) {//判断是否需要显示弹窗
            everyDayRewardType = communityLoveBean.ruleType;
            rewardDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Liking, opening the comment panel, following and comment
        // actions first pass the login check.
        if (v.getId() == R.id.tvLoveCount) {
            if (!RouteSkip.checkIsLoginAndLogin(1)) {
                return;
            }
            likeCommunity();
        } else if (v.getId() == R.id.tvComment) {
            if (!RouteSkip.checkIsLoginAndLogin(1)) {
                return;
            }
            if (communityRowsBean == null) {
                return;
            }
            // Asks for the preset comment templates for this post's starIds and tags; they arrive
            // in getCommentCallList. commentLevel is reset so that leftover reply state is not
            // reused.
            callPresenter.getCommentCall(communityRowsBean.starIds, communityRowsBean.tags);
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
            commentPicKey = null;
            flCommentPicture.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tvCommentCount) {
            // Opens the full comment screen for the same post id.
            Intent intent = new Intent(this, AllCommentActivity.class);
            intent.putExtra("activityId", activityId);
            startActivity(intent);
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

            if (communityRowsBean == null) {
                return;
            }
            Intent intent = new Intent(this, PublishArticleActivity.class);
            // Passes the whole post bean to the editor under the extra name "activityId".
            intent.putExtra("activityId", communityRowsBean);
            startActivity(intent);
        } else if (v.getId() == R.id.clComment) {
            // Tapping the panel's background closes it but keeps the typed text and the current
            // commentLevel.
            clComment.setVisibility(View.GONE);
            hideSoftKeyboard();
        } else if (v.getId() == R.id.tv_comment_rule) {//评论规则
            RouteSkip.skipToRuleActivity("comments_safe");
        }
    }


    /**
     * Opens the comment panel, focuses the input and raises the keyboard. The picture button is
     * hidden for replies, because only top-level comments carry a picture.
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
     * Android 6.0及6.0以上系统需要动态的处理权限。该方法主要用于权限申请，以获取打开相册权限
     */
    public void startTakeWayByAlbum() {
        // Asks for storage access with request code 1 when it is missing; the answer comes back in
        // onRequestPermissionsResult, which opens the album once access is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            startAlbum();
        }
    }

    /**
     * 打开相册获取照片
     */
    private void startAlbum() {
        // Opens the system picker for images; the chosen Uri comes back in onActivityResult under
        // CODE_ORIGINAL_PHOTO_ALBUM.
        Intent albumIntent = new Intent(Intent.ACTION_PICK);
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(albumIntent, CODE_ORIGINAL_PHOTO_ALBUM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code is not checked, so any permission answer is treated as the storage
        // request. Only the first grant result is read, and an empty result counts as a refusal.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showLong("请打开系统存储权限");
        } else {
            startAlbum();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A follow-up rules request is sent only when the user has a token, the "isShareSuccess"
        // preference is true and a share target has been picked. saveEveryDaySucceed sets the
        // preference back to false, so the call is not repeated on later resumes until the
        // preference is set true again.
        if (!TextUtils.isEmpty(UserSp.getToken()) && (boolean) SharedPreferencesUtil.getData("isShareSuccess", false)) {
            if (shareType != null) {
                newRulesPresent.newRules(shareType);
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        // Cancelled picks and empty results are ignored, and only the album request code is
        // handled.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        if (requestCode == CODE_ORIGINAL_PHOTO_ALBUM) {// 打开相册回调
            handleMediaOfKitKat(data.getData());
        }
    }

    /**
     * Turns the picked Uri into a file path and rejects null paths, paths ending in ".gif" and
     * files larger than 5 * 1024 * 1024 = 5242880 bytes. For example, a 6 MB file of 6291456 bytes
     * is refused with a toast. An accepted file starts the token request that leads to the upload.
     */
    private void handleMediaOfKitKat(final Uri uri) {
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
        if (FileUtil.getFileSize(new File(mediaPathUrl)) > 5 * 1024 * 1024) {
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
        commentRowBean.floorNum = communityRichTextAdapter.getItemCount() + 1;
        commentPicKey = null;
        if (commentLevel == 1) {
            // commentPosition counts rows across the whole DelegateAdapter, so the rich-text rows
            // and the single title row are subtracted. For example, with one rich-text row,
            // position 5 becomes index 5 - 1 - 1 = 3 in commentResult.
            int position = commentPosition - communityRichTextAdapter.getItemCount() - 1;
            // The reply is appended to the parent's child replies, the parent's reply total grows
            // by one, and only that row is redrawn.
            commentResult.get(position).childReply.rows.add(commentRowBean);
            commentResult.get(position).childReply.total += 1;
            communityCommentAdapter.notifyItemChanged(position);
            commentLevel = 0;
        } else {
            // A new top-level comment goes to the head of the list.
            commentResult.add(0, commentRowBean);
            if (communityCommentAdapter != null) {
                communityCommentAdapter.notifyItemInserted(0);
            }
            // Scrolls to a position equal to the sub-adapter count minus two; with the three
            // sub-adapters of type 1 that is position 1.
            rvContent.smoothScrollToPosition(delegateAdapter.getAdaptersCount() - 2);
            searchTextTitleAdapter.setShow(false);
            searchTextTitleAdapter.notifyDataSetChanged();
            if (isHint && commentRowBean.needDraw) {//判断是否需要显示弹窗
                everyDayRewardType = commentRowBean.ruleType;
                rewardDialog.show();
            }
        }
    }

    @Override
    public void getQiNiuTokenSucceed(QiNiuTokenBean qiNiuTokenBean) {
        // isUploading is set before the upload starts so that both send methods wait for it; the
        // timeouts are 10 for connecting and 60 for the response.
        isUploading = true;
        com.qiniu.android.storage.Configuration config = new com.qiniu.android.storage.Configuration.Builder()
                .connectTimeout(10)           // 链接超时
                .responseTimeout(60)          // 服务器响应超时
                .build();
        // The object key is "pic_community" followed by a timestamp in seconds and a random UUID.
        String year = TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss"));
        String key = "pic_community" + year + "_" + UUID.randomUUID().toString();
        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(mediaPathUrl, key, qiNiuTokenBean.uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // The flag is cleared before the result is checked, so a failed upload also
                // unblocks sending.
                isUploading = false;
                if (info == null || !info.isOK()) {
                    ToastUtils.showLong("评论图片上传失败");
                    return;
                }
                // On success the address kept in commentPicKey is built from the returned key. The
                // preview is loaded from the local file rather than the uploaded copy.
                commentPicKey = "http://picture.example/" + key + "?imageslim";
                flCommentPicture.setVisibility(View.VISIBLE);
                Glide.with(ArticleDetailActivity.this).load("file://" + mediaPathUrl).into(ivCommentRichPic);
            }
        }, null);
    }

    @Override
    public void onCommentCommunity(int position, CommentRowBean commentRowBean) {
        if (!RouteSkip.checkIsLoginAndLogin(1)) {
            return;
        }
        this.commentRowBean = commentRowBean;
        this.commentPosition = position;
        commentLevel = 1;
        showCommentView();
    }

    @Override
    public void onPraiseCommunity(int position, CommentRowBean commentRowBean) {
        if (!RouteSkip.checkIsLoginAndLogin(1)) {
            return;
        }
        // The loading indicator is shown only when changePraise reports that it started a request;
        // the result arrives in savePraiseSucceed or savePraiseError.
        if (campaignsPraisePresenter.changePraise(commentRowBean)) {
            showLoading();
        }
    }

    @Override
    public void savePraiseError(CommentRowBean commentRowBean) {

    }

    @Override
    public void savePraiseSucceed(CommentRowBean commentRowBean) {
        // indexOf finds the comment in commentResult with equals; a comment no longer in the list
        // gives -1, and nothing is redrawn.
        int position = commentResult.indexOf(commentRowBean);
        if (position >= 0 && communityCommentAdapter != null) {
            communityCommentAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void shareSuccess() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and frees every video player, so playback does not continue after the screen is
        // gone.
        JCVideoPlayerStandard.releaseAllVideos();

    }

    @Override
    public void saveEveryDaySucceed(EveryDayRewardBean everyDayRewardBean) {
        // Clears the share flag so that onResume does not send the same rules request again.
        SharedPreferencesUtil.putData("isShareSuccess", false);
        this.everyDayRewardBean = everyDayRewardBean;
        // The prompt opens only when the hint is on, the progress is exactly at its target and the
        // reward is not yet drawn: for example, current 3 with target 3 and isdraw false opens it,
        // while 2 of 3 or an already drawn reward does not.
        if (isHint && this.everyDayRewardBean.getCurrentNum() == this.everyDayRewardBean.getTargetNum() && !this.everyDayRewardBean.isIsdraw()) {//判断是否需要显示弹窗
            everyDayRewardType = everyDayRewardBean.getType();
            rewardDialog.show();
        }
    }

    @Override
    public void onNoRemindClick() {
        rewardDialog.dismiss();
        // Saves the opt-out for later screens; isHint in this instance keeps its value.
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
        // Claims the reward for the rule type stored just before the dialog opened; the result is
        // reported by onReceiveSucceed or onReceiveError as a toast.
        receivePresenter.setRequestData(String.valueOf(everyDayRewardType));
    }

    @Override
    public void onReceiveSucceed(EveryDayRewardBean everyDayRewardBean) {
        Toast.makeText(this, "领取成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReceiveError() {
        Toast.makeText(this, "领取失败！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Color resource id last chosen for the header, passed on to setStatusBarColor.
     */
    private int isTransparent;

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Up to 650 pixels of scroll the header uses eight0Color and hides the author strip;
        // beyond that it turns white and shows the strip. Both states use the same share icon.
        if (scrollY <= 650) {
            llTop.setBackgroundColor(getResources().getColor(R.color.eight0Color));
            isTransparent = R.color.eight0Color;
            llUserInfo.setVisibility(View.GONE);
            imgLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_back_shadow));
            imgRight.setImageDrawable(getResources().getDrawable(R.mipmap.fenxiang_right));
        } else {
            llTop.setBackgroundColor(getResources().getColor(R.color.white));
            isTransparent = R.color.white;
            llUserInfo.setVisibility(View.VISIBLE);
            imgLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_back_dark));
            imgRight.setImageDrawable(getResources().getDrawable(R.mipmap.fenxiang_right));
        }
        // The status bar always takes the same color as the header.
        setStatusBarColor(isTransparent);
    }

    /**
     * 设置状态栏颜色
     */
    public void setStatusBarColor(int res) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //取消设置Window半透明的Flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(res));
        }
    }

    @Override
    public void onShareItemClick(int position) {
        // Nothing is shared until the post is loaded. The link is CommonConfig.SHARE_CONMMUNITY
        // followed by the post id, and a null title or picture is sent as "".
        if (communityRowsBean == null) {
            return;
        }
        String shareUrl = CommonConfig.SHARE_CONMMUNITY + activityId;
        String shareMessage = "三步见明星，偶像行程由你决定";
        String title = communityRowsBean.title == null ? "" : communityRowsBean.title;
        String imageUrl = communityRowsBean.picUrl == null ? "" : communityRowsBean.picUrl;

        // Positions 0 to 4 each first check that the target app is installed and return without
        // recording anything if it is missing. Position 0 sets shareType "3", positions 1 and 2
        // set "4", positions 3 and 4 set "5", and position 5 only copies the link.
        if (position == 0) {//微博分组
            if (!IsInstallWeChatOrAliPay.isSinaInstalled(this)) {
                ToastUtils.showShort("未安装微博");
                return;
            }
            shareType = "3";
            MobShareUtil.shareToSina(title, shareMessage, shareUrl, imageUrl, shareUrl);
        } else if (position == 1) {//微信分组
            if (!IsInstallWeChatOrAliPay.isWeixinAvilible(this)) {
                ToastUtils.showShort("未安装微信");
                return;
            }
            shareType = "4";
            MobShareUtil.shareToWeChat("WeChat", title, shareMessage, shareUrl, imageUrl);
        } else if (position == 2) {//微信朋友圈分组
            if (!IsInstallWeChatOrAliPay.isWeixinAvilible(this)) {
                ToastUtils.showShort("未安装微信");
                return;
            }
            shareType = "4";
            MobShareUtil.shareToWeChat("WeChatCommons", title, shareMessage, shareUrl, imageUrl);
        } else if (position == 3) {//QQ分组
            if (!IsInstallWeChatOrAliPay.isQQClientAvailable(this)) {
                ToastUtils.showShort("未安装QQ");
                return;
            }
            shareType = "5";
            MobShareUtil.shareToQQ("QQ", title, shareMessage, shareUrl, imageUrl, shareUrl);
        } else if (position == 4) {//Qzone分组
            if (!IsInstallWeChatOrAliPay.isQQClientAvailable(this)) {
                ToastUtils.showShort("未安装QQ");
                return;
            }
            shareType = "5";
            MobShareUtil.shareToQQ("QZone", title, shareMessage, shareUrl, imageUrl, shareUrl);
        } else if (position == 5) {//复制链接
            MobShareUtil.copyLink(this, shareUrl);
        }
        // The share is recorded after every path that did not return early, including the link
        // copy and any position above 5.
        sharePresenter.shareCommunity(4, activityId);
    }

    @Override
    public void hottestClick(View view) {
        getComment(1);
    }

    @Override
    public void latestCLick(View view) {
        getComment(2);
    }

    /**
     * Sets the post id, activity type 2 regardless of this screen's activityType, and the order
     * type, then refreshes. The result replaces the list in refreshSuccessPagingList.
     */
    private void getComment(int type) {
        commentListPresenter.setActivityId(activityId);
        commentListPresenter.setActivityType(2);
        commentListPresenter.setOrderType(type);
        commentListPresenter.refresh();
    }

    private CommentCallPresenter callPresenter;

    /**
     * 发表预置文案评论
     */
    private void saveCommentCall(String s) {
        if (commentLevel == 1) {
            showLoading();
            saveCommentsPresenter.saveComments(s, "", activityId, commentRowBean.uuid, commentRowBean.userId, 1);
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
        saveCommentsPresenter.saveComments(s, commentPicKey, activityId, "", "", 1);
    }


    @Override
    public void refreshSuccessPagingList(List<CommentRowBean> recordsBeans, boolean isLastPage, boolean isEmpty) {
        // Both refresh layouts are finished and told whether more pages exist before the adapter
        // checks, so load-more also stops correctly for layouts without a comment list.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout1.finishRefresh();
        smartRefreshLayout.setNoMoreData(isLastPage);
        smartRefreshLayout1.setNoMoreData(isLastPage);
        if (searchTextTitleAdapter == null) {
            return;
        }
        // A null result keeps the old comments and only sets the title row's flag. An empty list
        // sets the same flag and clears the comments, and a non-empty list clears it.
        if (recordsBeans == null) {
            searchTextTitleAdapter.setShow(true);
            return;
        }
        if (recordsBeans.size() > 0) {
            searchTextTitleAdapter.setShow(false);
        } else {
            searchTextTitleAdapter.setShow(true);
        }
        commentResult.clear();
        commentResult.addAll(recordsBeans);
        if (communityCommentAdapter != null) {
            communityCommentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshErrorPagingList() {

    }

    @Override
    public void loadMoreSuccessPagingList(List<CommentRowBean> recordsBeans, boolean isLastPage, boolean isEmpty) {
        if (isLastPage) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            smartRefreshLayout1.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout1.finishLoadMore();
        }
        // New rows are appended after the old ones and only their range is announced. For example,
        // with 20 comments loaded and 10 new ones, the positions from 20 to 29 are inserted.
        int count = commentResult.size();
        commentResult.addAll(recordsBeans);
        if (communityCommentAdapter != null) {
            communityCommentAdapter.notifyItemRangeInserted(count, recordsBeans.size());
        }
    }

    @Override
    public void loadMoreErrorPagingList() {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        commentListPresenter.loadMore();
    }

    @Override
    public void onCallClick(int position) {
        hideSoftKeyboard();
        saveCommentCall(callList.get(position));
    }

    /**
     * Copy of the current templates, refilled on every getCommentCallList call, so positions from
     * the template adapter index into the latest list.
     */
    private List<String> callList = new ArrayList<>();

    @Override
    public void getCommentCallList(CommentCallBean callBean) {
        if (callBean.commentsTemplateList == null || callBean.commentsTemplateList.size() == 0) {
            llCall.setVisibility(View.GONE);
        } else {
            llCall.setVisibility(View.VISIBLE);
        }
        callList.clear();
        if (callBean.commentsTemplateList != null) {
            callList.addAll(callBean.commentsTemplateList);
        }
        callAdapter = new CommentCallAdapter(callBean.commentsTemplateList);
        callAdapter.setOnClickLiener(this);
        commentRv.setAdapter(callAdapter);
    }

    private CommentCallAdapter callAdapter;
    private TextView tvCommentRule;
}
