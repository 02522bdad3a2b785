/*
 * Shows a user's profile page for the user id passed in the intent extra, whether that is another
 * member or the signed-in user. onCreate creates one presenter per data set: profile, like count,
 * creation count, follow count, followed-star list and a paged content list. It fires their
 * requests, and each result returns through its own Leader callback to fill one part of the
 * screen. The refresh layout drives refresh and load-more of the content list. The app bar's
 * collapse offset switches the title bar and icon styles. Follow, chat and share need the profile
 * bean, so they wait until getMemberInfoSucceed has stored it.
 */
package com.cyrivan.my_module;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.cyrivan.commonlib.CommonConfig;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.adapter.CreationAdapter;
import com.cyrivan.commonlib.adapter.StarAdapter;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ContentBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberInfoBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.mvpElement.leader.AddFriendLeader;
import com.cyrivan.commonlib.mvpElement.leader.ContentListLeader;
import com.cyrivan.commonlib.mvpElement.leader.ContentNumLeader;
import com.cyrivan.commonlib.mvpElement.leader.CreationNumLeader;
import com.cyrivan.commonlib.mvpElement.leader.FansStarListLeader;
import com.cyrivan.commonlib.mvpElement.leader.FollowLeader;
import com.cyrivan.commonlib.mvpElement.leader.LikeNumLeader;
import com.cyrivan.commonlib.mvpElement.leader.MemberInfoLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AddFriendPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.ContentListPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.CreationNumPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.FansStarListPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.FollowPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.LikeNumPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.MemberInfoPresenter;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.MobShareUtil;
import com.cyrivan.commonlib.view.IsInstallWeChatOrAliPay;
import com.cyrivan.commonlib.view.ItemMenuDialog;
import com.cyrivan.commonlib.view.NoBottomImageView;
import com.cyrivan.commonlib.view.ShareDialog;
import com.cyrivan.jpush_im.ChatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的人 个人信息页
 */
@Route(path = "/mine2/fans_info")
public class FansActivity extends NetActivity implements View.OnClickListener, MemberInfoLeader, OnRefreshLoadMoreListener,
        AddFriendLeader, ContentNumLeader, FollowLeader, FansStarListLeader, ContentListLeader, LikeNumLeader, CreationNumLeader, ShareDialog.ShareItemClickListener {
    /**
     * Intent extra key for the profile owner's id; onCreate closes the page when this extra is
     * absent.
     */
    private static final String USER_ID = "userId";

    private ImageView mIvHeadPic;
    private TextView mTvNickname;
    private TextView mTvAutograph;
    private NoBottomImageView mIvMemberBg;
    private MemberInfoPresenter memberInfoPresenter;
    private String mUserId;
    /**
     * Stays null until getMemberInfoSucceed runs. Follow, chat and share check it and show a
     * "loading profile, please wait" toast while it is null. addFriendSucceed and
     * cancelFriendSucceed update its friend flag in place.
     */
    private MemberInfoBean memberInfoBean;
    private AddFriendPresenter mFriendPresenter;
    private TextView mTvTalk;
    private TextView mTvFollow;
    private RecyclerView mRvStars;
    private SmartRefreshLayout smartRefreshLayout;
    private CreationAdapter creationAdapter;

    private TextView txtCreationCount;
    private ContentListPresenter contentListPresenter;
    /**
     * The backing list that CreationAdapter holds by reference. Refresh replaces its contents and
     * load-more appends to it, and the adapter is notified after each change.
     */
    private ArrayList<ContentBean> contentBeanArrayList = new ArrayList<>();

    private TextView txtLikeCount;
    private LikeNumPresenter likeNumPresenter;

    private CreationNumPresenter creationNumPresenter;
    private TextView txtFansCount;

    private TextView txtVip;
    private TextView txtEmpty;
    private View tvTitleView;
    private TextView tvLeft;
    private TextView tvRight;
    /**
     * Full height of the app bar, measured once after the first layout. It stays 0 until then, so
     * the offset check below takes its collapsed branch.
     */
    private int appbarHeight;
    private ShareDialog shareDialog;
    private boolean isFirst = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a user id there is nothing to load, so the page finishes before any view or
        // presenter is created.
        mUserId = getIntent().getStringExtra(USER_ID);
        if(mUserId == null){
            finish();
            return;
        }
        setContentView(R.layout.activity_fans);
        memberInfoPresenter = new MemberInfoPresenter(getWorkerManager(), this);
        mFriendPresenter = new AddFriendPresenter(getWorkerManager(), this);
        likeNumPresenter = new LikeNumPresenter(getWorkerManager(), this);
        // Held only as locals because these two presenters are used just for the one-time requests
        // at the end of onCreate.
        FansStarListPresenter fansStarListPresenter = new FansStarListPresenter(getWorkerManager(), this);
        FollowPresenter followPresenter = new FollowPresenter(getWorkerManager(), this);
        contentListPresenter = new ContentListPresenter(getWorkerManager(), this);
        creationNumPresenter = new CreationNumPresenter(getWorkerManager(), this);

        // Must run before initView, because autoRefresh there leads to onRefresh, which calls
        // contentListPresenter.refresh() for this user.
        contentListPresenter.setUserId(mUserId);

        ShareDialog shareDialog = new ShareDialog(this, this);
        this.shareDialog = shareDialog;

        initView();
        AppBarLayout appBarLayout = findViewById(R.id.appLayout);
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first means the height is captured once, on the first
                // layout pass, and not on every later layout.
                appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                appbarHeight = appBarLayout.getHeight();
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Example: with appbarHeight 600, an offset of -300 keeps the expanded style
                // (title hidden, white back icon). At -600 the absolute value is no longer below
                // the height, so the title bar shows and the dark icons are used.
                if (Math.abs(verticalOffset) < appbarHeight) {
                    tvTitleView.setVisibility(View.GONE);
                    tvLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_back_white, 0,0,0);
                    tvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_more,0,0,0);

                } else {
                    tvTitleView.setVisibility(View.VISIBLE);
                    tvLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_back_dark, 0,0,0);
                    tvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_more_1,0,0,0);
                }
            }
        });
        // These five requests go out together with no ordering among them; each fills its own
        // views when its callback arrives. getMemberInfo also shows the loading indicator.
        getMemberInfo();
        likeNumPresenter.findLikeNum(mUserId);
        creationNumPresenter.findCountNum(mUserId);
        followPresenter.getFollowCountSuccess(mUserId);
        // Requests only the first page of ten followed stars; this screen asks for no further
        // pages.
        fansStarListPresenter.getFollowStarList(mUserId, 1, 10);
    }



    private void initView() {
        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        this.smartRefreshLayout = smartRefreshLayout;
        // The listener must be set before autoRefresh, since autoRefresh reports the refresh
        // through it to onRefresh.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.autoRefresh();

        mTvAutograph = findViewById(R.id.txtSignature);
        mIvMemberBg = findViewById(R.id.ivMemberBg);
        mIvHeadPic = findViewById(R.id.personal_image);
        mTvNickname = findViewById(R.id.txtName);
        mTvTalk = findViewById(R.id.tv_talk);
        mTvTalk.setOnClickListener(this);
        mTvFollow = findViewById(R.id.tv_follow);
        mTvFollow.setOnClickListener(this);
        txtVip = findViewById(R.id.txtVip);
        txtEmpty = findViewById(R.id.txtEmpty);
        txtCreationCount = findViewById(R.id.txtCreationCount);
        txtLikeCount = findViewById(R.id.txtLikeCount);
        txtFansCount = findViewById(R.id.txtFansCount);
        tvTitleView = findViewById(R.id.tvTitleView);
        RecyclerView rtActivity = findViewById(R.id.rv_activity);


        // The adapter shares contentBeanArrayList, so the paging callbacks edit that list and then
        // call the notify methods.
        creationAdapter = new CreationAdapter(contentBeanArrayList);
        rtActivity.setAdapter(creationAdapter);

        // The more button gets its click handler and the expanded-state icon here. The tvRight
        // field assigned below points to the same view, and the offset listener swaps its icon.
        TextView RightView = findViewById(R.id.tvRight);
        RightView.setOnClickListener(this);
        TextView tvRight = RightView;
        tvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_more,0,0,0);

        mIvHeadPic.setOnClickListener(this);

        mRvStars = findViewById(R.id.rv_stars);
        tvLeft = findViewById(R.id.tvLeft);
        this.tvRight = findViewById(R.id.tvRight);
    }

    @Override
    public boolean fitsSystemWindows() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The more button opens the edit-profile menu on the user's own page and the share dialog
        // on anyone else's.
        if (id == R.id.tvRight) {
            if (UserSp.getUserId().equals(mUserId)) {
                showEditSheet();
            } else {
                showBottomSheet();
            }
        } else if (id == R.id.tv_follow) {
            // Following stops here when the login check returns false.
            if (!RouteSkip.checkIsLoginAndLogin(11)) {
                return;
            }
            if(memberInfoBean == null){
                ToastUtils.showShort("正在获取个人信息，稍候...");
                return;
            }
            // Toggles on the cached friend flag: a followed user is unfollowed, anyone else is
            // followed. The matching success callback then flips the flag and the button text.
            showLoading();
            if (memberInfoBean.friend) {
                mFriendPresenter.cancelFriend(memberInfoBean.userId);
            } else {
                mFriendPresenter.addFriend(memberInfoBean.userId);
            }
        } else if (id == R.id.tv_talk) {
            if(memberInfoBean == null){
                ToastUtils.showShort("正在获取个人信息，稍候...");
                return;
            }
            // Private messages are only allowed to a user who is already followed.
            if(!memberInfoBean.friend){
                ToastUtils.showLong("要关注该用户才能私信哦！");
                return;
            }
            // The IM login name is the signed-in user's id plus a fixed suffix, and it is passed
            // as both the username and the password.
            String name = UserSp.getUserId() + "missyou";
            JMessageClient.login(name, name, new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                    dismissLoading();
                    // Success is decided by a case-insensitive match of the message text against
                    // "success", not by responseCode. Any other reply leaves the chat unopened.
                    if (responseMessage.equalsIgnoreCase("success")) {
                        ChatActivity.goToHere(FansActivity.this,memberInfoBean);
                    }
                }
            });
        }
    }

    private void getMemberInfo() {
        showLoading();
        memberInfoPresenter.getMemberInfo(mUserId, UserSp.getUserId());
    }

    @Override
    public void getMemberInfoSucceed(MemberInfoBean bean) {
        // Storing the bean unlocks follow, chat and share. The refresh header is also finished
        // here, because profile loading runs alongside the autoRefresh.
        this.memberInfoBean = bean;
        smartRefreshLayout.finishRefresh();
        //背景
        if (TextUtils.isEmpty(bean.background)) {
            mIvMemberBg.setImageResource(R.drawable.bg_personal_background);
        } else {
            Glide.with(this).load(bean.background).into(mIvMemberBg);
        }
        // Fades the background image to full opacity over 800 ms.
        mIvMemberBg.animate().alpha(1f).setDuration(800).start();
        //头像
        Glide.with(this).load(bean.photo).apply(GlideOptions.userHeadImgOptions()).into(mIvHeadPic);
        //签名
        mTvAutograph.setText(TextUtils.isEmpty(bean.getAutograph()) ? "简介：主人很懒，空空如也~" : "简介：" + bean.getAutograph());
        //昵称
        mTvNickname.setText(bean.nickname);
        //是否认证大V
        // 0普通  1后援会 2达人 3明星
        switch (bean.type) {
            // Type 0 hides the badge with INVISIBLE, which keeps its space. Types 1 to 3 each set
            // their own label and icon. Any other type leaves txtVip as the layout defines it.
            case 0:
                txtVip.setVisibility(View.INVISIBLE);
                break;
            case 1:
                txtVip.setVisibility(View.VISIBLE);
                txtVip.setText("已认证后援会");
                Drawable drawableVip = getResources().getDrawable(R.mipmap.ic_v);
                // setCompoundDrawables uses the drawable's own bounds, so each badge icon is given
                // a 12dp square first.
                drawableVip.setBounds(0, 0, SizeUtils.dp2px(12), SizeUtils.dp2px(12));
                txtVip.setCompoundDrawables(drawableVip, null, null, null);
                break;
            case 2:
                txtVip.setVisibility(View.VISIBLE);
                txtVip.setText("已认证达人");
                Drawable drawableTalent = getResources().getDrawable(R.mipmap.ic_talent);
                drawableTalent.setBounds(0, 0, SizeUtils.dp2px(12), SizeUtils.dp2px(12));
                txtVip.setCompoundDrawables(drawableTalent, null, null, null);
                break;
            case 3:
                txtVip.setVisibility(View.VISIBLE);
                txtVip.setText("已认证明星");
                Drawable drawable = getResources().getDrawable(R.mipmap.in);
                drawable.setBounds(0, 0, SizeUtils.dp2px(12), SizeUtils.dp2px(12));
                txtVip.setCompoundDrawables(drawable, null, null, null);
                break;
        }

        // Follow and chat show only on someone else's profile. On the user's own page they are
        // INVISIBLE, so the layout does not shift.
        if (!UserSp.getUserId().equals(bean.userId)) {
            mTvFollow.setVisibility(View.VISIBLE);
            mTvTalk.setVisibility(View.VISIBLE);
        }else{
            mTvFollow.setVisibility(View.INVISIBLE);
            mTvTalk.setVisibility(View.INVISIBLE);
        }
        // The button text follows the server's friend flag at load time; later taps update it
        // through the friend callbacks.
        mTvFollow.setText(bean.friend ? "已关注" : "关注");
    }

    @Override
    public void getMemberInfoError() {
        // Without profile data the page cannot work, so any profile load error closes it.
        finish();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Delegates to the presenter, which tracks paging; results return via
        // loadMoreSuccessPagingList or loadMoreErrorPagingList.
        contentListPresenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads the content list from the start through the presenter; results return via
        // refreshSuccessPagingList or refreshErrorPagingList.
        contentListPresenter.refresh();
    }


    private void showEditSheet() {
        // A one-item menu whose only entry opens ModifyMemberInfoActivity and then dismisses the
        // menu.
        ItemMenuDialog itemMenuDialog = new ItemMenuDialog();
        itemMenuDialog.addItem("编辑个人资料", new ItemMenuDialog.OnMenuItemClick() {
            @Override
            public void menuItemClick(View view, String label) {
                startActivity(new Intent(FansActivity.this, ModifyMemberInfoActivity.class));
                itemMenuDialog.dismiss();
            }
        });
        itemMenuDialog.show(getSupportFragmentManager(), "");
    }

    private void showBottomSheet() {
        shareDialog.show();

    }

    @Override
    public void addFriendSucceed() {
        ToastUtils.showShort("关注成功！");
        // Updating the cached flag makes the next tap on the follow button unfollow.
        memberInfoBean.friend = true;
        mTvFollow.setText("已关注");

    }

    @Override
    public void cancelFriendSucceed() {
        // Resets the cached flag so the next tap follows again.
        memberInfoBean.friend = false;
        mTvFollow.setText("关注");
    }

    @Override
    public void getContentCount(int count) {
        // Writes the same creation-count view that getCreationNumSuccess writes, so whichever
        // callback arrives last sets the shown value.
        txtCreationCount.setText(String.valueOf(count));
    }

    @Override
    public void getFollowCountSuccess(int count) {
        txtFansCount.setText(String.valueOf(count));
    }

    @Override
    public void getMyFollowStarListError() {

    }

    @Override
    public void getMyFollowStarListSucceed(List<StarBean> list) {
        // An empty list only shows the empty hint and returns without setting an adapter, so the
        // star list stays blank.
        if (list.isEmpty()) {
            txtEmpty.setVisibility(View.VISIBLE);
            return;
        }
        txtEmpty.setVisibility(View.GONE);


        StarAdapter starAdapter = new StarAdapter(list);
        mRvStars.setAdapter(starAdapter);
    }

    @Override
    public void refreshSuccessPagingList(List<ContentBean> list, boolean noMore, boolean isEmpty) {
        smartRefreshLayout.finishRefresh();
        // Re-registered on every successful refresh. While the header is pulled, the background
        // scales by percent / 3 + 1, so a 60% pull gives a scale of 1.2.
        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                mIvMemberBg.setScaleY(percent / 3f + 1f);
                mIvMemberBg.setScaleX(percent / 3f + 1f);
            }
        });
        // Copies the server's noMore flag onto the layout, so load-more is disabled or enabled
        // again after each refresh.
        if (noMore) {
            smartRefreshLayout.setNoMoreData(true);
        } else {
            smartRefreshLayout.setNoMoreData(false);
        }
        // When the result is empty, only the adapter's empty flag is set, and contentBeanArrayList
        // is left unchanged.
        if(isEmpty){
            creationAdapter.setEmpty(true);
            creationAdapter.notifyDataSetChanged();
        }else {
            // Clearing before addAll makes a refresh replace the first page instead of appending
            // duplicates.
            contentBeanArrayList.clear();
            contentBeanArrayList.addAll(list);
            creationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadMoreSuccessPagingList(List<ContentBean> list, boolean noMore, boolean isEmpty) {
        // With no more data the footer is finished in its no-more state, which stops further
        // load-more calls.
        if (noMore) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // The insert position is the old size. Example: 10 shown items plus 10 new ones gives an
        // insertion of 10 rows starting at index 10.
        int positionStart = contentBeanArrayList.size();
        contentBeanArrayList.addAll(list);
        creationAdapter.notifyItemRangeInserted(positionStart, list.size());
    }


    @Override
    public void refreshErrorPagingList() {
        // Passing false ends the refresh animation in its failed state; the list is left as it
        // was.
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        // Ends the load-more footer as failed without changing the list.
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void getLikeNumSuccess(int result) {
        txtLikeCount.setText(String.valueOf(result));
    }

    @Override
    public void getCreationNumSuccess(int result) {
        txtCreationCount.setText(String.valueOf(result));
    }

    @Override
    public void onShareItemClick(int shareItem) {
        if(memberInfoBean == null){
            ToastUtils.showShort("正在获取个人信息，稍候...");
            return;
        }
        // The shared link is the SHARE_FANS prefix plus the profile's user id. The title, text and
        // image come from the nickname, signature and photo.
        String pathString = CommonConfig.SHARE_FANS + mUserId;
        String titleString = memberInfoBean.nickname;
        String textString = memberInfoBean.getAutograph();
        String picturesString = memberInfoBean.photo;
        // Item 0 shares to Weibo. Items 1 and 2 share to WeChat under two platform names, and
        // items 3 and 4 share to QQ and QZone. Each checks that its client is installed and shows
        // a "not installed" toast otherwise. Item 5 copies the link and needs no client.
        if (shareItem == 0) {
            if (!IsInstallWeChatOrAliPay.isSinaInstalled(this)) {
                ToastUtils.showShort("未安装微博");
            } else {
                // Only the Weibo path replaces a null signature with an empty string. The other
                // targets pass textString through as it is.
                if (textString == null) {
                    MobShareUtil.shareToSina(titleString, "", pathString,  picturesString, pathString);
                } else {
                    MobShareUtil.shareToSina(titleString, textString, pathString,  picturesString, pathString);
                }
            }
        } else if (shareItem == 1) {
            if (!IsInstallWeChatOrAliPay.isWeixinAvilible(this)) {
                ToastUtils.showShort("未安装微信");
            } else {
                MobShareUtil.shareToWeChat("WeChat", titleString, textString, pathString,  picturesString);
            }
        } else if (shareItem == 2) {
            if (!IsInstallWeChatOrAliPay.isWeixinAvilible(this)) {
                ToastUtils.showShort("未安装微信");
            } else {
                MobShareUtil.shareToWeChat("WeChatCommons", titleString, textString, pathString,  picturesString);
            }
        } else if (shareItem == 3) {
            if (!IsInstallWeChatOrAliPay.isQQClientAvailable(this)) {
                ToastUtils.showShort("未安装QQ");
            } else {
                MobShareUtil.shareToQQ("QQ", titleString, textString, pathString, picturesString, pathString);
            }
        } else if (shareItem == 4) {
            if (!IsInstallWeChatOrAliPay.isQQClientAvailable(this)) {
                ToastUtils.showShort("未安装QQ");
            } else {
                MobShareUtil.shareToQQ("QZone", titleString, textString, pathString, picturesString, pathString);
            }
        } else if (shareItem == 5) {
            MobShareUtil.copyLink(this,  pathString);
        }
    }
}
