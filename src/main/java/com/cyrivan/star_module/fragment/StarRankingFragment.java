/*
 * Shows a paged, pull-to-refresh star ranking list and runs the hit (voting) flow started from its
 * rows. The list presenter fills the shared `results` list through the refresh and load-more
 * callbacks, and the adapter renders that same list. Tapping hit saves the row index in
 * `position`, checks login and fetches the gold balance, which opens HitDialog; confirming sends
 * the hit, and success shows HitSuccessDialog, whose buttons refresh the list, hit again or share.
 * A reward dialog is offered when a reward is pending and the "mineIsHint" preference is still
 * true.
 */
package com.cyrivan.star_module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.CommonConfig;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityLoveBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.EveryDayRewardBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarRankRowsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WhoBeanYuEBean;
import com.cyrivan.commonlib.mvpElement.leader.EveryDayReceiveLeader;
import com.cyrivan.commonlib.mvpElement.leader.GoldCountLeader;
import com.cyrivan.commonlib.mvpElement.leader.HitLeader;
import com.cyrivan.commonlib.mvpElement.leader.NewRulesLeader;
import com.cyrivan.commonlib.mvpElement.leader.StarRankingListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.EveryDayReceivePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.GoldCountPresent;
import com.cyrivan.commonlib.mvpElement.presenter.HitPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.StarRankingListPresenter;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.util.MobShareUtil;
import com.cyrivan.commonlib.view.HitDialog;
import com.cyrivan.commonlib.view.HitSuccessDialog;
import com.cyrivan.commonlib.view.IsInstallWeChatOrAliPay;
import com.cyrivan.commonlib.view.RewardDialog;
import com.cyrivan.commonlib.view.ShareDialog;
import com.cyrivan.star_module.PersonalActivity;
import com.cyrivan.star_module.R;
import com.cyrivan.star_module.adapter.RankingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 明星榜
 * 打榜-榜单-明星榜
 */

public class StarRankingFragment extends NetFragment implements StarRankingListLeader, HitLeader,
        OnRefreshLoadMoreListener, RankingAdapter.OnItemChildClick, EveryDayReceiveLeader, RewardDialog.RewarClickListener,
        GoldCountLeader, HitDialog.ButClickListener, HitSuccessDialog.ButClickListener, ShareDialog.ShareItemClickListener , NewRulesLeader {


    /**
     * Cached so that a second onCreateView call returns the same view without building new
     * presenters or dialogs.
     */
    private View mRootView;
    // 刷新部件
    private SmartRefreshLayout mSmartRefreshLayout;
    // 明星榜榜单列表
    public List<StarRankRowsBean> results = new ArrayList<>();
    // 前置
    private StarRankingListPresenter mStarRankingListPresenter;
    // 适配器
    private RankingAdapter mAdapter;
    // 前置
    private HitPresenter mHitPresenter;
    /**
     * Created anew on each gold-count success; the cancel and confirm callbacks dismiss the latest
     * instance.
     */
    private HitDialog dialog;
    // 位置
    private int position;
    // 每日奖励
    private EveryDayRewardBean everyDayRewardBean;
    // 是否是当前榜
    private boolean current;

    // 打榜成功弹窗
    private HitSuccessDialog successDialog;

    // 获取当前金币数
    private GoldCountPresent goldCountPresent;

    // 分享弹窗
    private ShareDialog shareDialog;

    // 奖励弹窗
    private RewardDialog rewardDialog;

    // 每日奖励
    private EveryDayReceivePresenter receivePresenter;

    /**
     * Re-read from the "mineIsHint" preference before each reward decision; it defaults to true
     * until the user picks no-remind.
     */
    private boolean isHint;
    // 打榜成功数据
    private CommunityLoveBean dataBean;



    /**
     * Set either from a hit result's ruleType or from the daily task's type, then sent as a string
     * when the reward is claimed.
     */
    private int everyDayRewardType;

    /**
     * Set per share channel in onShareItemClick ("3", "4" or "5"); copying the link leaves it
     * unchanged.
     */
    public String shareType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Reuses the already built view, so presenters and dialogs are created only once per
        // fragment instance.
        if (mRootView != null) {
            return mRootView;
        }
        // Inflated with no parent, so the caller's container does not attach it here.
        mRootView = inflater.inflate(R.layout.fragment_star_ranking, null, false);
        // 初始化
        mStarRankingListPresenter = new StarRankingListPresenter(getWorkerManager(), this);
        // 获取金币
        goldCountPresent = new GoldCountPresent(getWorkerManager(), this);
        mHitPresenter = new HitPresenter(getWorkerManager(), this);
        // 每日奖励
        receivePresenter = new EveryDayReceivePresenter(getWorkerManager(),this) ;
        // The reward dialog exists only if an activity was attached at creation time; the dismiss
        // and show calls below check for null.
        if (getActivity() != null) {
            rewardDialog = new RewardDialog(getActivity(),this) ;
        }

        shareDialog = new ShareDialog(context,this) ;
        // Must run after the presenters exist, because the adapter and refresh listener wired here
        // lead into them.
        initView(mRootView);
        return mRootView;
    }


    /**
     * 初始化数据
     *
     * @param rootView
     */
    private void initView(View rootView) {
        // The adapter gets the same `results` list, so the clear and add calls in the callbacks,
        // followed by notify calls, drive what is shown.
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        // 刷新部件
        mSmartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        // 监听
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // 适配器
        mAdapter = new RankingAdapter(results);
        // 监听
        mAdapter.setOnItemChildClick(this);
        // 适配器
        recyclerView.setAdapter(mAdapter);


    }


    /**
     * 数据发生变化加载出数据
     *
     * @param keywords 关键字
     * @param refresh  动画
     */
    public void changeData(String keywords, boolean refresh, int rankingType, int dateType, boolean current) {
        // Saved here but passed to the adapter only in the next refresh success.
        this.current = current;
        // Filters are set before any refresh so that the request uses the new keywords, ranking
        // type and date type.
        mStarRankingListPresenter.setKeywords(keywords, rankingType, dateType);
        // 数据发生变化刷新和不刷新的区别
        if (refresh) {
            // autoRefresh plays the pull animation and reaches the presenter through the onRefresh
            // listener; the else branch refreshes directly with no animation.
            mSmartRefreshLayout.autoRefresh();
        } else {
            mStarRankingListPresenter.refresh();
        }
    }


    /**
     * 数据加载成功
     *
     * @param contentBeans 成功数据
     * @param noMoreData   数据是否加载完毕
     * @param isEmpty      列表是否为空
     */
    @Override
    public void refreshSuccessPagingList(List<StarRankRowsBean> contentBeans, boolean noMoreData, boolean isEmpty) {

        // 刷新成功
        mSmartRefreshLayout.finishRefresh();

        // Toggles the load-more footer, so a later refresh can re-enable paging after an earlier
        // page reported the end.
        if (noMoreData) {
            // 没有数据了
            mSmartRefreshLayout.setNoMoreData(true);
        } else {
            // 还有数据
            mSmartRefreshLayout.setNoMoreData(false);
        }
        // 清除原有数据
        results.clear();
        // 添加新数据
        results.addAll(contentBeans);
        //判断是不是当前的榜单
        mAdapter.setCurrent(current);
        // A full notify is used because the whole list was replaced.
        mAdapter.notifyDataSetChanged();

        //保存当前数据长度，判断是单榜单还是双榜单,只需要获取本页数据的长度
        SharedPreferencesUtil.putData("size", results.size());
        // Rows beyond seven switch the parent to layout 2, so 8 rows give visiView(2) and 7 or
        // fewer give visiView(1); the cast requires the parent to be a RankingFragment.
        if (results.size() > 7) {
            ((RankingFragment) getParentFragment()).visiView(2);
        } else {
            ((RankingFragment) getParentFragment()).visiView(1);
        }


    }

    /**
     * 加载更多成功
     *
     * @param contentBeans 成功数据
     * @param noMoreData   数据是否加载完毕
     * @param isEmpty      列表是否为空
     */
    @Override
    public void loadMoreSuccessPagingList(List<StarRankRowsBean> contentBeans, boolean noMoreData, boolean isEmpty) {
        // Ends the load-more animation, and when no data remains it also locks further paging.
        if (noMoreData) {
            // 没有数据了
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // 还有数据
            mSmartRefreshLayout.finishLoadMore();
        }
        // 刷新点位
        int refreshStart = results.size();
        // 刷新数据
        results.addAll(contentBeans);

        // refreshStart is read before addAll, so with 20 existing rows and 10 new ones, rows 20 to
        // 29 are inserted.
        mAdapter.notifyItemRangeInserted(refreshStart, contentBeans.size());

    }

    /**
     * 刷新失败
     */
    @Override
    public void refreshErrorPagingList() {
        // 刷新失败，结束刷新动画
        mSmartRefreshLayout.finishRefresh(false);
    }

    /**
     * 加载更多失败
     */
    @Override
    public void loadMoreErrorPagingList() {
        // 加载更多失败，结束加载动画

        mSmartRefreshLayout.finishLoadMore(false);
    }

    /**
     * 加载更多
     *
     * @param refreshLayout 刷新部件
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // 加载更多
        mStarRankingListPresenter.loadMore();
        
    }

    /**
     * 刷新
     *
     * @param refreshLayout 刷新部件
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // 刷新
        mStarRankingListPresenter.refresh();
    }


    /**
     * 跳转明星详情
     *
     * @param view     view
     * @param position 位置
     * @param data     数据
     */
    @Override
    public void onItemClick(View view, int position, Object data) {
        // 跳转明星个人主页
        Intent intent = new Intent(requireActivity(), PersonalActivity.class);
        // The clicked index selects the row in `results`, and its starId is sent to the profile
        // screen as "uuid".
        intent.putExtra("uuid", results.get(position).starId);
        startActivity(intent);
    }


    /**
     * 打榜
     *
     * @param view     view
     * @param position 位置
     * @param data     数据
     */
    @Override
    public void onHitClick(View view, int position, Object data) {
        // 明星在列表的位置
        this.position = position;


        // The row index is saved before this check so the later gold and share callbacks use it;
        // the gold request runs only when the login check returns true.
        if (RouteSkip.checkIsLoginAndLogin(1)) {
            // 获取金币数
            goldCountPresent.getGoldCountNew();
        }


    }

    /**
     * 打榜成功
     *
     * @param dataBean 数据
     */
    @Override
    public void hitSucceed(CommunityLoveBean dataBean) {

        // Kept so that onShareItemClick can build the share link from the hit's count, rank,
        // distance and state.
        this.dataBean = dataBean ;
        successDialog = new HitSuccessDialog(context, this, dataBean);
        successDialog.show();

    }

    /**
     * 打榜失败
     *
     * @param message 提示信息
     */
    @Override
    public void hitCodeError(String message) {
        // 关闭加载
        dismissLoading();
        // 提示异常
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();

    }


    /**
     * 不再提示
     */
    @Override
    public void onNoRemindClick() {
        // Storing false makes every later reward check skip the dialog.
        rewardDialog.dismiss();
        SharedPreferencesUtil.putData("mineIsHint", false);
    }

    /**
     * 取消领取
     */
    @Override
    public void onNoClick() {
        // Closes only the dialog; nothing is claimed.
        if (rewardDialog != null) rewardDialog.dismiss();
    }

    /**
     * 领取
     */
    @Override
    public void onYesOnclick() {
        // Shows loading, then claims the reward type saved when the dialog was offered.
        if (rewardDialog != null) rewardDialog.dismiss();
        // 加载动画
        showLoading(false);
        // 领取
        receivePresenter.setRequestData(String.valueOf(everyDayRewardType));
    }

    /**
     * 领取成功
     */
    @Override
    public void onReceiveSucceed(EveryDayRewardBean bean) {
        // Only a toast; the returned bean is not stored.
        Toast.makeText(getActivity(), "领取成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * 领取失败
     */
    @Override
    public void onReceiveError() {
        Toast.makeText(getActivity(), "领取失败！", Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取金币数
     */
    @Override
    public void getGoldCountSuccess(WhoBeanYuEBean bean) {
        // The balance, hit cost and star name come from the saved row; passing `position` lets the
        // dialog hand it back in onYesOnclick.
        dialog = new HitDialog(context, this, bean.getGoldCount(), bean.getHitGoldCount(), results.get(position).name, position, 0);
        dialog.show();
    }

    /**
     * 取消
     */
    @Override
    public void onNoOnClick() {
        // Closes the hit dialog without sending anything.
        dialog.dismiss();
    }

    /**
     * 打榜
     *
     * @param hitNub   热度数
     * @param position 位置
     */
    @Override
    public void onYesOnclick(int hitNub, int position, int goldCount) {
        // The position returned by the dialog selects the star, and hitNub is sent as the amount
        // of heat.
        dialog.dismiss();
        mHitPresenter.hit(results.get(position).starId, hitNub);
    }

    /**
     * 打榜成功弹窗取消按钮
     */
    @Override
    public void onCancelClick(CommunityLoveBean bean) {
        // The list is refreshed after a hit so rankings show the new heat before any reward
        // prompt.
        successDialog.dismiss();

        //打榜成功后刷新榜单数据，需要领取奖励且未关闭提示时弹出奖励窗口
        mStarRankingListPresenter.refresh();



        // The reward dialog appears only when prompts are still enabled and the hit result says a
        // reward is waiting.
        isHint = (boolean) SharedPreferencesUtil.getData("mineIsHint", true);
        if (isHint&&bean.needDraw){
            // The rule type is saved so onYesOnclick knows which reward to claim.
            everyDayRewardType = bean.ruleType;
            if (rewardDialog!=null) rewardDialog.show();
        }

    }

    /**
     * 打榜成功弹窗分享到三方按钮
     */
    @Override
    public void onShareClick() {
        // 弹出分享框
        shareDialog.show();
        // dataBean and `position` stay set after this dismiss, and the share callback needs them.
        successDialog.dismiss();

    }

    /**
     * 打榜成功弹窗继续打榜按钮
     */
    @Override
    public void onContinueClick() {
        // Starts the hit flow again for the same saved row, skipping the login check.
        successDialog.dismiss();
        // 获取金币数
        goldCountPresent.getGoldCountNew();


    }

    /**
     * 保存每日任务成功
     */
    @Override
    public void saveEveryDaySucceed(EveryDayRewardBean everyDayRewardBean) {
        // Resets the "isShareSuccess" flag each time a daily task result arrives.
        SharedPreferencesUtil.putData("isShareSuccess", false);
        this.everyDayRewardBean = everyDayRewardBean;
        isHint = (boolean) SharedPreferencesUtil.getData("mineIsHint", true);
        //判断每日任务是否已完成且奖励未领取
        if (isHint && this.everyDayRewardBean.getCurrentNum() == this.everyDayRewardBean.getTargetNum() && !this.everyDayRewardBean.isIsdraw()) {
            // Offered only when progress equals the target and the reward is not yet drawn, e.g. 3
            // of 3 undrawn opens the dialog and 2 of 3 does not.
            everyDayRewardType = this.everyDayRewardBean.getType();
            rewardDialog.show();
        }
    }

    /**
     * The `position` parameter is the share channel index, not the star index kept in
     * this.position.
     */
    @Override
    public void onShareItemClick(int position) {
        // The link joins the star's id and rank with the last hit's count, rank, distance and
        // state as query values.
        String shareUrl = CommonConfig.SHARE_HIT + results.get(this.position).starId + "&myRank=" + results.get(this.position).ranking + "&hitCount=" + dataBean.countNum + "&lastRank=" + dataBean.ranking + "&rankNo=" + dataBean.distance + "&state=" + dataBean.state;
        String shareTitle = "想见你，为爱打榜" + results.get(this.position).name + "冲鸭！";
        // A missing photo becomes an empty image URL.
        String shareImageUrl = (results.get(this.position).photo == null) ? "" : results.get(this.position).photo;
        String shareText = "我刚刚在想见你APP为" + results.get(this.position).name + "打榜" + dataBean.countNum + "热度，大家快来一起冲鸭！";

        // Channels 0 to 5 are Weibo, WeChat, Moments, QQ, QZone and copy link; any other index
        // does nothing.
        if (position == 0) {    //新浪
            if (!IsInstallWeChatOrAliPay.isSinaInstalled(context)) {
                ToastUtils.showShort("未安装微博");
                return;
            }

              // Each app channel checks that its client is installed, shows a toast and returns
              // before sharing if it is not.
              shareType = "3";
            MobShareUtil.shareToSina(shareTitle, shareText, shareUrl, shareImageUrl, shareUrl);

        } else if (position == 1) { //微信
            if (!IsInstallWeChatOrAliPay.isWeixinAvilible(context)) {
                ToastUtils.showShort("未安装微信");
                return;
            }

            // WeChat chat and Moments both use type "4" and differ only in the platform name
            // passed on.
            shareType = "4";
            MobShareUtil.shareToWeChat("WeChat", shareTitle, shareText, shareUrl, shareImageUrl);

        } else if (position == 2) {    //朋友圈

            if (!IsInstallWeChatOrAliPay.isWeixinAvilible(context)) {
                ToastUtils.showShort("未安装微信");

                return;
            }

            // Moments uses the same WeChat install check as chat.
            shareType = "4" ;

            MobShareUtil.shareToWeChat("WeChatCommons", shareTitle, shareText, shareUrl, shareImageUrl);

        } else if (position == 3) { //qq
            if (!IsInstallWeChatOrAliPay.isQQClientAvailable(context)) {
                ToastUtils.showShort("未安装QQ");
                return;
            }

            // QQ and QZone both use type "5".
            shareType = "5";

            MobShareUtil.shareToQQ("QQ", shareTitle, shareText, shareUrl, shareImageUrl, shareUrl);


        } else if (position == 4) { //qqZone
            if (!IsInstallWeChatOrAliPay.isQQClientAvailable(context)) {
                ToastUtils.showShort("未安装QQ");
                return;
            }

            // QZone also needs the QQ client.
            shareType = "5";

            MobShareUtil.shareToQQ("QZone", shareTitle, shareText, shareUrl, shareImageUrl, shareUrl);


        } else if (position == 5) { //复制链接
            // Copying the link needs no installed client and does not touch shareType.
            MobShareUtil.copyLink(context, shareUrl);

        }
    }
}
