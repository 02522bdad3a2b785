/*
 * Shows another user's profile: header details, fan and love counts, a star list, and a
 * pull-to-refresh paged list of that user's support activities. onCreate reads the user id from
 * the intent, creates one presenter per data source with this activity as the leader of each, and
 * fires every header request at once; each leader callback then fills only its own views. The
 * follow and chat buttons depend on memberInfoBean, which stays null until getMemberInfoSucceed
 * runs. The support list and its adapter share the results list, so refresh refills it and
 * load-more appends to it.
 */
package com.cyrivan.my_module;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberInfoBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportGoldRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.AddFriendLeader;
import com.cyrivan.commonlib.mvpElement.leader.FansStarListLeader;
import com.cyrivan.commonlib.mvpElement.leader.FollowLeader;
import com.cyrivan.commonlib.mvpElement.leader.LoveCountLeader;
import com.cyrivan.commonlib.mvpElement.leader.MemberInfoLeader;
import com.cyrivan.commonlib.mvpElement.leader.SupportListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AddFriendPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.FansStarListPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.FollowPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.LoveCountPresent;
import com.cyrivan.commonlib.mvpElement.presenter.MemberInfoPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.OnlineSupportPresent;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.jpush_im.ChatActivity;
import com.cyrivan.my_module.adapter.StarsAdapter;
import com.cyrivan.my_module.adapter.SupportOnlineAdapter;

import java.util.ArrayList;
import java.util.List;

public class FansInfoActivity extends NetActivity implements OnRefreshListener,
        MemberInfoLeader, View.OnClickListener, AddFriendLeader,
        FollowLeader, LoveCountLeader, FansStarListLeader,SupportListLeader ,
        OnRefreshLoadMoreListener {
    private MemberInfoPresenter memberInfoPresenter;
    private AddFriendPresenter mFriendPresenter;
    private FollowPresenter followPresenter;
    private LoveCountPresent loveCountPresent;
    private FansStarListPresenter fansStarListPresenter;
    private OnlineSupportPresent onlineSupportPresent;

    private ImageView mIvMemberBg;
    private ImageView mIvHeadPic;
    private ImageView ivV;
    private TextView mTvNickname;
    private TextView mTvAutograph;
    private TextView mTvFollow;
    private TextView mTvTalk;
    private RecyclerView mRvStars;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Cached profile of the viewed user; the follow and chat clicks check it for null, and the
     * friend callbacks flip its friend flag in place.
     */
    private MemberInfoBean memberInfoBean;
    private TextView mTvLoveCount;
    private TextView tvFansCount;
    private String mUserId;
    private static final String USER_ID = "userId";
    /**
     * The same list instance is handed to SupportOnlineAdapter, so it is only cleared, filled or
     * appended to, never replaced.
     */
    private List<SupportGoldRowsBean> results =  new ArrayList<>();
    private SupportOnlineAdapter  adapter;



    @Override
    public boolean fitsSystemWindows() {
        // Returns false to the base activity's hook; the back button is instead offset by
        // ImmersionBar.setTitleBarMarginTop in initView.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // Without a user id nothing can be loaded, so the screen finishes before the layout is
         // set, and the return keeps the rest of onCreate from touching views that were never
         // inflated.
         mUserId = getIntent().getStringExtra(USER_ID);
         if (mUserId==null){
             finish();
             return;
         }
        setContentView(R.layout.activity_fans_info);
        ARouter.getInstance().inject(this);

        memberInfoPresenter = new MemberInfoPresenter(getWorkerManager(), this);
        mFriendPresenter = new AddFriendPresenter(getWorkerManager(), this);
        followPresenter = new FollowPresenter(getWorkerManager(), this);
        loveCountPresent = new LoveCountPresent(getWorkerManager(), this);
        fansStarListPresenter = new FansStarListPresenter(getWorkerManager(), this);
        onlineSupportPresent = new OnlineSupportPresent(getWorkerManager(), this);
        // Set before initView, whose autoRefresh leads to onRefresh and the first page request for
        // this user.
        onlineSupportPresent.setUserId(mUserId);

        initView();
        // Each of these four calls shows the loading state and starts an independent request;
        // nothing here orders their replies.
        getMemberInfo();
        getFollowCount();
        getLoveCount();
        getOtherPersonStar();

        tvTitleView =  findViewById(R.id.tvTitleView);
        AppBarLayout appBarLayout =  findViewById(R.id.appLayout);

        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removing the listener after the first layout pass measures the height once;
                // before that appbarHeight is 0, so any offset shows the title.
                appBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                appbarHeight =  appBarLayout.getHeight();
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Example: with a 600 px app bar, an offset of -300 gives 300 < 600 and hides the
                // title; it appears only once the absolute offset reaches 600.
                if (Math.abs(verticalOffset) < appbarHeight) {
                    tvTitleView.setVisibility(View.GONE);
                } else {
                    tvTitleView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void getLoveCount() {
        showLoading();
        loveCountPresent.getLoveCount(mUserId);
    }

    private void getMemberInfo() {
        showLoading();
        memberInfoPresenter.getMemberInfo(mUserId, UserSp.getUserId());
    }

    private void getFollowCount() {
        showLoading();
        followPresenter.getFollowCountSuccess(mUserId);
    }


    private void getOtherPersonStar() {
        showLoading();
        fansStarListPresenter.getFollowStarList(mUserId, 1, 3);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvLeft) {
            finish();
        } else if (v.getId() == R.id.tv_follow) {
            // The follow state is unknown until member info arrives, so the click is refused with
            // a wait message.
            if (memberInfoBean == null) {
                ToastUtils.showShort("正在获取个人信息，稍候...");
                return;
            }
            showLoading();
            // A followed user is unfollowed and any other is followed; the label and the cached
            // flag change only in the success callbacks.
            if (memberInfoBean.friend) {
                mFriendPresenter.cancelFriend(memberInfoBean.userId);
            } else {
                mFriendPresenter.addFriend(memberInfoBean.userId);
            }
        } else if (v.getId() == R.id.tv_talk) {
            if (memberInfoBean == null) {
                ToastUtils.showShort("正在获取个人信息，稍候...");
                return;
            } else if (!memberInfoBean.friend) {
                ToastUtils.showLong("要关注该用户才能私信哦！");
                return;
            }
            // The IM login uses one string, derived from the signed-in user's id, as both user
            // name and password.
            String password = UserSp.getUserId() + "missyou";
            JMessageClient.login(password, password, new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                    dismissLoading();
                    // Only a result text equal to success, ignoring case, opens the chat with the
                    // cached profile; any other result just clears the loading state.
                    if (s.equalsIgnoreCase("success")) {
                        ChatActivity.goToHere(FansInfoActivity.this, memberInfoBean);
                    }
                }
            });
        }
    }

    private int appbarHeight;//布局高度

    private  TextView tvTitleView;
    private void initView() {
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        // One listener serves both pull-to-refresh and load-more, and both drive only the support
        // list.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mIvMemberBg = (ImageView) findViewById(R.id.ivMemberBg);
        mIvHeadPic = (ImageView) findViewById(R.id.personal_image);
        mIvHeadPic.setOnClickListener(this);
        mTvNickname = (TextView) findViewById(R.id.tv_nickname_and_level);
        mTvLoveCount = (TextView) findViewById(R.id.tvLoveCount);
        mTvAutograph = (TextView) findViewById(R.id.tv_autograph);
        mTvFollow = (TextView) findViewById(R.id.tv_follow);
        mTvFollow.setOnClickListener(this);
        mTvTalk = (TextView) findViewById(R.id.tv_talk);
        tvFansCount =  findViewById(R.id.tvFansCount);
        mTvTalk.setOnClickListener(this);
        mRvStars = (RecyclerView) findViewById(R.id.rv_stars);
        RecyclerView rvActivity =  findViewById(R.id.rv_activity);

        ivV = (ImageView) findViewById(R.id.ivV);
        smartRefreshLayout.autoRefresh();
        TextView tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvLeft.setOnClickListener(this);
        ImmersionBar.setTitleBarMarginTop(this, tvLeft);
        adapter = new SupportOnlineAdapter(results);
        rvActivity.setAdapter(adapter);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onlineSupportPresent.refresh();
    }

    @Override
    public void getMemberInfoSucceed(MemberInfoBean memberInfoBean) {
        this.memberInfoBean = memberInfoBean;
        smartRefreshLayout.finishRefresh();
        if (TextUtils.isEmpty(memberInfoBean.background)) {
            mIvMemberBg.setImageResource(R.drawable.bg_personal_background);
        } else {
            Glide.with(this)
                    .load(memberInfoBean.background)
                    .into(mIvMemberBg);
        }
        mIvMemberBg.animate().alpha(1).setDuration(800).start();
        Glide.with(this)
                .load(memberInfoBean.photo)
                .apply(GlideOptions.userHeadImgOptions())
                .into(mIvHeadPic);
        mTvAutograph.setText(TextUtils.isEmpty(memberInfoBean.getAutograph())
                ? "主人很懒，空空如也~" : memberInfoBean.getAutograph());
        mTvNickname.setText(memberInfoBean.nickname);
        ivV.setVisibility(memberInfoBean.officialCertification ? View.VISIBLE : View.INVISIBLE);

        // Chat and follow are hidden on one's own profile; UserSp.getUserId() must be non-null
        // here, or equals throws.
        if (!UserSp.getUserId().equals(memberInfoBean.userId)) {
            mTvTalk.setVisibility(View.VISIBLE);
            mTvFollow.setVisibility(View.VISIBLE);
        } else {
            mTvTalk.setVisibility(View.GONE);
            mTvFollow.setVisibility(View.GONE);
        }

        // Initial label comes from the friend flag; the add and cancel callbacks keep it in step
        // afterwards.
        mTvFollow.setText(memberInfoBean.friend ? "已关注" : "关注");

    }

    @Override
    public void getMemberInfoError() {
        ToastUtils.showLong("获取用户信息失败");
        finish();
    }

    @Override
    public void addFriendSucceed() {
        ToastUtils.showShort("关注成功！");
        // Updating the cached flag makes the next follow click cancel instead of add.
        memberInfoBean.friend = true;
        mTvFollow.setText("已关注");
    }

    @Override
    public void cancelFriendSucceed() {
        memberInfoBean.friend = false;
        mTvFollow.setText("关注");
    }

    @Override
    public void getFollowCountSuccess(int count) {
        // Example: a count of 12 renders as the fans label, two spaces, then 12.
        tvFansCount.setText(String.format("%s  %s", "粉丝", count));
    }

    @Override
    public void getLoveCountSuccess(Integer integer) {
        // The Integer is formatted with %s, so a null value prints as null instead of throwing.
        mTvLoveCount.setText(String.format("%s  %s", "爱心", integer));
    }


    @Override
    public void getMyFollowStarListSucceed(List<StarBean> list) {
        // A null list leaves the current star list as it is; otherwise a fresh adapter replaces
        // any earlier one.
        if (list == null) return;
        mRvStars.setAdapter(new StarsAdapter(list));
    }

    @Override
    public void getMyFollowStarListError() {

    }


    @Override
    public void refreshSuccessPagingList(List<SupportGoldRowsBean> dataBeans, boolean showNoMore, boolean isEmpty) {
        // showNoMore turns off load-more when the first page is already the last; results is
        // refilled in place because the adapter holds the same list.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.setNoMoreData(showNoMore);
        results.clear();
        results.addAll(dataBeans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<SupportGoldRowsBean> dataBeans, boolean showNoMore, boolean isEmpty) {
        // Ends the load-more indicator, switching to the no-more state when the last page has been
        // reached.
        if (showNoMore) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // Example: with 10 rows shown and 10 arriving, start is 10 and rows 10 to 19 are
        // announced; start must be read before addAll.
        final int start = results.size();
        results.addAll(dataBeans);
        adapter.notifyItemRangeInserted(start, dataBeans.size());
    }

    @Override
    public void refreshErrorPagingList() {
        // Passing false marks the refresh as failed; the rows already shown stay.
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onlineSupportPresent.loadMore();
    }
}
