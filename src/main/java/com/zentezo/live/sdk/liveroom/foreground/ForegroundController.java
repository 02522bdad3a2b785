/*
 * Supplies a ForegroundView, built from the given context, as the component's content; onCreate
 * does nothing, so all setup happens in the view's constructors.
 */
package com.zentezo.live.sdk.liveroom.foreground;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zentezo.yoga.component.controller.BaseComponentController;

public class ForegroundController extends BaseComponentController {


    @Override
    public void onCreate(Bundle saveInstanceState) {

    }

    @Override
    public View getContentView(Context context) {
        return new ForegroundView(context);
    }
}
