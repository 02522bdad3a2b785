/*
 * Contract for a custom view that initializes itself from constructor arguments and names its
 * layout resource.
 */
package com.zentezo.livebase.common.listeners;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;

public interface ICustomLayout {

    void init(Context context, AttributeSet attrs, int defStyleAttr);

    @LayoutRes
    int getLayoutId();
}
