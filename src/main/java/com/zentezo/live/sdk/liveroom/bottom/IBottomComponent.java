/*
 * Declares the bottom bar's view, presenter and model contracts: the view exposes its Context, the
 * presenter a destroy hook, and the model a string loader.
 */
package com.zentezo.live.sdk.liveroom.bottom;

import android.content.Context;

import com.zentezo.yoga.component.controller.AbstractComponent;

public interface IBottomComponent {

    interface IView extends AbstractComponent.IView{
        Context getContext();
    }
    interface IPresenter extends AbstractComponent.IPresenter {

        void onDestroy();

    }

    interface IModel extends AbstractComponent.IModel{
        String loadData();
    }
}
