/*
 * Base activity whose onCreate runs fixed hooks in order: parseArguments, then setContentView when
 * getLayoutId is positive, then setupViews and bindListeners. Subclasses override only the hooks
 * they need.
 */
package com.zentezo.live.sdk.common.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.LayoutRes;

import com.zentezo.livebase.msgcenter.view.BaseActivity;

public abstract class LiveBaseActivity extends BaseActivity {


    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments(savedInstanceState);
        // A layout id of 0 or less skips setContentView.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        setupViews(savedInstanceState);
        bindListeners(savedInstanceState);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected void parseArguments(Bundle savedInstanceState) {
    }

    protected void setupViews(Bundle savedInstanceState) {
    }

    protected void bindListeners(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
