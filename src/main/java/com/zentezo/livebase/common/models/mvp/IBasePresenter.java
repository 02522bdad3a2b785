/*
 * Presenter contract: init takes a Context, onDestroy ends models' lifecycles.
 */
package com.zentezo.livebase.common.models.mvp;

import android.content.Context;

public interface IBasePresenter {
    /**初始化各种D的引用*/
    void init(Context context);

    /**通过View的声明周期来结束Model的生命周期*/
    void onDestroy();
}
