/*
 * Popup built on BasePopupWindow that inflates view_popup_normal as its content and plays
 * scale_anim when it is shown. onCreateDismissAnimation returns null, so no animation is supplied
 * for dismissal.
 */
package com.galrafen.you.home_module.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galrafen.you.home_module.R;

import razerdp.basepopup.BasePopupWindow;

public class PopupCustom extends BasePopupWindow {

    public PopupCustom(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_normal);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.scale_anim);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return null;
    }

}
