package com.cyrivan.commonlib.transformer;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * setElevation needs API 21.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class GalleryTransformer1 implements ViewPager.PageTransformer {

    @Override public void transformPage(@NonNull View page, float position) {

        float scaleFactor = 0.2f;

        // Scale and alpha drop by 0.2 per page from the centre: position 1 gives 0.8 and position
        // 2 gives 0.6.
        float scale = 1 - Math.abs(position) * scaleFactor;

        page.setScaleX(scale);
        page.setScaleY(scale);
        // The pivot X set next matches GalleryTransformer. Pivot Y sits at height / 2.7, about 37%
        // down, so pages shrink toward a point above the middle.
        page.setAlpha(scale);

        // Adjust the page position as the fancy view selector shows aditional pages this is to better fit them on screen
        page.setPivotX(page.getWidth() * (1 - position - 0.75f * (float) ((position > 0) ? 1 : -1))
                * 0.5f);

        // Adjust the page position on the y axis as the fancy view selector shows aditional pages this is to better fit them on screen
        page.setPivotY(page.getHeight() / 2.7f);

        //Applies elevation only when the page is within the pages visible window
        if (position > -0.25 && position < 0.25) {
            // Only the page within a quarter page of the centre is raised above its neighbours.
            page.setElevation(1f);
        } else {
            page.setElevation(0f);
        }
    }
}
