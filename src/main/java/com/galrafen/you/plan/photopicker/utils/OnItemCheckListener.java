package com.galrafen.you.plan.photopicker.utils;

/**
 * Asked before a photo of the picker grid is checked or unchecked; false keeps it as it is.
 */
public interface OnItemCheckListener {

    /**
     * @param selectedItemCount how many photos are selected once this one is toggled
     */
    boolean onItemCheck(int position, Photo photo, int selectedItemCount);
}
