/*
 * Shows one image full screen with pinch zoom. Glide loads it from the address in the "activityId"
 * extra, and a tap on the photo or on the back button closes the screen.
 */
package com.galrafen.you.home_module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;

public class PhotoViewActivity extends NetActivity implements View.OnClickListener, OnPhotoTapListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String activityId = getIntent().getStringExtra("activityId");
        // With no address there is nothing to show, so the screen closes before any layout is set.
        if (activityId==null){
            finish();
            return;
        }
        setContentView(R.layout.activity_photo_view);
        PhotoView photoView = findViewById(R.id.photoView);
        Glide.with(this).load(activityId).into(photoView);

        findViewById(R.id.ivBack).setOnClickListener(this);
        // The attacher delivers taps on the photo to onPhotoTap, which closes the screen just as
        // the back button does.
        PhotoViewAttacher photoViewAttacher= new PhotoViewAttacher(photoView);
        photoViewAttacher.setOnPhotoTapListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        finish();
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
