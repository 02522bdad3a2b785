/*
 * Hosts the app's bottom-tab screen: five tab fragments share one container, and the tab
 * RadioButtons switch between them by hiding the visible fragment and adding or showing the chosen
 * one. onCreate builds or recovers the fragments and picks the starting tab, from the intent or
 * from whichever fragment was left visible. It also requests permissions, may start a guide-video
 * download, and creates the presenters. changePage, switchFragment and the EventBus handlers all
 * read and update currentTab and mCurrentFragment, so changePage can only run once onCreate has
 * set up the fragments. Presenter callbacks drive the daily-reward dialog and its claim request.
 */
package com.galrafen.you.plan;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FileUtils;
import com.galrafen.you.plan.community.SocialFragmnet;
import com.galrafen.you.plan.utils.FileHelper;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.event.LanguageEvent;
import com.cyrivan.commonlib.event.RedEvent;
import com.cyrivan.commonlib.event.SwitchEvent;
import com.cyrivan.commonlib.event.WelfareEvent;
import com.cyrivan.commonlib.event.WhoEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.IsLoginSuccessLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityLoveBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.EveryDayRewardBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.NewVersionBean;
import com.cyrivan.commonlib.mvpElement.leader.CommentUnReadLeader;
import com.cyrivan.commonlib.mvpElement.leader.EveryDayReceiveLeader;
import com.cyrivan.commonlib.mvpElement.leader.NotifyUnReadLeader;
import com.cyrivan.commonlib.mvpElement.leader.UpdateLeader;
import com.cyrivan.commonlib.mvpElement.presenter.CommentUnReadPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.EveryDayReceivePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.IsLoginSuccessPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.NotifyUnReadPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.UpdatePresenter;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.view.RewardDialog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 */
@Route(path = "/app/main_activity")
public class MainActivity extends NetActivity implements
        UpdateLeader, NotifyUnReadLeader, CommentUnReadLeader, IsLoginSuccessLeader,
        EveryDayReceiveLeader, RewardDialog.RewarClickListener {

    /**
     * Starts as a fresh, never-added Fragment so the first switchFragment has a non-null fragment
     * to pass to hide(). Afterwards it points at the fragment last switched to, or at the one
     * restoreState found visible.
     */
    private Fragment mCurrentFragment = new Fragment();
    /**
     * switchFragment adds each fragment under these tags, and onCreate looks them up by the same
     * strings after recreation, so each tag must stay paired with the same fragment in both
     * places.
     */
    private final static String FRAGMENT_TAG_COMMUNITY = "fragmentTagCommunity";
    private final static String FRAGMENT_TAG_ACTIVITY = "fragmentTagActivity";
    private final static String FRAGMENT_TAG_HOME = "fragmentTagHome";
    private final static String FRAGMENT_TAG_MALL = "fragmentTagMall";
    private final static String FRAGMENT_TAG_MINE = "fragmentTagMine";
    @BindView(R.id.rb_community_tab)
    RadioButton rbCommunityTab;
    @BindView(R.id.rb_mine)
    RadioButton rbMine;
    @BindView(R.id.rb_mine_two)
    RadioButton rbMineTwo;
    @BindView(R.id.rb_campaigns)
    RadioButton rbCampaigns;
    @BindView(R.id.rb_home_tab)
    RadioButton tbHome;
    @BindView(R.id.rb_mall)
    RadioButton tbMall;
    private Fragment communityFragment; // 社区
    private Fragment mineFragment; // 个人中心
    private Fragment homeFragment;
    private Fragment mallFragment;
    /**
     * Shown by the rb_campaigns tab and stored under FRAGMENT_TAG_ACTIVITY. It is created directly
     * rather than through ARouter.
     */
    private SocialFragmnet socialFragmnet;

    // 检测必须的权限是否开启
    private String[] permissions = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
    };
    /**
     * Read from the mineIsHint preference on each resume, and true when the key is unset.
     * getSuccess shows the reward dialog only while it is true; onNoRemindClick switches it off
     * for later resumes.
     */
    private boolean isHint;
    /**
     * Holds the id of the checked tab button, or 0 before onCreate picks one. changePage uses it
     * to put the check back when the mine tab is refused.
     */
    private int currentTab = 0;
    private NotifyUnReadPresenter notifyUnReadPresenter;
    private CommentUnReadPresenter commentUnReadPresenter;
    private IsLoginSuccessPresenter isLoginSuccessPresenter;
    private EveryDayReceivePresenter receivePresenter;
    private RewardDialog rewardDialog;
    /**
     * ruleType from the last getSuccess, sent as a string when the user accepts the reward dialog.
     */
    private int everyDayRewardType;
    private int tab = 0;//1 圈子广场 3微币商城
    /**
     * Set by SwitchEvent so that the switch to the community page happens in the next onResume,
     * which then clears it.
     */
    private boolean isChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The activity is registered here and unregistered in onDestroy, so the @Subscribe
        // handlers receive events only between these two calls.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        //--------- 进入app检测是否有引导视频需要下载 ----------//
        checkDownloadVideo();



        // On first entry this picks the tab that is shown and recorded in currentTab: 3 opens the
        // mall, anything else the community one.
        tab = getIntent().getIntExtra("currentTab", 0);
        // After recreation the fragment manager already holds the fragments added earlier, so they
        // are fetched by tag instead of being built twice. A tag that was never added gives null,
        // and that fragment is built below.
        if (savedInstanceState != null) {
            communityFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_COMMUNITY);
            homeFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_HOME);
            mineFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_MINE);
            mallFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_MALL);
            socialFragmnet = (SocialFragmnet) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_ACTIVITY);
        }
        if (communityFragment == null) {
            // ARouter builds the fragment from its route path; the cast assumes the route resolves
            // to a Fragment.
            communityFragment = (Fragment) ARouter.getInstance().build("/community/community_fragment").navigation();
        }
        if (homeFragment == null) {
            homeFragment = (Fragment) ARouter.getInstance().build("/home_module/home_fragment").navigation();
        }
        if (mineFragment == null) {
            mineFragment = (Fragment) ARouter.getInstance().build("/mine1/my_fragment").navigation();
        }
        if (mallFragment == null) {
            mallFragment = (Fragment) ARouter.getInstance().build("/mall_module/mall_fragment").navigation();
        }
        // Null unless a restored instance was found by its tag, so that one is reused.
        if (socialFragmnet == null) {
            socialFragmnet = new SocialFragmnet();
        }

        // Each restoreState call that finds an added, visible fragment overwrites
        // mCurrentFragment, and the matching button id then becomes currentTab. If none was
        // visible, mCurrentFragment is still the placeholder and the community tab is assumed.
        // changePage does not run here, so the fragments keep the visibility the fragment manager
        // restored.
        if (savedInstanceState != null) {
            restoreState(communityFragment);
            restoreState(mallFragment);
            restoreState(homeFragment);
            restoreState(mineFragment);
            restoreState(socialFragmnet);
            if (mCurrentFragment == mallFragment) {
                currentTab = R.id.rb_mall;
            } else if (mCurrentFragment == homeFragment) {
                currentTab = R.id.rb_home_tab;
            } else if (mCurrentFragment == mineFragment) {
                currentTab = R.id.rb_mine;
            } else if (mCurrentFragment == socialFragmnet) {
                currentTab = R.id.rb_campaigns;
            } else {
                currentTab = R.id.rb_community_tab;
            }
        } else {
            // Set before the initial changePage, which shows and records the same tab.
            currentTab = R.id.rb_community_tab;
            if (tab == 3) {
                currentTab = R.id.rb_mall;
            } else if (tab == 1) {
                currentTab = R.id.rb_community_tab;
            }
            // changeFragment首次进入页面显示对应的 fragment
            changePage(currentTab);
        }
        // 检测权限
        if (!checkPermission()) {
            // All six permissions are requested in one batch, with request code 1, whenever any
            // single one is missing.
            ActivityCompat.requestPermissions(this, permissions, 1);
        }

        // The presenters are created after the initial changePage but before onResume, which calls
        // isLoginSuccessPresenter. Each one gets this activity as its callback target.
        notifyUnReadPresenter = new NotifyUnReadPresenter(getWorkerManager(), this);
        commentUnReadPresenter = new CommentUnReadPresenter(getWorkerManager(), this);
        isLoginSuccessPresenter = new IsLoginSuccessPresenter(getWorkerManager(), this);
        receivePresenter = new EveryDayReceivePresenter(getWorkerManager(), this);
        rewardDialog = new RewardDialog(this, this);
        // The result of the update check arrives in getUpdateSuccess.
        checkUpdateVersion();
        showLoading();
    }



    private void checkUpdateVersion() {
        new UpdatePresenter(getWorkerManager(), this).checkUpdate();
    }


    /**
     * 检查是否打开了权限
     */
    private boolean checkPermission() {
        // Returns false at the first permission that is not granted, and true only when all six
        // are granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(MainActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 下载引导视频
     */
    private void checkDownloadVideo() {
        // A null or empty extra means no download is started.
        String videoUrl = getIntent().getStringExtra("videoUrl");
        if (!TextUtils.isEmpty(videoUrl)){
            // The Observable never emits. It only moves building and enqueueing the request onto
            // the io scheduler, and enqueue then handles the response on an OkHttp callback
            // thread.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    Request request = new Request.Builder()
                            .url(videoUrl)
                            .build();
                    okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A network failure is only logged: nothing is retried and no file is
                            // written.
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                // Responses that are not successful are skipped; the finally block
                                // still closes the body.
                                if (!response.isSuccessful()) {
                                    return;
                                }
                                // The directory is created when it is missing, so writeGuideFile
                                // has somewhere to write.
                                if (!FileUtils.isDir(Contants.guideVideoPath)){
                                    FileUtils.createOrExistsDir(Contants.guideVideoPath);
                                }
                                FileHelper.writeGuideFile(Contants.guideVideoPath, Contants.guideVideoName, response.body().byteStream());
                            } finally {
                                // Closing in finally releases the response whether the write
                                // succeeded, threw or returned early.
                                response.body().close();
                            }
                        }
                    });
                }
            }).subscribeOn(Schedulers.io())
              .subscribe();
        }
    }

    /**
     * 底部导航点击切换Fragment
     */
    @OnClick({R.id.rb_community_tab, R.id.rb_mine, R.id.rb_mine_two, R.id.rb_campaigns, R.id.rb_home_tab, R.id.rb_mall})
    protected void onChangePage(View view) {
        // Each bound tab button passes its own id, and changePage switches on that id.
        changePage(view.getId());
    }

    /**
     * 当fragment销毁重建后显示前一个fragment
     */
    public void restoreState(Fragment fragment) {
        // A fragment counts as current only when it is attached and not hidden. For a hidden
        // fragment, mCurrentFragment is left unchanged.
        if (fragment.isAdded() && !fragment.isHidden()) {
            mCurrentFragment = fragment;
        }
    }

    /**
     * 分页切换
     */
    private void changePage(@IdRes int viewId) {
        // An id that matches no case falls through the switch with no effect.
        switch (viewId) {
            case R.id.rb_community_tab:
                //圈子广场
                switchFragment(communityFragment, FRAGMENT_TAG_COMMUNITY);
                currentTab = R.id.rb_community_tab;
                rbCommunityTab.setChecked(true);
                break;
            case R.id.rb_campaigns:
                //社区
                currentTab = R.id.rb_campaigns;
                switchFragment(socialFragmnet, FRAGMENT_TAG_ACTIVITY);
                rbCampaigns.setChecked(true);
                // 统计点击
                MobclickAgent.onEvent(this, "kCommunityUserClick", "用户点击底部导航的社区");
                break;
            case R.id.rb_mine:
                // 我的
                if (RouteSkip.checkIsLoginAndLogin(1)) {
                    switchFragment(mineFragment, FRAGMENT_TAG_MINE);
                } else {
                    if (currentTab == R.id.rb_community_tab) {
                        rbCommunityTab.setChecked(true);
                    } else if (currentTab == R.id.rb_campaigns) {
                        rbCampaigns.setChecked(true);
                    } else if (currentTab == R.id.rb_home_tab) {
                        tbHome.setChecked(true);
                    } else if (currentTab == R.id.rb_mall) {
                        tbMall.setChecked(true);
                    }
                    return;
                }
                currentTab = R.id.rb_mine;
                break;
            case R.id.rb_mine_two:
                // 我的
                if (RouteSkip.checkIsLoginAndLogin(1)) {
                    switchFragment(mineFragment, FRAGMENT_TAG_MINE);
                } else {
                    if (currentTab == R.id.rb_community_tab) {
                        rbCommunityTab.setChecked(true);
                        return;
                    } else if (currentTab == R.id.rb_campaigns) {
                        rbCampaigns.setChecked(true);
                        return;
                    } else if (currentTab == R.id.rb_home_tab) {
                        tbHome.setChecked(true);
                        return;
                    } else if (currentTab == R.id.rb_mall) {
                        tbMall.setChecked(true);
                        return;
                    } else if (currentTab == R.id.rb_mine_two) {
                        rbMineTwo.setChecked(true);
                        return;
                    }
                }
                currentTab = R.id.rb_mine_two;
                break;

            case R.id.rb_home_tab:
                // 首页
                switchFragment(homeFragment, FRAGMENT_TAG_HOME);
                currentTab = R.id.rb_home_tab;
                tbHome.setChecked(true);

                break;
            case R.id.rb_mall:
                // 微币商城
                switchFragment(mallFragment, FRAGMENT_TAG_MALL);
                currentTab = R.id.rb_mall;
                tbMall.setChecked(true);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the flag set by SwitchEvent, so the community page is switched in here rather than
        // inside the event handler.
        if (isChange) {
            changePage(R.id.rb_community_tab);
            isChange = false;
        }
        // Read again on each resume so that a no-remind choice from onNoRemindClick takes effect;
        // defaults to true when the key is absent.
        isHint = (boolean) SharedPreferencesUtil.getData("mineIsHint", true);
        // The result reaches getSuccess, which decides whether to show the reward dialog.
        isLoginSuccessPresenter.getIsLogin();

    }

    /**
     * 切换Fragment
     *
     * @param fragment 要显示的fragment
     * @param tag      fragmnet标签
     */
    private void switchFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first visit to a fragment adds it with its tag, which is what lets onCreate find it
        // again after recreation; later visits only show it. The outgoing fragment is hidden, not
        // removed, so each tab keeps its state.
        if (!fragment.isAdded()) {
            // The commit is asynchronous and is allowed after the activity has saved its
            // state.
            transaction.hide(mCurrentFragment).add(R.id.flContent, fragment, tag).commitAllowingStateLoss();
        } else {
            transaction.hide(mCurrentFragment).show(fragment).commitAllowingStateLoss();
        }
        // Updated at once even though the commit is still pending, so the next switch hides this
        // fragment.
        mCurrentFragment = fragment;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchEvent event) {
        // Only the button is checked here; the fragment switch waits for onResume through
        // isChange.
        rbCommunityTab.setChecked(true);
        isChange = true;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRedEvent(RedEvent event) {
        // When hasMsg is true, rbMineTwo takes the place of rbMine and the check moves over if
        // mine is the current tab; when false, the buttons swap back. Example: with currentTab
        // rb_mine and hasMsg true, rbMineTwo is checked but currentTab stays rb_mine.
        if (event.hasMsg) {
            rbMineTwo.setVisibility(View.VISIBLE);
            if (currentTab == R.id.rb_mine) {
                rbMineTwo.setChecked(true);
            }
            rbMine.setVisibility(View.GONE);
        } else {
            rbMineTwo.setVisibility(View.GONE);
            rbMine.setVisibility(View.VISIBLE);
            if (currentTab == R.id.rb_mine_two) {
                rbMine.setChecked(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWelfareEvent(WelfareEvent event) {
        // homeIndex 1 opens the campaigns tab, and when index is also 2 it posts WhoEvent(true)
        // after the switch. homeIndex 2 opens the mall; any other value is ignored.
        if (event.getHomeIndex() == 1) {
            rbCampaigns.setChecked(true);
            changePage(R.id.rb_campaigns);
            if (event.getIndex() == 2) {
                EventBus.getDefault().post(new WhoEvent(true));
            }
        } else if (event.getHomeIndex() == 2) {
            tbMall.setChecked(true);
            changePage(R.id.rb_mall);
        }

    }

    private void getNotifyMessageCount() {
        notifyUnReadPresenter.getNotifyUnRead();
        commentUnReadPresenter.getCommentUnRead();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast.
     */
    private long mExitTime; //退出的时间

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t=10000 ms shows the toast and stores 10000. A second press at
            // 11500 ms is 1500 ms later, which is not over 2000, so the activity finishes and the
            // process exits. A press exactly 2000 ms later also exits.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                // 退出APP
                finish();
                System.exit(0);
            }
            // Back is consumed in both branches, so super.onKeyDown only receives other keys.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LanguageEvent event) {
        if (event.isChange()) {
            // recreate rebuilds the activity through the savedInstanceState path in onCreate, so
            // the visible tab is recovered from the fragment manager.
            recreate();
        }
    }


    @Override
    public boolean fitsSystemWindows() {
        return false;
    }

    @Override
    public void getCommentUnReadSuccess(Integer t) {
    }

    @Override
    public void getNotifyUnReadSuccess(Integer t) {
    }


    @Override
    public void getSuccess(CommunityLoveBean t) {
        // The dialog appears only when the hint preference is on and the response asks for it.
        // ruleType is saved for onYesOnclick.
        if (isHint && t.needDraw) {
            everyDayRewardType = t.ruleType;
            rewardDialog.show();
        }
    }

    @Override
    public void onNoRemindClick() {
        rewardDialog.dismiss();
        // Storing false stops the dialog from the next onResume onward, because isHint is reloaded
        // there.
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
        // The claim result arrives in onReceiveSucceed or onReceiveError. Example: a saved
        // ruleType of 2 is sent as "2".
        receivePresenter.setRequestData(String.valueOf(everyDayRewardType));
    }

    @Override
    public void onReceiveSucceed(EveryDayRewardBean t) {
        Toast.makeText(MainActivity.this, "领取成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReceiveError() {
        Toast.makeText(MainActivity.this, "领取失败！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getUpdateSuccess(NewVersionBean dataBean) {


    }

}
