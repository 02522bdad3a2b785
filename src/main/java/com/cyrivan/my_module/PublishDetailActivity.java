/*
 * Shows a standard video player set to a fixed video source, with a thumbnail that Glide loads
 * into the player's thumbImageView. The title bar background is transparent, fitsSystemWindows
 * returns false, and onDestroy releases every player instance before the activity is torn down.
 */
package com.cyrivan.my_module;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.util.GlideOptions;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class PublishDetailActivity extends NetActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_detail);
        TextView tvRight = (TextView) findViewById(R.id.tvRight);
        // Clears the title bar background so it sits over the content with no color of its own.
        findViewById(R.id.layoutTitle).setBackgroundColor(Color.TRANSPARENT);
        tvRight.setOnClickListener(this);
        // Places the more icon at the start of the right title text; zeros mean no drawable on the
        // other sides.
        tvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_more, 0, 0, 0);


        JCVideoPlayerStandard video = (JCVideoPlayerStandard) findViewById(R.id.video);

        video.setUp("http://video.example/video/sample.mp4" , 1);
        // The thumbnail uses the shared GlideOptions set and loads into the player's own thumbnail
        // view.
        Glide.with(this).load("http://images.example/img/sample.jpg").apply(GlideOptions.optionsFor173()).into(video.thumbImageView);
    }

    @Override
    protected void onDestroy() {
        // Releases all players before super so playback does not outlive this screen.
        JCVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public boolean fitsSystemWindows() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }
}
