/*
 * Shows a list of image paths as swipeable pages, one inflated view per page, with the image
 * loaded by Glide and a tap on it acting as the Back key. instantiateItem builds and adds each
 * page, and destroyItem removes it again. Because the page view itself is the key object,
 * isViewFromObject can compare by identity.
 */
package com.galrafen.you.plan.photopicker;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.galrafen.you.plan.R;
import com.galrafen.you.plan.photopicker.utils.AndroidLifecycleUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * The constructor stores the caller's list reference in place of this empty list, so later
     * changes to that list show after notifyDataSetChanged.
     */
    private List<String> paths = new ArrayList<String>();
    private RequestManager mGlide;


    public ImagePagerAdapter(RequestManager glide, List<String> paths) {
        this.paths = paths;
        this.mGlide = glide;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_pager_iamge, container, false);
        ImageView imageView = itemView.findViewById(R.id.iv_pager);

        String path = paths.get(position);
        Uri uri;
        if (path.startsWith("http")) {
            uri = Uri.parse(path);
        } else {
            uri = Uri.fromFile(new File(path));
        }

        // When canLoadImage refuses, no request is made, but the blank page is still added and
        // returned.
        if (AndroidLifecycleUtils.canLoadImage(context)) {
            // A tenth-size thumbnail shows first; override caps the decoded size at 800x800
            // pixels.
            mGlide.load(uri)
                    .thumbnail(0.1f)
                    .dontTransform()
                    .override(800, 800)
                    .dontAnimate()
                    .into(imageView);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is only pressed for an Activity context that is not already finishing.
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing()) {
                        ((Activity) context).onBackPressed();
                    }
                }
            }
        });

        container.addView(itemView);
        return itemView;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale, so notifyDataSetChanged destroys and
        // rebuilds all of them.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
