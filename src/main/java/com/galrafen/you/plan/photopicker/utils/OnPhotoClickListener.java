package com.galrafen.you.plan.photopicker.utils;

import android.view.View;

/**
 * A tap on a photo of the picker grid (not on its check box).
 */
public interface OnPhotoClickListener {

    void onClick(View v, int position, boolean showCamera);
}
