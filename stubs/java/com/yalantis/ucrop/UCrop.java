/* Stand-in for uCrop 2.x (not served on Maven Central): starts UCropActivity, which cuts the
 * source image to the asked aspect ratio and writes it to the destination; the result comes back
 * to onActivityResult under REQUEST_CROP, and getOutput reads the written file's Uri. */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_BACKGROUND_COLOR = "com.yalantis.ucrop.RootViewBackgroundColor";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Intent intent = new Intent();

    private UCrop(@NonNull Uri source, @NonNull Uri destination) {
        intent.putExtra(EXTRA_INPUT_URI, source);
        intent.putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(@NonNull Uri source, @NonNull Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        intent.putExtra(EXTRA_ASPECT_RATIO_X, x);
        intent.putExtra(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withOptions(@NonNull Options options) {
        intent.putExtra(EXTRA_BACKGROUND_COLOR, options.rootViewBackgroundColor);
        return this;
    }

    public void start(@NonNull Activity activity) {
        intent.setClass(activity, UCropActivity.class);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    @Nullable
    public static Uri getOutput(@NonNull Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static class Options {
        int rootViewBackgroundColor = 0xff000000;

        public void setRootViewBackgroundColor(int color) {
            rootViewBackgroundColor = color;
        }
    }
}
