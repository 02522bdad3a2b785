/*
 * Shows one community post with its comment thread, and handles following the author, liking,
 * sharing, posting comments and replies, attaching an uploaded picture, and daily-reward prompts.
 * onCreate binds the views and calls init to build the comment list, then getDetails loads the
 * post. Only after that load succeeds does getCommnetData create the presenters and fetch the
 * first comment page, so every presenter-backed path depends on that order. The post's uuid and
 * detailsBean, set in the detail callback, are shared by the comment, like and share requests. A
 * picture comment runs through the album pick, type and size checks, a token fetch and the Qiniu
 * upload, which sets commentPicKey for saveCommunityComment to send.
 */
package com.galrafen.you.plan.community;

import android.Manifest;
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.galrafen.you.home_module.adapter.CommunityCommentAdapter;
import com.galrafen.you.home_module.adapter.SingleTextAdapter;
import com.galrafen.you.plan.R;
import com.galrafen.you.plan.utils.DateUtils;
import com.cyrivan.commonlib.CommonConfig;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.EveryDayRewardBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.QiNiuTokenBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SocialBean;
import com.cyrivan.commonlib.mvpElement.leader.CampaignsPraiseLeader;
import com.cyrivan.commonlib.mvpElement.leader.CommentListLeader;
import com.cyrivan.commonlib.mvpElement.leader.EveryDayReceiveLeader;
import com.cyrivan.commonlib.mvpElement.leader.NewRulesLeader;
import com.cyrivan.commonlib.mvpElement.leader.QiniuTokenLeader;
import com.cyrivan.commonlib.mvpElement.leader.SaveCommentsLeader;
import com.cyrivan.commonlib.mvpElement.leader.ShareLeader;
import com.cyrivan.commonlib.mvpElement.presenter.CampaignsPraisePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.CommentListPresenter;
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
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as the leader for each presenter made in getCommnetData, so the paging, upload token, save,
 * praise, share, rules and reward results all come back through the callbacks below.
 */
public class SocialDetailActivity extends NetActivity implements CommentListLeader, QiniuTokenLeader, SaveCommentsLeader,
        CampaignsPraiseLeader, NewRulesLeader, EveryDayReceiveLeader, ShareLeader {
    /** The models hold their leaders weakly: these fields keep the answers' leaders alive. */
    private NetLeader<SocialBean.SocialListBean> modelLeader;
    private NetLeader cancelFollowModelLeader;
    private NetLeader createFollowModelLeader;
    private NetLeader likeModelLeader;

    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @BindView(R.id.tvIssuance)
    TextView tvIssuance;
    @BindView(R.id.flBottom)
    FrameLayout flReView;
    @BindView(R.id.rvContent)
    RecyclerView rvContent;
    @BindView(R.id.name)
    TextView name;
    /**
     * Its tag holds the post author's user id, set in the detail callback and read when the follow
     * button is tapped.
     */
    @BindView(R.id.follow_text)
    TextView followText;
    @BindView(R.id.icon)
    CircleImageView icon;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.loveCount)
    TextView loveCount;
    @BindView(R.id.tvComment)
    TextView tvComment;
    @BindView(R.id.etComment)
    EditText etComment;
    @BindView(R.id.clComment)
    ConstraintLayout clComment;
    @BindView(R.id.one_image)
    ImageView oneImage;
    @BindView(R.id.ivCommentRichPic)
    ImageView ivCommentRichPic;
    @BindView(R.id.ivInsertCommentPic)
    ImageView ivInsertCommentPic;
    @BindView(R.id.flCommentPicture)
    FrameLayout flCommentPicture;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.tvCommit)
    TextView tvCommit;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvCommentCount)
    TextView commentCount;
    @BindView(R.id.tvShareCount)
    TextView shareCount;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    private DelegateAdapter delegateAdapter;
    /**
     * Sub-adapters in display order, with the sort header first and the comments below it, laid
     * out together by delegateAdapter.
     */
    private List<DelegateAdapter.Adapter> adapter = new ArrayList<>();
    /**
     * The same list instance is handed to communityCommentAdapter, so it is only ever cleared,
     * appended or inserted into in place, and each change is followed by a matching adapter
     * notification.
     */
    private List<CommentRowBean> commentResult = new ArrayList<>();
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private CommentListPresenter commentListPresenter;
    private SingleTextAdapter searchTextTitleAdapter;
    private CommunityCommentAdapter communityCommentAdapter;
    private QiNiuTokenPresenter qiNiuTokenPresenter;
    private SaveCommentsPresenter saveCommentsPresenter;
    private CampaignsPraisePresenter campaignsPraisePresenter;
    /**
     * Null when no picture is attached. It holds the uploaded image URL after a successful upload,
     * is cleared by ivDelete and after a save, and becomes "" just before a top-level save that
     * has no picture.
     */
    private String commentPicKey;
    /**
     * Adapter position of the comment being replied to. saveCommentsSucceed reads commentResult at
     * this value minus one.
     */
    private int commentPosition;
    /**
     * Local file path of the picked image, used both as the upload source and for the preview.
     */
    private String mediaPathUrl;
    private final int CODE_ORIGINAL_PHOTO_ALBUM = 292;
    /**
     * 0 means a top-level comment and 1 means a reply to commentRowBean. It decides whether the
     * picture button shows, which save request is sent and how the saved comment is merged.
     */
    private int commentLevel = 0;
    /**
     * True from the start of an upload until its completion callback, whatever the outcome. While
     * it is true, a top-level save is refused.
     */
    private boolean isUploading;
    private CommentRowBean commentRowBean;
    private SharePresenter sharePresenter;
    private String uuid;
    /**
     * Set to "3", "4" or "5" by the share target. It stays null until a share other than
     * copy-link, and onResume requests reward rules only when it is non-null.
     */
    private String shareType;
    /**
     * Read once from the "mineIsHint" preference, default true, and checked before either reward
     * dialog is shown.
     */
    private boolean isHint;
    private NewRulesPresent newRulesPresent;
    private EveryDayReceivePresenter receivePresenter;
    /**
     * Reward type sent when the user accepts the reward dialog. It comes from the saved comment's
     * ruleType or from the rules response's type.
     */
    private int everyDayRewardType;
    private RewardDialog rewardDialog;
    /**
     * Null until the detail request succeeds. The like and share paths return early while it is
     * null.
     */
    private SocialBean.SocialListBean detailsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_detail);
        // Must run before init, which touches bound views such as smartRefreshLayout and
        // rvContent.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init();
        MobclickAgent.onEvent(this, "kCommunityDetailUserClick", " 打开社区详情页面");
        tvPageTitle.setText("动态详情");
        // Builds the list adapters before the detail request, so the paging callbacks always have
        // adapters to fill.
        init();
        //获取详情 和 评论
        getDetails();
    }

    @OnClick({R.id.tvLeft, R.id.tvComment, R.id.tvIssuance, R.id.clComment, R.id.follow_text,
            R.id.ivInsertCommentPic, R.id.ivDelete, R.id.loveCount, R.id.tvShareCount})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                hideSoftKeyboard();
                finish();
                break;
            case R.id.tvComment:
                // Resets to top-level, so a reply target chosen earlier is not used for this
                // comment.
                commentLevel = 0;
                showCommentView();
                break;
            case R.id.loveCount:
                likeCommunity();
                break;
            case R.id.tvShareCount:
                showBottomSheet();
                break;
            case R.id.tvIssuance:
                hideSoftKeyboard();
                saveCommunityComment();
                break;
            case R.id.clComment:
                // Tapping the overlay only hides the editor. The typed text and any attached
                // picture are kept for the next time it opens.
                clComment.setVisibility(View.GONE);
                hideSoftKeyboard();
                break;
            case R.id.follow_text:
                // Returns without acting when the login check fails.
                if (!RouteSkip.checkIsLoginAndLogin(1)) {
                    return;
                }
                // No follow action is taken on the viewer's own post. For others, the current
                // label picks follow or unfollow, and the tag supplies the author id.
                if (!detailsBean.getUserId().equals(UserSp.getUserId())) {
                    if ("+关注".equals(followText.getText())) {
                        createFollow(followText.getTag().toString());
                    } else {
                        cancleFollow(followText.getTag().toString());
                    }
                }
                break;
            case R.id.ivInsertCommentPic:
                hideSoftKeyboard();
                startTakeWayByAlbum();
                break;
            case R.id.ivDelete:
                // Drops the picture key, so the next top-level save sends no picture.
                commentPicKey = null;
                flCommentPicture.setVisibility(View.GONE);
                break;

        }

    }

    /**
     * Kept in fields so the callback can read model.getResponseData() after the request completes.
     */
    private NetModel<SocialBean.SocialListBean> model;
    private NetModel<BaseDataBean> cancelFollowModel, createFollowModel;
    private NetModel<BaseDataBean> likeModel;

    /**
     * Loads the post named by the "Uuid" intent extra. Its success callback fills the header and
     * then starts the comment machinery.
     */
    private void getDetails() {
        String socialUuid = getIntent().getStringExtra("Uuid");
        Call<BaseDataBean<SocialBean.SocialListBean>> call = NetApiProvide.netapi().getSoicalDetails(socialUuid);
        model = new NetModel<SocialBean.SocialListBean>(getWorkerManager(), modelLeader = new NetLeader<SocialBean.SocialListBean>() {
            @Override
            public void onSuccess(BaseDataBean<SocialBean.SocialListBean> data, NetEvent event) {
                // The item is taken from the model's stored response rather than from the data
                // parameter.
                SocialBean.SocialListBean item = model.getResponseData().data;
                detailsBean = item;
                Glide.with(SocialDetailActivity.this)
                        .load(item.getProfilePhoto())
                        .apply(GlideOptions.userHeadImgOptions())
                        .into(icon);
                name.setText(item.getNickname());
                if (!TextUtils.isEmpty(item.getReleaseTime())) {
                    // Shows the release time as an interval through DateUtils. A blank release
                    // time leaves the view unchanged.
                    time.setText(DateUtils.getInterval(item.getReleaseTime()));
                }
                followText.setVisibility(View.VISIBLE);
                // Stores the author id for the follow button handler.
                followText.setTag(item.getUserId());
                // Only "0" shows the follow label. Any other value, null included, shows the
                // followed state.
                if ("0".equals(item.getIsFriendship())) {
                    followText.setText("+关注");
                    followText.setTextColor(getResources().getColor(R.color.colorDetails));
                    followText.setSelected(false);
                } else {
                    followText.setText("已关注");
                    followText.setTextColor(getResources().getColor(R.color.text_color_hint));
                    followText.setSelected(true);
                }
                // Renders the post content into desc through the app's setTagContent helper.
                com.galrafen.you.plan.utils.TextUtils.setTagContent(SocialDetailActivity.this, desc, item.getContent(), true);
                recyclerView.setLayoutManager(new GridLayoutManager(SocialDetailActivity.this, 3));
                SocialRecommendItemAdapter adapter = new SocialRecommendItemAdapter(new ArrayList<>(), SocialDetailActivity.this);
                recyclerView.setAdapter(adapter);
                // An empty value hides both image views. A value containing a comma fills the
                // three-column grid with its parts, so "a.jpg,b.jpg" gives two cells and "a.jpg,"
                // gives one, because split drops trailing empty strings. Any other value goes to
                // the single image view.
                if (TextUtils.isEmpty(item.getImageUrls())) {
                    oneImage.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                } else if (item.getImageUrls().contains(",") && item.getImageUrls().split(",").length > 0) {
                    oneImage.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.addData(Arrays.asList(item.getImageUrls().split(",")));
                } else {
                    Glide.with(SocialDetailActivity.this).load(item.getImageUrls()).into(oneImage);
                    oneImage.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                }
                if (item.isLike()) {
                    loveCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_love_community_select, 0, 0, 0);
                } else {
                    loveCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_love_community, 0, 0, 0);
                }
                // Counts are shown as plain integers through string concatenation.
                loveCount.setText(item.getLikeNum() + "");
                commentCount.setText(item.getCommentsNum() + "");
                // uuid must be set before getCommnetData, because getCommnet passes it as the
                // activity id.
                uuid = item.getUuid();
                // The presenters and the first comment page are created only here, after the
                // details arrive.
                getCommnetData();
            }

            @Override
            public void onCodeError(BaseDataBean<SocialBean.SocialListBean> data, NetEvent event) {

            }

            @Override
            public void onRequestError(NetEvent event, Throwable error) {

            }

            @Override
            public boolean onInterceptEvent(NetEvent event) {
                return false;
            }

            @Override
            public void onEndEvent(NetEvent event) {

            }
        });
        model.newEvent().call(call).execute();
    }

    //取消关注
    private void cancleFollow(String userId) {
        // Loading stays visible until onSuccess, onCodeError or onRequestError dismisses it.
        showLoading();
        Call<BaseDataBean> call = NetApiProvide.netapi().cancleFollow(userId);
        // Uses a new WorkerManager, whereas getDetails uses the activity's getWorkerManager().
        cancelFollowModel = new NetModel<>(new WorkerManager(), cancelFollowModelLeader = new NetLeader() {
            @Override
            public void onSuccess(BaseDataBean data, NetEvent event) {
                dismissLoading();
                // The label changes only on status 200. Any other status leaves the button as it
                // was.
                if (200 == data.status) {
                    followText.setText("+关注");
                    followText.setTextColor(getResources().getColor(R.color.colorDetails));
                    followText.setSelected(false);
                }
            }

            @Override
            public void onCodeError(BaseDataBean data, NetEvent event) {
                dismissLoading();
            }

            @Override
            public void onRequestError(NetEvent event, Throwable error) {
                dismissLoading();
            }

            @Override
            public boolean onInterceptEvent(NetEvent event) {
                return false;
            }

            @Override
            public void onEndEvent(NetEvent event) {

            }
        });
        cancelFollowModel.newEvent().call(call).execute();
    }

    //进行关注操作
    private void createFollow(String userId) {
        // Mirror of cancleFollow. Status 200 switches the button to the followed look.
        showLoading();
        Call<BaseDataBean> call = NetApiProvide.netapi().createFollow(userId);

        createFollowModel = new NetModel<>(new WorkerManager(), createFollowModelLeader = new NetLeader() {
            @Override
            public void onSuccess(BaseDataBean data, NetEvent event) {
                dismissLoading();
                if (200 == data.status) {
                    followText.setText("已关注");
                    followText.setTextColor(getResources().getColor(R.color.text_color_hint));
                    followText.setSelected(true);
                }
            }

            @Override
            public void onCodeError(BaseDataBean data, NetEvent event) {
                dismissLoading();
            }

            @Override
            public void onRequestError(NetEvent event, Throwable error) {
                dismissLoading();
            }

            @Override
            public boolean onInterceptEvent(NetEvent event) {
                return false;
            }

            @Override
            public void onEndEvent(NetEvent event) {

            }
        });
        createFollowModel.newEvent().call(call).execute();
    }

    private void init() {
        // Pull-to-refresh is off, so comments are refreshed only through getCommnet. The layout
        // handles load-more only.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page, which arrives in loadMoreSuccessPagingList or
                // loadMoreErrorPagingList.
                commentListPresenter.loadMore();
            }
        });
        //评论列表
        communityCommentAdapter = new CommunityCommentAdapter(commentResult, new CommunityCommentAdapter.OnSelectCommunityListener() {
            @Override
            public void onCommentCommunity(int position, CommentRowBean item) {
                if (!RouteSkip.checkIsLoginAndLogin(1)) {
                    return;
                }
                // Stores the reply target and its position, then opens the editor in reply mode.
                commentRowBean = item;
                commentPosition = position;
                commentLevel = 1;
                showCommentView();
            }

            @Override
            public void onPraiseCommunity(int position, CommentRowBean item) {
                if (!RouteSkip.checkIsLoginAndLogin(1)) {
                    return;
                }
                // Loading is shown only when changePraise returns true.
                if (campaignsPraisePresenter.changePraise(item)) {
                    showLoading();
                }
            }
        });
        //评论排序条件
        searchTextTitleAdapter = new SingleTextAdapter("全部评论", 10);
        searchTextTitleAdapter.setOnItemClick(new SingleTextAdapter.OnItemClick() {
            @Override
            public void hottestClick(View view) {
                // hottestClick and the initial load use orderType 1, and latestCLick uses 2. Each
                // call restarts paging through getCommnet.
                getCommnet(1);
            }

            @Override
            public void latestCLick(View view) {
                getCommnet(2);
            }
        });
        // The header is added first, so it sits above the comment rows in the delegate layout.
        adapter.add(searchTextTitleAdapter);
        adapter.add(communityCommentAdapter);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        virtualLayoutManager.setSmoothScrollbarEnabled(true);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        delegateAdapter.setAdapters(adapter);
        rvContent.setLayoutManager(virtualLayoutManager);
        rvContent.setAdapter(delegateAdapter);
        // Stops the list from taking focus.
        rvContent.setFocusable(false);
        rvContent.setFocusableInTouchMode(false);
    }

    private void getCommnetData() {
        // Every presenter gets this activity as its leader and shares the activity's worker
        // manager.
        commentListPresenter = new CommentListPresenter(getWorkerManager(), this);
        getCommnet(1);
        qiNiuTokenPresenter = new QiNiuTokenPresenter(getWorkerManager(), this);
        saveCommentsPresenter = new SaveCommentsPresenter(getWorkerManager(), this);
        campaignsPraisePresenter = new CampaignsPraisePresenter(getWorkerManager(), this);
        sharePresenter = new SharePresenter(getWorkerManager(), this);
        newRulesPresent = new NewRulesPresent(getWorkerManager(), this);
        receivePresenter = new EveryDayReceivePresenter(getWorkerManager(), this);
        // Stored as an Object, so it is cast to Boolean, with true when the key is absent.
        isHint = (Boolean) SharedPreferencesUtil.getData("mineIsHint", true);
        // "No remind" stores false under "mineIsHint". "Yes" requests the reward for
        // everyDayRewardType as a string, and the answer reaches onReceiveSucceed or
        // onReceiveError.
        rewardDialog = new RewardDialog(SocialDetailActivity.this, new RewardDialog.RewarClickListener() {
            @Override
            public void onNoRemindClick() {
                rewardDialog.dismiss();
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
                receivePresenter.setRequestData(String.valueOf(everyDayRewardType));
            }
        });
    }

    /**
     * Sets the post uuid, activity type 8 and the sort order, then refresh, whose result replaces
     * the whole list in refreshSuccessPagingList.
     */
    private void getCommnet(int orderType) {
        commentListPresenter.setActivityId(uuid);
        commentListPresenter.setActivityType(8);
        commentListPresenter.setOrderType(orderType);
        commentListPresenter.refresh();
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
    public boolean statusBarDarkFont() {
        return true;
    }

    @Override
    public void refreshSuccessPagingList(List<CommentRowBean> results, boolean isLastPage, boolean isEmpty) {
        //关闭刷新动画
        smartRefreshLayout.finishRefresh();
        // Passing isLastPage stops further load-more once the last page is reached.
        smartRefreshLayout.setNoMoreData(isLastPage);// 到底
        // On a null result the old list stays and the header's setShow is passed true.
        if (results == null) {
            searchTextTitleAdapter.setShow(true);
            return;
        }
        //判断是否有评论
        searchTextTitleAdapter.setShow(results.size() > 0 ? false : true);
        // Cleared and refilled in place, because the adapter holds this same list.
        commentResult.clear();
        //数据处理
        commentResult.addAll(results);
        communityCommentAdapter.notifyDataSetChanged();

    }

    @Override
    public void refreshErrorPagingList() {

    }

    @Override
    public void loadMoreSuccessPagingList(List<CommentRowBean> results, boolean isLastPage, boolean isEmpty) {
        // The last page ends load-more with the no-more-data state, and any other page ends it
        // normally.
        if (isLastPage) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        int positionStart = commentResult.size();
        commentResult.addAll(results);
        // positionStart is read before addAll, so it is the old size. The insert is reported
        // starting there.
        communityCommentAdapter.notifyItemRangeInserted(positionStart, results.size());
    }

    @Override
    public void loadMoreErrorPagingList() {
        // Passing false ends load-more as failed and leaves the list unchanged.
        smartRefreshLayout.finishLoadMore(false);
    }

    private void showCommentView() {
        clComment.setVisibility(View.VISIBLE);
        etComment.requestFocus();
        if (commentLevel == 1) {
            // Replies cannot carry a picture, so the insert button is hidden in reply mode.
            ivInsertCommentPic.setVisibility(View.GONE);
        } else {
            ivInsertCommentPic.setVisibility(View.VISIBLE);
        }
        showSoftKeyboard();
    }

    private void saveCommunityComment() {
        String commentValue = etComment.getText().toString();
        // Empty text is rejected before the level is checked, so a picture on its own is never
        // posted.
        if (TextUtils.isEmpty(commentValue)) {
            ToastUtils.showLong("还是说点什么吧！");
            return;
        }
        if (commentLevel == 1) {
            showLoading();
            // A reply sends an empty picture, the post uuid, the parent comment's uuid and user
            // id, and type 8.
            saveCommentsPresenter.saveComments(commentValue, "", uuid, commentRowBean.uuid, commentRowBean.userId, 8);
        } else {
            // A top-level save waits until any running upload has finished.
            if (isUploading) {
                ToastUtils.showLong("评论图片上传中，请稍等！");
                return;
            }
            if (TextUtils.isEmpty(commentValue) && commentPicKey == null) {
                ToastUtils.showLong("还是说点什么吧！");
                return;
            }

            if (commentValue.length() <= 0) {
                ToastUtils.showShort("说点什么呗~");
                return;
            }
            // With no picture attached, an empty string is sent in place of the key.
            if (commentPicKey == null) {
                commentPicKey = "";
            }
            showLoading();
            saveCommentsPresenter.saveComments(commentValue, commentPicKey, uuid, "", "", 8);
        }
    }

    @Override
    public void saveCommentsSucceed(CommentRowBean model) {
        ToastUtils.showLong("评论成功");
        clComment.setVisibility(View.GONE);
        flCommentPicture.setVisibility(View.GONE);
        etComment.setText("");
        // The new row is stamped locally with the current time and floor 1 instead of being
        // reloaded.
        model.createTime = DatesUtil.getNowTime();
        model.floorNum = 1L;
        commentPicKey = null;
        if (commentLevel == 1) {
            // The reply is appended to the parent's childReply rows, the total goes up by one and
            // the parent row is redrawn. For example, commentPosition 3 updates commentResult
            // index 2. The mode then returns to top-level.
            commentResult.get(commentPosition - 1).childReply.rows.add(model);
            commentResult.get(commentPosition - 1).childReply.total++;
            communityCommentAdapter.notifyItemChanged(commentPosition - 1);
            commentLevel = 0;
        } else {
            // A new top-level comment goes first in the list, and the header is told there are
            // comments now.
            commentResult.add(0, model);
            communityCommentAdapter.notifyItemInserted(0);
            searchTextTitleAdapter.setShow(false);
            searchTextTitleAdapter.notifyDataSetChanged();
            // Only top-level comments can raise the reward dialog, and only when hints are enabled
            // and the server set needDraw.
            if (isHint && model.needDraw) {
                everyDayRewardType = model.ruleType;
                rewardDialog.show();
            }
        }
    }

    @Override
    public void savePraiseSucceed(CommentRowBean item) {
        // indexOf compares with equals. A -1 result, or a missing adapter, skips the redraw.
        int position = commentResult.indexOf(item);
        if (position >= 0 && communityCommentAdapter != null) {
            communityCommentAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void savePraiseError(CommentRowBean item) {

    }

    public void startTakeWayByAlbum() {// 开启相册
        // Without WRITE_EXTERNAL_STORAGE, only the permission request is made, with request code
        // 1. With it, the album opens at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.
                WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.
                    WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            startAlbum();
        }
    }

    private void startAlbum() {
        // Picks one image from external media. The result returns to onActivityResult under
        // CODE_ORIGINAL_PHOTO_ALBUM.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, CODE_ORIGINAL_PHOTO_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled pick or a missing result intent is ignored.
        if (resultCode == RESULT_OK && data != null) {
            //获取选中文件的定位符
            switch (requestCode) {
                case CODE_ORIGINAL_PHOTO_ALBUM:
                    Uri uri = data.getData();
                    // Resolves the picked Uri to a file path. A null path ends the flow silently.
                    mediaPathUrl = MediaUtil.handleMedia(this, uri, "picture");
                    if (mediaPathUrl == null) {
                        return;
                    }
                    // Only a lowercase ".gif" suffix is matched here.
                    if (mediaPathUrl.endsWith(".gif")) {
                        ToastUtils.showLong("不能上传gif格式图片");
                        return;
                    }
                    File file = new File(mediaPathUrl);
                    // 5242880 bytes is 5 × 1024 × 1024. Larger files are refused, and a file of
                    // exactly that size passes.
                    if (FileUtil.getFileSize(file) > 5242880) {
                        ToastUtils.showLong("上传图片不能大于5M");
                        return;
                    }
                    uploadQiNiu();
                    break;
            }
        }
    }

    private void uploadQiNiu() {
        // Fetches an upload token. The upload itself starts in getQiNiuTokenSucceed.
        showLoading();
        qiNiuTokenPresenter.getQiNiuToken();
    }

    @Override
    public void getQiNiuTokenSucceed(QiNiuTokenBean token) {
        // Set before the upload starts, so a save tapped meanwhile is refused.
        isUploading = true;
        Configuration config = new Configuration.Builder()
                .connectTimeout(10)           // 链接超时
                .responseTimeout(60)          // 服务器响应超时
                .build();
        // The key is "pic_community" followed by the time as yyyy-MM-dd_HH:mm:ss and a random UUID.
        String timeStamp = TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss"));
        // The time follows "pic_community" directly, with no separator, and an underscore comes
        // before the UUID.
        String fileName = "pic_community" + timeStamp + "_" + UUID.randomUUID().toString();
        UploadManager uploadManager = new UploadManager(config);
        // Uploads the local file under that key with the fetched token. The last argument, the
        // upload options, is null.
        uploadManager.put(mediaPathUrl, fileName, token.uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // Cleared on both failure and success, so a failed upload never blocks later
                // saves.
                isUploading = false;
                if (info == null || !info.isOK()) {
                    ToastUtils.showLong("图片上传失败");
                    return;
                }
                // The stored key is a URL built from the returned key with "?imageslim" appended.
                // The preview loads the local file rather than the uploaded copy.
                commentPicKey = "http://picture.example/" + key + "?imageslim";
                flCommentPicture.setVisibility(View.VISIBLE);
                Glide.with(SocialDetailActivity.this)
                        .load("file://" + mediaPathUrl)
                        .into(ivCommentRichPic);
            }
        }, null);
    }

    private void showBottomSheet() {
        ShareDialog dialog = new ShareDialog(this, new ShareDialog.ShareItemClickListener() {
            @Override
            public void onShareItemClick(int type) {
                // Sharing does nothing until the details have loaded.
                if (detailsBean == null) {
                    return;
                }
                // The link is SHARE_START_EXCLUSIVE plus the post uuid, and it is also passed in
                // the helpers' other URL arguments.
                String path = CommonConfig.SHARE_START_EXCLUSIVE + uuid;
                // The title falls back to "" when the content is null. The text is passed as is.
                String shareTitle = detailsBean.getContent() == null ? "" : detailsBean.getContent();
                String shareText = detailsBean.getContent();
                // Types 0 to 5 map to shareToSina with shareType "3", shareToWeChat with "WeChat"
                // or "WeChatCommons" and shareType "4", shareToQQ with "QQ" or "QZone" and
                // shareType "5", and copyLink, which leaves shareType unchanged. A missing client
                // returns before anything is recorded.
                if (type == 0) {
                    if (!IsInstallWeChatOrAliPay.isSinaInstalled(SocialDetailActivity.this)) {
                        ToastUtils.showShort("未安装微博");
                        return;
                    }
                    shareType = "3";
                    MobShareUtil.shareToSina(shareTitle, shareText, path, "", path);
                } else if (type == 1) {
                    if (!IsInstallWeChatOrAliPay.isWeixinAvilible(SocialDetailActivity.this)) {
                        ToastUtils.showShort("未安装微信");
                        return;
                    }
                    shareType = "4";
                    MobShareUtil.shareToWeChat("WeChat", shareTitle, shareText, path, "");
                } else if (type == 2) {
                    if (!IsInstallWeChatOrAliPay.isWeixinAvilible(SocialDetailActivity.this)) {
                        ToastUtils.showShort("未安装微信");
                        return;
                    }
                    shareType = "4";
                    MobShareUtil.shareToWeChat("WeChatCommons", shareTitle, shareText, path, "");
                } else if (type == 3) {
                    if (!IsInstallWeChatOrAliPay.isQQClientAvailable(SocialDetailActivity.this)) {
                        ToastUtils.showShort("未安装QQ");
                        return;
                    }
                    shareType = "5";
                    MobShareUtil.shareToQQ("QQ", shareTitle, shareText, path, "", path);
                } else if (type == 4) {
                    if (!IsInstallWeChatOrAliPay.isQQClientAvailable(SocialDetailActivity.this)) {
                        ToastUtils.showShort("未安装QQ");
                        return;
                    }
                    shareType = "5";
                    MobShareUtil.shareToQQ("QZone", shareTitle, shareText, path, "", path);
                } else if (type == 5) {
                    MobShareUtil.copyLink(SocialDetailActivity.this, path);
                }
                // Reported to the server for every type that reaches this point, copy-link and
                // unlisted types included. shareSuccess then updates the shown count.
                sharePresenter.shareCommunity(8, uuid);
            }
        });
        dialog.show();
    }

    @Override
    public void shareSuccess() {
        // Increases the stored count, so each share adds one to the shown count.
        detailsBean.shareNum++;
        shareCount.setText(String.valueOf(detailsBean.shareNum));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only for a logged-in user whose "isShareSuccess" flag is set. shareType is null
        // until a share, so the first onResume, which comes before the presenters exist, never
        // touches newRulesPresent.
        if (!TextUtils.isEmpty(UserSp.getToken())) {
            boolean isShare = (Boolean) SharedPreferencesUtil.getData("isShareSuccess", false);
            if (isShare && shareType != null) {
                newRulesPresent.newRules(shareType);
            }
        }
    }


    @Override
    public void saveEveryDaySucceed(EveryDayRewardBean response) {
        // Clears the flag, so a later onResume does not request the rules again.
        SharedPreferencesUtil.putData("isShareSuccess", false);
        // The dialog shows only when hints are on, progress has reached its target and nothing has
        // been drawn yet. For example, current 3, target 3 and isdraw false shows it.
        if (isHint && response.getCurrentNum() == response.getTargetNum() && !response.isIsdraw()) {
            everyDayRewardType = response.getType();
            rewardDialog.show();
        }
    }

    @Override
    public void onReceiveSucceed(EveryDayRewardBean response) {

        Toast.makeText(this, "领取成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReceiveError() {
        Toast.makeText(this, "领取失败！", Toast.LENGTH_SHORT).show();
    }

    private void likeCommunity() {
        if (!RouteSkip.checkIsLoginAndLogin(1)) {
            return;
        }
        if (detailsBean == null) {
            return;
        }
        // Sends "0" to unlike a liked post and "1" to like one that is not liked.
        setLikeStatu(detailsBean.isLike() ? "0" : "1", detailsBean.getUuid());
    }

    private void setLikeStatu(final String likeStatus, final String itemUuid) {
        showLoading();
        Call<BaseDataBean> call = NetApiProvide.netapi().setLikeStatu(likeStatus, itemUuid);
        likeModel = new NetModel<>(new WorkerManager(), likeModelLeader = new NetLeader() {
            @Override
            public void onSuccess(BaseDataBean data, NetEvent event) {
                dismissLoading();
                // Flips the local like state and icon, then moves the count by one in the
                // requested direction. For example, likeNum 5 with "1" becomes 6 and the icon is
                // selected. data.status is not checked here.
                if (detailsBean.isLike()) {
                    detailsBean.setLike(false);
                    loveCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_love_community, 0, 0, 0);
                } else {
                    detailsBean.setLike(true);
                    loveCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_love_community_select, 0, 0, 0);
                }
                if ("1".equals(likeStatus)) {
                    detailsBean.setLikeNum(detailsBean.getLikeNum() + 1);
                } else {
                    detailsBean.setLikeNum(detailsBean.getLikeNum() - 1);
                }
                loveCount.setText(detailsBean.getLikeNum() + "");
            }

            @Override
            public void onCodeError(BaseDataBean data, NetEvent event) {
                dismissLoading();
            }

            @Override
            public void onRequestError(NetEvent event, Throwable error) {
                dismissLoading();
            }

            @Override
            public boolean onInterceptEvent(NetEvent event) {
                return false;
            }

            @Override
            public void onEndEvent(NetEvent event) {

            }
        });
        likeModel.newEvent().call(call).execute();
    }
}
