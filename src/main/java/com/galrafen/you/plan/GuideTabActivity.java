/*
 * Intro carousel of three local images that is opened over the main screen on first launch.
 * Auto-play is off, so the user swipes through the pages. The "to home" button appears only on the
 * last page, and finishing this activity reveals the screen below it. The back key is swallowed,
 * so that button is the only way out.
 */
package com.galrafen.you.plan;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.util.CustomViewHolder;

import java.util.ArrayList;

@Route(path = "/app/guide")
public class GuideTabActivity extends NetActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ArrayList<Object> mImageUrls;
    private Banner mBanner;
    private TextView mTvToHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_tab);
        initView();
    }

    private void initView() {
        mBanner = findViewById(R.id.banner);
        mTvToHome = findViewById(R.id.tv_toHome);
        mTvToHome.setOnClickListener(this);
        mImageUrls = new ArrayList<>();
        // The pages are drawable resource IDs boxed into an Object list, and CustomViewHolder
        // renders them.
        mImageUrls.add(R.mipmap.layout_guide_tab1);
        mImageUrls.add(R.mipmap.layout_guide_tab2);
        mImageUrls.add(R.mipmap.layout_guide_tab3);
        mBanner.setAutoPlay(false)
                .setBannerStyle(1)
                .setPages(mImageUrls, new HolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new CustomViewHolder();
                    }
                }).start();
        // Registering as the page listener drives the last-page check in onPageSelected.
        mBanner.setOnPageChangeListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_toHome:
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The last page has index size − 1, which is 2 here; only that page shows the button and
        // uses banner style 0, and the others switch back to style 1.
        if (i == mImageUrls.size() - 1) {
            mTvToHome.setVisibility(View.VISIBLE);
            mBanner.setBannerStyle(0);
        } else {
            mTvToHome.setVisibility(View.GONE);
            mBanner.setBannerStyle(1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 按返回键禁止页面销毁
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判读键值
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Returning true consumes the back key, so the activity is not finished by it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean fitsSystemWindows() {
        // Returning false lets the content draw under the system bars.
        return false;
    }
}
