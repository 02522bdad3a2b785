/*
 * Hosts a ranking screen whose top bar picks a ranking span and a period, and whose content is a
 * child StarRankingFragment fed through changeData. Choosing a span sets type and asks
 * WeekRankingListPresenter for its periods; getWeekList stores them in mList and selects the first
 * one, which updates the right label and the child. The rule button opens a rule page keyed by the
 * code argument, and the share dialog shares a link that ends in code and records a shareType. On
 * resume, a stored share-success flag triggers NewRulesPresent; saveEveryDaySucceed clears that
 * flag and may open a reward dialog whose confirm button claims the reward through
 * EveryDayReceivePresenter.
 */
package com.cyrivan.star_module.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.ToastUtils;
import com.cyrivan.commonlib.CommonConfig;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.event.LoveEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.EveryDayRewardBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarWeekRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.EveryDayReceiveLeader;
import com.cyrivan.commonlib.mvpElement.leader.NewRulesLeader;
import com.cyrivan.commonlib.mvpElement.leader.StarWeekRankingListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.EveryDayReceivePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.NewRulesPresent;
import com.cyrivan.commonlib.mvpElement.presenter.WeekRankingListPresenter;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.MobShareUtil;
import com.cyrivan.commonlib.view.IsInstallWeChatOrAliPay;
import com.cyrivan.commonlib.view.RewardDialog;
import com.cyrivan.commonlib.view.ShareDialog;
import com.cyrivan.star_module.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class RankingFragment extends NetFragment implements View.OnClickListener, StarWeekRankingListLeader, EveryDayReceiveLeader, RewardDialog.RewarClickListener, ShareDialog.ShareItemClickListener, NewRulesLeader {

    /**
     * Bundle key under which newInstance stores code and onCreate reads it back.
     */
    private static final String CODE = "code";

    private View rootView;

    private TextView rankLeft, rankRight;
    // 1月榜，2季榜,4年榜
    private int type = 1;
    /**
     * Read from the arguments; it picks the rule page, ends the share URL and is passed to the
     * child on each period change.
     */
    private int code = 1;
    /**
     * Guards setUserVisibleHint, which can run before onCreate, so no LoveEvent is posted before
     * then.
     */
    private boolean isCreate = false;

    /**
     * Stays null until the first getWeekList callback; showSelect treats null as not loaded yet.
     */
    private List<StarWeekRowsBean> mList;
    private StarWeekRowsBean mCheckedItem;
    /**
     * Created with the fragment, but initView replaces it with the child already in the
     * FragmentManager when one is found under its tag.
     */
    public StarRankingFragment mStarRankingFragment = new StarRankingFragment();
    private WeekRankingListPresenter mWeekRankingListPresenter;
    public EveryDayReceivePresenter receivePresenter;
    public RewardDialog rewardDialog;
    public ShareDialog shareDialog;
    //每日有奖显示类型
    private int everyDayRewardType;
    private boolean isHint;
    /**
     * Set to "3", "4" or "5" in onShareItemClick only when the chosen client is installed;
     * onResume prefers it over the child's shareType.
     */
    public String shareType;

    private NewRulesPresent newRulesPresent;

    public static RankingFragment newInstance(int code) {
        Bundle bundle = new Bundle();
        RankingFragment fragment = new RankingFragment();
        bundle.putInt(CODE, code);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Filled in initView after a clear, so creating the view again does not duplicate the three
     * labels.
     */
    private List<String> leftList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            code = getArguments().getInt(CODE);
        }
        isCreate = true;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isCreate) {
            return;
        }

        // Posts true on every visibility change, where PlayActiveFragment posts false.
        EventBus.getDefault().post(new LoveEvent(true));
    }

    /**
     * The cast requires the parent fragment to be a StarFragment; any other parent throws
     * ClassCastException.
     */
    public void visiView(int i) {
        ((StarFragment) getParentFragment()).visiView(i);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation; presenters and the child lookup below
        // run again each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_ranking, container, false);
        }

        ButterKnife.bind(this, rootView);
        mWeekRankingListPresenter = new WeekRankingListPresenter(getWorkerManager(), this);
        receivePresenter = new EveryDayReceivePresenter(getWorkerManager(), this);
        initView();
        // The load asks for the current type, which is the month list (1) by default and matches
        // the picker fallback.
        mWeekRankingListPresenter.getStarList(type);
        rewardDialog = new RewardDialog(context, this);
        shareDialog = new ShareDialog(context, this);

        // Created after the first list request but before onResume can run, so onResume can use
        // it.
        newRulesPresent = new NewRulesPresent(getWorkerManager(), this);
        return rootView;
    }

    private void initView() {
        TextView tvRule = rootView.findViewById(R.id.tvRule);
        TextView tvShare = rootView.findViewById(R.id.tvShare);
        tvRule.setOnClickListener(this);
        tvShare.setOnClickListener(this);

        rankLeft = rootView.findViewById(R.id.tv_rank_left);
        rankRight = rootView.findViewById(R.id.tv_rank_right);

        rankLeft.setOnClickListener(this);
        rankLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.chat_top_left, 0);
        rankRight.setOnClickListener(this);
        rankRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.chat_top_left, 0);

        // Looking the child up by tag first keeps a second copy from being added after recreation,
        // and pointing the field at the found one makes changeData reach the shown instance.
        StarRankingFragment restored = (StarRankingFragment) getChildFragmentManager().findFragmentByTag("starRankingFragment");
        if (restored == null) {
            getChildFragmentManager().beginTransaction().add(R.id.frameLayout, mStarRankingFragment, "starRankingFragment").commit();
        } else {
            mStarRankingFragment = restored;
        }

        leftList.clear();
        leftList.add("月榜");
        leftList.add("季榜");
        leftList.add("年榜");

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvRule) {
            // Only codes 1 to 6 open a rule page; any other code makes the rule button do nothing.
            switch (code) {
                case 1:
                    RouteSkip.skipToRuleActivity("ranking_1");
                    break;
                case 2:
                    RouteSkip.skipToRuleActivity("ranking_2");
                    break;
                case 3:
                    RouteSkip.skipToRuleActivity("ranking_3");
                    break;
                case 4:
                    RouteSkip.skipToRuleActivity("ranking_4");
                    break;
                case 5:
                    RouteSkip.skipToRuleActivity("ranking_5");
                    break;
                case 6:
                    RouteSkip.skipToRuleActivity("ranking_6");
                    break;
            }
        } else if (v.getId() == R.id.tvShare) {
            shareDialog.show();
        } else if (v.getId() == R.id.tv_rank_left) {
            showRank();
        } else if (v.getId() == R.id.tv_rank_right) {
            showSelect();
        }
    }


    /**
     * 月榜季榜年选择
     */
    private void showRank() {
        // rankType is null until the first pick, so indexOf returns -1 and the picker opens on the
        // first label.
        int checkedPosition = leftList.indexOf(rankType);
        if (checkedPosition < 0) {
            checkedPosition = 0;
        }

        SinglePicker<String> picker = new SinglePicker<>(Objects.requireNonNull(getActivity()), leftList);
        picker.setSelectedIndex(checkedPosition);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                changeCheckedPositionType(item);
            }
        });
        picker.show();
    }

    /**
     * 日期选择
     */
    private void showSelect() {
        // Before any list has arrived no picker is shown; it shows loading and requests the list
        // with 1 rather than the current type, and the user must tap again after getWeekList runs.
        if (mList == null) {
            showLoading(false);
            mWeekRankingListPresenter.getStarList(1);
            return;
        }

        // If the checked item is not in the current list, the picker falls back to the first row.
        int checkedPosition = mList.indexOf(mCheckedItem);
        if (checkedPosition < 0) {
            checkedPosition = 0;
        }

        SinglePicker<StarWeekRowsBean> picker = new SinglePicker<>(Objects.requireNonNull(getActivity()), mList);
        picker.setSelectedIndex(checkedPosition);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<StarWeekRowsBean>() {
            @Override
            public void onItemPicked(int index, StarWeekRowsBean item) {
                changeCheckedPosition(item);
            }
        });
        picker.show();
    }

    private String rankType;

    /**
     * The three labels map to type 1, 2 and 4 as in the comment on type; an unknown label leaves
     * type as it was, but the list is still requested again.
     */
    private void changeCheckedPositionType(String item) {
        rankType = item;
        rankLeft.setText(item);
        switch (item) {
            case ("月榜"):
                type = 1;
                break;
            case ("季榜"):
                type = 2;
                break;
            case ("年榜"):
                type = 4;
                break;
        }
        // The reply arrives in getWeekList, which selects the new list's first period, so choosing
        // a span always resets the period.
        mWeekRankingListPresenter.getStarList(type);
    }

    /**
     * 改变选中的item
     */
    private void changeCheckedPosition(StarWeekRowsBean item) {
        mCheckedItem = item;
        rankRight.setText(mCheckedItem.memo);
        // The child receives the row's periods and current values with the current type and code;
        // changing the span alone does not reach the child until the new list arrives.
        mStarRankingFragment.changeData(mCheckedItem.periods, true, type, code, mCheckedItem.current);
    }

    @Override
    public void getWeekList(List<StarWeekRowsBean> starWeekRowsBeans) {
        this.mList = starWeekRowsBeans;
        if (this.mList.size() > 0) {
            changeCheckedPosition(mList.get(0));
        }
    }


    /**
     * 奖励弹窗接口回调
     */


    @Override
    public void onNoRemindClick() {
        rewardDialog.dismiss();
        // saveEveryDaySucceed reads this key with a default of true, so once it is stored as false
        // the reward dialog is never shown again.
        SharedPreferencesUtil.putData("mineIsHint", false);
    }

    @Override
    public void onNoClick() {
        rewardDialog.dismiss();

    }

    @Override
    public void onYesOnclick() {
        rewardDialog.dismiss();
        showLoading(false);
        // The type stored when the dialog was opened tells the presenter which reward to claim.
        receivePresenter.setRequestData(String.valueOf(everyDayRewardType));
    }

    @Override
    public void onReceiveSucceed(EveryDayRewardBean bean) {
        Toast.makeText(context, "领取成功", Toast.LENGTH_SHORT).show();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides any loading indicator started by showLoading when the screen stops.
        dismissLoading();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rules request is only sent for a user with a non-empty token and a stored
        // share-success flag; with no shareType here or in the child, nothing is sent.
        if (!TextUtils.isEmpty(UserSp.getToken())) {
            boolean isShareSuccess = (boolean) SharedPreferencesUtil.getData("isShareSuccess", false);
            if (isShareSuccess) {
                if(shareType==null){
                    if(mStarRankingFragment.shareType!=null){
                        newRulesPresent.newRules(mStarRankingFragment.shareType);
                    }
                }else{
                    newRulesPresent.newRules(shareType);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onReceiveError() {
        Toast.makeText(context, "领取失败！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void saveEveryDaySucceed(EveryDayRewardBean bean) {
        // The flag is cleared here, so a later onResume does not send the rules request again for
        // the same share.
        SharedPreferencesUtil.putData("isShareSuccess", false);
        isHint = (boolean) SharedPreferencesUtil.getData("mineIsHint", true);
        // The dialog opens only when hints are enabled, the current count exactly equals the
        // target and the reward has not been drawn.
        if (isHint && bean.getCurrentNum() == bean.getTargetNum() && !bean.isIsdraw()) {
            everyDayRewardType = bean.getType();
            rewardDialog.show();
        }
    }

    @Override
    public void onShareItemClick(int position) {
        // The share URL is the configured base with code appended, for example code 3 gives the
        // base followed by "3".
        String shareUrl = CommonConfig.SHARE_HIT_LIST + code;
        // Positions 0 to 5 map to the share dialog's entries; copying the link at position 5
        // leaves shareType unchanged.
        if (position == 0) {//分享新浪
            if (IsInstallWeChatOrAliPay.isSinaInstalled(context)) {
                shareType = "3";
                MobShareUtil.shareToSina("想见你SYP势力榜！","最热明星由你决定！快来想见你支持你的偶像吧~" ,shareUrl,"http://picture.example/ic_launcher.png",shareUrl);
            } else {
                ToastUtils.showShort("未安装微博");
            }
        } else if (position == 1) {//分享微信
            if (IsInstallWeChatOrAliPay.isWeixinAvilible(context)) {
                shareType = "4";
                MobShareUtil.shareToWeChat("WeChat","想见你SYP势力榜！","最热明星由你决定！快来想见你支持你的偶像吧~" ,shareUrl,"http://picture.example/ic_launcher.png");
            } else {
                ToastUtils.showShort("未安装微信");
            }
        } else if (position == 2) {//分享朋友圈
            if (IsInstallWeChatOrAliPay.isWeixinAvilible(context)) {
                shareType = "4";
                MobShareUtil.shareToWeChat("WeChatCommons","想见你SYP势力榜！","最热明星由你决定！快来想见你支持你的偶像吧~",shareUrl,"http://picture.example/ic_launcher.png");
            } else {
                ToastUtils.showShort("未安装微信");
            }
        } else if (position == 3) {//qq
            if (IsInstallWeChatOrAliPay.isQQClientAvailable(context)) {
                shareType = "5";
                MobShareUtil.shareToQQ("QQ","想见你SYP势力榜！","最热明星由你决定！快来想见你支持你的偶像吧~" ,shareUrl,"http://picture.example/ic_launcher.png",shareUrl);
            } else {
                ToastUtils.showShort("未安装QQ");
            }
        } else if (position == 4) {//qq空间
            if (IsInstallWeChatOrAliPay.isQQClientAvailable(context)) {
                shareType = "5";
                MobShareUtil.shareToQQ("QZone","想见你SYP势力榜！","最热明星由你决定！快来想见你支持你的偶像吧~",shareUrl,"http://picture.example/ic_launcher.png",shareUrl);
            } else {
                ToastUtils.showShort("未安装QQ");
            }
        } else if (position == 5) {//复制链接
            MobShareUtil.copyLink(context, shareUrl);
        }
    }


}
