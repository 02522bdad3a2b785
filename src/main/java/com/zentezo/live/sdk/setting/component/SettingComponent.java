/*
 * Groups three empty contracts, a view, a presenter and a model, under one holder; the latter two
 * extend shared base interfaces.
 */
package com.zentezo.live.sdk.setting.component;

import com.zentezo.livebase.common.models.mvp.IBaseModel;
import com.zentezo.livebase.common.models.mvp.IBasePresenter;

public final class SettingComponent {

    public static interface IView {
    }

    public static interface IPresenter extends IBasePresenter {

    }

    public static interface IModel extends IBaseModel {
    }


}
