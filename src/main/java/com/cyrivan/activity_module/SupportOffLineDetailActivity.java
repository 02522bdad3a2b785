/*
 * Shows one support activity, looked up by the id in the launching intent, and lets a logged-in
 * user contribute to it, share it and see its top contributors. onCreate builds the presenters and
 * asks for the activity detail. getSupportDetailSuccess fills the header, progress and countdown,
 * then requests the ranking, which getRankingPartnerSuccess renders into at most three top slots.
 * Contributing goes through OfflineWhoDialog and the pay presenter; after a successful payment
 * both requests run again. onResume reports a finished share to the task presenter and refreshes
 * the user's balance into myMoney, which the contribute dialog reads the next time it is built.
 */
package com.cyrivan.activity_module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.cyrivan.activity_module.view.OfflineWhoDialog;
import com.cyrivan.activity_module.view.RoundBackGroundColorSpan;
import com.cyrivan.commonlib.CommonConfig;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.EveryDayRewardBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MoreRankingPartnerBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PartnerRowsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportDetailBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WhoBeanYuEBean;
import com.cyrivan.commonlib.mvpElement.leader.EveryDayReceiveLeader;
import com.cyrivan.commonlib.mvpElement.leader.GoldCountLeader;
import com.cyrivan.commonlib.mvpElement.leader.NewRulesLeader;
import com.cyrivan.commonlib.mvpElement.leader.RankingPartnerLeader;
import com.cyrivan.commonlib.mvpElement.leader.ShareLeader;
import com.cyrivan.commonlib.mvpElement.leader.SupportOffLineDetailLeader;
import com.cyrivan.commonlib.mvpElement.leader.ThreePayLeader;
import com.cyrivan.commonlib.mvpElement.leader.WhoStickCountLeader;
import com.cyrivan.commonlib.mvpElement.presenter.EveryDayReceivePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.GoldCountPresent;
import com.cyrivan.commonlib.mvpElement.presenter.NewRulesPresent;
import com.cyrivan.commonlib.mvpElement.presenter.RankingPartnerPresent;
import com.cyrivan.commonlib.mvpElement.presenter.SharePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.SupportOffLineDetailPresent;
import com.cyrivan.commonlib.mvpElement.presenter.ThreePayPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.WhoStickCountPresent;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.HeatUtil;
import com.cyrivan.commonlib.util.HtmlFormat;
import com.cyrivan.commonlib.util.MobShareUtil;
import com.cyrivan.commonlib.view.IsInstallWeChatOrAliPay;
import com.cyrivan.commonlib.view.RewardDialog;
import com.cyrivan.commonlib.view.ShareDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;

/**
 * Registered with ARouter under its path and also startable through goToHere; each implemented
 * listener or leader interface is a callback target for a presenter or dialog built in this class.
 */
@Route(path = "/activity/offline_support")
public class SupportOffLineDetailActivity extends NetActivity implements View.OnClickListener, SupportOffLineDetailLeader, RankingPartnerLeader, ShareLeader, NewRulesLeader, RewardDialog.RewarClickListener, EveryDayReceiveLeader, GoldCountLeader, WhoStickCountLeader, OfflineWhoDialog.ButClickListener, ThreePayLeader, ShareDialog.ShareItemClickListener {

    /**
     * Loads the activity detail; its result arrives in getSupportDetailSuccess or
     * getSupportDetailError.
     */
    private SupportOffLineDetailPresent mSupportOffLineDetailPresent;
    private RankingPartnerPresent mRankingPartnerPresent;
    /**
     * Required intent extra; without it onCreate finishes at once, so every request below can rely
     * on it being set.
     */
    private String mActivityId;
    private ThreePayPresenter mThreePayPresenter;

    private TextView tvMore;
    private TextView tvSupportNow;
    private ImageView ivAlbum;
    private TextView tvSupportTitle;
    private TextView tvEndSupport;
    private TextView tvUserName;
    private TextView tvSupportDetailDes;
    private ProgressBar progressBar;
    private CircleImageView ivAvatar;
    private TextView tvEndingSupport;
    private TextView tvProgress;
    private TextView tvEndTime;
    private WebView webView;
    /**
     * Screen width and height in pixels, filled on the first getScreenPx call and reused
     * afterwards.
     */
    private int[] screenPx;
    private TextView tvSupportState;
    private ShareDialog shareDialog;
    /**
     * Usable track width in pixels for placing the percentage bubble; stays 0 until initData runs
     * after the first layout pass.
     */
    private int progressBarWidth;
    /**
     * The single running countdown; countDownTime cancels the old one before replacing it, and
     * onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    private ImageView ivV;
    /**
     * Last detail received; null until the first success, and guarded by the contribute and share
     * handlers.
     */
    private SupportDetailBean supportDataBean;
    /**
     * Platform code from the last share made here ("3", "4" or "5"); stays null until a share is
     * chosen, which keeps onResume from reporting anything before that.
     */
    private String shareType;
    private SharePresenter sharePresenter;
    private NewRulesPresent newRulesPresent;
    private RewardDialog rewardDialog;
    private boolean isHint;
    private EveryDayReceivePresenter receivePresenter;
    private EveryDayRewardBean everyDayRewardBean;
    private GoldCountPresent goldCountPresent;
    private WhoStickCountPresent whoStickCountPresent;
    /**
     * Intent extra, 0 when absent; picks which balance presenter onResume calls and is handed to
     * OfflineWhoDialog.
     */
    private int type;
    private OfflineWhoDialog offlineWhoDialog;
    /**
     * Latest balance from either balance callback, 0 until one arrives; passed to OfflineWhoDialog
     * when it is opened.
     */
    private double myMoney;
    private ImageView iv_support_icon;
    private TextView tv_target;
    private TextView tv_progress;
    private ConstraintLayout constraintLayout;
    private LinearLayout linearLayout1,linearLayout2,linearLayout3;
    private ImageView imageView1,imageView2,imageView3;
    private TextView tv_name1,tv_name2,tv_name3;
    private TextView tv_num1,tv_num2,tv_num3;
    private RecyclerView rvContentPerson;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read only here; onNewIntent does not read them again, so a reused
        // instance keeps its first activity id and type.
        mActivityId = getIntent().getStringExtra("activityId");
        type = getIntent().getIntExtra("type",0);
        if (mActivityId == null) {
            finish();
            return;
        }
        // The layout is set only after the id check, so a missing id never inflates views or
        // starts requests.
        setContentView(R.layout.activity_support_offline_detail);
        mSupportOffLineDetailPresent = new SupportOffLineDetailPresent(getWorkerManager(), this);
        mRankingPartnerPresent = new RankingPartnerPresent(getWorkerManager(), this);
        sharePresenter = new SharePresenter(getWorkerManager(), this);
        goldCountPresent = new GoldCountPresent(getWorkerManager(), this);
        whoStickCountPresent = new WhoStickCountPresent(getWorkerManager(), this);
        mThreePayPresenter = new ThreePayPresenter(getWorkerManager(), this);
        shareDialog = new ShareDialog(this, this);
        // Views must be bound before getSupportDetailData, because its callback writes into them.
        initView();
        getSupportDetailData();
    }

    /**
     * @param context    上下文
     * @param activityId 活动id
     */
    public static void goToHere(Context context, String activityId, int type) {
        Intent intent = new Intent(context, SupportOffLineDetailActivity.class);
        intent.putExtra("activityId", activityId);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    /**
     * Asks for the contributor ranking of the current activity; the result is handled by
     * getRankingPartnerSuccess.
     */
    private void getRankingPartner() {
        showLoading();
        mRankingPartnerPresent.getSupportPartner(mActivityId);
    }

    private void getSupportDetailData() {
        showLoading();
        mSupportOffLineDetailPresent.getSupportDetail(mActivityId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getSupportDetailData();
        getRankingPartner();
    }

    private void initView() {
        iv_support_icon = findViewById(R.id.iv_support_icon);
        tv_target = findViewById(R.id.tv_target);
        tv_progress = findViewById(R.id.tv_progress);
        constraintLayout = findViewById(R.id.constraintLayout);
        linearLayout1 = findViewById(R.id.linearLayout1);
        linearLayout2 = findViewById(R.id.linearLayout2);
        linearLayout3 = findViewById(R.id.linearLayout3);
        imageView1 = findViewById(R.id.image1);
        imageView2 = findViewById(R.id.image2);
        imageView3 = findViewById(R.id.image3);
        tv_name1 = findViewById(R.id.tv_name1);
        tv_name2 = findViewById(R.id.tv_name2);
        tv_name3 = findViewById(R.id.tv_name3);
        tv_num1 = findViewById(R.id.tv_num1);
        tv_num2 = findViewById(R.id.tv_num2);
        tv_num3 = findViewById(R.id.tv_num3);
        rvContentPerson = findViewById(R.id.rvContentPerson);

        ((TextView) findViewById(R.id.tvPageTitle)).setText(R.string.support_detail);
        findViewById(R.id.tvLeft).setOnClickListener(this);
        tvMore = findViewById(R.id.tvMore);
        tvMore.setOnClickListener(this);
        tvSupportNow = findViewById(R.id.tvSupportNow);
        tvSupportNow.setOnClickListener(this);
        TextView tvRight = findViewById(R.id.tvRight);
        tvRight.setOnClickListener(this);
        tvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_share_black, 0);

        ivAlbum = findViewById(R.id.ivAlbum);
        tvSupportTitle = findViewById(R.id.tvSupportTitle);
        tvEndSupport = findViewById(R.id.tvEndSupport);
        tvUserName = findViewById(R.id.tvUserName);
        tvSupportDetailDes = findViewById(R.id.tvSupportDetailDes);
        progressBar = findViewById(R.id.progressBar);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvEndingSupport = findViewById(R.id.tvEndingSupport);
        tvProgress = findViewById(R.id.tvProgress);
        tvEndTime = findViewById(R.id.tvEndTime);
        tvSupportState = findViewById(R.id.tvSupportState);
        ivV = findViewById(R.id.ivV);
        // Posting defers initData until the view has been laid out, so tvProgress.getWidth()
        // returns a real width and not 0.
        tvProgress.post(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        });

        webView = findViewById(R.id.webView);
        initWebView();
        // The task and reward presenters and the reward dialog are built here rather than in
        // onCreate; onResume and the reward callbacks depend on them existing.
        newRulesPresent = new NewRulesPresent(getWorkerManager(), this);
        receivePresenter = new EveryDayReceivePresenter(getWorkerManager(), this);
        rewardDialog = new RewardDialog(this, this);
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // Wide viewport plus overview mode fit the page to the view's width, and the 250 percent
        // text zoom enlarges the detail text.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(250);
        webView.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_fa));
    }

    private void initData() {
        // Track width is the screen width minus the whole bubble width (two halves) and 20 px on
        // each side; with a 1080 px screen and a 120 px bubble, 1080 - (60 + 60 + 40) = 920.
        progressBarWidth = getScreenPx(this)[0] - (tvProgress.getWidth() / 2 + tvProgress.getWidth() / 2 + 20 + 20);
    }

    /**
     * Measures the default display only on the first call; later calls return the cached pair,
     * even if a different context is passed.
     */
    public int[] getScreenPx(Context context) {
        if (screenPx == null) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            screenPx = new int[]{metrics.widthPixels, metrics.heightPixels};
        }
        return screenPx;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id for back, contribute, share and "more partners".
        if (view.getId() == R.id.tvLeft) {
            finish();
        } else if (view.getId() == R.id.tvSupportNow) {
            // Login check comes first so a guest is sent to log in; the dialog also needs the
            // loaded detail and is rebuilt on each tap so it receives the current myMoney and
            // type.
            if (!RouteSkip.checkIsLoginAndLogin(1)) return;
            if (supportDataBean == null) return;
            offlineWhoDialog = new OfflineWhoDialog(this,this,myMoney,type);
            offlineWhoDialog.show();
        } else if (view.getId() == R.id.tvRight) {
            if (RouteSkip.checkIsLoginAndLogin(1)) {
                showBottomSheet();
            }
        } else if (view.getId() == R.id.tvMore) {  // 更多应援合伙人
            // Reads supportDataBean.useType and passes it to the full ranking list.
            Log.i("aaa","useType==="+supportDataBean.useType);
            MoreRankPartnerActivity.goToHere(this,mActivityId,supportDataBean.useType);
        }
    }

    private void showBottomSheet() {
        shareDialog.show();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getSupportDetailSuccess(SupportDetailBean supportDataBean) {
        this.supportDataBean = supportDataBean;
        if (supportDataBean == null) return;
        long timeSpan = 0;
        if (supportDataBean.endTime != null) {
            // Span in milliseconds (unit 1) from now until endTime; it is zero or negative once
            // the end has passed, and stays 0 when endTime is null, which also counts as ended.
            timeSpan = TimeUtils.getTimeSpanByNow(supportDataBean.endTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"), 1); // 毫秒
        }
        // Ended: shows the end label, greys the bubble and the button, disables contributing and
        // hides the countdown.
        if (timeSpan <= 0) {    //结束
            tvEndSupport.setVisibility(View.VISIBLE);
            tvEndingSupport.setVisibility(View.GONE);
            tvProgress.setBackgroundResource(R.mipmap.ic_pop_gray);
            tvEndTime.setVisibility(View.GONE);
            tvSupportNow.setBackground(ContextCompat.getDrawable(this, com.cyrivan.commonlib.R.drawable.shape_bg_grey));
            tvSupportNow.setEnabled(false);
            tvSupportNow.setText(R.string.end_support_1);
        } else {
            countDownTime(timeSpan);
        }
        // The badge is only ever made visible here, never hidden again on a later refresh.
        if (supportDataBean.officialCertification) {    // 是否是大v
            ivV.setVisibility(View.VISIBLE);
        }
        // useType 0 and 1 each get their own icon; any other value leaves the icon unchanged.
        if (supportDataBean.useType == 0) {
            iv_support_icon.setImageResource(R.mipmap.ic_support_offline);
        } else if (supportDataBean.useType == 1) {
            iv_support_icon.setImageResource(R.mipmap.ic_support_online);
        }
        Glide.with(this).load(supportDataBean.activityPic).apply(GlideOptions.optionsFor173()).into(ivAlbum);     //加载图片
        tvSupportTitle.setText(supportDataBean.activityName == null ? "" : supportDataBean.activityName);   //活动名称

        tvUserName.setText(supportDataBean.nickname == null ? "" : supportDataBean.nickname);       //发布者名称
        Glide.with(this).load(supportDataBean.photo).apply(GlideOptions.optionsFor173()).into(ivAvatar);    // 发布者头像

        // Each null amount counts as 0; progress uses the reached gold plus the reached support
        // gold against targetGold, while supportGold is read but not shown.
        double reachMoney = supportDataBean.reachGold == null ? 0 : supportDataBean.reachGold;//已完成目标
        double targetMoney = supportDataBean.targetGold == null ? 0 : supportDataBean.targetGold;//目标
        double reachSupportPrice = supportDataBean.reachSupportGold == null ? 0 : supportDataBean.reachSupportGold;
        double allPerson = supportDataBean.supportGold == null ? 0 : supportDataBean.supportGold;
        double reach = reachMoney+reachSupportPrice;
        tv_target.setText(HeatUtil.getWString(reach) + "/" + HeatUtil.getWString(targetMoney));
        // Over target, the bar is capped at 100 but the text shows the real ratio, e.g. reach 150
        // and target 100 give 150%; a target of 0 shows 0% instead of dividing by zero.
        if (reach > targetMoney) {
            progressBar.setProgress(100);
            if (targetMoney == 0) {
                tvProgress.setText(String.format("%s%%", 0));
                tv_progress.setText("完成度：0%");
            } else {
                int per = (int) (reach / targetMoney * 100);
                tv_progress.setText("完成度："+per+"%");
                tvProgress.setText(String.format("%s%%",per));
            }
        } else {
            // Covers reach <= target, e.g. 30 of 120 gives (int) 25.0 = 25. When both are 0 the
            // division gives NaN, and casting NaN to int yields 0.
            int per = (int) (reach / targetMoney * 100);
            progressBar.setProgress(per);// 进度
            tvProgress.setText(String.format("%s%%", per)); // 进度
            tv_progress.setText("完成度："+per+"%");
        }

        // Moves the bubble along the track: progress times one percent of the width plus a 15 px
        // offset; at 50% on a 920 px track that is 50 * 9.2 + 15 = 475.
        tvProgress.setX(progressBar.getProgress() * (progressBarWidth / 100F) + 15);

        // A null base URL loads the HTML as inline data; the prepended style removes default
        // padding and margins before the formatted description.
        webView.loadDataWithBaseURL(null, "<style>* {padding:0px; margin:0px}</style>" + HtmlFormat.formatImgWidthMax(supportDataBean.detail), "text/html", "utf-8", null);
        // The ranking is requested only after a detail arrives, so the ranking callback normally
        // sees supportDataBean already set.
        getRankingPartner();
    }

    @Override
    public void getSupportDetailError() {
        // Any detail failure closes the screen, including failures from later refreshes.
        this.finish();
    }

    @Override
    public void getRankingPartnerSuccess(MoreRankingPartnerBean rankingBean) {
        if (rankingBean == null) {
            tvSupportState.setVisibility(View.VISIBLE);
            rvContentPerson.setVisibility(View.GONE);
            constraintLayout.setVisibility(View.GONE);
            return;
        }
        // A null page is checked before rows, so rows is dereferenced only on a non-null page.
        if (rankingBean.supportGoldParticipateModelPageInfo == null) {
            tvSupportState.setVisibility(View.VISIBLE);
            rvContentPerson.setVisibility(View.GONE);
            tvMore.setVisibility(View.GONE);
            constraintLayout.setVisibility(View.GONE);
            return;
        }
        if (rankingBean.supportGoldParticipateModelPageInfo.rows.size() == 0) {  // 没有排行数据
            tvSupportState.setVisibility(View.VISIBLE);
            rvContentPerson.setVisibility(View.GONE);
            constraintLayout.setVisibility(View.GONE);
            tvMore.setVisibility(View.GONE);

        } else {
            tvMore.setVisibility(View.VISIBLE);
            tvSupportState.setVisibility(View.GONE);
            constraintLayout.setVisibility(View.VISIBLE);
            // One row fills only slot 1; two rows fill slots 1 and 2; three or more fall to the
            // else branch.
            if (rankingBean.supportGoldParticipateModelPageInfo.rows.size() == 1){
                linearLayout1.setVisibility(View.VISIBLE);

                final PartnerRowsBean firstPartner = rankingBean.supportGoldParticipateModelPageInfo.rows.get(0);

                Glide.with(this).load(firstPartner.photo).apply(GlideOptions.userHeadImgOptions()).into(imageView1); //头像

                tv_name1.setText(firstPartner.nickname == null ? "" : firstPartner.nickname);   //名字

                // The amount unit follows useType: 0 appends 棒 and 1 appends 豆, and a null
                // formatted amount shows as 0 with the same unit. A null or other useType leaves
                // tv_num1 as it was.
                String toalmoney = HeatUtil.ridPoint(firstPartner.totalPrice);
                if (supportDataBean.useType != null &&supportDataBean.useType == 0) {
                    tv_num1.setText(toalmoney == null ? "0棒" : String.format("%s棒", toalmoney));
                }else if (supportDataBean.useType != null &&supportDataBean.useType == 1){
                    tv_num1.setText(toalmoney == null ? "0豆" : String.format("%s豆", toalmoney));
                }
                // The partner is captured as final, so each avatar tap opens the fan profile of
                // the user shown in that slot.
                imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/mine2/fans_info").withString("userId", firstPartner.userId).navigation();
                    }
                });
            }else if (rankingBean.supportGoldParticipateModelPageInfo.rows.size() == 2){
                linearLayout1.setVisibility(View.VISIBLE);
                final PartnerRowsBean firstPartner = rankingBean.supportGoldParticipateModelPageInfo.rows.get(0);
                Glide.with(this).load(firstPartner.photo).apply(GlideOptions.userHeadImgOptions()).into(imageView1); //头像

                tv_name1.setText(firstPartner.nickname == null ? "" : firstPartner.nickname);   //名字

                String toalmoney = HeatUtil.ridPoint(firstPartner.totalPrice);
                if (supportDataBean.useType != null &&supportDataBean.useType == 0) {
                    tv_num1.setText(toalmoney == null ? "0棒" : String.format("%s棒", toalmoney));
                }else if (supportDataBean.useType != null &&supportDataBean.useType == 1){
                    tv_num1.setText(toalmoney == null ? "0豆" : String.format("%s豆", toalmoney));
                }
                imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/mine2/fans_info").withString("userId", firstPartner.userId).navigation();
                    }
                });

                linearLayout2.setVisibility(View.VISIBLE);
                final PartnerRowsBean secondPartner = rankingBean.supportGoldParticipateModelPageInfo.rows.get(1);
                Glide.with(this).load(secondPartner.photo).apply(GlideOptions.userHeadImgOptions()).into(imageView2); //头像

                tv_name2.setText(secondPartner.nickname == null ? "" : secondPartner.nickname);   //名字

                String toalmoney1 = HeatUtil.ridPoint(secondPartner.totalPrice);
                if (supportDataBean.useType != null &&supportDataBean.useType == 0) {
                    tv_num2.setText(toalmoney1 == null ? "0棒" : String.format("%s棒", toalmoney1));
                }else if (supportDataBean.useType != null &&supportDataBean.useType == 1){
                    tv_num2.setText(toalmoney1 == null ? "0豆" : String.format("%s豆", toalmoney1));
                }
                imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/mine2/fans_info").withString("userId", secondPartner.userId).navigation();
                    }
                });
            }else {
                // Three or more rows: the first three are shown, in list order, in slots 1 to 3.
                linearLayout1.setVisibility(View.VISIBLE);

                final PartnerRowsBean firstPartner = rankingBean.supportGoldParticipateModelPageInfo.rows.get(0);
                Glide.with(this).load(firstPartner.photo).apply(GlideOptions.userHeadImgOptions()).into(imageView1); //头像

                tv_name1.setText(firstPartner.nickname == null ? "" : firstPartner.nickname);   //名字

                String toalmoney3 = HeatUtil.ridPoint(firstPartner.totalPrice);
                if (supportDataBean.useType != null &&supportDataBean.useType == 0) {
                    tv_num1.setText(toalmoney3 == null ? "0棒" : String.format("%s棒", toalmoney3));
                }else if (supportDataBean.useType != null &&supportDataBean.useType == 1){
                    tv_num1.setText(toalmoney3 == null ? "0豆" : String.format("%s豆", toalmoney3));
                }
                imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/mine2/fans_info").withString("userId", firstPartner.userId).navigation();
                    }
                });
                linearLayout2.setVisibility(View.VISIBLE);

                final PartnerRowsBean secondPartner = rankingBean.supportGoldParticipateModelPageInfo.rows.get(1);
                Glide.with(this).load(secondPartner.photo).apply(GlideOptions.userHeadImgOptions()).into(imageView2); //头像

                tv_name2.setText(secondPartner.nickname == null ? "" : secondPartner.nickname);   //名字

                String toalmoney1 = HeatUtil.ridPoint(secondPartner.totalPrice);
                if (supportDataBean.useType != null &&supportDataBean.useType == 0) {
                    tv_num2.setText(toalmoney1 == null ? "0棒" : String.format("%s棒", toalmoney1));
                }else if (supportDataBean.useType != null &&supportDataBean.useType == 1){
                    tv_num2.setText(toalmoney1 == null ? "0豆" : String.format("%s豆", toalmoney1));
                }
                imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/mine2/fans_info").withString("userId", secondPartner.userId).navigation();
                    }
                });

                linearLayout3.setVisibility(View.VISIBLE);

                final PartnerRowsBean thirdPartner = rankingBean.supportGoldParticipateModelPageInfo.rows.get(2);
                Glide.with(this).load(thirdPartner.photo).apply(GlideOptions.userHeadImgOptions()).into(imageView3); //头像
                tv_name3.setText(thirdPartner.nickname == null ? "" : thirdPartner.nickname);
                String toalmoney4 = HeatUtil.ridPoint(thirdPartner.totalPrice);
                if (supportDataBean.useType != null &&supportDataBean.useType == 0) {
                    tv_num3.setText(toalmoney4 == null ? "0棒" : String.format("%s棒", toalmoney4));
                }else if (supportDataBean.useType != null &&supportDataBean.useType == 1){
                    tv_num3.setText(toalmoney4 == null ? "0豆" : String.format("%s豆", toalmoney4));
                }
                imageView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/mine2/fans_info").withString("userId", thirdPartner.userId).navigation();
                    }
                });
            }

        }
    }

    /**
     * Splits the remaining milliseconds into days, hours, minutes and seconds by subtracting each
     * larger unit before dividing. For example 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1
     * second, formatted as "01  天  01  时  01  分  01  秒".
     */
    private void calculationTime(long millisEnd) {
        long dayDown = millisEnd / (24 * 60 * 60 * 1000);
        long hourDown = (millisEnd - dayDown * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long minDown = (millisEnd - dayDown * (24 * 60 * 60 * 1000) - hourDown * (60 * 60 * 1000)) / (60 * 1000);
        long secDown = (millisEnd - dayDown * (24 * 60 * 60 * 1000) - hourDown * (60 * 60 * 1000) - minDown * (60 * 1000)) / 1000;
        // Values below 10 get a leading zero; larger values print as they are, so days may take
        // three or more digits.
        String tiemDown = String.format("%s  天  %s  时  %s  分  %s  秒",
                dayDown < 10 ? "0" + dayDown : dayDown + "",
                hourDown < 10 ? "0" + hourDown : hourDown + "",
                minDown < 10 ? "0" + minDown : minDown + "",
                secDown < 10 ? "0" + secDown : secDown + "");
        SpannableString spannableString = new SpannableString(tiemDown);
        // Each span covers only the digits: it ends two characters before its unit label (skipping
        // the two spaces) and starts three after the previous label. In "01  天  01 ..." the 天 is
        // at index 4, so the first span is [0, 2) and the second starts at 7. Searching for the
        // labels keeps this right for any digit count.
        spannableString.setSpan(new RoundBackGroundColorSpan(), 0, tiemDown.indexOf("天") - 2, Spanned.SPAN_COMPOSING);
        spannableString.setSpan(new RoundBackGroundColorSpan(), tiemDown.indexOf("天") + 3, tiemDown.indexOf("时") - 2, Spanned.SPAN_COMPOSING);
        spannableString.setSpan(new RoundBackGroundColorSpan(), tiemDown.indexOf("时") + 3, tiemDown.indexOf("分") - 2, Spanned.SPAN_COMPOSING);
        spannableString.setSpan(new RoundBackGroundColorSpan(), tiemDown.indexOf("分") + 3, tiemDown.indexOf("秒") - 2, Spanned.SPAN_COMPOSING);
        tvEndTime.setText(spannableString);
    }

    /**
     * Counts down the given span, updating the label every second; when it ends, the detail is
     * fetched again and, being past its end, shows the ended state.
     */
    private void countDownTime(long timeSpan) {
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = new CountDownTimer(timeSpan, 1000) {
            public void onTick(long millisUntilFinished) {
                calculationTime(millisUntilFinished);
            }

            public void onFinish() {
                getSupportDetailData();
            }

        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and the onFinish refresh from touching a destroyed
        // activity.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!TextUtils.isEmpty(UserSp.getToken())) {
            if ((boolean) SharedPreferencesUtil.getData("isShareSuccess", false) && shareType != null) {
                newRulesPresent.newRules(shareType);
            }
        }
        if (!TextUtils.isEmpty(UserSp.getToken())) {
            if (type == 0) {
                whoStickCountPresent.getGoldCount();
            } else if (type == 1) {
                goldCountPresent.getGoldCount();
            }
        }
    }

    @Override
    public void onReceiveSucceed(EveryDayRewardBean everyDayRewardBean) {
        Toast.makeText(this, "领取成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReceiveError() {

    }

    //完成任务
    @Override
    public void saveEveryDaySucceed(EveryDayRewardBean everyDayRewardBean) {
        // Clears the flag so a later onResume does not report the same share again.
        SharedPreferencesUtil.putData("isShareSuccess", false);
        // The reward prompt is on by default until the user picks "no remind".
        isHint = (boolean) SharedPreferencesUtil.getData("mineIsHint", true);

        this.everyDayRewardBean = everyDayRewardBean;
        if (isHint) {
            // Prompts only when the task count has reached its target exactly and the reward has
            // not yet been drawn.
            if (everyDayRewardBean.getCurrentNum() == everyDayRewardBean.getTargetNum() && !everyDayRewardBean.isIsdraw()) {
                rewardDialog.show();
            }
        }
    }

    @Override
    public void onNoRemindClick() {
        rewardDialog.dismiss();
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
        receivePresenter.setRequestData(String.valueOf(everyDayRewardBean.getType()));
    }

    @Override
    public void onNoOnClick() {
        offlineWhoDialog.dismiss();
    }

    @Override
    public void onYesOnclick(double count) {
        showLoading();
        mThreePayPresenter.payWhoBean(mActivityId,count);
        offlineWhoDialog.dismiss();
    }

    @Override
    public void getGoldCountSuccess(WhoBeanYuEBean bean) {
        // One of the two balance callbacks; both overwrite myMoney, and whichever arrives last is
        // what the contribute dialog receives.
        myMoney = bean.getGoldCount();
    }

    @Override
    public void paySucceed() {
        mRankingPartnerPresent.getSupportPartner(mActivityId);
        mSupportOffLineDetailPresent.getSupportDetail(mActivityId);
        Toast.makeText(SupportOffLineDetailActivity.this,"应援成功",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void payFailure() {
        Toast.makeText(SupportOffLineDetailActivity.this,"应援失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void payCancel() {
        Toast.makeText(SupportOffLineDetailActivity.this,"取消应援",Toast.LENGTH_SHORT).show();
    }

    //分享
    @Override
    public void onShareItemClick(int position) {
        if (supportDataBean == null) return;
        String url = CommonConfig.SHARE_SUPPORT_OFFLINE + supportDataBean.uuid;
        String title = supportDataBean.activityName == null ? "" : supportDataBean.activityName;
        String pic = supportDataBean.activityPic == null ? "" : supportDataBean.activityPic;
        String des = supportDataBean.description == null ? "" : supportDataBean.description;
        if (position == 0) {
            if (!IsInstallWeChatOrAliPay.isSinaInstalled(this)) {
                ToastUtils.showShort("未安装微博");
                return;
            }
            // shareType records the platform code that onResume later sends to the task presenter;
            // copying the link leaves it unchanged.
            shareType = "3";
            MobShareUtil.shareToSina(title, des, url, pic, url);
        } else if (position == 1) {
            if (!IsInstallWeChatOrAliPay.isWeixinAvilible(this)) {
                ToastUtils.showShort("未安装微信");
                return;
            }
            shareType = "4";
            MobShareUtil.shareToWeChat("WeChat", title, des, url, pic);
        } else if (position == 2) {
            if (!IsInstallWeChatOrAliPay.isWeixinAvilible(this)) {
                ToastUtils.showShort("未安装微信");
                return;
            }
            shareType = "4";
            MobShareUtil.shareToWeChat("WeChatCommons", title, des, url, pic);
        } else if (position == 3) {
            if (!IsInstallWeChatOrAliPay.isQQClientAvailable(this)) {
                ToastUtils.showShort("未安装QQ");
                return;
            }
            shareType = "5";
            MobShareUtil.shareToQQ("QQ", title, des, url, pic, url);
        } else if (position == 4) {
            if (!IsInstallWeChatOrAliPay.isQQClientAvailable(this)) {
                ToastUtils.showShort("未安装QQ");
                return;
            }
            shareType = "5";
            MobShareUtil.shareToQQ("QZone", title, des, url, pic, url);
        } else if (position == 5) {
            MobShareUtil.copyLink(this, url);
        }

        // Runs for every position that did not return early, including the copy link and any
        // position above 5.
        sharePresenter.shareCommunity(2, mActivityId);
    }

    @Override
    public void payNoMoneySuccess() {

    }

    @Override
    public void shareSuccess() {

    }

    @Override
    public void getCountSuccess(Double count) {
        // Balance callback for the other source; like getGoldCountSuccess it only updates myMoney.
        myMoney = count;
    }
}
