/*
 * Logs a user in by password, by SMS code, or directly with an external account, and stores the
 * resulting session. Each entry point fills a LoginOrRegister, keeps it in mRequest and runs the
 * call on mLoginModel. success then checks the status, saves token, user id, type and photo into
 * UserSp, and tells LoginLeader. Last, it records the sign-in with MobclickAgent, using the
 * account fields of mRequest, so mRequest has to be set before the call runs.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.request.LoginOrRegister;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LoginBean;
import com.cyrivan.commonlib.mvpElement.leader.LoginLeader;
import com.cyrivan.commonlib.sp.UserSp;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

public class LoginPresenter extends NetPresenter<LoginLeader> {


    public LoginPresenter(WorkerManager manager, LoginLeader leader) {
        super(manager, leader);
        mLoginModel = new NetModel<>(manager, this);
    }

    /**
     * Holds the request of the most recent login attempt, and success reads accountType and
     * account from it. If a second login starts before the first response arrives, the second
     * request's values are recorded.
     */
    private LoginOrRegister mRequest = new LoginOrRegister();
    private NetModel<LoginBean> mLoginModel;

    @Override
    protected void success(LoginLeader leader, BaseDataBean data, NetEvent event) {
        // A response can reach success with a status other than 200. Its message is then shown as
        // a toast, and nothing is stored or reported to the leader.
        if (data.status != 200) {
            ToastUtils.showShort(data.message);
            return;
        }
        String token = mLoginModel.getResponseData().data.token;
        UserSp.setToken(token);
        UserSp.setUserId(mLoginModel.getResponseData().data.userId);
        UserSp.setType(mLoginModel.getResponseData().data.type);
        UserSp.setPhoto(mLoginModel.getResponseData().data.member.photo);

        leader.loginSucceed(token, mLoginModel.getResponseData().data.userId);


        MobclickAgent.onProfileSignIn(mRequest.accountType, mRequest.account);
    }

    public void loginForPsw(String phone, String psw) {
        // The MD5 digest is turned into lowercase hex, and only this hash goes into the request,
        // never the plain password. Password login uses account type "1".
        String encryptedPassword = EncryptUtils.encryptMD5ToString(psw).toLowerCase();
        mRequest = new LoginOrRegister();
        mRequest.account = phone;
        mRequest.password = encryptedPassword;
        mRequest.accountType = "1";
        login(mRequest);
    }

    public void login(LoginOrRegister loginOrreg) {
        mRequest = loginOrreg;
        Call<BaseDataBean<LoginBean>> login = NetApiProvide.netapi().login(loginOrreg);
        mLoginModel.newEvent().call(login).execute();
    }

    /**
     * 直接登录，不验证密码
     */
    public void mobLogin(String uid, String uname, String photo, String type) {
        LoginOrRegister loginOrreg = new LoginOrRegister();
        loginOrreg.account = uid;
        loginOrreg.nickname = uname;
        loginOrreg.photo = photo;
        loginOrreg.accountType = type;
        login(loginOrreg);
    }

    /**
     * 通过 手机的验证码请求登录
     *
     * @param phone 用户输入的手机号
     * @param code  用户输入的验证码
     */
    public void loginBySms(String phone, String code, String dataBean) {
        LoginOrRegister loginOrreg = new LoginOrRegister();
        loginOrreg.account = phone;
        mRequest = loginOrreg;
        Call<BaseDataBean<LoginBean>> login = NetApiProvide.netapi().loginSms(loginOrreg, code, dataBean);
        mLoginModel.newEvent().call(login).execute();

    }


}
