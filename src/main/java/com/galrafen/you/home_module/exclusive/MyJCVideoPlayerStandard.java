/*
 * Extends the JieCao standard video player with its own layout and a guide mode. init looks up
 * root_layout, and setGuideStutas turns guide mode on and paints that root white. While guide mode
 * is on, every call to setAllControlsVisible hides the player's controls. onPrepared always hides
 * the bottom progress bar.
 */
package com.galrafen.you.home_module.exclusive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galrafen.you.home_module.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class MyJCVideoPlayerStandard extends JCVideoPlayerStandard {

    //是否显示引导页
    private  Boolean isGuideStatus;
    private View rootlayout;
    public MyJCVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_jc_video_player_standard;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // setGuideStutas uses this view, so it works only after init has run.
        rootlayout= (View) findViewById(R.id.root_layout);

    }

    /**
     * Sets the root background to white on every call, whatever value is passed.
     */
    public void setGuideStutas(Boolean isGuideStatus) {
        this.isGuideStatus = isGuideStatus;
        rootlayout.setBackgroundResource(R.color.white);
    }

    @Override
    public void setAllControlsVisible(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisible(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
        // 引导模式下隐藏全部控件
        if (Boolean.TRUE.equals(isGuideStatus)){
            topContainer.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
            startButton.setVisibility(View.GONE);
            loadingProgressBar.setVisibility(View.GONE);
            thumbImageView.setVisibility(View.GONE);
            bottomProgressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // Runs after super.onPrepared, so the bottom progress bar stays hidden once playback is
        // ready.
        bottomProgressBar.setVisibility(GONE);
          }

    }
