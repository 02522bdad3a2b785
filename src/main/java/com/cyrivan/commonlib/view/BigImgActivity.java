/*
 * Builds its only view in code: a black ViewPager whose pages come from PhotoPagerAdapter, fed by
 * the image list from the starting Intent.
 */
package com.cyrivan.commonlib.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.cyrivan.commonlib.adapter.PhotoPagerAdapter;

import java.util.ArrayList;

/**
 * Full-screen picture viewer: pages through the "imgData" URLs, starting at "clickPosition".
 */
public class BigImgActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> images = getIntent().getStringArrayListExtra("imgData");
        // A missing extra becomes an empty list, so the adapter always gets a list.
        if (images == null) {
            images = new ArrayList<>();
        }
        ViewPager viewPager = new ViewPager(this);
        // A view built in code has no id. The pager gets one here because an adapter working with
        // the fragment manager attaches its pages by the container's id.
        viewPager.setId(android.R.id.list);
        viewPager.setBackgroundColor(0xFF000000);
        setContentView(viewPager);
        viewPager.setAdapter(new PhotoPagerAdapter(getSupportFragmentManager(), images));
        // This is set after the adapter so the pages exist. ViewPager clamps a position outside
        // the list, and without the extra the first picture shows.
        viewPager.setCurrentItem(getIntent().getIntExtra("clickPosition", 0));
    }
}
