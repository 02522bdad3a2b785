/*
 * Shows the detail screen for the item whose id arrives as the intent's "uuid" extra: a normal or
 * VR video, its text, a paged comment list and a bottom bar for liking, sharing and commenting.
 * onCreate binds views and builds a three-part list in init, then getData creates the presenters
 * and starts the detail request and the first comment page; each presenter reports back through
 * the Leader callbacks this activity implements. Posting a comment chains an album pick, file
 * checks, an upload-token request, the upload and the save request, with commentLevel,
 * commentRowBean, commentPicKey and isUploading carrying state between those steps. Likes, shares
 * and comments can each end in a reward dialog whose confirm button sends everyDayRewardType to
 * the daily-receive presenter.
 */
package com.galrafen.you.home_module.exclusive;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.vr.sdk.widgets.video.VrVideoEventListener;
import com.google.vr.sdk.widgets.video.VrVideoView;
import com.gyf.barlibrary.ImmersionBar;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.galrafen.you.home_module.R;
import com.galrafen.you.home_module.adapter.CommunityCommentAdapter;
import com.galrafen.you.home_module.adapter.ProjectTextAdapter;
import com.galrafen.you.home_module.adapter.SingleTextAdapter;
import com.galrafen.you.home_module.util.VrUtil;
import com.cyrivan.commonlib.CommonConfig;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityLoveBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.EveryDayRewardBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ProjectDetailBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.QiNiuTokenBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StartExclusiveDetailBean;
import com.cyrivan.commonlib.mvpElement.leader.CampaignsPraiseLeader;
import com.cyrivan.commonlib.mvpElement.leader.CommentListLeader;
import com.cyrivan.commonlib.mvpElement.leader.CommunityLikeLeader;
import com.cyrivan.commonlib.mvpElement.leader.EveryDayReceiveLeader;
import com.cyrivan.commonlib.mvpElement.leader.NewRulesLeader;
import com.cyrivan.commonlib.mvpElement.leader.QiniuTokenLeader;
import com.cyrivan.commonlib.mvpElement.leader.SaveCommentsLeader;
import com.cyrivan.commonlib.mvpElement.leader.ShareLeader;
import com.cyrivan.commonlib.mvpElement.leader.StartExclusiveDetailLeader;
import com.cyrivan.commonlib.mvpElement.presenter.CampaignsPraisePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.CommentListPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.CommunityLikePresent;
import com.cyrivan.commonlib.mvpElement.presenter.EveryDayReceivePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.NewRulesPresent;
import com.cyrivan.commonlib.mvpElement.presenter.QiNiuTokenPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.SaveCommentsPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.SharePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.StartExclusiveDetailpresenter;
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

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Implements every Leader interface itself, so each presenter created in getData receives this
 * activity as its callback target.
 */
public class StartExclusiveDetailActivity extends NetActivity
        implements View.OnClickListener, StartExclusiveDetailLeader, CommentListLeader, QiniuTokenLeader,
        SaveCommentsLeader, CampaignsPraiseLeader, NewRulesLeader, EveryDayReceiveLeader, CommunityLikeLeader, ShareLeader {

    //view
    private TextView loveCount, commentCount, shareCount;
    /**
     * Bottom bar holding the comment, like and share controls; getDetailSucceed shows it only when
     * the detail allows comments.
     */
    private FrameLayout flReView;
    /**
     * Overlay holding the comment input; tapping the overlay itself hides it along with the
     * keyboard.
     */
    private ConstraintLayout clComment;
    private EditText etComment;
    private ImageView ivBack, ivInsertCommentPic, ivCommentRichPic;
    /**
     * Preview frame for an attached comment picture, made visible only after an upload succeeds
     * and hidden again on delete or after a save.
     */
    private FrameLayout flCommentPicture;
    private RecyclerView rvContent;
    private SmartRefreshLayout smartRefreshLayout;
    private JCVideoPlayerStandard jcPlayerStandard;


    //adapter
    private SingleTextAdapter searchTextTitleAdapter;
    private ProjectTextAdapter communityRichTextAdapter;
    private CommunityCommentAdapter communityCommentAdapter;
    private DelegateAdapter delegateAdapter;

    //data
    private StartExclusiveDetailBean detailsBean;
    /**
     * mediaPathUrl is the local path of the picked image, read later by the upload callback;
     * commentPicKey is null while no picture is attached and holds the remote picture address
     * after a successful upload; shareType stays null until a share option that sets it is chosen.
     */
    private String mediaPathUrl, commentPicKey, shareType;
    /**
     * isUploading is true from the moment an upload token arrives until the upload completes, and
     * blocks top-level saves meanwhile; isVrPlaying tracks whether the VR view is playing so the
     * play button knows which way to toggle.
     */
    private boolean isUploading, isVrPlaying;
    /**
     * Request code for the album pick; onActivityResult acts only on results carrying this code.
     */
    private final int CODE_ORIGINAL_PHOTO_ALBUM = 292;
    /**
     * The same list instance is handed to the comment adapter, so it is always mutated in place
     * and followed by a notify call rather than replaced.
     */
    private List<CommentRowBean> commentResult = new ArrayList<>();
    private CommentRowBean commentRowBean;
    /**
     * commentLevel is 0 for a comment on the item and 1 for a reply to commentRowBean;
     * commentPosition is the row position reported by the adapter callback for that reply.
     */
    private int commentLevel, commentPosition;
    /**
     * Order matters: text block, then the comments heading, then the comments, and the
     * reply-position arithmetic in saveCommentsSucceed depends on it.
     */
    private List<DelegateAdapter.Adapter> adapter = new ArrayList<>();
    private StartExclusiveDetailpresenter presenter;
    private CommentListPresenter commentListPresenter;
    private QiNiuTokenPresenter qiNiuTokenPresenter;
    private SaveCommentsPresenter saveCommentsPresenter;
    private CommunityLikePresent communityLikePresent;
    private CampaignsPraisePresenter campaignsPraisePresenter;
    private SharePresenter sharePresenter;

    private RewardDialog rewardDialog;//奖励弹窗
    private NewRulesPresent newRulesPresent;//积分规则
    private EveryDayReceivePresenter receivePresenter;
    /**
     * Reward rule type remembered when a reward dialog is shown, so the dialog's confirm button
     * can send it.
     */
    private int everyDayRewardType;
    /**
     * Copy of the "mineIsHint" preference read once in getData; it gates every reward dialog on
     * this screen.
     */
    private boolean isHint;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_exclusive_detail);
        ImmersionBar.with(this).
                transparentStatusBar().
                statusBarDarkFont(false).
                init();
        // init must run before getData, because the presenter callbacks write into the adapters
        // and views that init creates.
        init();
        getData();
    }

    private void init() {
        loveCount = findViewById(R.id.loveCount);
        commentCount = findViewById(R.id.tvCommentCount);
        shareCount = findViewById(R.id.tvShareCount);
        flReView = findViewById(R.id.flBottom);
        ivBack = findViewById(R.id.ivBack);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        rvContent = findViewById(R.id.rvContent);
        jcPlayerStandard = findViewById(R.id.jcPlayerStandard);
        clComment = findViewById(R.id.clComment);
        etComment = findViewById(R.id.etComment);
        ivInsertCommentPic = findViewById(R.id.ivInsertCommentPic);
        flCommentPicture = findViewById(R.id.flCommentPicture);
        ivCommentRichPic = findViewById(R.id.ivCommentRichPic);

        findViewById(R.id.tvComment).setOnClickListener(this);
        findViewById(R.id.tvIssuance).setOnClickListener(this);
        findViewById(R.id.ivDelete).setOnClickListener(this);
        loveCount.setOnClickListener(this);
        shareCount.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        clComment.setOnClickListener(this);
        ivInsertCommentPic.setOnClickListener(this);

        initVrPlayer();

        smartRefreshLayout.setEnableRefresh(false);
        // Pull-to-refresh is off, so this load-more hook is the only way the list pages forward;
        // it reuses the id and order set by the last getCommnet call.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                commentListPresenter.loadMore();
            }
        });
        //初始化adapter
        communityCommentAdapter = new CommunityCommentAdapter(commentResult, new CommunityCommentAdapter.OnSelectCommunityListener() {
            @Override
            public void onCommentCommunity(int pos, CommentRowBean rowsBean) {
                // When the login check fails, nothing is recorded and the input stays hidden.
                if (!RouteSkip.checkIsLoginAndLogin(1)) {
                    return;
                }
                // These three values are read later by saveCommunityComment and
                // saveCommentsSucceed to address the reply.
                commentRowBean = rowsBean;
                commentPosition = pos;
                commentLevel = 1;
                showCommentView();
            }

            @Override
            public void onPraiseCommunity(int pos, CommentRowBean rowsBean) {
                if (!RouteSkip.checkIsLoginAndLogin(1)) {
                    return;
                }
                // The loading indicator is shown only when changePraise reports that it sent a
                // request.
                if (campaignsPraisePresenter.changePraise(rowsBean)) {
                    StartExclusiveDetailActivity.this.showLoading();
                }
            }
        });
        communityRichTextAdapter = new ProjectTextAdapter();
        // The heading's two click callbacks reload comments with order type 1 or 2; each restarts
        // from the first page through getCommnet.
        searchTextTitleAdapter = new SingleTextAdapter("全部评论", 10);
        searchTextTitleAdapter.setOnItemClick(new SingleTextAdapter.OnItemClick() {

            @Override
            public void hottestClick(View view) {
                getCommnet(1);
            }

            @Override
            public void latestCLick(View view) {
                getCommnet(2);
            }
        });
        adapter.add(communityRichTextAdapter);
        adapter.add(searchTextTitleAdapter);
        adapter.add(communityCommentAdapter);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        virtualLayoutManager.setSmoothScrollbarEnabled(true);
        // DelegateAdapter stitches the three adapters into one list, so positions seen by the
        // RecyclerView run across all of them in order.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        delegateAdapter.setAdapters(adapter);
        rvContent.setLayoutManager(virtualLayoutManager);
        rvContent.setAdapter(delegateAdapter);
        rvContent.setFocusable(false);
        rvContent.setFocusableInTouchMode(false);

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
      
    }


    /**
     * Dispatches every click wired up in init by view id.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            hideSoftKeyboard();//隐藏软件盘
            finish();
        } else if (view.getId() == R.id.tvComment) {
            //评论
            if (!RouteSkip.checkIsLoginAndLogin(1)) {
                return;
            }
            // Level 0 means a comment on the item itself, which also shows the picture-insert
            // button.
            commentLevel = 0;
            showCommentView();
        } else if (view.getId() == R.id.clComment) {
            //隐藏软键盘
            clComment.setVisibility(View.GONE);
            hideSoftKeyboard();
        } else if (view.getId() == R.id.ivInsertCommentPic) {
            hideSoftKeyboard();
            startTakeWayByAlbum();
        } else if (view.getId() == R.id.tvIssuance) {
            //发表评论
            hideSoftKeyboard();
            saveCommunityComment();
        } else if (view.getId() == R.id.ivDelete) {
            //删除评论图片
            commentPicKey = null;
            flCommentPicture.setVisibility(View.GONE);
        } else if (view.getId() == R.id.tvShareCount) {
            showBottomSheet();
        } else if (view.getId() == R.id.loveCount) {
            if (!RouteSkip.checkIsLoginAndLogin(1)) {
                return;
            }
            likeCommunity();
        }
    }

    //vr视频播放器
    private RelativeLayout vrLayout;
    private VrVideoView vrVideoView;

    /**
     * Configures the VR view with its info, touch-tracking and transition features off, then wires
     * its events to the custom seek bar, time labels and play button.
     */
    private void initVrPlayer() {
        vrLayout = findViewById(R.id.vr_layout);
        vrVideoView = findViewById(R.id.vr_video_view);
        vrVideoView.setInfoButtonEnabled(false);
        vrVideoView.setTouchTrackingEnabled(false);
        vrVideoView.setTransitionViewEnabled(false);
        final SeekBar vrSeekBar = (SeekBar) findViewById(R.id.vr_progress);
        final ImageView vrPlay = (ImageView) findViewById(R.id.vr_play);
        final View vrContainerLayout = findViewById(R.id.vr_container_layout);
        final TextView vrStartDate = (TextView) findViewById(R.id.vr_start_date);
        final TextView vrEndDate = (TextView) findViewById(R.id.vr_end_date);

        vrVideoView.setEventListener(new VrVideoEventListener() {
            @Override
            public void onClick() {
                // A tap on the video toggles the control bar between visible and gone.
                vrContainerLayout.setVisibility(vrContainerLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

            }

            @Override
            public void onCompletion() {
                // Rewinds to the start on completion; isVrPlaying and the play icon are left
                // unchanged.
                vrVideoView.seekTo(0);
            }

            @Override
            public void onNewFrame() {
                // Progress uses the same unit as getDuration, which sets the seek bar maximum in
                // onLoadSuccess, so progress and max line up.
                long time = vrVideoView.getCurrentPosition();
                vrSeekBar.setProgress((int) time);
                vrStartDate.setText(VrUtil.stringForTime(time));
            }

            @Override
            public void onLoadSuccess() {
                // Loading counts as playing, so the first tap on the play button pauses.
                isVrPlaying = true;
                long duration = vrVideoView.getDuration();
                vrSeekBar.setMax((int) duration);
                vrEndDate.setText(VrUtil.stringForTime(duration));
            }

            @Override
            public void onLoadError(String errorMessage) {
                super.onLoadError(errorMessage);
            }

            @Override
            public void onDisplayModeChanged(int mode) {
                super.onDisplayModeChanged(mode);
            }
        });
        vrPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVrPlaying) {
                    vrVideoView.pauseVideo();
                    vrPlay.setImageResource(R.drawable.jc_click_play_selector);
                    isVrPlaying = false;
                } else {
                    vrVideoView.playVideo();
                    vrPlay.setImageResource(R.drawable.jc_click_pause_selector);
                    isVrPlaying = true;
                }
            }
        });
        vrSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the setProgress calls from onNewFrame also fire this
                // listener and would otherwise seek on every frame.
                if (fromUser) {
                    vrVideoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public void getData() {
        // Defaults to true, so reward dialogs show until the user picks the no-remind option.
        isHint = (boolean) SharedPreferencesUtil.getData("mineIsHint", true);
        String uuid = getIntent().getStringExtra("uuid");
        presenter = new StartExclusiveDetailpresenter(getWorkerManager(), this);
        presenter.getExclusiveDetail(uuid);

        commentListPresenter = new CommentListPresenter(getWorkerManager(), this);
        // The first comment page is requested with order type 1.
        getCommnet(1);

        qiNiuTokenPresenter = new QiNiuTokenPresenter(getWorkerManager(), this);
        saveCommentsPresenter = new SaveCommentsPresenter(getWorkerManager(), this);
        campaignsPraisePresenter = new CampaignsPraisePresenter(getWorkerManager(), this);
        communityLikePresent = new CommunityLikePresent(getWorkerManager(), this);
        sharePresenter = new SharePresenter(getWorkerManager(), this);
        newRulesPresent = new NewRulesPresent(getWorkerManager(), this);
        receivePresenter = new EveryDayReceivePresenter(getWorkerManager(), this);
        // The dialog's three buttons all dismiss it; only confirm sends a receive request, with
        // the rule type saved just before show was called.
        rewardDialog = new RewardDialog(this, new RewardDialog.RewarClickListener() {
            @Override
            public void onNoRemindClick() {
                rewardDialog.dismiss();
                // Only the stored preference changes here; isHint, read in getData, keeps its
                // value for the rest of this screen.
                SharedPreferencesUtil.putData("mineIsHint", false);
            }

            @Override
            public void onNoClick() {
                rewardDialog.dismiss();
            }

            @Override
            public void onYesOnclick() {
                rewardDialog.dismiss();
                StartExclusiveDetailActivity.this.showLoading();
                receivePresenter.setRequestData(String.valueOf(everyDayRewardType));
            }
        });
    }

    /**
     * Each call resets the activity id, type 7 and the order, then refresh reloads from the first
     * page, replacing the list in refreshSuccessPagingList.
     */
    private void getCommnet(int orderBy) {
        String uuid = getIntent().getStringExtra("uuid");
        commentListPresenter.setActivityId(uuid);
        commentListPresenter.setActivityType(7);
        commentListPresenter.setOrderType(orderBy);
        commentListPresenter.refresh();
    }

    @Override
    public void getDetailError() {

    }

    @Override
    public void getDetailSucceed(StartExclusiveDetailBean bean) {
        // A null detail is ignored and detailsBean stays null, so the share dialog and like
        // callback then do nothing.
        if (bean == null) return;
        detailsBean = bean;
        // videoType 1 uses the standard player; any other value loads the file into the VR view
        // instead.
        if (bean.videoType == 1) {
            jcPlayerStandard.setVisibility(View.VISIBLE);
            vrLayout.setVisibility(View.GONE);
            jcPlayerStandard.setUp(bean.fileUrl, 0, "");
            Glide.with(this).load(bean.picUrl).apply(GlideOptions.optionsFor173()).into(jcPlayerStandard.thumbImageView);
            // Autoplay happens only on Wi-Fi; otherwise the thumbnail stays until the user starts
            // playback.
            if (NetworkUtils.isWifiConnected()) {
                jcPlayerStandard.startVideo();
            }
        } else {
            jcPlayerStandard.setVisibility(View.GONE);
            vrLayout.setVisibility(View.VISIBLE);
            VrVideoView.Options options = new VrVideoView.Options();
            try {
                Uri videoUri = Uri.parse(bean.fileUrl);
                // If loading throws, the exception is only printed and the VR area stays visible
                // without a video.
                vrVideoView.loadVideo(videoUri, options);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }


        // The text adapter takes a ProjectDetailBean, so the needed fields are copied over, with
        // hits taken from the bean's his field.
        ProjectDetailBean projectDetailBean = new ProjectDetailBean();
        projectDetailBean.title = bean.title;
        projectDetailBean.content = bean.content;
        projectDetailBean.createTime = bean.createTime;
        projectDetailBean.hits = bean.his;
        projectDetailBean.shareNum = bean.shareNum;
        projectDetailBean.likeNum = bean.likeNum;
        projectDetailBean.commentsNum = bean.commentsNum;
        communityRichTextAdapter.setCommunityRowsBean(projectDetailBean, this);
        communityRichTextAdapter.notifyDataSetChanged();
        // The like icon is chosen from bean.like, the same flag communityLikeSuccess later flips.
        loveCount.setText(bean.likeNum + "");
        if (bean.like) {
            loveCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_love_community_select, 0, 0, 0);
        } else {
            loveCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_love_community, 0, 0, 0);
        }
        shareCount.setText(String.valueOf(bean.shareNum));
        // HeatUtil writes the comment count into commentCount.
        HeatUtil.changeHeatW(bean.commentsNum, commentCount);
        if (bean.allowComment) {
            flReView.setVisibility(View.VISIBLE);
        } else {
            flReView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshSuccessPagingList(List<CommentRowBean> list, boolean noMore,boolean isEmpty) {
        // Paging state is updated first, so it is reset even when the list is null.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.setNoMoreData(noMore);
        // A null list leaves the previous comments in place and only passes true to the heading's
        // setShow.
        if (list == null) {
            searchTextTitleAdapter.setShow(true);
            return;
        }
        // setShow receives true for an empty list and false otherwise.
        searchTextTitleAdapter.setShow(list.size() > 0 ? false : true);
        commentResult.clear();
        commentResult.addAll(list);
        communityCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshErrorPagingList() {

    }

    @Override
    public void loadMoreSuccessPagingList(List<CommentRowBean> list, boolean noMore,boolean isEmpty) {
        // The footer is finished before the null check, so a null page still ends the loading
        // state.
        if (noMore) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        if (list == null) return;
        // The insert range starts at the old size; for example, with 10 comments and a page of 10,
        // rows 10 to 19 are announced.
        int i = commentResult.size();
        commentResult.addAll(list);
        communityCommentAdapter.notifyItemRangeInserted(i, list.size());
    }

    @Override
    public void loadMoreErrorPagingList() {
    }

    /**
     * Validates the input and sends either a reply or a top-level comment, depending on
     * commentLevel.
     */
    private void saveCommunityComment() {
        String uuid = getIntent().getStringExtra("uuid");
        String strContent = etComment.getText().toString();

        // Empty text is rejected at both levels, so an attached picture alone is not enough.
        if (TextUtils.isEmpty(strContent)) {
            ToastUtils.showLong("还是说点什么吧！");
            return;
        }
        // Replies skip the upload check, the length rule and the picture, and address
        // commentRowBean's uuid and userId.
        if (commentLevel == 1) {
            showLoading();
            saveCommentsPresenter.saveComments(strContent, "", uuid, commentRowBean.uuid, commentRowBean.userId, 7);
        } else {
            if (isUploading) {
                ToastUtils.showLong("评论图片上传中，请稍等！");
                return;
            }
            if (TextUtils.isEmpty(strContent) && commentPicKey == null) {
                ToastUtils.showLong("还是说点什么吧！");
                return;
            }
            // Top-level comments need at least 15 UTF-16 characters; 14 characters stop here with
            // a toast.
            if (strContent.length() < 15) {
                ToastUtils.showShort("会说话就多说点~请说15字以上");
                return;
            }
            // A missing picture is sent as an empty string rather than null.
            if (commentPicKey == null) {
                commentPicKey = "";
            }
            showLoading();
            saveCommentsPresenter.saveComments(strContent, commentPicKey, uuid, "", "",7);
        }
    }

    @Override
    public void saveCommentsSucceed(CommentRowBean bean) {
        ToastUtils.showLong("评论成功");
        clComment.setVisibility(View.GONE);
        flCommentPicture.setVisibility(View.GONE);
        etComment.setText("");
        // Creation time is stamped locally so the new row can show without reloading the list.
        bean.createTime = DatesUtil.getNowTime();
        // Computed before any insert; with 4 comments loaded the new floor number is 5.
        bean.floorNum = commentResult.size() + 1;
        commentPicKey = null;
        if (commentLevel == 1) {
            // commentPosition counts rows across the combined list, so the text block's rows and
            // the single heading row are subtracted; with a text count of 1 and a position of 4,
            // the target comment index is 2.
            int position = commentPosition - communityRichTextAdapter.getItemCount() - 1;
            commentResult.get(position).childReply.rows.add(bean);
            commentResult.get(position).childReply.total++;
            // Comment adapter positions are local to that adapter, which is why the converted
            // index is used.
            communityCommentAdapter.notifyItemChanged(position);
            // Reset so the next save defaults to a top-level comment.
            commentLevel = 0;
        } else {
            // New top-level comments go to the head of the list, and the heading is told the list
            // is no longer empty.
            commentResult.add(0, bean);
            communityCommentAdapter.notifyItemInserted(0);
            searchTextTitleAdapter.setShow(false);
            searchTextTitleAdapter.notifyDataSetChanged();
            // A reward dialog follows only top-level comments that the server marks for a draw.
            if (isHint && bean.needDraw) {
                everyDayRewardType=bean.ruleType;
                rewardDialog.show();
            }
        }
    }

    private void showCommentView() {
        clComment.setVisibility(View.VISIBLE);
        etComment.requestFocus();
        // Replies hide the picture button, since saveCommunityComment never sends a picture for
        // them.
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

    /**
     * When the storage permission is not yet granted, this only requests it with request code 1
     * instead of opening the album.
     */
    public void startTakeWayByAlbum() {
        //Android6.0申请运行时权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            startAlbum();
        }
    }

    /**
     * 打开相册
     */
    private void startAlbum() {
        // Opens the system picker limited to images from external media.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, CODE_ORIGINAL_PHOTO_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled picks and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == CODE_ORIGINAL_PHOTO_ALBUM) {
                // MediaUtil turns the returned content uri into a file path; a null path aborts
                // silently.
                mediaPathUrl = MediaUtil.handleMedia(this, data.getData(), "picture");
                if (mediaPathUrl == null) return;
                // endsWith is case-sensitive, so only a lowercase gif suffix is caught.
                if (mediaPathUrl.endsWith(".gif")) {
                    ToastUtils.showLong("不能上传gif格式图片");
                    return;
                }
                // The limit is 5 × 1024 × 1024 = 5,242,880 bytes; a 6,000,000-byte file is refused
                // before any network call.
                if (FileUtil.getFileSize(new File(mediaPathUrl)) > 5 * 1024 * 1024) {
                    ToastUtils.showLong("上传图片不能大于5M");
                    return;
                }
                uploadQiNiu();
            }
        }
    }

    /**
     * Fetches an upload token first; the upload itself starts in getQiNiuTokenSucceed when the
     * token arrives.
     */
    private void uploadQiNiu() {
        showLoading();
        qiNiuTokenPresenter.getQiNiuToken();
    }

    @Override
    public void getQiNiuTokenSucceed(QiNiuTokenBean bean) {
        // isUploading becomes true only here, after the token arrives, and is cleared in the
        // completion handler.
        isUploading = true;
        com.qiniu.android.storage.Configuration config = new com.qiniu.android.storage.Configuration.Builder()
                .connectTimeout(10) // 链接超时
                .responseTimeout(60) // 服务器响应超时
                .build();
        // The key has one-second resolution, so a random UUID keeps two uploads in the same second apart.
        String key = "pic_community" + TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss")) + "_" + UUID.randomUUID().toString();
        // A new UploadManager is built for each upload with the timeouts configured above.
        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(mediaPathUrl, key, bean.uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // The picture is attached and previewed from the local file once the upload
                // succeeds.
                isUploading = false;
                // On failure the previous commentPicKey is kept and the preview is not shown.
                if (info == null || !info.isOK()) {
                    ToastUtils.showLong("评论图片上传失败");
                    return;
                }
                // The stored value is the upload key placed after a fixed host prefix with an
                // image-processing query appended; this is what the save request sends.
                commentPicKey = "http://media.example/" + key + "?imageslim";
                flCommentPicture.setVisibility(View.VISIBLE);
                Glide.with(StartExclusiveDetailActivity.this).load("file://" + mediaPathUrl).into(ivCommentRichPic);
            }
        }, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        vrVideoView.resumeRendering();
        // The share rule is checked only when a login token is stored.
        if (!TextUtils.isEmpty(UserSp.getToken())) {
            boolean isShare = (boolean) SharedPreferencesUtil.getData("isShareSuccess", false);
            // The stored "isShareSuccess" flag and a chosen share channel must both be present;
            // saveEveryDaySucceed clears the flag afterwards.
            if (isShare && shareType != null) {
                //发送分享
                newRulesPresent.newRules(shareType);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with resumeRendering in onResume so the VR view does not render while the
        // activity is paused.
        vrVideoView.pauseRendering();
    }

    @Override
    protected void onDestroy() {
        // Players are released before super.onDestroy so they stop while the activity is still
        // intact.
        JCVideoPlayerStandard.releaseAllVideos();
        vrVideoView.shutdown();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean fitsSystemWindows() {
        return false;
    }

    @Override
    public boolean statusBarDarkFont() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void savePraiseSucceed(CommentRowBean model) {
        // Praise results refresh only the matching row; indexOf depends on CommentRowBean
        // equality, and the index is local to the comment adapter.
        int pos = commentResult.indexOf(model);
        if (pos >= 0 && communityCommentAdapter != null) {
            communityCommentAdapter.notifyItemChanged(pos);
        }
    }

    @Override
    public void savePraiseError(CommentRowBean model) {

    }

    private void likeCommunity() {
        // Likes the item itself with type 8; the icon and count change in communityLikeSuccess.
        String uuid = getIntent().getStringExtra("uuid");
        showLoading();
        communityLikePresent.likeCommunity(uuid, 8);
    }

    private void showBottomSheet() {
        // Each share option checks that its client app is installed, sets shareType for the reward
        // check in onResume, opens the share, and then reports the share with type 8 to the
        // server.
        final ShareDialog sheet = new ShareDialog(this, new ShareDialog.ShareItemClickListener() {
            @Override
            public void onShareItemClick(int position) {
                // Without a loaded detail there is no title or picture to share, so the tap does
                // nothing.
                if (detailsBean == null)
                    return;
                String uuid = getIntent().getStringExtra("uuid");
                String url = CommonConfig.SHARE_START_EXCLUSIVE + uuid;
                String title = detailsBean.title == null ? "" : detailsBean.title;
                String image = detailsBean.picUrl == null ? "" : detailsBean.picUrl;
                String text = detailsBean.shareDescription;
                // Position 0 uses the Sina channel with type "3", positions 1 and 2 use the WeChat
                // and WeChatCommons platforms with type "4", positions 3 and 4 use QQ and QZone
                // with type "5", and position 5 copies the link.
                if (position == 0) {
                    if (!IsInstallWeChatOrAliPay.isSinaInstalled(StartExclusiveDetailActivity.this)) {
                        ToastUtils.showShort("未安装微博");
                        return;
                    }
                    shareType = "3";
                    MobShareUtil.shareToSina(title, text, url, image, url);
                } else if (position == 1) {
                    if (!IsInstallWeChatOrAliPay.isWeixinAvilible(StartExclusiveDetailActivity.this)) {
                        ToastUtils.showShort("未安装微信");
                        return;
                    }
                    shareType = "4";
                    MobShareUtil.shareToWeChat("WeChat", title, text, url, image);
                } else if (position == 2) {
                    if (!IsInstallWeChatOrAliPay.isWeixinAvilible(StartExclusiveDetailActivity.this)) {
                        ToastUtils.showShort("未安装微信");
                        return;
                    }
                    shareType = "4";
                    MobShareUtil.shareToWeChat("WeChatCommons", title, text, url, image);
                } else if (position == 3) {
                    if (!IsInstallWeChatOrAliPay.isQQClientAvailable(StartExclusiveDetailActivity.this)) {
                        ToastUtils.showShort("未安装QQ");
                        return;
                    }
                    shareType = "5";
                    MobShareUtil.shareToQQ("QQ", title, text, url, image, url);
                } else if (position == 4) {
                    if (!IsInstallWeChatOrAliPay.isQQClientAvailable(StartExclusiveDetailActivity.this)) {
                        ToastUtils.showShort("未安装QQ");
                        return;
                    }
                    shareType = "5";
                    MobShareUtil.shareToQQ("QZone", title, text, url, image, url);
                } else if (position == 5) {
                    // Copying the link leaves shareType as it was, yet the share is still reported
                    // below.
                    MobShareUtil.copyLink(StartExclusiveDetailActivity.this, url);
                }
                //分享
                sharePresenter.shareCommunity(8, uuid);
            }
        });
        sheet.show();
    }

    @Override
    public void shareSuccess() {
        // Increases the stored count, so each share adds one to the shown count.
        detailsBean.shareNum++;
        // detailsBean is set here, because the share request is only sent after the dialog
        // listener checks it.
        shareCount.setText(String.valueOf(detailsBean.shareNum));
    }

    @Override
    public void saveEveryDaySucceed(EveryDayRewardBean data) {
        // Clearing the flag stops onResume from sending the same share rule again.
        SharedPreferencesUtil.putData("isShareSuccess", false);
        // The dialog appears only when the target is just reached and not yet claimed; for
        // example, a current count of 3 with a target of 3 and no draw yet shows it.
        if (isHint && data.getCurrentNum() == data.getTargetNum() && !data.isIsdraw()) {
            everyDayRewardType = data.getType();
            rewardDialog.show();
        }
    }

    @Override
    public void onReceiveSucceed(EveryDayRewardBean data) {
        // Only a toast confirms the claim; nothing else on the screen changes.
        Toast.makeText(this, "领取成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReceiveError() {
        Toast.makeText(this, "领取失败！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void communityLikeSuccess(CommunityLoveBean model) {
        // Once the detail has loaded, the local like state and icon flip on every success, even
        // when model is null.
        if (detailsBean == null) return;
        if (detailsBean.like) {
            detailsBean.like = false;
            loveCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_love_community, 0, 0, 0);
        } else {
            detailsBean.like = true;
            loveCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_love_community_select, 0, 0, 0);
        }
        // A null model still flips the icon above but leaves the count text unchanged.
        if (model == null) return;
        // The count is replaced with the server's love value, shown as "0" when that value is
        // null.
        loveCount.setText(model.love == null ? "0" : model.love + "");
        if (model.needDraw && isHint) {
            everyDayRewardType=model.ruleType;
            rewardDialog.show();
        }
    }
}
