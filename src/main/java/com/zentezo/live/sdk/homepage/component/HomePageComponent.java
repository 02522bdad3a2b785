/*
 * Defines the home page's model, view and presenter contracts and adds static helpers for layout
 * and color. The model returns RxJava Observables for three server requests: live cards by live
 * id, live status sync, and the live type. The presenter exposes only the live type request, and
 * the view adds nothing to its base. The helpers convert dp to pixels, read the screen width and
 * blend two ARGB colors.
 */
package com.zentezo.live.sdk.homepage.component;

import android.content.Context;

import com.zentezo.liveflow.component.LiveFlowComponent;
import com.cylavik.lzlive.protocol.LZLiveBusinessPB;

import io.reactivex.Observable;

import java.util.List;

public class HomePageComponent {
    public interface IModel extends LiveFlowComponent.IModel {
        Observable<LZLiveBusinessPB.ResponseLiveCardOfHost> requestLiveCardOfHost(List<Long> requestLiveIds);

        Observable<LZLiveBusinessPB.ResponseSyncLiveStatus> requestSyncLiveStatus(List<Long> syncLiveIds);

        Observable<LZLiveBusinessPB.ResponseLiveTypeForFish> requestLiveTypeForFish();
    }

    public interface IView extends LiveFlowComponent.IView {
    }

    public interface IPresenter extends LiveFlowComponent.IPresenter {
        void requestLiveTypeForFish();
    }


    /**
     * Multiplies by density, so the user's font scale does not affect the result. Adding 0.5 rounds
     * positive values, e.g. 10 at 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dpToPx(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Returns the display width in physical pixels, read from the display metrics of the given
     * context's resources.
     */
    public static int getScreenWidth(Context mContext) {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A ratio at or below 0 returns color1 unchanged, and a ratio at or above 1 returns color2, so
     * the mix is only computed for ratios strictly between 0 and 1.
     */
    public static int blendColors(int color1, int color2, float ratio) {
        if (ratio <= 0) {
            return color1;
        } else if (ratio >= 1) {
            return color2;
        } else {
            // The unsigned shift keeps alpha in 0 to 255, because a signed shift would carry the
            // sign bit of an opaque color.
            int a = color1 >>> 24;
            int r = (color1 >> 16) & 0xff;
            int g = (color1 >> 8) & 0xff;
            int b = color1 & 0xff;
            // each channel moves from color1 towards color2 by the given ratio
            return ((a + (int) (((color2 >>> 24) - a) * ratio)) << 24)
                    | ((r + (int) ((((color2 >> 16) & 0xff) - r) * ratio)) << 16)
                    | ((g + (int) ((((color2 >> 8) & 0xff) - g) * ratio)) << 8)
                    | (b + (int) (ratio * ((color2 & 0xff) - b)));
        }
    }
}
