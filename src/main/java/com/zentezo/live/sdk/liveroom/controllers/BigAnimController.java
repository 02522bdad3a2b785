/*
 * Wraps the large animation view as a room component. getContentView creates the view once, and
 * the create and destroy callbacks forward to the view's activity hooks only if it has been built.
 */
package com.zentezo.live.sdk.liveroom.controllers;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zentezo.liveprop.views.LiveBigAnimContainsView;
import com.zentezo.yoga.component.controller.BaseComponentController;

public class BigAnimController extends BaseComponentController {


    private LiveBigAnimContainsView animView;
    @Override
    public View getContentView(Context context) {
        if (animView == null) {
            animView = new LiveBigAnimContainsView(context);
        }
        return animView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If getContentView has not run yet, the create hook is skipped.
        if (animView != null) {
            animView.onActivityCreate();
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        if (animView != null) {
            animView.onActivityDestroy();
        }
    }

}
