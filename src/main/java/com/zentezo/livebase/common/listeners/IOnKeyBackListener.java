package com.zentezo.livebase.common.listeners;

/**
 * 类的用途:
 * <p>
 * IOnKeyBackListener
 */

public interface IOnKeyBackListener {
    /**
     * back key press
     *
     * @return boolean back key is intercept,true :intercept ,false : nointercept
     */
    boolean onKeyBack();
}
