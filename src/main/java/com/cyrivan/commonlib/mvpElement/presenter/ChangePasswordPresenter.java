/*
 * Submits a password change made with a mobile number and an SMS code, and tells the
 * ChangePasswordLeader when the request succeeds. No failure hook is overridden here, so errors
 * get only the NetPresenter base's handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.blankj.utilcode.util.EncryptUtils;
import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.ChangePasswordLeader;

import java.util.HashMap;

import retrofit2.Call;

public class ChangePasswordPresenter extends NetPresenter<ChangePasswordLeader> {

    private NetModel<BaseDataBean<Object>> mChangePasswordModel;


    public ChangePasswordPresenter(WorkerManager workerManager, ChangePasswordLeader changePasswordLeader) {
        super(workerManager, changePasswordLeader);

        mChangePasswordModel = new NetModel<BaseDataBean<Object>>(workerManager, this);
    }

    @Override
    protected void success(ChangePasswordLeader changePasswordLeader, BaseDataBean result, NetEvent event) {
        changePasswordLeader.changePasswordSucceed();
    }


    /**
     * The three values become the mobile, smsCode and password keys of one map sent to
     * changePassword.
     */
    public void changePassword(String mobile, String code, String password) {


        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("smsCode", code);
        // The typed password is not sent. EncryptUtils returns its MD5 digest as upper-case hex,
        // and toLowerCase turns that into lower-case hex, so the same input always gives the same
        // 32-character string.
        map.put("password", EncryptUtils.encryptMD5ToString(password).toLowerCase());

        Call<BaseDataBean<Object>> loginSite = NetApiProvide.netapi().changePassword(map);
        mChangePasswordModel.newEvent().call(loginSite).execute();
    }

}
