/*
 * Lists the user's loved stars in a pull-to-refresh RecyclerView and runs the hit flow from each
 * row. A hit click stores the row position and fetches the gold balance, then HitDialog opens;
 * confirming sends the hit through HitPresenter, and success opens HitSuccessDialog. From there
 * the user can hit again, share through ShareDialog (which records shareType) or cancel, which
 * refreshes the list and may offer a daily reward. The fields position, dataBean, shareType and
 * everyDayRewardType carry state between these callbacks, so each step depends on an earlier one
 * having set them. onResume refreshes the list and reports the recorded shareType when the stored
 * share flag is set.
 */
package com.cyrivan.star_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.CommonConfig;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityLoveBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.EveryDayRewardBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WhoBeanYuEBean;
import com.cyrivan.commonlib.mvpElement.leader.AllLoveLeader;
import com.cyrivan.commonlib.mvpElement.leader.EveryDayReceiveLeader;
import com.cyrivan.commonlib.mvpElement.leader.GoldCountLeader;
import com.cyrivan.commonlib.mvpElement.leader.HitLeader;
import com.cyrivan.commonlib.mvpElement.leader.NewRulesLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AllLovePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.EveryDayReceivePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.GoldCountPresent;
import com.cyrivan.commonlib.mvpElement.presenter.HitPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.NewRulesPresent;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.MobShareUtil;
import com.cyrivan.commonlib.view.HitDialog;
import com.cyrivan.commonlib.view.HitSuccessDialog;
import com.cyrivan.commonlib.view.IsInstallWeChatOrAliPay;
import com.cyrivan.commonlib.view.RewardDialog;
import com.cyrivan.commonlib.view.ShareDialog;
import com.cyrivan.star_module.adapter.MyLoveActAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有的爱
 */
@Route(path = "/star/all_love")
public class AllLoveActivity extends NetActivity implements View.OnClickListener, OnRefreshLoadMoreListener, AllLoveLeader, MyLoveActAdapter.OnItemChildClick, HitLeader, EveryDayReceiveLeader, RewardDialog.RewarClickListener, HitDialog.ButClickListener, GoldCountLeader, HitSuccessDialog.ButClickListener, ShareDialog.ShareItemClickListener, NewRulesLeader {
    @BindView(R.id.all_love_smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.all_love_recyclerView)
    RecyclerView mRecyclerView;//列表
    @BindView(R.id.tvRight)
    TextView mTitleRight;  //标题栏右边的文字
    private MyLoveActAdapter myLoveActAdapter;
    private AllLovePresenter allLovePresenter;
    /**
     * Shared with MyLoveActAdapter, so it is only changed in place; position and the dialogs index
     * into it.
     */
    private List<StarBean> loveList = new ArrayList<>();
    private HitPresenter mHitPresenter;
    private EveryDayReceivePresenter receivePresenter;
    private GoldCountPresent goldCountPresent;
    /**
     * Row picked by the last hitClick; getGoldCountSuccess and onShareItemClick read the star at
     * this index.
     */
    private int position;
    /**
     * Result of the last successful hit; onShareItemClick builds its link from it, so sharing
     * depends on hitSucceed having run first.
     */
    private CommunityLoveBean dataBean;
    private HitSuccessDialog successDialog;
    private NewRulesPresent newRulesPresent;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_all_love);
        ButterKnife.bind(this);
        //添加一个加号
        mTitleRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.add_love, 0);
        //点击加号进入找爱中心
        mTitleRight.setOnClickListener(this);
        //初始化
        allLovePresenter = new AllLovePresenter(getWorkerManager(), this);
        //初始化
        mHitPresenter = new HitPresenter(getWorkerManager(), this);
        //初始化领取奖励Presenter
        receivePresenter = new EveryDayReceivePresenter(getWorkerManager(), this);
        //初始化金币数量Presenter
        goldCountPresent = new GoldCountPresent(getWorkerManager(), this);
        //获取是否选择了不在提醒
        isHint = (boolean) SharedPreferencesUtil.getData("mineIsHint", true);
        //弹出绑定和领取的窗口
        rewardDialog = new RewardDialog(this, this);
        //  初始化
        shareDialog = new ShareDialog(this, this);
        //初始化送喜欢领积分
        newRulesPresent = new NewRulesPresent(getWorkerManager(), this);
        // initView comes after all presenters exist, because its autoRefresh calls onRefresh,
        // which uses allLovePresenter.
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        //下拉刷新控件
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        //自动刷新
        mSmartRefreshLayout.autoRefresh();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置item之间的分割线
        DividerItemDecoration decor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decor.setDrawable(ContextCompat.getDrawable(this, R.drawable.rv_divider));
        mRecyclerView.addItemDecoration(decor);
        // One adapter is built over loveList for the whole screen; later refreshes notify it and
        // never replace it.
        myLoveActAdapter = new MyLoveActAdapter(loveList);
        myLoveActAdapter.setOnItemChildClick(this);
        mRecyclerView.setAdapter(myLoveActAdapter);
    }

    /**
     * 点击跳转事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, FindLoveActivity.class);
        startActivity(intent);
    }

    @Override
    public void refreshErrorPagingList() {
        mSmartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        mSmartRefreshLayout.finishLoadMore(false);
    }

    /**
     * 加载更多
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        allLovePresenter.loadMore();
    }

    /**
     * 刷新加载
     * @param refreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        allLovePresenter.refresh();
    }

    @Override
    public void hitClick(View view, int position) {
        // The position is saved before the asynchronous balance request, because
        // getGoldCountSuccess uses it to name the star.
        this.position = position;
        goldCountPresent.getGoldCountNew();
    }

    @Override
    public void headClick(View view, int position) {
        Intent intent = new Intent(this, PersonalActivity.class);
        intent.putExtra("uuid", loveList.get(position).uuid);
        startActivity(intent);
    }

    private int num = 10;  //个数

    private EveryDayRewardBean everyDayRewardBean;//每日任务实体类
    private boolean isHint;//中间一个不在提醒
    @Override
    public void hitSucceed(CommunityLoveBean dataBean) {
        this.dataBean = dataBean;
        // A new dialog is built for each successful hit and holds that hit's result for the share
        // and cancel paths.
        successDialog = new HitSuccessDialog(this, this, dataBean);
        successDialog.show();
    }

    private HitDialog dialog;
    private int everyDayRewardType;//每日任务类型
    private RewardDialog rewardDialog;
    @Override
    public void hitCodeError(String errorMessage) {
        // Hides any loading indicator before showing the server's message.
        dismissLoading();
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoRemindClick() {
        rewardDialog.dismiss();
        // Saves the no-remind choice under the same key onCreate reads for isHint.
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
        // everyDayRewardType was set by onCancelClick or saveEveryDaySucceed just before the
        // reward dialog was shown, and it is sent as a string.
        receivePresenter.setRequestData(String.valueOf(everyDayRewardType));
    }

    @Override
    public void onReceiveSucceed(EveryDayRewardBean bean) {
        Toast.makeText(this, "领取成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReceiveError() {
        Toast.makeText(this, "领取失败！", Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取金币数量后弹出打榜窗口
     * @param bean
     */
    @Override
    public void getGoldCountSuccess(WhoBeanYuEBean bean) {
        // The row position is handed to the dialog so that onYesOnclick gets it back together with
        // the chosen amount.
        dialog = new HitDialog(this, this, bean.getGoldCount(), bean.getHitGoldCount(), loveList.get(position).name, position, 0);
        dialog.show();
    }

    @Override
    public void onNoOnClick() {
        dialog.dismiss();
    }

    /**
     * 点击打榜
     * @param num
     * @param position
     * @param chooseType
     */
    @Override
    public void onYesOnclick(int num, int position, int chooseType) {
        dialog.dismiss();
        // Uses the position returned by the dialog, not the field, to pick the star that receives
        // num.
        mHitPresenter.hit(loveList.get(position).uuid, num);
    }
    private ShareDialog shareDialog;
    private String shareType;  //用于判断是哪个渠道过来的分享

    @Override
    public void onCancelClick(CommunityLoveBean dataBean) {
        successDialog.dismiss();
        // The list is refreshed after a hit so that rankings and counts are current.
        allLovePresenter.refresh();

        // The reward prompt appears only when no-remind is unset and the hit result marks a reward
        // as available.
        if (isHint) {//如果没有不在提醒需要弹窗询问
            if (dataBean.needDraw) {//如果有可领取奖励需要进行询问
                everyDayRewardType = dataBean.ruleType;
                rewardDialog.show();
            }
        }
    }

    @Override
    public void onShareClick() {
        shareDialog.show();
        successDialog.dismiss();
    }

    @Override
    public void onContinueClick() {
        successDialog.dismiss();
        // Hitting again starts over from a fresh balance fetch and reuses the stored position.
        goldCountPresent.getGoldCountNew();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns, including right after onCreate, next to the
        // autoRefresh in initView.
        allLovePresenter.refresh();
        if (!TextUtils.isEmpty(UserSp.getToken())) {
            //首先判断是否是第一次通过微信分享进来来的
            boolean isShareSucces = (boolean) SharedPreferencesUtil.getData("isShareSuccess", false);
            // shareType is set only by a share launched from this screen, so without one nothing
            // is reported.
            if (isShareSucces) {//如果是第一次通过分享进来的
                if (shareType != null) {//如果不为Null
                    newRulesPresent.newRules(shareType);//请求送喜欢领积分
                }
            }
        }
    }

    /**
     * 跳转到指定的分享平台
     * @param index
     */
    @Override
    public void onShareItemClick(int index) {
        // Example: uuid "abc", rank 3, hit count 50 gives SHARE_HIT +
        // "abc&myRank=3&hitCount=50&lastRank=…&rankNo=…&state=…", filled from the star at position
        // and from the last hit result.
        String url = CommonConfig.SHARE_HIT + loveList.get(position).uuid +
                "&myRank=" + loveList.get(position).ranking + "&hitCount=" + dataBean.countNum +
                "&lastRank=" + dataBean.ranking + "&rankNo=" + dataBean.distance +"&state=" + dataBean.state ;
        String title = "想见你，为爱打榜" +loveList.get(position).name + "冲鸭！";
        // A missing photo becomes an empty string instead of null.
        String imageUrl = loveList.get(position).photo == null? "":loveList.get(position).photo;
        String text = "我刚刚在想见你APP为" + loveList.get(position).name + "打榜" + dataBean.countNum + "热度，大家快来一起冲鸭！";

        // Indexes 0 to 5 map to Weibo, WeChat, "WeChatCommons", QQ, QZone and copy link; a missing
        // app shows a toast and returns before shareType changes, and copying the link never sets
        // shareType.
        if (index == 0) {
            boolean isInstallSina = IsInstallWeChatOrAliPay.isSinaInstalled(this);
            if (!isInstallSina) {
                ToastUtils.showShort("未安装微博");
                return;
            }
            shareType = "3";
            MobShareUtil.shareToSina(title, text, url, imageUrl, url);
        } else if (index == 1) {
            boolean isInstallWeixin = IsInstallWeChatOrAliPay.isWeixinAvilible(this);
            if (!isInstallWeixin) {
                ToastUtils.showShort("未安装微信");
                return;
            }
            shareType = "4";
            MobShareUtil.shareToWeChat("WeChat", title, text, url, imageUrl);
        } else if (index == 2) {
            boolean isInstallWeixin = IsInstallWeChatOrAliPay.isWeixinAvilible(this);
            if (!isInstallWeixin) {
                ToastUtils.showShort("未安装微信");
                return;
            }
            shareType = "4";
            MobShareUtil.shareToWeChat("WeChatCommons", title, text, url, imageUrl);
        } else if (index == 3) {
            boolean isInstallAlipay = IsInstallWeChatOrAliPay.isQQClientAvailable(this);
            if (!isInstallAlipay) {
                ToastUtils.showShort("未安装QQ");
                return;
            }
            shareType = "5";
            MobShareUtil.shareToQQ("QQ", title, text, url, imageUrl, url);
        } else if (index == 4) {
            boolean isInstallAlipay = IsInstallWeChatOrAliPay.isQQClientAvailable(this);
            if (!isInstallAlipay) {
                ToastUtils.showShort("未安装QQ");
                return;
            }
            shareType = "5";
            MobShareUtil.shareToQQ("QZone", title, text, url, imageUrl, url);
        } else if (index == 5) {
            MobShareUtil.copyLink(this, url);
        }
    }

    /**
     * 送喜欢领积分保存成功
     * @param bean
     */
    @Override
    public void saveEveryDaySucceed(EveryDayRewardBean bean) {
        // Clears the share flag so that the next onResume does not report the same share again.
        SharedPreferencesUtil.putData("isShareSuccess", false);
        everyDayRewardBean = bean;
        if (isHint) {//如果没有不在提醒需要弹窗询问
            // A prompt is offered only when progress has reached the target and the reward is not
            // yet drawn, e.g. current 3 and target 3 while undrawn.
            if (everyDayRewardBean.getCurrentNum() == everyDayRewardBean.getTargetNum() && !everyDayRewardBean.isIsdraw()) {//如果有可领取奖励需要进行询问
                everyDayRewardType = everyDayRewardBean.getType();
                rewardDialog.show();
            }
        }
    }

    @Override
    public void refreshSuccessPagingList(List<StarBean> loveListData, boolean lastPage, boolean nodata) {
        // The title shows the number of items in the refreshed page, e.g. "(10)" for ten stars.
        addTitleName(getString(R.string.my_love) + "(" + loveListData.size() + ")");
        mSmartRefreshLayout.finishRefresh();
        // On the last page load-more is switched off completely; otherwise it is switched back on
        // and its no-more-data state is reset.
        if (lastPage) {
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(true);
            mSmartRefreshLayout.setNoMoreData(false);
        }
        loveList.clear();
        loveList.addAll(loveListData);
        myLoveActAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<StarBean> loveList, boolean lastPage, boolean nodata) {
        // The parameter hides the field, so the field is always written as this.loveList here.
        // Example: 10 rows plus 5 new inserts the range (10, 5) and the title shows (15).
        if (lastPage) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        int oldCount = this.loveList.size();
        this.loveList.addAll(loveList);
        addTitleName(getString(R.string.my_love) + "(" + this.loveList.size() + ")");
        myLoveActAdapter.notifyItemRangeInserted(oldCount, loveList.size());
    }
}
