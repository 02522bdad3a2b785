package com.dorvinia.lizhi.lzauthorize.presenter;

/**
 * A screen's presenter, started and stopped with the screen.
 */
public interface IPresenter {
    void onCreate();

    void onDestroy();
}
