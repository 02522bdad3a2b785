/* Stand-in for Transferee (not served on Maven Central): shows that a picture is still loading. */
package com.hitomi.tilibrary.style;

import android.widget.FrameLayout;

public interface IProgressIndicator {
    void attach(FrameLayout page);

    void onFinish(FrameLayout page);
}
