/* Stand-in for Transferee (not served on Maven Central): a spinning progress bar in the middle of a loading picture. */
package com.hitomi.tilibrary.style.progress;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.hitomi.tilibrary.style.IProgressIndicator;

public class ProgressBarIndicator implements IProgressIndicator {

    @Override
    public void attach(FrameLayout page) {
        ProgressBar bar = new ProgressBar(page.getContext());
        bar.setTag(this);
        page.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void onFinish(FrameLayout page) {
        View bar = page.findViewWithTag(this);
        if (bar != null) {
            page.removeView(bar);
        }
    }
}
