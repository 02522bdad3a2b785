/*
 * Registers a phone account and, on success, stores the returned session data and reports the
 * sign-in to Umeng analytics. register builds the LoginOrRegister request, keeps it in a field and
 * executes it through mPhoneRegisterModel. success later reads both that field and the model's
 * LoginBean. Failures get only the NetPresenter base handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.blankj.utilcode.util.EncryptUtils;
import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.request.LoginOrRegister;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LoginBean;
import com.cyrivan.commonlib.mvpElement.leader.PhoneRegisterLeader;
import com.cyrivan.commonlib.sp.UserSp;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

public class RegisterPresenter extends NetPresenter<PhoneRegisterLeader> {
    private NetModel<LoginBean> mPhoneRegisterModel;
    /**
     * Holds the request from the latest register call. success reads its account and accountType,
     * so it must be set before the call executes.
     */
    private LoginOrRegister loginOrRegister;

    public RegisterPresenter(WorkerManager workerManager, PhoneRegisterLeader leader) {
        super(workerManager, leader);
        mPhoneRegisterModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(PhoneRegisterLeader leader, BaseDataBean responseData, NetEvent netEvent) {
        // The leader is told first, and the token and userId are written to UserSp only
        // afterwards.
        leader.phoneRegisterSucceed();
        UserSp.setToken(mPhoneRegisterModel.getResponseData().data.token);
        UserSp.setUserId(mPhoneRegisterModel.getResponseData().data.userId);
        MobclickAgent.onProfileSignIn(loginOrRegister.accountType, loginOrRegister.account);
    }

    public void register(String phone, String psw, String messageCode) {
        LoginOrRegister loginOrRegister = new LoginOrRegister();
        loginOrRegister.account = phone;
        loginOrRegister.accountType = "1";
        // The password is sent as its lowercase MD5 hex string, not as the raw text. accountType
        // is fixed to "1" for this flow.
        loginOrRegister.password = EncryptUtils.encryptMD5ToString(psw).toLowerCase();
        this.loginOrRegister = loginOrRegister;
        Call<BaseDataBean<LoginBean>> call = NetApiProvide.netapi().register(loginOrRegister, messageCode);
        mPhoneRegisterModel.newEvent().call(call).execute();
    }
}
