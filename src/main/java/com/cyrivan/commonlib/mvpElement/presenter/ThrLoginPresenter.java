/*
 * Signs a user in through a third-party account and reports the outcome to the ThrLoginLeader.
 * loginByThird builds a LoginOrRegister body and runs it through mLoginModel. success hands the
 * leader the status, token, user id and member mobile from the stored response, then saves the
 * member type in UserSp. Both error paths call thrLoginError: a code error passes the response
 * status, and a request error passes a fixed event state.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import android.util.Log;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.request.LoginOrRegister;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ThrLoginBean;
import com.cyrivan.commonlib.mvpElement.leader.ThrLoginLeader;
import com.cyrivan.commonlib.sp.UserSp;

import retrofit2.Call;

public class ThrLoginPresenter extends NetPresenter<ThrLoginLeader>{

    public ThrLoginPresenter(WorkerManager manager, ThrLoginLeader mFatherLeader) {
        super(manager, mFatherLeader);
        mLoginModel = new NetModel<>(manager,this);
    }
    private NetModel<ThrLoginBean> mLoginModel;


    @Override
    protected void success(ThrLoginLeader leader, BaseDataBean bean, NetEvent event) {
        Log.i("aaa","成功了吗");
        leader.thrLoginSucceed(mLoginModel.getResponseData().status,mLoginModel.getResponseData().data.getToken(),mLoginModel.getResponseData().data.getUserId(),
                mLoginModel.getResponseData().data.getMember().getMobile());
        // The member type is stored after the leader callback, so code inside thrLoginSucceed
        // still reads the previous value from UserSp.
        UserSp.setType(mLoginModel.getResponseData().data.getMember().getType());
    }

    @Override
    public void onRequestError(NetEvent event, Throwable e) {
        super.onRequestError(event, e);
        ThrLoginLeader leader = mLeader();
        if (leader == null) return;
        // A request error stores no response, so its error state stands in for a status.
        mLeader().thrLoginError(NetEvent.STATE_RESPONSE_ERROR);
    }

    @Override
    public void onCodeError(BaseDataBean bean, NetEvent event) {
        super.onCodeError(bean, event);
        ThrLoginLeader leader = mLeader();
        if (leader == null) return;
        // Reads the status from the response that mLoginModel holds for this failed code.
        mLeader().thrLoginError(mLoginModel.getResponseData().status);
    }

    public void loginByThird(String thrId, String loginName, String iconUrl, String token,String unioId) {

        LoginOrRegister loginOrRegister = new LoginOrRegister();
        loginOrRegister.account = thrId;
        loginOrRegister.nickname = loginName;
        loginOrRegister.photo = iconUrl;
        // The token argument fills accountType, not a token field.
        loginOrRegister.accountType = token;
        // A null unioId leaves unionId at whatever value LoginOrRegister gives it by default.
        if (unioId != null) {
            loginOrRegister.unionId = unioId;
        }
        Call<BaseDataBean<ThrLoginBean>> call = NetApiProvide.netapi().loginThird(loginOrRegister);
        mLoginModel.newEvent().call(call).execute();
    }
}
