/*
 * Shows a list of image paths or URLs in a swipeable pager, opened at a given index, with an
 * "n/total" text that follows the page. newInstance packs the list and index into the Intent
 * extras "paths" and "position", and onCreate reads them back under the same keys. The indicator
 * is written once after setCurrentItem and afterwards by the page-change listener.
 */
package com.galrafen.you.plan.photopicker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrafen.you.plan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer over image paths or URLs ({@link ImagePagerAdapter}), opened at the tapped
 * one, with an "n/total" indicator. Tapping an image closes it.
 */
public class ImagePagerActivity extends AppCompatActivity {

    public static void newInstance(Context context, List<String> paths, int position) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // The extra needs an ArrayList, so any List is copied into one.
        intent.putStringArrayListExtra("paths", new ArrayList<>(paths));
        intent.putExtra("position", position);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        final List<String> paths = getIntent().getStringArrayListExtra("paths");
        final TextView indicator = findViewById(R.id.tv_indicator);
        ViewPager pager = findViewById(R.id.vp_photos);
        pager.setAdapter(new ImagePagerAdapter(Glide.with(this), paths));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so page 0 of 5 reads "1/5".
                indicator.setText((position + 1) + "/" + paths.size());
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        pager.setCurrentItem(position);
        // Set directly as well, because setCurrentItem(0) on a fresh pager selects no new page and
        // the listener would not fire; a missing extra means position 0.
        indicator.setText((position + 1) + "/" + paths.size());
    }
}
