/*
 * Shows one talent show's details, found by the id passed in the activityId extra, and below them
 * a two-column paged list of entries that users can sort, search and vote on. Presenters built in
 * initData do the network work and report back through the callback interfaces this activity
 * implements: the detail arrives in getActivityDetails, pages of entries in the paging-list
 * callbacks, and vote outcomes in joinShowVote. godBean stays null until the first detail arrives;
 * after that it drives the upload button, entry taps and sharing. result is the list the adapter
 * draws, and refresh and load-more change it in place. The detail is fetched again on every
 * resume, and the list on each pull, sort change, search and successful vote.
 */
package com.galrafen.you.home_module;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.galrafen.you.home_module.adapter.GodVoteAdapter;
import com.cyrivan.commonlib.CommonConfig;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.app.BaseApplication;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.EveryDayRewardBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.GodListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.GodVoteBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.VoteBean;
import com.cyrivan.commonlib.mvpElement.leader.GodDetailLeader;
import com.cyrivan.commonlib.mvpElement.leader.GodVoteLeader;
import com.cyrivan.commonlib.mvpElement.leader.NewRulesLeader;
import com.cyrivan.commonlib.mvpElement.leader.ShareLeader;
import com.cyrivan.commonlib.mvpElement.leader.VoteLeader;
import com.cyrivan.commonlib.mvpElement.presenter.GodDetailPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.GodVotePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.NewRulesPresent;
import com.cyrivan.commonlib.mvpElement.presenter.ShareGodPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.VotePresenter;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.MobShareUtil;
import com.cyrivan.commonlib.util.VideoUtil;
import com.cyrivan.commonlib.view.GodImageView;
import com.cyrivan.commonlib.view.GodVoteDialog;
import com.cyrivan.commonlib.view.IsInstallWeChatOrAliPay;
import com.cyrivan.commonlib.view.MediaPlays;
import com.cyrivan.commonlib.view.ShareDialog;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * description: 神秀秀秀秀场详情界面
 * =======================================================
 */
@Route(path = "/article/god_detail")
@RequiresApi(api = Build.VERSION_CODES.M)
public class GodDetailActivity extends NetActivity implements GodDetailLeader, View.OnClickListener,
        ShareDialog.ShareItemClickListener, NewRulesLeader,
        OnRefreshLoadMoreListener, VoteLeader, GodVoteAdapter.OnClickLiener, GodVoteLeader,
        ShareLeader, GodVoteDialog.ShareClickListener {

    private NestedScrollView scrollview;
    private NewRulesPresent newRulesPresent;
    /**
     * Id of the show being viewed. It keys the detail request, the entry list, the share link and
     * the share report.
     */
    private String uuid;
    private GodDetailPresenter godDetailPresenter;
    private ImageView ivRight;
    private JCVideoPlayerStandard jcPlayerStandard;
    /**
     * The audio view. mediaPlayer is taken from it only for audio shows, so onDestroy can reset
     * it; otherwise mediaPlayer stays null.
     */
    private MediaPlays mediaPlays;
    private MediaPlayer mediaPlayer;
    private Dialog loadingDialog;
    /**
     * Latest show detail. Handlers that run before the detail arrives see null; onShareItemClick
     * and onDetailClick check for this.
     */
    private GodListBean.GodBean godBean;
    private LinearLayout llPic;
    private TextView tvPageTitle;
    /**
     * Height over width of the content images. It starts at 0 and keeps its earlier value when a
     * detail has a zero dimension.
     */
    private float scale;
    private LinearLayout llVote;
    private TextView tvLeft;
    private TextView tv_upload, tv_time, vote_num, vote_time;
    private ShareDialog shareDialog;
    /**
     * Handed to the adapter once and only ever cleared, refilled or appended to, so the adapter
     * always draws this same list.
     */
    private List<VoteBean> result = new ArrayList<>();
    private GodVotePresenter godVotePresenter;
    private VotePresenter votePresenter;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rvContent;
    private GodVoteAdapter adapter;
    /**
     * Set only when a share goes to an installed app, then read in onResume; it stays null until
     * then.
     */
    private String shareType;//分享类型
    private RelativeLayout layout_vote;
    /**
     * Sent to votePresenter on creation and again on each sort tap.
     */
    private String type = "vote_num_total";//vote_num_total> 投票数排序， release_time> 发布时间排序
    private EditText edit_vote;
    private TextView tvInShow;
    private ShareGodPresenter shareGodPresenter;
    private GodVoteDialog voteDialog;

    /**
     * Views must exist before initData wires the adapter and setListener attaches handlers.
     * onRefresh, started by the autoRefresh in initView, uses votePresenter, which initData
     * creates.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activiity_god_detail);
        initView();
        initData();
        setListener();

    }

    /**
     * Finds the views, shows the share icon in the title bar, starts the first list load and shows
     * the loading dialog.
     */
    private void initView() {
        llVote = findViewById(R.id.ll_vote);
        tvLeft = findViewById(R.id.tvLeft);
        ivRight = findViewById(R.id.ivRight);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.fenxiang_right);
        tvPageTitle = findViewById(R.id.tvPageTitle);
        llPic = findViewById(R.id.pic_ll);
        jcPlayerStandard = findViewById(R.id.jcPlayerStandard);
        mediaPlays = findViewById(R.id.god_media_play);
        tv_upload = findViewById(R.id.tv_upload);
        tv_time = findViewById(R.id.tv_time);
        edit_vote = findViewById(R.id.edit_vote);
        vote_num = findViewById(R.id.vote_num);
        vote_time = findViewById(R.id.vote_time);
        tvInShow = findViewById(R.id.in_show);
        scrollview = findViewById(R.id.scrollview);
        layout_vote = findViewById(R.id.layout_vote);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Starts the first entry load; it ends in refreshSuccessPagingList or
        // refreshErrorPagingList.
        smartRefreshLayout.autoRefresh();
        rvContent = findViewById(R.id.rvContent);
        loadingDialog = new Dialog(this, R.style.AppTheme_Dialog);
        loadingDialog.setContentView(R.layout.view_loading_layout);
        loadingDialog.setCancelable(false);
        // The dialog cannot be cancelled. refreshSuccessPagingList() and refreshErrorPagingList()
        // dismiss it, so the first refresh closes it whether it succeeds or fails.
        loadingDialog.show();
        //分享
        shareDialog = new ShareDialog(this, this);

    }


    /**
     * A missing activityId extra leaves uuid null, and that null is passed on as it is.
     */
    private void initData() {
        //要查看哪一个秀秀的详情
        uuid = getIntent().getStringExtra("activityId");
        newRulesPresent = new NewRulesPresent(getWorkerManager(), this);
        godDetailPresenter = new GodDetailPresenter(getWorkerManager(), this);
        godVotePresenter = new GodVotePresenter(getWorkerManager(), this);
        shareGodPresenter = new ShareGodPresenter(getWorkerManager(), this);
        //第一次进入按投票数排序
        votePresenter = new VotePresenter(getWorkerManager(), this);
        // Order and show id are set on the presenter before any refresh, since refresh() and
        // loadMore() are called with no arguments.
        votePresenter.setOrderFlag(type);
        votePresenter.setGodShowId(uuid);
        adapter = new GodVoteAdapter(this, result);
        adapter.setOnClickLiener(this);
        // Two entries per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);
    }

    private void setListener() {
        tvLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        tv_upload.setOnClickListener(this);
        vote_num.setOnClickListener(this);
        vote_time.setOnClickListener(this);
        edit_vote.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action runs a search. Returning false for other
                // actions lets default handling go on. An empty box sends an empty term, and the
                // list reloads from page one.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String name = edit_vote.getText().toString();
                    votePresenter.setSearch(name);
                    smartRefreshLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mediaPlayer is non-null only after an audio show has loaded.
        JCVideoPlayerStandard.releaseAllVideos();//如果有视频，就停止播放并释放资源
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    @Override
    protected void onResume() {
        // Runs on first display and on return from screens this one starts, such as the upload
        // screens. The detail and upload button are therefore rebuilt each time.
        super.onResume();
        //分享之后请求规则接口
        if (!TextUtils.isEmpty(UserSp.getToken()) && (Boolean) SharedPreferencesUtil.getData("isShareSuccess", false)) {
            if (shareType != null) {
                newRulesPresent.newRules(shareType);
            }

        }
        godDetailPresenter.getDetail(uuid);//请求数据
    }

    /**
     * Required by an implemented callback interface; the reward result is ignored here.
     */
    @Override
    public void saveEveryDaySucceed(EveryDayRewardBean everyDayRewardBean) {

    }


    @Override
    public void shareSuccess() {

    }

    /**
     * Fills the header, images, player and upload button from a freshly loaded detail.
     */
    @Override
    public void getActivityDetails(GodListBean.GodBean godBeans) {
        tv_upload.setVisibility(View.VISIBLE);
        //拿到内容
        String showContent = godBeans.showContent;
        // showContent is a comma-separated list of image URLs. For example, "a.jpg,b.jpg" gives
        // two image views in llPic, replacing those of an earlier load.
        String[] split = showContent.split(",");
        List<String> contentList = new ArrayList<>(Arrays.asList(split));
        godBean = godBeans;
        // The list redraws at once so its items reflect the new join state.
        adapter.setJoinState(godBeans.joinState);
        adapter.notifyDataSetChanged();
        tvPageTitle.setText(godBeans.showName);
        //显示内容图片
        llPic.removeAllViews();
        for (String url : contentList) {
            // The ratio is recomputed only when both sizes are non-zero, which avoids dividing by
            // zero. For example, width 750 and height 1500 give 2.
            if (!(godBeans.contentWidth == 0) && !(godBeans.contentHeight == 0)) {
                scale = godBeans.contentHeight / godBeans.contentWidth;
            }
            GodImageView godImageView = new GodImageView(this);
            godImageView.setImageViewBg(this, url, scale);
            llPic.addView(godImageView);
        }

        tv_time.setText(godBeans.voteStartTime);
        // showType 1 is handled as video and 2 as audio. Any other type hides both players.
        if (godBeans.showType == 1) {
            jcPlayerStandard.setVisibility(View.VISIBLE);
            mediaPlays.setVisibility(View.GONE);
            // The player is set up before the URL is checked. An empty URL then hides it, so no
            // thumbnail is fetched. The thumbnail's frame is read from the network off the main
            // thread.
            jcPlayerStandard.setUp(godBeans.fileUrl, 0, "");
            if (!TextUtils.isEmpty(godBeans.fileUrl)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap videoBitmap = VideoUtil.getNetVideoBitmap(godBeans.fileUrl);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Posted back to the UI thread because views may be touched only
                                // there.
                                jcPlayerStandard.thumbImageView.setImageBitmap(videoBitmap);
                            }
                        });
                    }
                }).start();
            } else {
                jcPlayerStandard.setVisibility(View.GONE);
            }

        } else if (godBeans.showType == 2) {
            jcPlayerStandard.setVisibility(View.GONE);
            mediaPlays.setVisibility(View.VISIBLE);
            // Audio starts as soon as the detail loads. Its player is kept so onDestroy can reset
            // it.
            mediaPlays.play(godBeans.fileUrl);
            mediaPlayer = mediaPlays.getMediaPlayer();
        } else {
            jcPlayerStandard.setVisibility(View.GONE);
            mediaPlays.setVisibility(View.GONE);
        }

        // joinState picks the button's label and background, and codes 1, 2, 4, 11 and 12 also
        // disable it. A code not listed here leaves the button as it was.
        switch (godBeans.joinState) {
            case 0:
                tv_upload.setText("继续编辑草稿");
                tv_upload.setBackgroundResource(R.mipmap.ic_button_bg);
                break;
            case 1:
                tv_upload.setText("审核中，请耐心等待");
                tv_upload.setBackgroundResource(R.mipmap.god_button_bg);
                tv_upload.setEnabled(false);
                break;
            case 2:
                // For example, voteNumTotal 37 puts the count 37 into the label.
                tv_upload.setText(String.format("已参赛：当前%s票", godBeans.voteNumTotal));
                tv_upload.setBackgroundResource(R.mipmap.god_button_bg);
                tv_upload.setEnabled(false);
                break;
            case 3:
                tv_upload.setText("审核被拒，重新编辑");
                tv_upload.setBackgroundResource(R.mipmap.ic_button_bg);
                break;
            case 4:
                tv_upload.setText("因违规取消参赛资格");
                tv_upload.setBackgroundResource(R.mipmap.god_button_bg);
                tv_upload.setEnabled(false);
                break;
            case 11:
                tv_upload.setText("尚未开始，敬请期待");
                tv_upload.setBackgroundResource(R.mipmap.god_button_bg);
                tv_upload.setEnabled(false);
                break;
            case 12:
                tv_upload.setText("参赛时间已结束，投票进行中");
                tv_upload.setBackgroundResource(R.mipmap.god_button_bg);
                tv_upload.setEnabled(false);
                break;
            case 13:
                tv_upload.setText("查看比赛结果");
                tv_upload.setBackgroundResource(R.mipmap.ic_button_bg);
                break;
        }
    }


    @Override
    public void getActivityDetailsError() {
    }

    @Override
    public void onClick(View view) {
        // Handles the back and share icons in the title bar, the two sort tabs and the upload
        // button.
        int id = view.getId();
        if (id == R.id.tvLeft) {
            this.finish();
        } else if (id == R.id.ivRight) {
            shareDialog.show();
        } else if (id == R.id.vote_num) {
            //按投票数排序
            type = "vote_num_total";
            // Highlights the chosen tab and clears the other, then reloads page one in the new
            // order.
            vote_num.setTextColor(getResources().getColor(R.color.white));
            vote_num.setBackgroundResource(R.drawable.red_bg);
            vote_time.setTextColor(getResources().getColor(R.color.text_color_3));
            vote_time.setBackground(null);
            votePresenter.setOrderFlag(type);
            smartRefreshLayout.autoRefresh();
        } else if (id == R.id.vote_time) {
            //按时间排序
            type = "release_time";
            vote_time.setTextColor(getResources().getColor(R.color.white));
            vote_time.setBackgroundResource(R.drawable.red_bg);
            vote_num.setTextColor(getResources().getColor(R.color.text_color_3));
            vote_num.setBackground(null);
            votePresenter.setOrderFlag(type);
            smartRefreshLayout.autoRefresh();
        } else if (id == R.id.tv_upload) {
            // joinState 13 opens the results screen without a login check.
            if (godBean.joinState == 13) {
                Intent intent = new Intent(this, WinnerActivity.class);
                intent.putExtra("godShowId", godBean.uuid);
                startActivity(intent);
            } else {
                //如果没有登录的话，就跳转到登录界面，如果登录了就判断类型
                if (!RouteSkip.checkIsLoginAndLogin(1)) {
                    return;
                }
                // Only video (1) and photo (3) shows open an upload screen; types 0 and 2 do
                // nothing.
                if (godBean.showType == 0) {
                    //图文
                } else if (godBean.showType == 1) {
                    //视频
                    Intent intent = new Intent(this, UploadVideoActivity.class);
                    intent.putExtra("godShowId", godBean.uuid);
                    startActivity(intent);
                } else if (godBean.showType == 2) {
                    //音频

                } else if (godBean.showType == 3) {
                    //照片
                    Intent intent = new Intent(this, UploadPhotoActivity.class);
                    intent.putExtra("godShowId", godBean.uuid);
                    startActivity(intent);
                }
            }
        }
    }


    /**
     * 分享到所选平台，并调用后台的分享接口
     */
    @Override
    public void onShareItemClick(int position) {
        // Nothing is shared before the detail has loaded, since the title, image and text come
        // from it.
        if (godBean == null) {
            return;
        }
        // The link is the configured share prefix followed by the show id.
        String shareUrl = CommonConfig.SHARE_SHOW + uuid;
        String shareTitle = godBean.showName;
        String shareImageUrl = godBean.picUrl;
        String shareContent = godBean.shareDescription;

        // Positions 0 to 4 share through a client app only if it is installed; otherwise a toast
        // is shown. Position 5 copies the link. Positions 1 and 2 set the same shareType, as do
        // positions 3 and 4.
        if (position == 0) {
            if (IsInstallWeChatOrAliPay.isSinaInstalled(this)) {
                shareType = "3";
                MobShareUtil.shareToSina(shareTitle, shareContent, shareUrl, shareImageUrl, shareUrl);
            } else {
                ToastUtils.showShort("未安装微博");
            }
        } else if (position == 1) {
            if (IsInstallWeChatOrAliPay.isWeixinAvilible(this)) {
                shareType = "4";
                MobShareUtil.shareToWeChat("WeChat", shareTitle, shareContent, shareUrl, shareImageUrl);
            } else {
                ToastUtils.showShort("未安装微信");
            }
        } else if (position == 2) {
            if (IsInstallWeChatOrAliPay.isWeixinAvilible(this)) {
                shareType = "4";
                MobShareUtil.shareToWeChat("WeChatCommons", shareTitle, shareContent, shareUrl, shareImageUrl);
            } else {
                ToastUtils.showShort("未安装微信");
            }
        } else if (position == 3) {
            if (IsInstallWeChatOrAliPay.isQQClientAvailable(this)) {
                shareType = "5";
                MobShareUtil.shareToQQ("QQ", shareTitle, shareContent, shareUrl, shareImageUrl, shareUrl);
            } else {
                ToastUtils.showShort("未安装QQ");
            }
        } else if (position == 4) {
            if (IsInstallWeChatOrAliPay.isQQClientAvailable(this)) {
                shareType = "5";
                MobShareUtil.shareToQQ("QZone", shareTitle, shareContent, shareUrl, shareImageUrl, shareUrl);
            } else {
                ToastUtils.showShort("未安装QQ");
            }
        } else if (position == 5) {
            MobShareUtil.copyLink(this, shareUrl);
        }

        //调后台的分享接口
        shareGodPresenter.shareGod(6, uuid);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Paging is done by the presenter; the results come back in loadMoreSuccessPagingList or
        // loadMoreErrorPagingList.
        votePresenter.loadMore();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // A refresh reloads page one with the current order, show id and search term.
        votePresenter.refresh();

    }

    @Override
    public void refreshSuccessPagingList(List<VoteBean> dataList, boolean noMoreData, boolean isEmpty) {
        smartRefreshLayout.finishRefresh();
        // An empty first page hides the list area and its sort header.
        if (isEmpty) {
            //没有数据
            layout_vote.setVisibility(View.GONE);
            llVote.setVisibility(View.GONE);
        } else {
            layout_vote.setVisibility(View.VISIBLE);
            llVote.setVisibility(View.VISIBLE);
        }
        // With no further pages, load-more is turned off. Otherwise it is turned back on and its
        // no-more flag is cleared, since an earlier finishLoadMoreWithNoMoreData may have set it.
        if (noMoreData) {
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setNoMoreData(false);
        }
        // Replaces the list contents in place, so a refresh after a sort or search shows only the
        // new first page.
        result.clear();
        result.addAll(dataList);
        // The adapter gets the join state again on each refresh, so it stays in step with the
        // latest detail. A list that comes before the detail gets it from getActivityDetails().
        if (godBean != null) {
            adapter.setJoinState(godBean.joinState);
        }
        adapter.notifyDataSetChanged();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void loadMoreSuccessPagingList(List<VoteBean> dataList, boolean noMoreData, boolean isEmpty) {
        // Ending with no more data stops further load-more requests until a refresh turns them
        // back on.
        if (noMoreData) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // Only the new range is announced. For example, with 10 items held and 6 received, rows 10
        // to 15 are inserted.
        int start = result.size();
        result.addAll(dataList);
        adapter.notifyItemRangeInserted(start, dataList.size());
    }

    @Override
    public void refreshErrorPagingList() {
        BaseApplication.verCode = 1;
        // Marks the refresh as failed so the header stops, and closes the loading dialog.
        smartRefreshLayout.finishRefresh(false);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void loadMoreErrorPagingList() {
        // Marks the load-more as failed; the list keeps the items it had.
        smartRefreshLayout.finishLoadMore(false);
    }

    /**
     * Video and photo shows open the entry's detail screen, passing the entry's uuid under the
     * same activityId key this screen reads. Other types do nothing.
     */
    @Override
    public void onDetailClick(int position) {
        // The work's screen follows the show's type, so a tap waits for the detail.
        if (godBean == null) {
            return;
        }
        //跳转到秀秀秀的详情
        if (godBean.showType == 0) {
            //图文
        } else if (godBean.showType == 1) {
            //视频
            Intent intent = new Intent(this, GodShowDetailActivity.class);
            intent.putExtra("activityId", result.get(position).uuid);
            startActivity(intent);

        } else if (godBean.showType == 2) {
            //音频

        } else if (godBean.showType == 3) {
            //照片
            Intent intent = new Intent(this, GodShowDetailActivity.class);
            intent.putExtra("activityId", result.get(position).uuid);
            startActivity(intent);
        }

    }

    @Override
    public void onVoteClick(int position) {
        //如果没有登录的话，就跳转到登录界面
        if (!RouteSkip.checkIsLoginAndLogin(1)) {
            return;
        }
        // The entry's uuid is sent as the vote, and the outcome arrives in joinShowVote.
        godVotePresenter.joinShowVote(result.get(position).uuid);
    }

    /**
     * Here the parameter is the vote response and hides the result field. The list reloads to show
     * the new counts.
     */
    @Override
    public void joinShowVote(GodVoteBean result) {
        smartRefreshLayout.autoRefresh();
        // A first vote opens a dialog showing shareAwardNum, and its share button calls
        // onShareClick; later votes only show a toast.
        if (result.first) {
            voteDialog = new GodVoteDialog(this, this, result.shareAwardNum);
            voteDialog.show();
        }else {
            ToastUtils.showShort("投票成功");
        }

    }

    @Override
    public void voteError() {

    }

    @Override
    public boolean keyboardEnable() {
        // Overrides a NetActivity hook and always returns true.
        return true;

    }

    /**
     * Called from the vote dialog. It opens the same share sheet as the title-bar icon, so the
     * choice still goes through onShareItemClick.
     */
    @Override
    public void onShareClick() {
        shareDialog.show();
    }
}
