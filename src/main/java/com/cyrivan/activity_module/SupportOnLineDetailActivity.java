/*
 * Reads the campaign id from the launching intent, binds the views and asks
 * SupportOnLineDetailPresent for the detail, which answers through the SupportOnLineDetailLeader
 * callbacks this class implements. A successful load fills every view from one SupportDetailBean,
 * and a failed one closes the screen. A support tap sends a second request with its own request
 * code. A loading indicator is shown before each request.
 */
package com.cyrivan.activity_module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.ARoutePath;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportDetailBean;
import com.cyrivan.commonlib.mvpElement.leader.SupportOnLineDetailLeader;
import com.cyrivan.commonlib.mvpElement.presenter.SupportOnLineDetailPresent;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.HtmlFormat;

/**
 * Online support campaign detail (route /activity/online_support, extra "activityId"): cover,
 * initiator, supporters against the goal, the HTML detail, and "support" (once per user, login
 * required), after which the detail reloads.
 */
@Route(path = ARoutePath.ROUTE_ACTIVITY_ONLINE_SUPPORT)
public class SupportOnLineDetailActivity extends NetActivity implements SupportOnLineDetailLeader, View.OnClickListener {

    private String mActivityId;
    private SupportOnLineDetailPresent mPresent;
    private ImageView ivAlbum;
    private TextView tvSupportTitle;
    private TextView tvUserName;
    private ImageView ivAvatar;
    private ProgressBar progressBar;
    private TextView tvProgress;
    private TextView tvEndTime;
    private WebView webView;
    private TextView tvSupportNow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an id there is nothing to request, so the screen closes before any layout is
        // set, and the return keeps the rest of onCreate from running.
        mActivityId = getIntent().getStringExtra(RouteSkip.ACTIVITY_ID);
        if (mActivityId == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_support_online_detail);
        ((TextView) findViewById(R.id.tvPageTitle)).setText(R.string.support_detail);
        findViewById(R.id.tvLeft).setOnClickListener(this);
        ivAlbum = findViewById(R.id.ivAlbum);
        tvSupportTitle = findViewById(R.id.tvSupportTitle);
        tvUserName = findViewById(R.id.tvUserName);
        ivAvatar = findViewById(R.id.ivAvatar);
        progressBar = findViewById(R.id.progressBar);
        tvProgress = findViewById(R.id.tv_progress);
        tvEndTime = findViewById(R.id.tvEndTime);
        webView = findViewById(R.id.webView);
        tvSupportNow = findViewById(R.id.tvSupportNow);
        tvSupportNow.setOnClickListener(this);
        // The presenter must exist before loadDetail, which uses it at once; it is tied to this
        // page's worker manager and reports back to this class.
        mPresent = new SupportOnLineDetailPresent(getWorkerManager(), this);
        loadDetail();
    }

    private void loadDetail() {
        // The first load and the reload after a support both go through here; REQUEST_LIST marks
        // the detail fetch, apart from REQUEST_SUPPORT.
        showLoading();
        mPresent.getSupportDetail(mActivityId, SupportOnLineDetailPresent.REQUEST_LIST);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvLeft) {
            finish();
        } else if (v.getId() == R.id.tvSupportNow) {
            // When the login check returns false the tap ends here, with no loading indicator and
            // no request.
            if (!RouteSkip.checkIsLoginAndLogin(1)) return;
            showLoading();
            mPresent.doSupport(mActivityId, SupportOnLineDetailPresent.REQUEST_SUPPORT);
        }
    }

    @Override
    public void getSupportDetailSuccess(SupportDetailBean bean) {
        if (bean == null) return;
        Glide.with(this).load(bean.activityPic).apply(GlideOptions.optionsFor173()).into(ivAlbum);
        Glide.with(this).load(bean.photo).apply(GlideOptions.userHeadImgOptions()).into(ivAvatar);
        tvSupportTitle.setText(bean.activityName == null ? "" : bean.activityName);
        tvUserName.setText(bean.nickname == null ? "" : bean.nickname);
        // Missing counts count as zero, so the unboxing cannot throw.
        int supporters = bean.supportNum == null ? 0 : bean.supportNum;
        int goal = bean.settingGoalsNum == null ? 0 : bean.settingGoalsNum;
        // Whole-number percentage: integer division rounds down, the result is capped at 100, and
        // a zero goal gives 0 instead of dividing by zero. For example, 37 of 50 gives 3700 / 50 =
        // 74, and 120 of 100 gives 120, capped to 100.
        progressBar.setProgress(goal == 0 ? 0 : Math.min(100, supporters * 100 / goal));
        tvProgress.setText(getString(R.string.online_support_progress, supporters, goal));
        tvEndTime.setText(bean.endTime == null ? "" : bean.endTime);
        // The inline style removes default padding and margin from every element, and the detail
        // HTML first goes through HtmlFormat.formatImgWidthMax.
        webView.loadDataWithBaseURL(null, "<style>* {padding:0px; margin:0px}</style>" + HtmlFormat.formatImgWidthMax(bean.detail),
                "text/html", "utf-8", null);
        // When ifAid is true the button is disabled and shows the supported label, so a second
        // support cannot be sent from here.
        tvSupportNow.setEnabled(!bean.ifAid);
        tvSupportNow.setText(bean.ifAid ? R.string.online_supported : R.string.online_support_now);
    }

    @Override
    public void getSupportDetailError() {
        finish();
    }

    @Override
    public void supportSuccess() {
        // A full reload lets the server's new count and ifAid decide the progress and the button.
        loadDetail();
    }
}
