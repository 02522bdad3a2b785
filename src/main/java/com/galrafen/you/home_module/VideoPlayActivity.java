/*
 * Plays a single video whose URL arrives in the launching intent's "activityId" extra, with the
 * "imgPath" extra used as its thumbnail. Playback starts at once on Wi-Fi. On other networks a
 * no-network panel stays up until its continue button is tapped, unless the "activityType" extra
 * is "local", which always starts playback. The static player API releases every video when the
 * activity is destroyed.
 */
package com.galrafen.you.home_module;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.util.GlideOptions;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoPlayActivity extends NetActivity implements View.OnClickListener {
    private JCVideoPlayerStandard jcVideoPlayerStandard;
    private LinearLayout lnNoNet;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String videoUrl = getIntent().getStringExtra("activityId");
        String videoPic = getIntent().getStringExtra("imgPath");
        String type = getIntent().getStringExtra("activityType");
        // Without a URL there is nothing to play, so the activity closes before inflating its
        // layout; the early return keeps later lines from touching views that were never looked
        // up.
        if (videoUrl == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_video_play);
        lnNoNet = (LinearLayout) findViewById(R.id.lnNoNet);
        findViewById(R.id.tvContinuePlay).setOnClickListener(this);
        jcVideoPlayerStandard = (JCVideoPlayerStandard) findViewById(R.id.jcPlayerStandard);
        findViewById(R.id.ivBack).setOnClickListener(this);
        jcVideoPlayerStandard.setUp(videoUrl, 0, "");
        // The player's own back button is hidden, and the separate ivBack view handles leaving
        // instead.
        jcVideoPlayerStandard.backButton.setVisibility(View.GONE);
        Glide.with(this)
                .load(videoPic)
                .apply(GlideOptions.optionsFor173())
                .into(jcVideoPlayerStandard.thumbImageView);
        if (NetworkUtils.isWifiConnected()) {
            jcVideoPlayerStandard.startVideo();
        } else {
            lnNoNet.setVisibility(View.VISIBLE);
        }

        // local videos play regardless of the network state
        if (type != null && type.equals("local")) {
            lnNoNet.setVisibility(View.GONE);
            jcVideoPlayerStandard.startVideo();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        } else if (v.getId() == R.id.tvContinuePlay) {
            jcVideoPlayerStandard.startVideo();
            lnNoNet.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy() through the static player API, so playback stops when
        // this screen goes away.
        JCVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public boolean fitsSystemWindows() {
        return false;
    }

    @Override
    public boolean statusBarDarkFont() {
        return false;
    }
}
