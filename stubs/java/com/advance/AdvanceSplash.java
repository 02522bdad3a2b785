// Stand-in for the Advance ad-aggregation SDK (not served): ads are not rebuilt, so loading a splash
// always reports "no ad" (onAdFailed) on the main looper and the app moves on.
package com.advance;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.advance.model.AdvanceError;

public class AdvanceSplash {
    private final String adspotId;
    private AdvanceSplashListener listener;
    private Drawable logo;

    public AdvanceSplash(Activity activity, String adspotId, ViewGroup adContainer, TextView skipView) {
        this.adspotId = adspotId;
    }

    public void setAdListener(AdvanceSplashListener listener) {
        this.listener = listener;
    }

    public void setLogoImage(Drawable logo) {
        this.logo = logo;
    }

    public String getAdvanceId() {
        return adspotId;
    }

    public void loadStrategy() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed(new AdvanceError("9901", "no ad"));
                }
            }
        });
    }
}
