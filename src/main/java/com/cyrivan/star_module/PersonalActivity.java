/*
 * Shows one public figure's profile page, identified by the "uuid" intent extra, and handles
 * following, hitting, daily rewards and sharing for it. onCreate builds the presenters and
 * requests the details, and getStarDetailList then fills the header, builds the tab list and wires
 * the views. The follow toggle edits followList, saves it in SharedPreferences and sends the whole
 * list to the server. A hit runs as a chain: gold balance, then HitDialog, hit request,
 * HitSuccessDialog and possibly RewardDialog. Sharing sets shareType, and onResume reports a
 * completed share so the reward check in saveEveryDaySucceed can run.
 */
package com.cyrivan.star_module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cyrivan.commonlib.CommonConfig;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityLoveBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.EveryDayRewardBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarDetailBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WhoBeanYuEBean;
import com.cyrivan.commonlib.mvpElement.leader.EveryDayReceiveLeader;
import com.cyrivan.commonlib.mvpElement.leader.GoldCountLeader;
import com.cyrivan.commonlib.mvpElement.leader.HitLeader;
import com.cyrivan.commonlib.mvpElement.leader.NewRulesLeader;
import com.cyrivan.commonlib.mvpElement.leader.OverlapMyFollowStarsLeader;
import com.cyrivan.commonlib.mvpElement.leader.StarDetailListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.EveryDayReceivePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.GoldCountPresent;
import com.cyrivan.commonlib.mvpElement.presenter.HitPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.NewRulesPresent;
import com.cyrivan.commonlib.mvpElement.presenter.OverlapMyFollowStarsPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.StarDetailListPresenter;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.HeatUtil;
import com.cyrivan.commonlib.util.MobShareUtil;
import com.cyrivan.commonlib.view.HitDialog;
import com.cyrivan.commonlib.view.HitSuccessDialog;
import com.cyrivan.commonlib.view.IsInstallWeChatOrAliPay;
import com.cyrivan.commonlib.view.RewardDialog;
import com.cyrivan.commonlib.view.ShareDialog;
import com.cyrivan.commonlib.adapter.TabFragmentPagerAdapter;
import com.cyrivan.commonlib.fragment.TabItemFragmentInfo;
import com.cyrivan.star_module.fragment.personal.PersonalAboutFragment;
import com.cyrivan.star_module.fragment.personal.PersonalActiveFragment;
import com.cyrivan.star_module.fragment.personal.PersonalDTFragment;
import com.cyrivan.star_module.fragment.personal.PersonalLiveFragment;
import com.cyrivan.star_module.fragment.personal.PersonalPhoneFragment;
import com.cyrivan.star_module.fragment.personal.PersonalSqFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Function 公众人物
 */
@Route(path = "/star/personal")
public class PersonalActivity extends NetActivity implements View.OnClickListener ,HitLeader
        ,OverlapMyFollowStarsLeader ,StarDetailListLeader ,EveryDayReceiveLeader
        ,RewardDialog.RewarClickListener ,HitDialog.ButClickListener ,GoldCountLeader
        ,HitSuccessDialog.ButClickListener ,ShareDialog.ShareItemClickListener ,NewRulesLeader
{

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvRight)
    TextView mTitleRight;
    @BindView(R.id.contribution_list)
    LinearLayout imgContribution;
    @BindView(R.id.iv_stars_img)
    ImageView imgPhoto;
    @BindView(R.id.tv_star_name)
    TextView tvName;
    @BindView(R.id.fans_count)
    TextView tvFansCount;
    @BindView(R.id.love_count_tv)
    TextView tvLoveCount;
    @BindView(R.id.iv_stars_in)
    ImageView imgIn;
    @BindView(R.id.people_hit)
    TextView imgHit;
    @BindView(R.id.tv_on_list)
    TextView tvOnList;
    @BindView(R.id.tv_right_share)
    ImageView imgShare;

    /**
     * Filled by initLocalData before initView hands it to the pager adapter; tab order is the
     * order of the add calls.
     */
    private List<TabItemFragmentInfo> mTabItemFragmentInfo = new ArrayList<TabItemFragmentInfo>();
    private String uuid ; //公众人物id

    private OverlapMyFollowStarsPresenter mOverlapMyFollowStarsPresenter;
    private StarDetailListPresenter detailListPresenter;
    private HitPresenter mHitPresenter;
    private EveryDayReceivePresenter receivePresenter;
    private GoldCountPresent goldCountPresent;

    private StarDetailBean bean ; //公众人物详情
    /**
     * Chooses the share content in onShareItemClick: 1 is set by the header share button, 0 by the
     * share button of the hit success dialog.
     */
    private int type = 0;
    private String linkUrl = "" ,title = "" ,imgUrl = "" ,description = "";
    /**
     * isFollow holds the state before a toggle: true means the figure was followed and is now
     * being unfollowed, which overlapMyFollowStarsSuccess uses to pick the icon and toast. isHint
     * caches "mineIsHint" and is only read from preferences in onCancelClick, so it stays false
     * until then.
     */
    private boolean isFollow = false ,isHint;
    /**
     * Local copy of followed ids, saved under "focusList"; it is loaded in onCreate only when the
     * "null" flag is 2.
     */
    private List<String> followList = new ArrayList<>();
    private int hitNum = 0;
    /**
     * Count of the latest requested hit, kept until hitSucceed adds it to hitNum.
     */
    private int pendingHitCount = 0;

    private RewardDialog rewardDialog;
    private ShareDialog shareDialog;
    private HitDialog dialog;
    private HitSuccessDialog successDialog;
    private int everyDayRewardType; // 每日领取（要传领取的哪一项）
    private EveryDayRewardBean everyDayRewardBean;//每日领取bean
    private CommunityLoveBean dataBean; //接口返回数据

    private NewRulesPresent newRulesPresent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        // Must run after setContentView so the @BindView fields find their views.
        ButterKnife.bind(this);
        uuid = getIntent().getStringExtra("uuid");
        tvFansCount.setOnClickListener(this);
        // The "null" flag is 2 after an add to the follow list and 1 after it empties; otherwise
        // followList stays empty.
        if ((int)SharedPreferencesUtil.getData("null", 0) == 2)
        {
            followList = SharedPreferencesUtil.getListData("focusList", String.class);
        }
        mOverlapMyFollowStarsPresenter = new OverlapMyFollowStarsPresenter(getWorkerManager() ,this);
        goldCountPresent = new GoldCountPresent(getWorkerManager() ,this);
        detailListPresenter = new StarDetailListPresenter(getWorkerManager() ,this);
        // View setup waits for the getStarDetailList callback, since most of it reads bean.
        detailListPresenter.getDetailInfo(1 ,uuid);
        receivePresenter = new EveryDayReceivePresenter(getWorkerManager() ,this);
        rewardDialog = new RewardDialog(this ,this);
        shareDialog = new ShareDialog(this ,this);
        newRulesPresent = new NewRulesPresent(getWorkerManager() ,this);
    }

    /**
     * view初始化
     */
    private void initView()
    {
        // A monthRank of 0 means unranked; monthRank 3 shows "NO.3".
        tvOnList.setText(bean.monthRank == 0 ? "未上榜" : "NO." + bean.monthRank);
        imgHit.setOnClickListener(this);
        imgContribution.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        // The "ranked" icon marks a followed figure, "rank_btn" an unfollowed one.
        if (followList.contains(uuid))
        {
            mTitleRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ranked, 0);
        } else
        {
            mTitleRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.rank_btn, 0);
        }
        // "0" hides the badge and "1" shows it; null or other values leave the layout's
        // visibility.
        if (bean.enter != null)
        {
            if (bean.enter.equals("0"))
            {
                imgIn.setVisibility(View.GONE);
            } else if (bean.enter.equals("1"))
            {
                imgIn.setVisibility(View.VISIBLE);
            }
        }
        mTitleRight.setOnClickListener(this);
        // The hit presenter and the hit button listener are both set only here, so the hit flow
        // cannot start before details load.
        mHitPresenter = new HitPresenter(getWorkerManager() ,this);
        // The adapter reads mTabItemFragmentInfo, so initLocalData must have filled it first.
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), mTabItemFragmentInfo);
        viewPager.setAdapter(adapter);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.textcolor_bf), ContextCompat
                        .getColor(this, R.color.theme_color_orange));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.theme_color_orange));
        // Tab titles come from the adapter's entries.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 数据初始化
     */
    private void initLocalData()
    {

        // When enter is "1", two extra tabs go at the front, six in all, and the bar becomes
        // scrollable to fit them; otherwise four tabs remain.
        if (bean.enter != null)
        {
            if (bean.enter.equals("1"))
            {
                PersonalDTFragment personalDTFragment = new PersonalDTFragment(uuid);
                mTabItemFragmentInfo.add(new TabItemFragmentInfo(personalDTFragment, getString(R.string.personal_dt), 0));
                // This tab takes bean.uuid, while the others take the uuid from the intent.
                PersonalLiveFragment personalLiveFragment = new PersonalLiveFragment(bean.uuid);
                mTabItemFragmentInfo.add(new TabItemFragmentInfo(personalLiveFragment, getString(R.string.personal_live), 0));
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }
        PersonalSqFragment personalSqFragment = PersonalSqFragment.getInstance(uuid);
        mTabItemFragmentInfo.add(new TabItemFragmentInfo(personalSqFragment, getString(R.string.personal_sq), 0));
        PersonalActiveFragment personalActiveFragment = PersonalActiveFragment.getInstance(uuid);
        mTabItemFragmentInfo.add(new TabItemFragmentInfo(personalActiveFragment, getString(R.string.personal_active), 0));
        PersonalPhoneFragment personalPhoneFragment = PersonalPhoneFragment.getInstance(uuid);
        mTabItemFragmentInfo.add(new TabItemFragmentInfo(personalPhoneFragment, getString(R.string.personal_phone), 0));
        PersonalAboutFragment personalAboutFragment = PersonalAboutFragment.getInstance(uuid);
        mTabItemFragmentInfo.add(new TabItemFragmentInfo(personalAboutFragment, getString(R.string.personal_about), 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For a logged-in user returning with the "isShareSuccess" flag set and a channel chosen,
        // the channel code is reported; saveEveryDaySucceed resets the flag, so one share is
        // reported once.
        if (!TextUtils.isEmpty(UserSp.getToken())){         //判断是否登录
            if ((boolean)SharedPreferencesUtil.getData("isShareSuccess", false) && shareType != null)       //是否分享成功
                newRulesPresent.newRules(shareType);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contribution_list)
        {
            FansListActivity.goToHere(this,uuid);
        } else if (v.getId() == R.id.people_hit)
        {
            //登录检验
            if (RouteSkip.checkIsLoginAndLogin(1)) {
                // The balance arrives in getGoldCountSuccess, which opens the HitDialog.
                goldCountPresent.getGoldCountNew();
            }
        } else if (v.getId() == R.id.tv_right_share)
        {
            type = 1;
            shareDialog.show();
        }else if (v.getId() == R.id.tvRight)
        {
            // Loading is dismissed in overlapMyFollowStarsSuccess.
            showLoading();
            if (followList.contains(uuid))
            {
                isFollow = true;
                // An iterator is used because removing inside a for-each loop would throw
                // ConcurrentModificationException; every entry equal to uuid is removed.
                Iterator<String> iterator = followList.iterator();
                while (iterator.hasNext())
                {
                    String string = iterator.next();
                    if (string.equals(uuid))
                    {
                        iterator.remove();
                    }
                }
            } else
            {
                isFollow = false;
                followList.add(bean.uuid);
                // Flag 2 makes onCreate reload the saved list on the next start.
                SharedPreferencesUtil.putData("null" ,2);
            }
            // A non-empty list is saved; an empty one only sets flag 1, so onCreate skips the list
            // still stored under "focusList".
            if (followList != null && followList.size() > 0)
            {
                SharedPreferencesUtil.putListData("focusList" ,followList);
            } else
            {
                SharedPreferencesUtil.putData("null" ,1);
            }
            mOverlapMyFollowStarsPresenter.overlapMyFollowStarsForStarBean(followList);
        }
    }

    @Override
    public void hitSucceed(CommunityLoveBean dataBean)
    {
        // Kept for the type 0 share link and text, which read its countNum, ranking, distance and
        // state.
        this.dataBean = dataBean ;
        hitNum += pendingHitCount;
        successDialog = new HitSuccessDialog(this ,this ,dataBean);
        successDialog.show();
    }

    @Override
    public void hitCodeError(String msg) {
        dismissLoading();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void overlapMyFollowStarsSuccess() {
        dismissLoading();
        if (isFollow)
        {
            mTitleRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.rank_btn, 0);
            ToastUtils.showLong("已取消关注");
        } else
        {
            mTitleRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ranked, 0);
            ToastUtils.showLong("关注成功");
        }
    }

    @Override
    public void getStarDetailList(List<StarDetailBean> beanList)
    {
        // Only the first element is used, so the list must hold at least one entry.
        bean = beanList.get(0);
        Glide.with(this).load(bean.photo).apply(new RequestOptions().transform(new CircleCrop()))
                .into(imgPhoto);
        tvName.setText(bean.name);
        HeatUtil.changeHeatW(bean.fansCount ,tvFansCount);
        HeatUtil.changeHeatW(bean.contributionNum ,tvLoveCount);
        // initLocalData must precede initView, whose adapter consumes the tab list.
        initLocalData();
        initView();
    }

    @Override
    public void onNoRemindClick()
    {
        rewardDialog.dismiss();
        // Turns off "mineIsHint", so onCancelClick stops offering the reward dialog.
        SharedPreferencesUtil.putData("mineIsHint", false);
    }

    @Override
    public void onNoClick()
    {
        rewardDialog.dismiss();
    }

    @Override
    public void onYesOnclick()
    {
        rewardDialog.dismiss();
        showLoading();
        // everyDayRewardType was set by onCancelClick or saveEveryDaySucceed just before the
        // dialog was shown.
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

    @Override
    public void getGoldCountSuccess(WhoBeanYuEBean bean)
    {
        // The parameter shadows the field, so this.bean supplies the figure's name.
        dialog = new HitDialog(this ,this ,bean.getGoldCount(),bean.getHitGoldCount(),this.bean.name
                ,0 ,0);
        dialog.show();
    }

    @Override
    public void onNoOnClick()
    {
        dialog.dismiss();
    }

    @Override
    public void onYesOnclick(int hitCount, int goldCount, int hitGoldCount)
    {
        dialog.dismiss();
        // hitNum sums every successful hit on this screen, added in hitSucceed, so the shown
        // count rises without a refetch. For example, contributionNum 100 with hits of 5 and then
        // 3 shows 108.
        pendingHitCount = hitCount;
        // The result arrives in hitSucceed or hitCodeError.
        mHitPresenter.hit(uuid ,hitCount);
    }

    @Override
    public void onCancelClick(CommunityLoveBean bean) {
        successDialog.dismiss();
        // Updates the shown count locally from the base count plus all hits on this screen, with
        // no detail refetch.
        HeatUtil.changeHeatW(this.bean.contributionNum + hitNum, tvLoveCount);
        // Defaults to true when the user never chose "no remind".
        isHint = (boolean) SharedPreferencesUtil.getData("mineIsHint", true);
        if (isHint)
        {
            if (bean.needDraw)
            {
                this.everyDayRewardType = bean.ruleType;
                rewardDialog.show();
            }
        }

    }

    @Override
    public void onShareClick()
    {
        // Type 0 makes the share use the hit result kept in dataBean.
        type = 0;
        shareDialog.show();
        successDialog.dismiss();
    }

    @Override
    public void onContinueClick()
    {
        successDialog.dismiss();
        // Refetches the balance so a new HitDialog opens with the updated amount, letting the user
        // hit again.
        goldCountPresent.getGoldCountNew();
    }

    @Override
    public void saveEveryDaySucceed(EveryDayRewardBean everyDayRewardBean) {
        // Cleared so onResume does not report the same share again.
        SharedPreferencesUtil.putData("isShareSuccess", false);
        this.everyDayRewardBean = everyDayRewardBean;
        if (isHint)
        {
            // The reward is offered only when progress equals the target and it has not been drawn
            // yet.
            if (this.everyDayRewardBean.getCurrentNum() == this.everyDayRewardBean.getTargetNum()
                    && !this.everyDayRewardBean.isIsdraw())
            {
                this.everyDayRewardType = this.everyDayRewardBean.getType();
                rewardDialog.show();
            }
        }
    }

    /**
     * Channel code set before each share and read by onResume; copying the link leaves it
     * unchanged.
     */
    private String shareType;
    @Override
    public void onShareItemClick(int position)
    {
        // Type 1 builds a ranking invitation from bean alone; type 0 also needs dataBean, so it
        // relies on hitSucceed having run.
        if (type == 1)
        {
            linkUrl = CommonConfig.SHARE_STAR_HIT + bean.uuid;
            title = bean.name + "登顶就差你了，快来打榜鸭！";
            imgUrl = bean.photo == null ? "" : bean.photo;
            // Rank 0 gives the "charging the list" text, rank 1 the "defend first place" text, and
            // rank 4 with distance 200 gives text naming "No.4" and 200; a negative rank keeps the
            // previous description.
            if (bean.monthRank == 0)
            {
                description = "#西柚打榜# " + bean.name + "正在冲榜，快来为TA打擂！";
            } else if (bean.monthRank == 1)
            {
                description = "#西柚打榜# " + bean.name + "目前排名No.1，快来为TA守擂!";
            } else if (bean.monthRank > 1)
            {
                description = "#西柚打榜# " + bean.name + "目前排名No." + bean.monthRank + "，距离上一名还差" +
                        bean.distance + "热度，快来为TA打擂！";
            }
        } else
        {
            linkUrl = CommonConfig.SHARE_HIT + bean.uuid + "&myRank=" +
                    bean.monthRank + "&hitCount=" + dataBean.countNum + "&lastRank=" + dataBean.ranking +
                    "&rankNo=" + dataBean.distance + "&state=" + dataBean.state;
            title = "想见你，为爱打榜" + bean.name + "冲鸭！";
            imgUrl = bean.photo == null ? "" : bean.photo;
            description = "我刚刚在想见你APP为" + bean.name + "打榜" + dataBean.countNum + "热度，大家快来一起冲鸭！";
        }
        // Positions 0 to 4 check that the target app is installed and return with a toast if not;
        // 1 and 2 share one check with different platform names, as do 3 and 4, and 5 copies the
        // link.
        if (position == 0)
        {
            if (!IsInstallWeChatOrAliPay.isSinaInstalled(this)) {
                ToastUtils.showShort("未安装微博");
                return;
            }
            shareType = "3";
            MobShareUtil.shareToSina(title ,description ,linkUrl, imgUrl ,linkUrl);
        } else if (position == 1)
        {
            if (!IsInstallWeChatOrAliPay.isWeixinAvilible(this)) {
                ToastUtils.showShort("未安装微信");
                return;
            }
            shareType = "4";
            MobShareUtil.shareToWeChat("WeChat" ,title ,description ,linkUrl ,imgUrl);
        } else if (position == 2)
        {
            if (!IsInstallWeChatOrAliPay.isWeixinAvilible(this)) {
                ToastUtils.showShort("未安装微信");
                return;
            }
            shareType = "4";
            MobShareUtil.shareToWeChat("WeChatCommons" ,title ,description ,linkUrl ,imgUrl);
        } else if (position == 3)
        {
            if (!IsInstallWeChatOrAliPay.isQQClientAvailable(this)) {
                ToastUtils.showShort("未安装QQ");
                return;
            }
            shareType = "5";
            MobShareUtil.shareToQQ("QQ" ,title ,description ,linkUrl ,imgUrl ,linkUrl);
        } else if (position == 4)
        {
            if (!IsInstallWeChatOrAliPay.isQQClientAvailable(this)) {
                ToastUtils.showShort("未安装QQ");
                return;
            }
            shareType = "5";
            MobShareUtil.shareToQQ("QZone" ,title ,description ,linkUrl ,imgUrl ,linkUrl);
        } else if (position == 5)
        {    //复制链接
            MobShareUtil.copyLink(this, linkUrl);
        }
    }
}
