/*
 * Loads one support-room item by the activityId extra and shows its title and HTML body, with a
 * buy button that leads to the purchase form. onCreate finishes at once without an id. Otherwise
 * it sets up the views, shows loading and asks the presenter for the detail. The presenter calls
 * back getSupportRoomDetail with the data, or getSupportRoomError, which closes the screen. The
 * buy button passes the same id and activityType on to SupportRoomBuyActivity.
 */
package com.cyrivan.activity_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportRoomRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.SupportRoomDetailLeader;
import com.cyrivan.commonlib.mvpElement.presenter.SupportRoomDetailPresent;
import com.cyrivan.commonlib.util.HtmlFormat;

public class SupportRoomDetailActivity extends NetActivity implements SupportRoomDetailLeader, View.OnClickListener {

    private String activityId;
    private SupportRoomDetailPresent supportRoomDetailPresent;
    private TextView tvTitle;
    private WebView webView;
    private int pageValue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityId = getIntent().getStringExtra("activityId");
        pageValue = getIntent().getIntExtra("activityType", 0);
        if (activityId == null){
            finish();
            return;
        }
        setContentView(R.layout.activity_support_room_detail);

        supportRoomDetailPresent = new SupportRoomDetailPresent(getWorkerManager(), this);
        initView();
        getSupportRoomDetailData();
    }

    private void getSupportRoomDetailData() {
        showLoading();
        supportRoomDetailPresent.getSupportRoomDetail(activityId);
    }

    private void initView() {
        ((TextView) findViewById(R.id.tvPageTitle)).setText(getString(R.string.support_room_detail));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        webView = (WebView) findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        // A wide viewport with overview mode fits the page to the WebView width, and text is then
        // drawn at 250 percent of normal size.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(250);
        webView.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_fa));

        View tvLeft = findViewById(R.id.tvLeft);
        // The back button is bound only when the layout has one, while tvBuyNow is bound without
        // that check.
        if (tvLeft != null) {
            tvLeft.setOnClickListener(this);
        }
        findViewById(R.id.tvBuyNow).setOnClickListener(this);
    }

    @Override
    public void getSupportRoomDetail(SupportRoomRowsBean supportRoomRowsBean) {
        // A null title shows as an empty string.
        tvTitle.setText(supportRoomRowsBean.title == null ? "" : supportRoomRowsBean.title);
        // The style rule removes default padding and margins from every element before the
        // formatted body is appended.
        String content = "<style>* {padding:0px; margin:0px}</style>" + HtmlFormat.formatImgWidthMax(supportRoomRowsBean.content);
        // With no base URL, relative links and image paths in the body are not resolved against
        // any host.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    @Override
    public void getSupportRoomError() {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvLeft){
            finish();
        }else if (v.getId() == R.id.tvBuyNow) {
            // When the login check returns false, nothing is opened.
            if (!RouteSkip.checkIsLoginAndLogin(1)) {
                return;
            }
            Intent intent = new Intent(this, SupportRoomBuyActivity.class);
            intent.putExtra("activityType", pageValue);
            intent.putExtra("activityId", activityId);
            startActivity(intent);
        }
    }
}
