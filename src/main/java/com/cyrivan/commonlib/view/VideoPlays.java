/*
 * Stacks a VideoView, a cover image and a play label in a frame. setMovieUrl sets the source and
 * shows the label, plus the cover when one is given. Each tap on the frame either pauses playback
 * and shows the label, or hides the cover and label and starts playing.
 */
package com.cyrivan.commonlib.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.R;

/**
 * A video item: setMovieUrl loads the video (with an optional cover picture); a tap starts it
 * and pauses it again.
 */
public class VideoPlays extends FrameLayout {
    private final VideoView videoView;
    private final ImageView ivCover;
    private final TextView tvPlay;

    public VideoPlays(Context context) {
        this(context, null);
    }

    public VideoPlays(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        ivCover = new ImageView(context);
        ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tvPlay = new TextView(context);
        tvPlay.setText(R.string.media_play);
        tvPlay.setTextColor(0xFFFFFFFF);
        tvPlay.setBackgroundColor(0x88000000);
        // height() runs from the superclass constructor, so an override must return a value that
        // needs no subclass fields. 200dp at density 3 gives 600px.
        int height = (int) (height() * getResources().getDisplayMetrics().density);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.CENTER));
        // The cover is added after the video so it sits on top and hides the video until playback
        // starts.
        addView(ivCover, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        addView(tvPlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    /** dp height; the small variant is lower. */
    int height() {
        return 200;
    }

    public void setMovieUrl(Activity activity, String url) {
        setMovieUrl(activity, url, null);
    }

    public void setMovieUrl(Activity activity, String url, String picUrl) {
        videoView.setVideoURI(Uri.parse(url));
        // Without a cover URL the cover is hidden, and only the label sits over the video.
        ivCover.setVisibility(picUrl == null ? View.GONE : View.VISIBLE);
        if (picUrl != null) {
            Glide.with(activity).load(picUrl).into(ivCover);
        }
        tvPlay.setVisibility(View.VISIBLE);
    }

    private void toggle() {
        if (videoView.isPlaying()) {
            videoView.pause();
            tvPlay.setVisibility(View.VISIBLE);
        } else {
            // The cover stays hidden after the first start; only another setMovieUrl call shows it
            // again.
            ivCover.setVisibility(View.GONE);
            tvPlay.setVisibility(View.GONE);
            videoView.start();
        }
    }
}
