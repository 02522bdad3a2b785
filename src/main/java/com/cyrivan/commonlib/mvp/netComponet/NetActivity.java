/*
 * Base activity for network screens that acts as a NetLeader, counts loading requests, shows an
 * overlay that blocks touches and dismisses it when an event ends. At creation it applies an
 * immersive status bar and locks portrait orientation. It also reports resume and pause to the
 * analytics agent and reapplies the stored Chinese locale when the configuration changes.
 */
package com.cyrivan.commonlib.mvp.netComponet;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.alnorio.widget.loading.bar.LoadingBar;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.cyrivan.commonlib.R;
import com.cyrivan.commonlib.app.BaseApplication;
import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.MvpActivity;
import com.cyrivan.commonlib.sp.LanguageSp;
import com.cyrivan.commonlib.util.LanguageUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

public class NetActivity extends MvpActivity implements NetLeader, OnKeyboardListener {

    /**
     * Number of showLoading calls not yet matched by dismissLoading; touches are blocked while it
     * is above zero.
     */
    private int mLoadingNum = 0;
    /**
     * Read only by initImmersionBar, which onCreate calls, so a change made after that has no
     * effect unless initImmersionBar is called again.
     */
    private boolean isImmersinoBar = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclass overrides of statusBarDarkFont, fitsSystemWindows and keyboardEnable are read
        // here, once.
        initImmersionBar();
        setScreenOrientation();
    }

    private void setScreenOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void back(View v) {
        finish();
    }

    /**
     * Finds tvPageTitle in the current content view and returns null without error when the layout
     * has none, so call it after setContentView.
     */
    protected TextView addTitleName(@StringRes int id) {
        TextView tvTitle = findViewById(R.id.tvPageTitle);
        if (tvTitle != null) {
            tvTitle.setText(id);
        }
        return tvTitle;
    }

    protected TextView addTitleName(String title) {
        TextView tvTitle = findViewById(R.id.tvPageTitle);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        return tvTitle;
    }

    /**
     * 请求成功
     */
    @Override
    public void onSuccess(BaseDataBean dataBean, NetEvent event) {
        // With the default onInterceptEvent returning true, each callback ends the event, which
        // removes one loading count.
        if (onInterceptEvent(event)) {
            onEndEvent(event);
        }
    }

    @Override
    public void onCodeError(BaseDataBean dataBean, NetEvent event) {
        if (onInterceptEvent(event)) {
            onEndEvent(event);
        }
        // The loading state is ended first, then the application's code-error tool handles the
        // bean.
        BaseApplication.getCodeErrorTool().codeError(this, dataBean);
    }

    @Override
    public void onRequestError(NetEvent event, Throwable throwable) {
        if (onInterceptEvent(event)) {
            onEndEvent(event);
        }
        BaseApplication.getCodeErrorTool().onRequestError(this, throwable);
    }

    /**
     * 默认取消进度条，子类可以重写该方法
     */
    @Override
    public void onEndEvent(NetEvent event) {
        dismissLoading();
    }

    public synchronized void dismissLoading() {
        // The counter change and cancel run on the UI thread, so network callbacks may call this
        // from another thread. Example: two showLoading calls give 2, the first dismiss leaves 1
        // and the overlay stays, the second reaches 0 and cancels it; extra calls keep the count
        // at 0.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingNum > 0) {
                    mLoadingNum--;
                }
                if (mLoadingNum <= 0) {
                    LoadingBar.cancel(getWindow().getDecorView());
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 加载中时屏蔽触摸事件
        if (mLoadingNum > 0) {
            // Returning true consumes the event, so no view receives touches while loading.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void showLoading() {
        // Each call adds one count and calls make(...).show() again, so each needs a matching
        // dismissLoading before touches work.
        mLoadingNum++;
        LoadingBar.make(getWindow().getDecorView(), R.layout.view_loading_layout).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计页面
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the immersion bar state bound to this activity, then hides the keyboard if it
        // is showing.
        ImmersionBar.with(this).destroy();
        hideSoftKeyboard();
    }

    public void setImmersinoBar(boolean isImmersinoBar) {
        this.isImmersinoBar = isImmersinoBar;
    }

    /**
     * 初始化沉浸式
     */
    public void initImmersionBar() {
        if (isImmersinoBar) {
            //设置共同沉浸式样式
            ImmersionBarIsDefault();
        }

    }


    private void ImmersionBarIsDefault() {
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .statusBarDarkFont(statusBarDarkFont(), 0.2f)   //状态栏字体是深色，不写默认为亮色（白色）
                .fitsSystemWindows(fitsSystemWindows()) //解决状态栏和布局重叠问题
                .keyboardEnable(keyboardEnable()).setOnKeyboardListener(this) //解决软键盘与底部输入框冲突问题
                .init();
    }

    @Override
    public Resources getResources() {
        // Each call overwrites the resources' configuration with Configuration defaults before
        // returning, so lookups use default values such as a font scale of 1.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    // 以下为 OnKeyboardListener 方法
    @Override
    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {

    }

    protected void hideSoftKeyboard() {
        //隐藏软键盘
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
    }

    protected void showSoftKeyboard() {
        //显示软件盘
        if (!KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.showSoftInput(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Acts only when a language type is stored; "zh-CN" selects simplified Chinese and any
        // other non-empty value selects traditional Chinese.
        if (!TextUtils.isEmpty(LanguageSp.getLocalLanguageType())) {
            //自定义简体繁体 本地化
            if ("zh-CN".equals(LanguageSp.getLocalLanguageType())) {
                //简体
                LanguageUtil.changeLanguageType(Locale.SIMPLIFIED_CHINESE);
            } else {
                //繁体
                LanguageUtil.changeLanguageType(Locale.TRADITIONAL_CHINESE);
            }
        }
    }

    /**
     * 沉浸状态栏是否使parent重新排序
     */
    public boolean fitsSystemWindows() {
        return true;
    }

    /**
     * 状态栏字体深色显示
     */
    public boolean statusBarDarkFont() {
        return true;
    }

    /**
     * 软键盘调整显示
     */
    public boolean keyboardEnable() {
        return false;
    }

    /**
     * 是否拦截事件
     *
     * @return true 时回调中会调用 onEndEvent
     */
    @Override
    public boolean onInterceptEvent(NetEvent event) {
        // Returning true makes the base callbacks end every event; a subclass that returns false
        // keeps the overlay until it calls dismissLoading itself.
        return true;
    }
}
