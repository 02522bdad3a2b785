/*
 * Hosts the home screen: a tab pager built from a region list, and a horizontal list of followed
 * stars that drives a hit flow. A hit click loads the gold balance and opens HitDialog. Confirming
 * sends the hit and shows a success dialog, which leads to sharing, another hit or a daily reward
 * claim. Each request goes through a presenter built in onCreateView with this fragment as its
 * callback target. The field position ties the later dialogs, the hit request and the share link
 * to one list item. LoveEvent messages from EventBus set mode, which decides whether the list and
 * the ranking view are shown.
 */
package com.cyrivan.star_module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.cyrivan.commonlib.CommonConfig;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.adapter.MyPagerAdapter;
import com.cyrivan.commonlib.event.LoveEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AddressTypeRowBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityLoveBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.EveryDayRewardBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WhoBeanYuEBean;
import com.cyrivan.commonlib.mvpElement.leader.AddressTypeLeader;
import com.cyrivan.commonlib.mvpElement.leader.EveryDayReceiveLeader;
import com.cyrivan.commonlib.mvpElement.leader.FansStarListLeader;
import com.cyrivan.commonlib.mvpElement.leader.GoldCountLeader;
import com.cyrivan.commonlib.mvpElement.leader.HitLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AddressTypePresent;
import com.cyrivan.commonlib.mvpElement.presenter.EveryDayReceivePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.FansStarListPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.GoldCountPresent;
import com.cyrivan.commonlib.mvpElement.presenter.HitPresenter;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.MobShareUtil;
import com.cyrivan.commonlib.view.CustomRecyclerView;
import com.cyrivan.commonlib.view.HitDialog;
import com.cyrivan.commonlib.view.HitSuccessDialog;
import com.cyrivan.commonlib.view.IsInstallWeChatOrAliPay;
import com.cyrivan.commonlib.view.RewardDialog;
import com.cyrivan.commonlib.view.ShareDialog;
import com.cyrivan.star_module.PersonalActivity;
import com.cyrivan.star_module.R;
import com.cyrivan.star_module.adapter.MyFollowStarsBottomAdapter;
import com.cyrivan.star_module.view.LooperLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Des:首页，星聚和打榜
 */
@Route(path = "/home_module/home_fragment")
public class StarFragment extends NetFragment implements View.OnClickListener, TabLayout.OnTabSelectedListener, MyFollowStarsBottomAdapter.OnItemChildClick, MyFollowStarsBottomAdapter.OnItemClick, FansStarListLeader, GoldCountLeader, HitDialog.ButClickListener, HitLeader, HitSuccessDialog.ButClickListener, RewardDialog.RewarClickListener, ShareDialog.ShareItemClickListener, AddressTypeLeader, EveryDayReceiveLeader {

    private View rootView;
    private TabLayout tableLayout;
    public ViewPager viewPager;
    private MyFollowStarsBottomAdapter mAdapter;
    /**
     * Backs mAdapter; it is cleared and refilled in place, so the adapter keeps the same list
     * instance.
     */
    private List<StarBean> mMyFollowStarsList = new ArrayList<>();
    private FansStarListPresenter mFansStarListPresenter;
    private GoldCountPresent goldCountPresent;
    private HitPresenter mHitPresenter;
    /**
     * Index into mMyFollowStarsList of the item last hit; read again by getGoldCountSuccess and
     * onShareItemClick.
     */
    private int position;
    private boolean isRefresh = true;
    /**
     * 0 after a LoveEvent saying visible, 1 after one saying hidden; visiView reads it so the
     * hidden state keeps the ranking view gone.
     */
    private int mode = 0;
    /**
     * Holds the last successful list result, even when empty, so onLoveEvent can decide whether
     * the list has anything to show.
     */
    private List<StarBean> stars = new ArrayList<>();
    private View visiView;
    public HitDialog dialog;
    private AddressTypePresent addressTypePresent;
    private CustomRecyclerView mRecyclerView;
    public HitSuccessDialog successDialog;
    /**
     * Result of the last successful hit; the share link and share text are built from it.
     */
    private CommunityLoveBean dataBean;
    public ShareDialog shareDialog;
    /**
     * Set per platform in onShareItemClick: "3" for Weibo, "4" for WeChat or Moments, "5" for QQ
     * or QZone.
     */
    public String shareType;
    public RewardDialog rewardDialog;
    /**
     * Cached "mineIsHint" preference, read with a default of true until the user picks no-remind.
     */
    private boolean isHint;
    /**
     * ruleType of the hit that offered a reward; sent as a string when the reward is claimed.
     */
    private int everyDayRewardType;
    public EveryDayReceivePresenter receivePresenter;
    private RankingFragment fragment = new RankingFragment();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The check keeps a second view creation from registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The layout is inflated only once and the same view is returned on later calls.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
        }
        ButterKnife.bind(this, rootView);
        // Each presenter is rebuilt on every view creation and reports back to this fragment.
        mFansStarListPresenter = new FansStarListPresenter(this.getWorkerManager(), this);
        receivePresenter = new EveryDayReceivePresenter(this.getWorkerManager(), this);
        goldCountPresent = new GoldCountPresent(this.getWorkerManager(), this);
        mHitPresenter = new HitPresenter(this.getWorkerManager(), this);
        addressTypePresent = new AddressTypePresent(this.getWorkerManager(), this);
        // The region list arrives through the AddressTypeLeader callback getAddressSuccess, which
        // builds the pager.
        addressTypePresent.getGoldCount();
        initView();
        return rootView;
    }

    @Override
    public void onClick(View view) {

    }

    private void initView() {
        viewPager = rootView.findViewById(R.id.viewpager);
        tableLayout = rootView.findViewById(R.id.tabLayout);
        visiView = rootView.findViewById(R.id.ranking_view);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        shareDialog = new ShareDialog(context, this);
        rewardDialog = new RewardDialog(context, this);
        ImmersionBar.with(getActivity());
        // Moves the tab layout down by the status bar height so it is not drawn under it.
        ImmersionBar.setTitleBarMarginTop(requireActivity(), tableLayout);
        //连续秒赞列表
        mAdapter = new MyFollowStarsBottomAdapter(mMyFollowStarsList);
        mAdapter.setOnItemChildClick(this);
        mAdapter.setOnItemClick(this);
        mRecyclerView.setAdapter(mAdapter);
        LooperLayoutManager manager = new LooperLayoutManager();
        manager.setLooperEnable(false);
        mRecyclerView.setLayoutManager(manager);
    }

    /**
     * Type 1 always hides the ranking view. Any other type shows it only while mode is 0; for
     * example, visiView(2) with mode 1 leaves it gone.
     */
    public void visiView(int type) {
        if (type == 1) {
            visiView.setVisibility(View.GONE);
        } else {
            if (mode == 1) {
                visiView.setVisibility(View.GONE);
            } else if (mode == 0) {
                visiView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Makes sure no loading overlay is left up once the fragment is no longer visible.
        dismissLoading();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //初始化赞列表,但是不显示.
        if (!TextUtils.isEmpty(UserSp.getToken())) {
            // Loads page 1 with 10 items; without a token no request is made and the list is only
            // hidden.
            mFansStarListPresenter.getMyFollowStarList(1, 10);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The selected tab gets a white custom TextView, and onTabUnselected removes it so the tab
        // falls back to its default look. applyDimension with COMPLEX_UNIT_PX returns 18
        // unchanged, so the text is 18sp.
        TextView textView = new TextView(getActivity());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 18, getResources().getDisplayMetrics()));
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setText(tab.getText());
        tab.setCustomView(textView);
    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        tab.setCustomView(null);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void itemClick(View view, int position, Object o) {
        Intent i = new Intent(context, PersonalActivity.class);
        // The adapter was built over mMyFollowStarsList, so the clicked position indexes it
        // directly.
        i.putExtra("uuid", mMyFollowStarsList.get(position).uuid);
        startActivity(i);
    }


    @Override
    public void hitClick(View view, int position, Object o) {
        // Stored before the login check, so the dialogs that follow target this item.
        this.position = position;
        // The balance request, and so the hit dialog, happens only when checkIsLoginAndLogin
        // returns true.
        if (RouteSkip.checkIsLoginAndLogin(1)) {
            goldCountPresent.getGoldCountNew();
        }
    }

    @Override
    public void getMyFollowStarListSucceed(List<StarBean> list) {
        // stars always takes the new result. The shown list is replaced only when the result is
        // non-empty, so an empty result hides the list but leaves the old items in the adapter.
        stars.clear();
        stars.addAll(list);
        if (list.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mMyFollowStarsList.clear();
            mMyFollowStarsList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }

    }

    //是否可见事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoveEvent(LoveEvent event) {
        // Visible sets mode 0 and shows the list only if the last result had items; the ranking
        // view is left as it is. Hidden sets mode 1 and hides both views.
        if (event.isVisi()) {
            mode = 0;
            if (stars.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            mode = 1;
            visiView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getMyFollowStarListError() {
        // On failure the list is emptied and a fresh adapter over it is attached with the same
        // click listeners.
        mMyFollowStarsList.clear();
        mAdapter = new MyFollowStarsBottomAdapter(mMyFollowStarsList);
        mAdapter.setOnItemChildClick(this);
        mAdapter.setOnItemClick(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void getGoldCountSuccess(WhoBeanYuEBean dataBean) {
        // Passes the two gold counts from the response, the stored item's name and position; the
        // dialog hands the position back as posi in onYesOnclick.
        dialog = new HitDialog(context, this, dataBean.getGoldCount(), dataBean.getHitGoldCount(), mMyFollowStarsList.get(position).name, position, 0);
        dialog.show();
    }

    @Override
    public void onNoOnClick() {
        dialog.dismiss();
    }

    @Override
    public void onYesOnclick(int num, int posi, int type) {
        dialog.dismiss();
        // num is the amount chosen in the dialog; the star is looked up again by the returned
        // posi.
        mHitPresenter.hit(mMyFollowStarsList.get(posi).uuid, num);
    }

    @Override
    public void hitCodeError(String errorInfo) {
        dismissLoading();
        Toast.makeText(context, errorInfo, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hitSucceed(CommunityLoveBean dataBean) {
        // Kept so onShareItemClick can build the share link from this result.
        this.dataBean = dataBean;
        successDialog = new HitSuccessDialog(context, this, dataBean);
        successDialog.show();
    }

    @Override
    public void onCancelClick(CommunityLoveBean dataBean) {
        successDialog.dismiss();
        // The reward dialog opens only if no-remind was never chosen (default true) and the hit
        // result has needDraw set. The followed list is reloaded in both cases.
        isRefresh = false;
        isHint = (boolean) SharedPreferencesUtil.getData("mineIsHint", true);
        if (isHint && dataBean.needDraw) {
            everyDayRewardType = dataBean.ruleType;
            rewardDialog.show();
        }
        mFansStarListPresenter.getMyFollowStarList(1, 10);
    }

    @Override
    public void onShareClick() {
        shareDialog.show();
        successDialog.dismiss();
    }

    @Override
    public void onContinueClick() {
        successDialog.dismiss();
        // Starts another round for the same position: a new balance request reopens HitDialog in
        // getGoldCountSuccess.
        goldCountPresent.getGoldCountNew();
    }

    @Override
    public void onNoRemindClick() {
        rewardDialog.dismiss();
        // Saves the opt-out, so later onCancelClick calls read false and skip the reward dialog.
        SharedPreferencesUtil.putData("mineIsHint", false);
    }

    @Override
    public void onNoClick() {
        rewardDialog.dismiss();
    }

    @Override
    public void onYesOnclick() {
        rewardDialog.dismiss();
        // The loading indicator is cleared when the receive request returns, or in onStop.
        showLoading(false);
        // The ruleType saved in onCancelClick chooses which reward is claimed.
        receivePresenter.setRequestData(String.valueOf(everyDayRewardType));
    }

    @Override
    public void onShareItemClick(int shareItem) {
        // Built from the item at position and the last hit. For example, uuid "a1", ranking 3,
        // countNum 50, ranking 7, distance 2 and state 1 give SHARE_HIT +
        // "a1&myRank=3&hitCount=50&lastRank=7&rankNo=2&state=1".
        String url = CommonConfig.SHARE_HIT + mMyFollowStarsList.get(position).uuid + "&myRank=" + mMyFollowStarsList.get(position).ranking
                + "&hitCount=" + dataBean.countNum + "&lastRank=" + dataBean.ranking + "&rankNo=" + dataBean.distance + "&state=" + dataBean.state;
        String title = "想见你，为爱打榜" + mMyFollowStarsList.get(position).name + "冲鸭！";
        // A null photo becomes an empty string, so the share calls never get null.
        String photoUrl = mMyFollowStarsList.get(position).photo == null ? "" : mMyFollowStarsList.get(position).photo;
        String content = "我刚刚在想见你APP为" + mMyFollowStarsList.get(position).name + "打榜" + dataBean.countNum + "热度，大家快来一起冲鸭！";
        // Items 0 to 4 need the matching app. If it is missing, a toast shows and the method
        // returns without sharing. Item 5 copies the link, and any other value does nothing.
        if (shareItem == 0) {//新浪微博分享
            if (!IsInstallWeChatOrAliPay.isSinaInstalled(context)) {
                ToastUtils.showShort("未安装微博");
                return;
            } else {
                shareType = "3";
                MobShareUtil.shareToSina(title, content, url, photoUrl, url);
            }
        } else if (shareItem == 1) {//分享微信
            if (!IsInstallWeChatOrAliPay.isWeixinAvilible(context)) {
                ToastUtils.showShort("未安装微信");
                return;
            } else {
                shareType = "4";
                MobShareUtil.shareToWeChat("WeChat", title, content, url, photoUrl);
            }
        } else if (shareItem == 2) {//分享微信朋友圈
            if (!IsInstallWeChatOrAliPay.isWeixinAvilible(context)) {
                ToastUtils.showShort("未安装微信");
                return;
            } else {
                shareType = "4";
                MobShareUtil.shareToWeChat("WeChatCommons", title, content, url, photoUrl);
            }
        } else if (shareItem == 3) {//分享qq好友
            if (!IsInstallWeChatOrAliPay.isQQClientAvailable(context)) {
                ToastUtils.showShort("未安装QQ");
                return;
            } else {
                shareType = "5";
                MobShareUtil.shareToQQ("QQ", title, content, url, photoUrl, url);
            }
        } else if (shareItem == 4) {//分享qq空间
            if (!IsInstallWeChatOrAliPay.isQQClientAvailable(context)) {
                ToastUtils.showShort("未安装QQ");
                return;
            } else {
                shareType = "5";
                MobShareUtil.shareToQQ("QZone", title, content, url, photoUrl, url);
            }
        } else if (shareItem == 5) {
            MobShareUtil.copyLink(context, url);
        }
    }

    @Override
    public void getAddressSuccess(List<AddressTypeRowBean> addressTypeRowList) {
        // Code -1 and code -2 give fixed pages. Any other code gives a RankingFragment for that
        // code, titled with its region. For example, codes [-1, 5, -2] give tabs 星榜汇, region 5's
        // name and 打投活动, in that order.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        for (int i = 0; i < addressTypeRowList.size(); i++) {
            if (addressTypeRowList.get(i).code == -1) {
                adapter.addFragment(ConvergeFragment.newInstance(), "星榜汇");
            } else if (addressTypeRowList.get(i).code == -2) {
                adapter.addFragment(PlayActiveFragment.newInstance(), "打投活动");
            } else {
                adapter.addFragment(RankingFragment.newInstance(addressTypeRowList.get(i).code), addressTypeRowList.get(i).region);
            }
        }
        viewPager.setAdapter(adapter);
        tableLayout.setOnTabSelectedListener(this);
        // The listener is set first. setupWithViewPager is posted to the tab layout, so it runs on
        // a later main-thread pass, not inside this callback.
        tableLayout.post(new Runnable() {
            @Override
            public void run() {
                tableLayout.setupWithViewPager(viewPager);
            }
        });
    }

    @Override
    public void onReceiveSucceed(EveryDayRewardBean dataBean) {
        ToastUtils.showShort("领取成功");
    }

    @Override
    public void onReceiveError() {
        ToastUtils.showShort("领取失败");
    }

    @RequiresApi(api = 26)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
