package com.dorvinia.lizhi.lzauthorize.view;

/**
 * A screen that is driven by its presenter.
 */
public interface IView<P> {
    void setPresenter(P presenter);
}
