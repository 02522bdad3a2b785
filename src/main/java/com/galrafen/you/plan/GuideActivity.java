/*
 * Splash screen that shows a launch advert and then hands off to the main screen. onCreate starts
 * a 1.5 s delay timer, requests the advert list and refreshes the login token. When the delay
 * ends, the launcher image is hidden and a 6 s skip countdown starts. The countdown's onFinish
 * opens MainActivity, adds the intro tabs on first launch and closes this screen. The skip button,
 * an empty or failed advert request and a tap on the advert all reach that same onFinish directly.
 * The advert result picks an entry by a rotating stored index, shows it as an image or a local
 * video, and prepares the next entry.
 */
package com.galrafen.you.plan;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.barlibrary.ImmersionBar;
import com.galrafen.you.plan.sp.OtherSp;
import com.cyrivan.activity_module.CampaignsDetailsActivity;
import com.cyrivan.activity_module.SupportOffLineDetailActivity;
import com.cyrivan.commonlib.WebActivity;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AdvertBean;
import com.cyrivan.commonlib.mvpElement.leader.AdvertLeader;
import com.cyrivan.commonlib.mvpElement.leader.NewTokenLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AdvertPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.NewTokenPresenter;
import com.cyrivan.commonlib.sp.UserSp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe splash
 */


public class GuideActivity extends NetActivity implements AdvertLeader, View.OnClickListener, NewTokenLeader {

    private ImageView mIvLauncher;
    private ImageView mGuideImage;
    private TextView mTvCountDown;
    private VideoView   videoView;
    /**
     * Holds picUrl of the next advert when that advert is a video; it is passed to MainActivity as
     * the "videoUrl" extra and stays null otherwise.
     */
    private String videoUrl;

    //广告容器类
    private AdvertBean mAdvertBean;
    //计时器是否开始倒数
    private boolean mCountDownTimerISStar;
    //设置倒计时时长
    private final int mCountDownTime = 6000;
    //设置启动页等待时间
    private final int mCountDownDelayTime = 1500;
    //进入app到onFinish的延时器
    private CountDownTimer mCountDownDelay = new CountDownTimer(mCountDownDelayTime, 1000) {
        @Override
        public void onTick(long l) {

        }

        // This onFinish is also called directly from the Glide listeners and from the video
        // branch; mCountDownTimerISStar makes sure the countdown starts only once however many
        // times it is called.
        @Override
        public synchronized void onFinish() {
            if (!mCountDownTimerISStar) {
                mIvLauncher.setVisibility(View.GONE);
                //开始倒计时
                mCountDownTimer.start();
                mCountDownTimerISStar = true;
            }
        }
    };
    //计数器
    private CountDownTimer mCountDownTimer = new CountDownTimer(mCountDownTime, 1000) {
        @Override
        public void onTick(long l) {
            // l is the remaining milliseconds and integer division floors it, e.g. 5400 → "跳过 5".
            mTvCountDown.setText("跳过 " + (l / 1000));
        }

        @Override
        public void onFinish() {
            // Playback is paused before leaving so the video stops while the activity finishes.
            if (videoView.getVisibility() == View.VISIBLE||videoView.isPlaying()) {
                videoView.pause();
            }

            Intent intent = new Intent(GuideActivity.this, MainActivity.class);
            intent.putExtra("videoUrl",videoUrl);
            startActivity(intent);
            // GuideTabActivity is started after MainActivity so that it sits on top of it;
            // clearing the flag means it appears only on the first launch.
            if (OtherSp.getIsFirstOpenApp()) {
                startActivity(new Intent(GuideActivity.this, GuideTabActivity.class));
                OtherSp.setIsFirstOpenApp(false);
            }
            // Finishing removes the splash from the back stack, so Back from the main screen does
            // not return here.
            finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // initView starts the delay timer before the advert request goes out, so the countdown can
        // run even if no advert answer ever arrives.
        initView();
        /**
         * 获取启动页广告信息
         */
        new AdvertPresenter(getWorkerManager(), this).getAdvert(1);
        // A refresh is only requested when a token is stored; a new token is saved in
        // getNewTokenSuccess.
        if (!TextUtils.isEmpty(UserSp.getToken())) {
            //如果登录状态未过期则hold住
            new NewTokenPresenter(getWorkerManager(), this).getNewToken();
        }
        // With no stored mobile number the token is dropped; this runs after the refresh request
        // has already been issued.
        if (TextUtils.isEmpty(UserSp.getUserMobile())) {
            //登录状态错误
            UserSp.removeToken();
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init();
    }

    public void initView() {
        videoView= findViewById(R.id.video_view);
        mTvCountDown = findViewById(R.id.tv_count_down);
        mTvCountDown.setOnClickListener(this);
        mTvCountDown.setText("跳过(4)");
        mIvLauncher = findViewById(R.id.iv_launcher);
        mGuideImage = findViewById(R.id.guide_image);
        mGuideImage.setOnClickListener(this);
        mIvLauncher = findViewById(R.id.iv_launcher);
        mIvLauncher.setOnClickListener(this);
        //开始倒数计时器
        mCountDownDelay.start();
        /**
         * 视频播放时点击跳转广告
         */
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touches count as an advert click only while the video is playing; returning
                // false lets the VideoView still handle the touch.
                if(videoView.isPlaying()){
                    clickAdvert();
                }
                return false;
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both timers stops their callbacks, so neither can start the countdown or open
        // MainActivity after the activity is gone.
        mCountDownTimer.cancel();
        mCountDownDelay.cancel();
        videoView.stopPlayback();
    }

    /**
     * 获取广告栏信息成功
     *
     * @param advertBeanList 广告信息
     */
    @Override
    public void getAdvertSucceed(List<AdvertBean> advertBeanList) {
        // A null or empty list goes straight to the main screen.
        if (advertBeanList == null || advertBeanList.size() == 0) {
            //跳主页
            skipGuide();
            return;
        }

        //展示广告，加载gif
        int index = OtherSp.getBootScreenIndex();
        // The stored index rotates through the list, e.g. stored 5 with 3 adverts shows entry 2,
        // prepares entry 6 % 3 = 0, and saves 6.
        mAdvertBean = advertBeanList.get(index % advertBeanList.size());
        // A null or zero mediaType means an image; any other value is treated as a video.
        if (mAdvertBean.mediaType == null || mAdvertBean.mediaType == 0) {
            /**
             * 显示引导图
             */
            mGuideImage.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            Glide.with(this)
                    .load(mAdvertBean.picUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // The delay ends as soon as the image has loaded or failed, instead of
                            // waiting the full 1.5 s; returning false lets Glide go on with its
                            // default handling of the target.
                            mCountDownDelay.cancel();
                            mCountDownDelay.onFinish();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            mCountDownDelay.cancel();
                            mCountDownDelay.onFinish();
                            return false;
                        }
                    }).into(mGuideImage);
        }else{
            /**
             * 播放背景视频影片
             */
            mCountDownDelay.cancel();
            mCountDownDelay.onFinish();
            //设置视频地址
            String resName = Contants.guideVideoPath + Contants.guideVideoName;
            // The video plays only if the file already exists at the fixed path; otherwise only
            // the directory is ensured and nothing is played this time.
            if (FileUtils.isFileExists(resName)) {
                mGuideImage.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(resName);
                videoView.setVideoURI(uri);
                videoView.requestFocus();
                videoView.start();

            }else{
                FileUtils.createOrExistsDir(Contants.guideVideoPath);
            }
        }

        //为下一个广告栏进行缓存 防止onFinish时图片尚未加载完成
        index++;
        // The next entry is prepared ahead of time: an image is preloaded into Glide, and a
        // video's URL is passed on to MainActivity.
        AdvertBean mNextAdvertBean = advertBeanList.get(index % advertBeanList.size());
        if (mNextAdvertBean.mediaType == null || mNextAdvertBean.mediaType == 0) {
            //预加载图片
            prepareNextImg(mNextAdvertBean);
        }else{
            videoUrl=mNextAdvertBean.picUrl;
        }
        //记录信息索引
        OtherSp.setBootScreenIndex(index);
    }

    /**
     * 跳过启动页
     */
    private void skipGuide() {
        // The delay is cancelled first so it cannot start the countdown later; onFinish is called
        // directly to leave now, and the cancel stops the countdown if it was already running.
        mCountDownDelay.cancel();
        mCountDownTimer.onFinish();
        mCountDownTimer.cancel();
    }

    /**
     * 获取启动页信息失败
     */
    @Override
    public void getAdvertError() {
        //获取信息失败后跳转
        skipGuide();
    }

    /**
     * prepareNextImg 缓存下一张图片
     *
     * @param advertBean 广告栏
     */
    private void prepareNextImg(AdvertBean advertBean) {
        // Loading into an empty SimpleTarget fetches the image through Glide without displaying
        // it, so the next launch can show it sooner.
        Glide.with(this)
                .load(advertBean.picUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_count_down:
                // The skip button cancels the countdown and runs its finish at once.
                mCountDownTimer.cancel();
                mCountDownTimer.onFinish();
                break;
            case R.id.guide_image:
                clickAdvert();
                break;
        }
    }

    /**
     * 点击了广告栏
     */
    private void clickAdvert() {
        // The method returns quietly if the advert has not arrived yet or has no URL, so advertUrl
        // must be non-empty even for the content types that use only contentId.
        if (mAdvertBean == null)
            return;
        if (TextUtils.isEmpty(mAdvertBean.advertUrl)) {
            return;
        }
        //跳转到广告栏指定位置
        guideImageGo();
        Map<String, String> map = new HashMap<>();
        map.put("title", mAdvertBean.title);
        // Each click sends an analytics event carrying the advert title.
        MobclickAgent.onEvent(this, "kHomeLauncherUserClick", map);
    }

    /**
     * 点击广告栏后进行跳转
     */
    private void guideImageGo() {
        // With a null contentType nothing happens and the splash keeps counting down.
        if (mAdvertBean.contentType == null)
            return;
        // The main screen is launched and this activity finishes before the advert target starts,
        // so Back from the advert leads to the main screen.
        mCountDownTimer.onFinish();
        // Types 6 and 7 both open the "column" detail page; unlisted values such as 3 open only
        // the main screen.
        switch (mAdvertBean.contentType) {
            case 1://打开网页
                if (!TextUtils.isEmpty(mAdvertBean.advertUrl)) {
                    WebActivity.goToHere(this, mAdvertBean.advertUrl, mAdvertBean.title);
                }
                break;
            case 2: //scheme连接
                if (!TextUtils.isEmpty(mAdvertBean.advertUrl)) {
                    Uri uri = Uri.parse(mAdvertBean.advertUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app handles this link; the main screen is already launched.
                    }
                }
                break;
            case 4: //支教活动
                Intent intentSupport = new Intent(this, SupportOffLineDetailActivity.class);
                intentSupport.putExtra("activityId", mAdvertBean.contentId);
                startActivity(intentSupport);
                break;
            case 5: //福利卷
                CampaignsDetailsActivity.goToHere(this, mAdvertBean.contentId, "welfare");
                break;
            case 6:
                CampaignsDetailsActivity.goToHere(this, mAdvertBean.contentId, "column");
                break;
            case 7:
                CampaignsDetailsActivity.goToHere(this, mAdvertBean.contentId, "column");
                break;
            case 8:
                CampaignsDetailsActivity.goToHere(this, mAdvertBean.contentId, "news");
                break;
        }
        // Cancelling stops the timer from calling onFinish again and opening MainActivity a second
        // time.
        mCountDownTimer.cancel();
        finish();
    }

    /**
     * 登录信息状态获取反馈
     *
     * @param response 新的登录Token
     */
    @Override
    public void getNewTokenSuccess(String response) {
        // An empty response keeps the existing token.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        UserSp.setToken(response);
    }
}
