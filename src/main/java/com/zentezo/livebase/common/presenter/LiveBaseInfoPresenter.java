/*
 * Fetches the app's remote configuration and applies it without a view. The response's config id,
 * time stamp and extend JSON each get saved into the AppConfig singleton only when present. That
 * singleton is then handed to CylaVikCore, and its config string is pushed to the dispatcher when
 * one exists.
 */
package com.zentezo.livebase.common.presenter;

import com.zentezo.livebase.CylaVikCore;
import com.zentezo.livebase.common.component.LiveBaseInfoComponent;
import com.zentezo.livebase.common.models.model.LiveBaseInfoModel;
import com.zentezo.livebase.common.models.mvp.BasePresenter;
import com.zentezo.livebase.common.models.mvp.MvpBaseObserver;
import com.cylavik.livebase.LiZhiLiveBase;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.config.AppConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * <p>livebase 数据获取presenter</p>
 */
public class LiveBaseInfoPresenter extends BasePresenter implements LiveBaseInfoComponent.IPresenter {

    private LiveBaseInfoComponent.IModel mModel;

    /**
     * There is no view. Results go only into AppConfig and CylaVikCore.
     */
    public LiveBaseInfoPresenter() {
        mModel = new LiveBaseInfoModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != mModel) {
            mModel.onDestroy();
        }
    }

    @Override
    public void requestUserNewInfo(long userNewInfoId, int timeStamp) {
        // The application package name is sent along with the config id and time stamp.
        String packageName = ApplicationContext.getPackageName();
        mModel.requestUserNewInfo(packageName, userNewInfoId, timeStamp)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new MvpBaseObserver<LiZhiLiveBase.ResponseUserNewInfo>(this) {
                  @Override
                  public void onSuccess(LiZhiLiveBase.ResponseUserNewInfo response) {
                      // Fields absent from the response keep their previous saved values, because
                      // only the fields that are present get written.
                      AppConfig temp = AppConfig.getInstance();
                      if (response.hasUserNewInfoId()) {
                          temp.saveAndEffectConfigId(response.getUserNewInfoId());
                      }
                      if (response.hasTimeStamp()) {
                          temp.saveAndEffectTimeStamp(response.getTimeStamp());
                      }
                      if (response.hasExtend()) {
                          Ln.d("requestUserNewInfo onResponse extend=%s", response.getExtend());
                          temp.saveAndEffectExtendJson(response.getExtend());
                      }
                      // The same singleton instance is set, so CylaVikCore and
                      // AppConfig.getInstance share one object.
                      CylaVikCore.setAppConfig(temp);
                      // The dispatcher can be null, for example before chat setup, and then this
                      // step is skipped.
                      if (CylaVikCore.getDispatcher() != null) {
                          //动态设置聊天服务配置
                          CylaVikCore.getDispatcher().setAppConfig(AppConfig.getInstance().getAppConfigStr());
                      }
                  }
              });
    }
}
