package com.cyrivan.commonlib.util;

import android.app.Activity;

import cn.qqtheme.framework.picker.WheelPicker;

/**
 * The app's common settings for wheel pickers: the wheels stop at their ends.
 */
public class PickerUtil {

    public static void applyPicker(Activity activity, WheelPicker picker) {
        picker.setCycleDisable(true);
    }
}
