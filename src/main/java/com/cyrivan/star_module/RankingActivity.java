/*
 * Shows a star ranking with a looping strip of the user's followed stars below it, and runs the
 * hit, share and daily-reward flows. onCreate requests the period list for type 1. getWeekList
 * picks the first period, hands it to StarRankingFragment and, when a token exists, reloads the
 * followed-stars strip. A hit goes hitClick, then getGoldCountSuccess with HitDialog, then
 * hitSucceed with HitSuccessDialog, then either sharing or onCancelClick, which may show the
 * reward dialog. The field position links these callbacks, so mMyFollowStarsList must keep the
 * same order from hitClick until the share or hit completes.
 */
package com.cyrivan.star_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.ToastUtils;
import com.cyrivan.commonlib.CommonConfig;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityLoveBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.EveryDayRewardBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarWeekRowsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WhoBeanYuEBean;
import com.cyrivan.commonlib.mvpElement.leader.EveryDayReceiveLeader;
import com.cyrivan.commonlib.mvpElement.leader.FansStarListLeader;
import com.cyrivan.commonlib.mvpElement.leader.GoldCountLeader;
import com.cyrivan.commonlib.mvpElement.leader.HitLeader;
import com.cyrivan.commonlib.mvpElement.leader.NewRulesLeader;
import com.cyrivan.commonlib.mvpElement.leader.StarWeekRankingListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.EveryDayReceivePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.FansStarListPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.GoldCountPresent;
import com.cyrivan.commonlib.mvpElement.presenter.HitPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.NewRulesPresent;
import com.cyrivan.commonlib.mvpElement.presenter.WeekRankingListPresenter;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.MobShareUtil;
import com.cyrivan.commonlib.view.HitDialog;
import com.cyrivan.commonlib.view.HitSuccessDialog;
import com.cyrivan.commonlib.view.IsInstallWeChatOrAliPay;
import com.cyrivan.commonlib.view.RewardDialog;
import com.cyrivan.commonlib.view.ShareDialog;
import com.cyrivan.star_module.adapter.MyFollowStarsBottomAdapter;
import com.cyrivan.star_module.fragment.StarRankingFragment;
import com.cyrivan.star_module.view.LooperLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends NetActivity implements View.OnClickListener, StarWeekRankingListLeader,
        FansStarListLeader, MyFollowStarsBottomAdapter.OnItemChildClick, MyFollowStarsBottomAdapter.OnItemClick,
HitLeader,EveryDayReceiveLeader,RewardDialog.RewarClickListener, HitDialog.ButClickListener, GoldCountLeader, HitSuccessDialog.ButClickListener, ShareDialog.ShareItemClickListener, NewRulesLeader {


    private WeekRankingListPresenter mWeekRankingListPresenter;
    /**
     * Created with the activity. initView adds it only when no fragment has its tag yet, and
     * changeCheckedPosition always sends period data to this instance.
     */
    private StarRankingFragment mStarRankingFragment = new StarRankingFragment();
    private List<StarBean> mMyFollowStarsList = new ArrayList<>();
    /**
     * Stays null until getWeekList runs. showSelect treats null as "not loaded" and requests the
     * list again instead of opening an empty picker.
     */
    private List<StarWeekRowsBean> mList;
    private TextView rankLeft, rankRight;

    private RecyclerView mRecyclerView;
    private MyFollowStarsBottomAdapter mAdapter;
    private FansStarListPresenter mFansStarListPresenter;
    /**
     * Passed to the fragment's changeData. It starts true, and onCancelClick sets it false before
     * reloading after a hit.
     */
    private boolean isRefresh = true;
    private EveryDayReceivePresenter receivePresenter;
    private RewardDialog rewardDialog;
    /**
     * Sent as a string by onYesOnclick. It is set from CommunityLoveBean.ruleType in onCancelClick
     * or from EveryDayRewardBean.getType in saveEveryDaySucceed.
     */
    private int everyDayRewardType;
    private EveryDayRewardBean everyDayRewardBean;

    private GoldCountPresent goldCountPresent;
    private HitPresenter mHitPresenter;
    private HitDialog dialog;
    private HitSuccessDialog successDialog;
    private CommunityLoveBean dataBean;
    private TextView tvLeft;
    private ShareDialog shareDialog;
    private NewRulesPresent newRulesPresent;
    /**
     * Read from "mineIsHint" (default true) in onCancelClick. saveEveryDaySucceed reuses the last
     * value read, so it stays false until onCancelClick has run once.
     */
    private boolean isHint;
    /**
     * The order of these labels matches the type values 1 to 4 assigned in
     * changeCheckedPositionType.
     */
    private List<String> leftList = new ArrayList<>();
    /**
     * Ranking span sent to the presenter and fragment, 1 to 4. The default 1 matches the first
     * request made in onCreate.
     */
    private int type = 1;
    /**
     * Set by onShareItemClick to "3", "4" or "5" once a share starts. onResume prefers it over the
     * fragment's shareType when reporting a completed share.
     */
    public String shareType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);

        // Each presenter takes this activity as its callback, so results arrive in the Leader
        // methods below.
        mWeekRankingListPresenter = new WeekRankingListPresenter(getWorkerManager(), this);
        mFansStarListPresenter = new FansStarListPresenter(getWorkerManager(), this);
        goldCountPresent = new GoldCountPresent(getWorkerManager(), this);
        mHitPresenter = new HitPresenter(getWorkerManager(), this);
        leftList.add("月榜");
        leftList.add("季榜");
        leftList.add("半年榜");
        leftList.add("年榜");

        receivePresenter = new EveryDayReceivePresenter(getWorkerManager(), this);
        initView();
        showLoading();
        // The first request uses type 1. The result lands in getWeekList, which selects the first
        // period and fills the fragment.
        mWeekRankingListPresenter.getStarList(1);

        // Both dialogs are built once and reused, and each callback dismisses them.
        // newRulesPresent exists before onResume first reads it.
        rewardDialog = new RewardDialog(this, this);
        shareDialog = new ShareDialog(this, this);
        newRulesPresent = new NewRulesPresent(getWorkerManager(), this);

    }

    private void initView() {
        TextView tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setText("规则");
        tvRight.setOnClickListener(this);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvLeft.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mAdapter = new MyFollowStarsBottomAdapter(mMyFollowStarsList);
        mAdapter.setOnItemChildClick(this);
        mAdapter.setOnItemClick(this);
        mRecyclerView.setAdapter(mAdapter);

        LooperLayoutManager layoutManager = new LooperLayoutManager();
        // Looping lets the followed-stars strip scroll around continuously instead of stopping at
        // its ends.
        layoutManager.setLooperEnable(true);
        mRecyclerView.setLayoutManager(layoutManager);

        rankLeft = (TextView) findViewById(R.id.tv_rank_left);
        rankRight = (TextView) findViewById(R.id.tv_rank_right);
        rankLeft.setOnClickListener(this);
        rankLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.chat_top_left, 0);
        rankRight.setOnClickListener(this);
        rankRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.chat_top_left, 0);
        // The tag check keeps a second ranking fragment from being stacked in frameLayout when the
        // activity is recreated with its fragments restored.
        if (getSupportFragmentManager().findFragmentByTag("starRankingFragment") == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frameLayout, mStarRankingFragment, "starRankingFragment")
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvRight) {
            RouteSkip.skipToRuleActivity("ranking");
        } else if (v.getId() == R.id.tvLeft) {
            finish();
        } else if (v.getId() == R.id.tv_rank_left){
            showRank();
        } else if (v.getId() == R.id.tv_rank_right) {
            showSelect();
        }
    }


    /**
     * Stays null until the user picks a span. indexOf then returns -1, and the picker falls back
     * to the first label.
     */
    private String rankType;
    private void showRank(){
        int checkedItemPosition = leftList.indexOf(rankType);
        if (checkedItemPosition < 0) {
            checkedItemPosition = 0;
        }

        SinglePicker<String> singlePicker =
                new SinglePicker<>(this, leftList);
        singlePicker.setSelectedIndex(checkedItemPosition);
        singlePicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int position, String item) {

                changeCheckedPositionType(item);

            }
        });
        singlePicker.show();
    }

    private StarWeekRowsBean mCheckedItem;

    /**
     * Opens the period picker for the list last delivered to getWeekList.
     */
    private void showSelect() {

        // If no list has arrived yet, this shows loading and requests type 1, leaving it to the
        // user to tap again.
        if (this.mList == null) {
            showLoading();
            mWeekRankingListPresenter.getStarList(1);
            return;
        }
        // Uses the bean's equals. After a span change the old selection may be absent (-1), so the
        // first period is preselected.
        int checkedItemPosition = mList.indexOf(mCheckedItem);
        if (checkedItemPosition < 0) {
            checkedItemPosition = 0;
        }

        SinglePicker<StarWeekRowsBean> singlePicker =
                new SinglePicker<>(this, mList);
        singlePicker.setSelectedIndex(checkedItemPosition);
        singlePicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<StarWeekRowsBean>() {
            @Override
            public void onItemPicked(int position, StarWeekRowsBean item) {
                changeCheckedPosition(item);
            }
        });
        singlePicker.show();
    }
    /**
     * Applies a picked span label. It maps its position in leftList to type, e.g. the third label
     * gives type 3, then reloads the period list.
     */
    private void changeCheckedPositionType(String item) {

        rankType = item;
        rankLeft.setText(rankType);

        // A label outside the four in leftList leaves type at its previous value.
        if (item.equals("月榜")) {
            type = 1;
        } else if (item.equals("季榜")) {
            type = 2;
        } else if (item.equals("半年榜")) {
            type = 3;
        } else if( item.equals("年榜")) {
            type = 4;
        }

        // getWeekList handles the answer and always reselects the first period, so changing the
        // span resets the period picker.
        mWeekRankingListPresenter.getStarList(type);


    }

    /**
     * Makes a period current, updates the right label, and sends its periods plus the current
     * isRefresh and type to the fragment.
     */
    private void changeCheckedPosition(StarWeekRowsBean mCheckedItem) {

        this.mCheckedItem = mCheckedItem;
        rankRight.setText(mCheckedItem.toString());
        mStarRankingFragment.changeData(mCheckedItem.periods, isRefresh, type);

        // A non-empty token counts as logged in. Without one the strip is hidden and no
        // followed-star request is made.
        if (!TextUtils.isEmpty(UserSp.getToken())) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mFansStarListPresenter.getMyFollowStarList(10);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getMyFollowStarListSucceed(List<StarBean> list) {
        // Clearing and refilling the same list the adapter holds keeps the adapter's reference
        // valid, so one notify is enough.
        mMyFollowStarsList.clear();
        mMyFollowStarsList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getMyFollowStarListError() {
        // On error the list is emptied and a fresh adapter over it is installed, so the item click
        // listeners must be bound again.
        mMyFollowStarsList.clear();
        mAdapter = new MyFollowStarsBottomAdapter(mMyFollowStarsList);
        mAdapter.setOnItemChildClick(this);
        mAdapter.setOnItemClick(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Index of the star being hit in mMyFollowStarsList. hitSucceed, getGoldCountSuccess and
     * onShareItemClick all read it.
     */
    private int position;
    @Override
    public void hitClick(View view, int position, Object object) {

        this.position = position;
        // The gold balance is fetched only when the login check with argument 1 passes. The flow
        // continues in getGoldCountSuccess.
        if (RouteSkip.checkIsLoginAndLogin(1)) {
            goldCountPresent.getGoldCount();
        }
    }






    @Override
    public void hitSucceed(CommunityLoveBean dataBean) {

        this.dataBean = dataBean;
        // The dialog shows the name of the star stored by hitClick together with the hit result.
        successDialog = new HitSuccessDialog(this,this,mMyFollowStarsList.get(position).name,dataBean);
        successDialog.show();

    }

    @Override
    public void hitCodeError(String e) {
        dismissLoading();;
        Toast.makeText(this,e,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getWeekList(List<StarWeekRowsBean> array) {

        mList = array;
        // An empty list selects nothing, so the fragment and strip keep their previous data.
        if (mList.size() > 0) {
            changeCheckedPosition(mList.get(0));
        }

    }

    @Override
    public void itemClick(View view, int position, Object object) {

        Intent intent = new Intent(this,PersonalActivity.class);
        intent.putExtra("uuid",mMyFollowStarsList.get(position).uuid);
        startActivity(intent);
    }

    @Override
    public void onNoRemindClick() {

        rewardDialog.dismiss();
        // Storing false in "mineIsHint" stops onCancelClick from showing the reward dialog,
        // because that key is read with default true.
        SharedPreferencesUtil.putData("mineIsHint",false);

    }

    @Override
    public void onNoClick() {

        rewardDialog.dismiss();

    }

    @Override
    public void onYesOnclick() {
        rewardDialog.dismiss();
        showLoading();
        // Claims the reward type chosen earlier. The answer arrives in onReceiveSucceed or
        // onReceiveError.
        receivePresenter.setRequestData(String.valueOf(everyDayRewardType));

    }

    @Override
    public void onReceiveSucceed(EveryDayRewardBean everyDayRewardBean) {
        Toast.makeText(this,"领取成功",Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // After a share, reports the platform only for a logged-in user while the isShareSuccess
        // flag is true. saveEveryDaySucceed clears that flag.
        if (!TextUtils.isEmpty(UserSp.getToken())) {
            boolean bool = (boolean)SharedPreferencesUtil.getData("isShareSuccess",false);
            if (bool) {
                // The activity's own shareType wins, and the fragment's is used only when this
                // screen never started a share.
                if (shareType == null) {
                    if (mStarRankingFragment.shareType != null) {
                        newRulesPresent.newRules(mStarRankingFragment.shareType);
                    }
                } else {
                    newRulesPresent.newRules(shareType);
                }
            }

        }
    }

    @Override
    public void onReceiveError() {
        Toast.makeText(this,"领取失败！",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoOnClick() {
        dialog.dismiss();
    }

    @Override
    public void onYesOnclick(int gold, int position) {

        dialog.dismiss();
        mHitPresenter.hit(mMyFollowStarsList.get(position).uuid,gold);

    }

    @Override
    public void getGoldCountSuccess(WhoBeanYuEBean bean) {

        // Built fresh on each balance result, so onContinueClick reopens it with an updated
        // balance for the same star.
        dialog = new HitDialog(this,this,bean.getGoldCount(),mMyFollowStarsList.get(position).name,position);
        dialog.show();
    }

    @Override
    public void onCancelClick(CommunityLoveBean dataBean) {
        successDialog.dismiss();
        // Reloads the current span with isRefresh false. getWeekList then passes that flag to the
        // fragment with the first period.
        isRefresh = false;
        mWeekRankingListPresenter.getStarList(type);
        isHint = (boolean)SharedPreferencesUtil.getData("mineIsHint",true);
        // The reward prompt appears only when hints are still enabled and the hit result says a
        // reward can be drawn.
        if (isHint && dataBean.needDraw) {
            everyDayRewardType = dataBean.ruleType;
            rewardDialog.show();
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
        // "Continue" restarts the hit flow for the same stored position by fetching the balance
        // again.
        goldCountPresent.getGoldCount();
    }

    @Override
    public void saveEveryDaySucceed(EveryDayRewardBean everyDayRewardBean) {

        // Clearing the flag stops the next onResume from reporting the same share twice.
        SharedPreferencesUtil.putData("isShareSuccess",false);
        this.everyDayRewardBean = everyDayRewardBean;
        if (isHint) {
            // The reward dialog is offered only when progress has reached its target exactly and
            // the reward is not yet drawn. For example, 3 of 3 undrawn shows it, and 2 of 3 does
            // not.
            if (this.everyDayRewardBean.getCurrentNum() == this.everyDayRewardBean.getTargetNum() && !this.everyDayRewardBean.isIsdraw()) {

                everyDayRewardType = this.everyDayRewardBean.getType();
                rewardDialog.show();

            }
        }

    }

    @Override
    public void onShareItemClick(int position) {

        // The parameter position is the share target, while this.position is the star index.
        // dataBean comes from hitSucceed, which must run first because sharing is reached only
        // from HitSuccessDialog.
        String url = CommonConfig.SHARE_HIT + mMyFollowStarsList.get(this.position).uuid + "&myRank=" + mMyFollowStarsList.get(this.position).ranking + "&hitCount=" + dataBean.countNum
                + "&lastRank="+dataBean.ranking + "&rankNo=" +dataBean.distance + "&state="+dataBean.state;
        String title = "想见你，为爱打榜"+mMyFollowStarsList.get(this.position).name+"冲鸭！";
        String imageUrl = mMyFollowStarsList.get(this.position).photo == null ? "" : mMyFollowStarsList.get(this.position).photo;
        String content = "我刚刚在想见你APP为"+mMyFollowStarsList.get(this.position).name+"打榜"+dataBean.countNum+"热度，大家快来一起冲鸭！";
        // Targets by index are 0 Sina, 1 WeChat, 2 WeChat moments, 3 QQ, 4 QZone and 5 copy link.
        // shareType is set only when the client app is installed, and copying a link leaves it
        // unchanged.
        if (position == 0) {
            if (IsInstallWeChatOrAliPay.isSinaInstalled(this)) {
                shareType = "3";
                MobShareUtil.shareToSina(title,content,url,imageUrl,url);
            } else {

                ToastUtils.showShort("未安装微博");
            }
        }else if (position == 1){
            if (IsInstallWeChatOrAliPay.isWeixinAvilible(this)) {

                shareType = "4";
                MobShareUtil.shareToWeChat("WeChat",title,content,url,imageUrl);
            } else {
                ToastUtils.showShort("未安装微信");
            }
        }else if (position == 2) {
            if (IsInstallWeChatOrAliPay.isWeixinAvilible(this)) {

                shareType = "4";
                MobShareUtil.shareToWeChat("WeChatCommons",title,content,url,imageUrl);
            } else {
                ToastUtils.showShort("未安装微信");
            }
        }else if (position == 3) {
            if (IsInstallWeChatOrAliPay.isQQClientAvailable(this)) {
                shareType = "5";
                MobShareUtil.shareToQQ("QQ",title,content,url,imageUrl,url);
            } else {
                ToastUtils.showShort("未安装QQ");
            }
        }else if (position == 4) {
            if (IsInstallWeChatOrAliPay.isQQClientAvailable(this)) {
                shareType = "5";
                MobShareUtil.shareToQQ("QZone",title,content,url,imageUrl,url);
            } else {
                ToastUtils.showShort("未安装QQ");
            }
        }else if (position == 5) {
            MobShareUtil.copyLink(this,url);
        }

    }
}
