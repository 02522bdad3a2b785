/*
 * Activity template whose onCreate runs init, sets the layout, then calls initView, initListener
 * and initData in that order, so subclasses fill in only the hooks they need.
 */
package com.zentezo.livebase.msgcenter.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.LayoutRes;

public abstract class BaseWrapperActivity extends BaseActivity {
    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        // A layout id of 0 or less skips setContentView, so the subclass must set its content
        // itself, e.g. in init.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        initView(savedInstanceState);
        initListener(savedInstanceState);
        initData(savedInstanceState);
    }

    protected abstract @LayoutRes
    int getLayoutId();

    protected void init(Bundle savedInstanceState) {

    }

    protected void initView(Bundle savedInstanceState) {

    }

    protected void initListener(Bundle savedInstanceState) {

    }

    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
