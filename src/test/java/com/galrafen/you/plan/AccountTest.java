/*
 * Robolectric tests of login and account flows, run against the StandIn server and its store
 * tables (users, tokens, smsCodes). They drive the real activities by typing into EditTexts and
 * clicking views. They follow each started Intent with nextStarted, open it with open, and assert
 * on the local UserSp token and on the server rows. Flows that need a verification code tap
 * tvVerifyCode, wait for the smsCodes row, then type its code. The WeChat tests post a LoginEvent
 * on EventBus to stand for the third-party sign-in result and go on to the phone-binding screen.
 * Local token and third-party type are cleared before each test.
 */
package com.galrafen.you.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;


import com.blankj.utilcode.util.EncryptUtils;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.event.LoginEvent;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.sp.UserSp;
import com.galrafen.you.testing.StandIn;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login and account: the login gate, SMS and password login, reset password, expired sessions. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The number the checks expect to belong to user a1: logging in with it yields a token whose
     * row in tokens has userId a1.
     */
    private static final String PHONE = "13900000001";

    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Before
    public void reset() {
        StandIn.reset();
        UserSp.removeToken();
        UserSp.clearThreeType();
    }

    @Test
    public void loginGateOpensTheLoginScreenWhenLoggedOut() {
        // With no token the gate returns false and starts the login screen, which nextStarted then
        // reads.
        assertFalse(RouteSkip.checkIsLoginAndLogin(1));
        assertEquals(TLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void smsLoginWithTheIssuedCodeStoresTheToken() {
        TLoginActivity hub = Robolectric.buildActivity(TLoginActivity.class).setup().get();
        hub.findViewById(R.id.tvPhoneLogin).performClick();
        // The tap on tvPhoneLogin starts an activity; open builds that exact Intent so its extras
        // reach the screen.
        Activity screen = open(nextStarted());
        type(screen, R.id.etPhoneNum, PHONE);
        screen.findViewById(R.id.tvVerifyCode).performClick();
        // Tapping tvVerifyCode makes the server add an smsCodes row for the phone; the wait ends
        // once that row exists.
        StandIn.idleUntil(() -> sms(PHONE) != null);
        type(screen, R.id.etVerifyCode, sms(PHONE).get("code").getAsString());
        screen.findViewById(R.id.tvLogin).performClick();

        StandIn.idleUntil(() -> !UserSp.getToken().isEmpty());
        // The locally stored token must match a row in the server's tokens table that points at
        // a1.
        assertEquals("a1", StandIn.server().store().first("tokens", "token", UserSp.getToken()).get("userId").getAsString());
        assertEquals("a1", UserSp.getUserId());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // After a successful login the smsCodes row for the phone is gone, so the same code cannot
        // be reused.
        assertNull("the code is used up", sms(PHONE));
    }

    @Test
    public void smsLoginWithAWrongCodeIsRefusedByTheServer() {
        Activity screen = open(phoneLogin(PhoneLoginActivity.PHONE_LOGIN_ACTION));
        type(screen, R.id.etPhoneNum, PHONE);
        screen.findViewById(R.id.tvVerifyCode).performClick();
        StandIn.idleUntil(() -> sms(PHONE) != null);
        // Picks a code that differs from the issued one: if the server issued 000000 the test
        // types 111111, otherwise 000000.
        String wrong = sms(PHONE).get("code").getAsString().equals("000000") ? "111111" : "000000";
        type(screen, R.id.etVerifyCode, wrong);
        screen.findViewById(R.id.tvLogin).performClick();
        StandIn.idleUntil(() -> "验证码错误".equals(StandIn.latestToast()));
        assertTrue(UserSp.getToken().isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Activity screen = open(phoneLogin(PhoneLoginActivity.PSW_LOGIN_ACTION));
        type(screen, R.id.etPhoneNum, PHONE);
        type(screen, R.id.etPassword, "wrong1");
        screen.findViewById(R.id.tvLogin).performClick();
        StandIn.idleUntil(() -> "密码错误".equals(StandIn.latestToast()));
        assertTrue(UserSp.getToken().isEmpty());
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() {
        Activity screen = open(phoneLogin(PhoneLoginActivity.PSW_LOGIN_ACTION));
        type(screen, R.id.etPassword, "abc123");
        screen.findViewById(R.id.tvLogin).performClick();
        // Checked without waiting: the empty-phone check is synchronous. The empty tokens table
        // shows no login reached the server.
        assertEquals("请输入手机号！", StandIn.latestToast());
        assertTrue(StandIn.server().store().table("tokens").isEmpty());
    }

    @Test
    public void expiredSessionClearsTheTokenAndOpensLogin() {
        StandIn.login("a1");
        // The app still holds the token from StandIn.login, but the server no longer knows it, so
        // the next call needing the session is rejected.
        StandIn.server().store().table("tokens").clear();
        // binding a phone needs the session
        Activity screen = open(phoneLogin(PhoneLoginActivity.BIND_ACTION));
        type(screen, R.id.etPhoneNum, "13900000009");
        screen.findViewById(R.id.tvVerifyCode).performClick();
        StandIn.idleUntil(() -> sms("13900000009") != null);
        type(screen, R.id.etVerifyCode, sms("13900000009").get("code").getAsString());
        screen.findViewById(R.id.tvLogin).performClick();

        // Rejection of the stale token clears it locally; the login screen must then be started.
        StandIn.idleUntil(() -> UserSp.getToken().isEmpty());
        assertEquals(TLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void resetPasswordThenLoginWithTheNewOne() {
        Activity login = open(phoneLogin(PhoneLoginActivity.PSW_LOGIN_ACTION));
        // The forgot-password link starts ResetPswActivity, which open builds from that Intent.
        login.findViewById(R.id.txtForgetPsw).performClick();
        Activity reset = open(nextStarted());
        assertTrue(reset instanceof ResetPswActivity);
        type(reset, R.id.etPhoneNum, PHONE);
        reset.findViewById(R.id.tvVerifyCode).performClick();
        StandIn.idleUntil(() -> sms(PHONE) != null);
        type(reset, R.id.etVerifyCode, sms(PHONE).get("code").getAsString());
        type(reset, R.id.etPassword, "new789");
        reset.findViewById(R.id.tvRegister).performClick();
        // tvRegister submits the reset; the screen finishes once the server has accepted it.
        StandIn.idleUntil(reset::isFinishing);
        // The server stores the password as the lowercase MD5 hex of the plain text, so the new
        // one is compared in that form.
        assertEquals(EncryptUtils.encryptMD5ToString("new789").toLowerCase(),
                StandIn.server().store().first("users", "userId", "a1").get("password").getAsString());

        // The original login screen is still alive and is reused for the login with the new
        // password.
        type(login, R.id.etPhoneNum, PHONE);
        type(login, R.id.etPassword, "new789");
        login.findViewById(R.id.tvLogin).performClick();
        StandIn.idleUntil(() -> !UserSp.getToken().isEmpty());
        assertEquals("a1", UserSp.getUserId());
    }

    /** Signs in with WeChat as the given account, then binds the phone on the screen that asks for one. */
    private static ActivityController<PhoneLoginActivity> weChatLoginBindingPhone(String openId, String phone) {
        // The login hub is set up before the event is posted, because an EventBus post reaches
        // only subscribers registered at that moment.
        Robolectric.buildActivity(TLoginActivity.class).setup();
        // what the third-party sign-in hands back for the WeChat account
        EventBus.getDefault().post(new LoginEvent("{\"openid\":\"" + openId + "\",\"nickname\":\"新朋友\",\"icon\":\"\",\"unionid\":\"wx-union-new\"}", "WeChat"));
        Intent bind;
        // Other screens may be started first; the loop skips them until an Intent carries
        // loginAction equal to BIND_ACTION.
        do {
            bind = nextStarted();
        } while (bind.getIntExtra("loginAction", 0) != PhoneLoginActivity.BIND_ACTION);
        ActivityController<PhoneLoginActivity> controller = Robolectric.buildActivity(PhoneLoginActivity.class, bind).setup();
        Activity screen = controller.get();
        type(screen, R.id.etPhoneNum, phone);
        screen.findViewById(R.id.tvVerifyCode).performClick();
        StandIn.idleUntil(() -> sms(phone) != null);
        type(screen, R.id.etVerifyCode, sms(phone).get("code").getAsString());
        screen.findViewById(R.id.tvLogin).performClick();
        // Returns the controller so a caller can inspect the bind screen and drive the rest of its
        // lifecycle.
        return controller;
    }

    @Test
    public void newWeChatUserBindsAPhoneAndIsLoggedIn() {
        // The server has no user with this openid, so binding the phone creates a user holding the
        // WeChat id and nickname.
        weChatLoginBindingPhone("wx-new", "13900000007"); // an account the server doesn't know

        StandIn.idleUntil(() -> !UserSp.getToken().isEmpty());
        JsonObject user = StandIn.server().store().first("users", "mobile", "13900000007");
        assertEquals("wx-new", user.get("wxId").getAsString());
        assertEquals("新朋友", user.get("nickname").getAsString());
        assertEquals(user.get("userId").getAsString(), UserSp.getUserId());
    }

    @Test
    public void weChatUserWithoutAPhoneBindsOneAndLandsOnMainSignedIn() {
        // Removes the phone from a2's row. The later wait reads the same object, so the test
        // relies on store rows being the live objects the server updates.
        JsonObject a2 = StandIn.server().store().first("users", "userId", "a2");
        a2.remove("mobile");
        ActivityController<PhoneLoginActivity> bind = weChatLoginBindingPhone("wx-openid-a2", "13900000008");

        StandIn.idleUntil(() -> a2.has("mobile") && "13900000008".equals(a2.get("mobile").getAsString()));
        Intent next;
        // Started Intents are skipped until the one for MainActivity.
        do {
            next = nextStarted();
        } while (!MainActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue(bind.get().isFinishing());
        // Takes the bind screen through the rest of its lifecycle after it has finished.
        bind.pause().stop().destroy();
        assertEquals("a2", StandIn.server().store().first("tokens", "token", UserSp.getToken()).get("userId").getAsString());
    }

    @Test
    public void aWeChatLoginWhoseConnectionDropsLeavesTheUserLoggedOut() {
        Robolectric.buildActivity(TLoginActivity.class).setup();
        OkHttpClient client;
        synchronized (StandIn.server().store()) { // no answer comes before the connection drops
            EventBus.getDefault().post(new LoginEvent("{\"openid\":\"wx-openid-a2\",\"nickname\":\"新朋友\",\"icon\":\"\",\"unionid\":\"wx-union-a2\"}", "WeChat"));
            // NetApiProvide's private static client is read by reflection so all its queued and
            // running calls can be cancelled.
            client = ReflectionHelpers.getStaticField(NetApiProvide.class, "client");
            client.dispatcher().cancelAll();
        }
        // After the calls are gone, idling the main looper runs any failure callbacks posted there
        // before the checks.
        StandIn.idleUntil(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserSp.getToken().isEmpty());
        assertNull("no screen opens", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aWeChatSignInWithoutAUnionIdTakesTheLoadingBarDownAgain() {
        Activity login = Robolectric.buildActivity(TLoginActivity.class).setup().get();
        // The JSON has no unionid, unlike the other WeChat events.
        EventBus.getDefault().post(new LoginEvent("{\"openid\":\"wx-openid-a2\",\"nickname\":\"新朋友\",\"icon\":\"\"}", "WeChat"));
        shadowOf(Looper.getMainLooper()).idle();
        // The loading bar is gone from the layout once the event is handled.
        assertNull(login.findViewById(R.id.tvProgressBar));
        assertTrue(UserSp.getToken().isEmpty());
    }

    /**
     * The screen reads its mode from the loginAction extra; the PhoneLoginActivity constants pick
     * password, SMS or bind.
     */
    private static Intent phoneLogin(int action) {
        return new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class).putExtra("loginAction", action);
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            // The class is looked up from the component name so any started activity can be built.
            // An unknown name fails the test as an AssertionError.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Sets the text directly on the EditText found by id; no key events are sent.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The first smsCodes row for this mobile, or null when none exists yet or it was used up.
     */
    private static JsonObject sms(String mobile) {
        return StandIn.server().store().first("smsCodes", "mobile", mobile);
    }


}
