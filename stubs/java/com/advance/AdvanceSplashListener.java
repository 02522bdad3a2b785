// Stand-in for the Advance ad-aggregation SDK (not served): the splash callbacks the app implements.
package com.advance;

import com.advance.model.AdvanceError;

public interface AdvanceSplashListener {
    void onSdkSelected(String sdkId);

    void onAdLoaded();

    void onAdShow();

    void onAdClicked();

    void onAdFailed(AdvanceError advanceError);

    void onAdSkip();

    void onAdTimeOver();
}
