/* Stand-in for Transferee (not served on Maven Central): shows which picture of how many is open. */
package com.hitomi.tilibrary.style;

import android.widget.FrameLayout;

public interface IIndexIndicator {
    void attach(FrameLayout parent);

    void onShow(int index, int count);
}
