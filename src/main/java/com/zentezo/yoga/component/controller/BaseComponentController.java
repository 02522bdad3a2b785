package com.zentezo.yoga.component.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zentezo.yoga.component.life.ILifecycleListener;

/**
 * A room component named in the page JSON: builds its view (getContentView, before onCreate) and
 * follows the hosting screen's lifecycle. The lifecycle callbacks do nothing unless overridden.
 */
public abstract class BaseComponentController implements ILifecycleListener {

    public abstract View getContentView(Context context);

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestory() {
    }
}
