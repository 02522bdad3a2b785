/*
 * View contract pairing a view with its presenter via setter and getter.
 */
package com.zentezo.livebase.common.models.mvp;

public interface IBaseView<T extends IBasePresenter> {
    void      setPresenter(T t);
    T getPresenter();
}
