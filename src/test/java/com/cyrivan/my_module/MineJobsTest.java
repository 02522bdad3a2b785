/*
 * Robolectric tests for the personal screens reached from the 我的 tab, its settings and the routes
 * into this module, all run as member c1 on a freshly reset StandIn server. Helpers read and seed
 * server rows (user, mine, row), open whichever screen was started last (next, fromMineTab through
 * MineTabTest), lay out list rows so they can be clicked (laidOutRow), confirm MaterialDialogs
 * (positive), pick ItemMenuDialog rows (menu, clickRow) and feed camera results (takePhoto). Each
 * test drives the UI, waits with StandIn.idleUntil, and then checks screen text, toasts or the
 * server's stored rows.
 */
package com.cyrivan.my_module;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrivan.commonlib.ARoutePath;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvpElement.presenter.BindPhonePresent;
import com.cyrivan.commonlib.util.QiniuUploader;
import com.cyrivan.commonlib.view.ItemMenuDialog;
import com.cyrivan.jpush_im.ChatActivity;
import com.cyrivan.my_module.fragment.CommentFragment;
import com.cyrivan.my_module.fragment.MineFragment;
import com.cyrivan.my_module.view.SlideButton;
import com.galrafen.you.home_module.HomeJobsTest;
import com.galrafen.you.plan.MainActivity;
import com.galrafen.you.testing.StandIn;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal jobs reached from the 我的 tab, its settings and the routes other parts use. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Before
    public void login() {
        // The reset comes before the login so that c1's session starts on freshly reset data.
        StandIn.reset();
        StandIn.login("c1");
    }

    private static JsonObject user(String id) {
        // Returns the first users row whose userId matches; tests change server data for c1
        // through it.
        return StandIn.server().store().first("users", "userId", id);
    }

    private static List<JsonObject> mine(String table) {
        // Rows without a userId are skipped before get is called, and "c1" matches the member
        // logged in before each test.
        return StandIn.server().store().where(table, r -> r.has("userId") && "c1".equals(r.get("userId").getAsString()));
    }

    private static JsonObject row(String... pairs) {
        JsonObject row = new JsonObject();
        // Arguments alternate key and value; for example, row("a", "1", "b", "2") gives
        // {"a":"1","b":"2"}. An odd count throws when pairs[i + 1] is read.
        for (int i = 0; i < pairs.length; i += 2) row.addProperty(pairs[i], pairs[i + 1]);
        return row;
    }

    private static int items(RecyclerView list) {
        // Returns 0 for a missing list or adapter, so wait conditions can run before the list is
        // found or filled.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View laidOutRow(RecyclerView list, int position) {
        // A RecyclerView creates view holders only during layout, so without these two calls
        // findViewHolderForAdapterPosition returns null. The fixed 1080 by 4000 box lays out the
        // first rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen the app started last (by intent or route), opened the way Android would. */
    private static <T extends Activity> T next(Class<T> type) {
        Intent intent = MineTabTest.nextStarted();
        // Checks the class name first, so a wrong screen fails here with a clear message instead
        // of in buildActivity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T fromMineTab(int entry, Class<T> type) {
        MineFragment mine = MineTabTest.openMineTab();
        // entry is the view id of a row on the mine tab; clicking it starts the screen that next
        // then builds.
        mine.getView().findViewById(entry).performClick();
        return next(type);
    }

    private static void positive() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void traditionalChineseShowsOnTheSettingsAndTheTabsUntilSimplifiedIsPicked() {
        // The controllers of main and settings are kept so their views can be read again after
        // each language switch.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MineTabTest.openMineTab(main).getView().findViewById(R.id.flMineSetting).performClick();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, MineTabTest.nextStarted()).setup();
        settings.get().findViewById(R.id.flSettingLanguage).performClick();
        ActivityController<LanguageActivity> language = Robolectric.buildActivity(LanguageActivity.class, MineTabTest.nextStarted()).setup();
        language.get().findViewById(R.id.flTraditionalLanguage).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the screens are made again in the chosen language
        // Three places are checked after the switch: the settings title, the first child of the
        // clear-cache row, and a tab button on the main screen.
        assertEquals("設置", ((TextView) settings.get().findViewById(R.id.tvPageTitle)).getText().toString());
        assertEquals("清理緩存", ((TextView) ((ViewGroup) settings.get().findViewById(R.id.flClearCache)).getChildAt(0)).getText().toString());
        assertEquals("社區", ((TextView) main.get().findViewById(com.galrafen.you.plan.R.id.rb_campaigns)).getText().toString());

        language.get().findViewById(R.id.flSimpleLanguage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("设置", ((TextView) settings.get().findViewById(R.id.tvPageTitle)).getText().toString());
        assertEquals("清理缓存", ((TextView) ((ViewGroup) settings.get().findViewById(R.id.flClearCache)).getChildAt(0)).getText().toString());
        assertEquals("社区", ((TextView) main.get().findViewById(com.galrafen.you.plan.R.id.rb_campaigns)).getText().toString());
    }

    @Test
    public void joinedAndInitiatedSupportsListTheMembersCampaigns() {
        // Adds a join of c1 to sg2 and a copy of sg1 started by c1, so each list is expected to
        // show two rows.
        StandIn.server().store().insert("supportGoldJoins", row("activityId", "sg2", "userId", "c1"));
        // deepCopy keeps sg1 unchanged when uuid and userId are overwritten below.
        JsonObject second = StandIn.server().store().first("supportGolds", "uuid", "sg1").deepCopy();
        second.addProperty("uuid", "sg9");
        second.addProperty("userId", "c1");
        StandIn.server().store().insert("supportGolds", second);

        MySupportActivity joined = fromMineTab(R.id.flMineJoinSupport, MySupportActivity.class);
        StandIn.idleUntil(() -> items(joined.findViewById(R.id.rvContent)) == 2);
        MyInitiateSupportActivity started = fromMineTab(R.id.flMineInitiateSupport, MyInitiateSupportActivity.class);
        StandIn.idleUntil(() -> items(started.findViewById(R.id.rvContent)) == 2);
    }

    @Test
    public void myFriendsListTheFollowedMembersAndOpenTheirProfile() {
        StandIn.server().store().insert("friendships", row("userId", "c1", "toUserId", "c3"));
        MyFriendActivity friends = fromMineTab(R.id.flMineFriend, MyFriendActivity.class);
        RecyclerView list = friends.findViewById(R.id.rvContent);
        // Two friends are expected after the added friendship, and their order is not fixed, so
        // the opened profile may belong to c2 or c3.
        StandIn.idleUntil(() -> items(list) == 2);
        laidOutRow(list, 0).performClick();
        Intent profile = MineTabTest.nextStarted();
        assertEquals(FansActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getStringExtra("userId").matches("c[23]"));
    }

    @Test
    public void fansOfAStarAreListedAndAMissingStarIsRefused() {
        RouteSkip.skipToMemberListActivity("s1");
        FansInStarActivity fans = next(FansInStarActivity.class);
        RecyclerView list = fans.findViewById(R.id.rvContent);
        StandIn.idleUntil(() -> items(list) == 2);

        // Without extras, the screen finishes itself and shows a toast.
        FansInStarActivity none = Robolectric.buildActivity(FansInStarActivity.class).setup().get();
        assertTrue(none.isFinishing());
        assertEquals("未找到明星", StandIn.latestToast());
    }

    @Test
    public void withoutAPhoneResetPasswordLeadsToBindingOneOfTheChosenAreaWithItsSmsCode() {
        // With no mobile stored, settings show the without_bind text, and the reset-password
        // confirmation leads to PhoneActivity.
        user("c1").remove("mobile");
        SettingActivity settings = fromMineTab(R.id.flMineSetting, SettingActivity.class);
        TextView phone = settings.findViewById(R.id.tvPhoneNum);
        StandIn.idleUntil(() -> settings.getString(R.string.without_bind).equals(phone.getText().toString()));
        settings.findViewById(R.id.flResetPsw).performClick();
        positive();
        PhoneActivity bind = next(PhoneActivity.class);
        assertFalse(HomeJobsTest.shown(bind.findViewById(R.id.tvModifyPhone))); // no bound number to change

        bind.findViewById(R.id.tvRight).performClick(); // no number yet
        assertEquals(bind.getString(R.string.toast_input_phone), StandIn.latestToast());

        StandIn.tap(bind.findViewById(R.id.flArea));
        // The area picker opens as a popup whose content is a ListView; its item 2 is picked
        // below.
        ListView areas = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("中国香港（+852）", areas.getItemAtPosition(2));
        areas.performItemClick(null, 2, 2);
        assertEquals("中国香港（+852）", ((TextView) bind.findViewById(R.id.tvArea)).getText().toString());
        ((EditText) bind.findViewById(R.id.etPhoneNum)).setText("51234567"); // 8 digits, as a Hong Kong number has
        // Requesting a code stores it in smsCodes under the number, and the test reads it back
        // from there to type it in.
        StandIn.tap(bind.findViewById(R.id.tvVerifyCode));
        JsonObject[] sms = new JsonObject[1];
        StandIn.idleUntil(() -> (sms[0] = StandIn.server().store().first("smsCodes", "mobile", "51234567")) != null);
        ((EditText) bind.findViewById(R.id.etVerifyCode)).setText(sms[0].get("code").getAsString());
        bind.findViewById(R.id.tvRight).performClick();
        // The server's mobile must change first; only after that is the screen expected to finish.
        StandIn.idleUntil(() -> user("c1").has("mobile") && "51234567".equals(user("c1").get("mobile").getAsString()));
        StandIn.idleUntil(bind::isFinishing);
    }

    @Test
    public void changingTheBoundPhoneTellsThePhoneScreen() {
        // A stored code for the new number lets modifyPhone pass its verification.
        StandIn.server().store().insert("smsCodes", row("mobile", "13900000021", "code", "246810"));
        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class, new Intent().putExtra("phone", "13800000001")).setup().get();
        HashMap<String, Object> change = new HashMap<>();
        change.put("mobile", "13900000021");
        change.put("smsCode", "246810");
        // The presenter is driven directly, with the screen as its leader, so no typing is
        // involved.
        new BindPhonePresent(new WorkerManager(), phone).modifyPhone(change);
        StandIn.idleUntil(phone::isFinishing);
        assertEquals("修改成功", StandIn.latestToast());
        assertEquals("13900000021", user("c1").get("mobile").getAsString());
    }

    @Test
    public void certificationSendsNameIdAndThreePhotosForReviewButNothingMissing() {
        // Value 2 shows as not certified in settings and as a failed review on the certification
        // page.
        user("c1").addProperty("authentication", 2); // not certified
        SettingActivity settings = fromMineTab(R.id.flMineSetting, SettingActivity.class);
        TextView state = settings.findViewById(R.id.tvNameCertification);
        StandIn.idleUntil(() -> "未认证".equals(state.getText().toString()));
        settings.findViewById(R.id.flNameCertification).performClick();
        NameCertificationActivity certification = next(NameCertificationActivity.class);
        StandIn.idleUntil(() -> "认证失败".equals(((TextView) certification.findViewById(R.id.tvReView)).getText().toString()));

        certification.findViewById(R.id.tvCertificationNow).performClick();
        IdentityActivity identity = next(IdentityActivity.class);
        // Validation runs in order: the name is asked for first, then, with name and id number
        // filled in, the hand-held photo.
        identity.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入真实姓名", StandIn.latestToast());
        ((EditText) identity.findViewById(R.id.etRealName)).setText("林小鹿");
        ((EditText) identity.findViewById(R.id.etIDCard)).setText("11010519491231002X");
        identity.findViewById(R.id.tv_commit).performClick();
        assertEquals("请上传手持身份证照片", StandIn.latestToast());
        // No application reaches the server while any photo is missing.
        assertTrue(StandIn.server().store().table("idApplications").isEmpty());

        // With the camera permission granted, the screen can go on to the camera intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        takePhoto(identity, identity.findViewById(R.id.ivIDCardHand), identity.findViewById(R.id.ivIDCardHand));
        takePhoto(identity, identity.findViewById(R.id.ivIdCardFace), identity.findViewById(R.id.ivIdCardFace));
        takePhoto(identity, identity.findViewById(R.id.ivIdCardCockade), identity.findViewById(R.id.ivIdCardCockade));
        identity.findViewById(R.id.tv_commit).performClick();
        StandIn.idleUntil(identity::isFinishing);
        JsonObject sent = StandIn.server().store().table("idApplications").get(0);
        // The three photo keys are sent as one comma-separated string.
        assertEquals(3, sent.get("idCardPhoto").getAsString().split(",").length);
        assertEquals(0, user("c1").get("authentication").getAsInt()); // under review
    }

    /** Picks a menu row of the screen's ItemMenuDialog. */
    private static void menu(FragmentActivity screen, String row) {
        // Runs pending transactions so that a dialog fragment shown just before is already in the
        // fragment list.
        screen.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Every ItemMenuDialog present is searched for the row.
            if (f instanceof ItemMenuDialog) clickRow(f.getView().findViewById(R.id.layout), row);
        }
    }

    /** Takes a photo through the screen's menu and the camera, and waits till the screen loads its upload into the view. */
    private static void takePhoto(FragmentActivity screen, View trigger, ImageView shown) {
        trigger.performClick();
        menu(screen, "拍照");
        Intent camera;
        do { // past the screen's own permission asks
            // If no camera intent was started, getNextStartedActivityForResult runs out and
            // returns null, and the loop fails with a NullPointerException.
            camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()));
        // The tag is compared by reference, so any new request object set on the view ends the
        // wait.
        Object before = shown.getTag();
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        StandIn.idleUntil(() -> shown.getTag() != before);   // Glide's request for the uploaded picture
    }

    @Test
    public void aNewPhotoFromMyProfilesEditPageIsStored() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FansActivity profile = fromMineTab(R.id.flMineHeader, FansActivity.class);
        // tvRight opens the profile's menu, where the edit row is picked.
        profile.findViewById(R.id.tvRight).performClick();
        menu(profile, "编辑个人资料");
        ModifyMemberInfoActivity edit = next(ModifyMemberInfoActivity.class);
        TextView nickname = edit.findViewById(R.id.tv_nickname);
        StandIn.idleUntil(() -> "星光小鹿".equals(nickname.getText().toString()));
        // The old photo is kept so the wait below ends only once the server stores a different
        // one.
        String before = user("c1").get("photo").getAsString();
        takePhoto(edit, edit.findViewById(R.id.layout_modify_head), edit.findViewById(R.id.iv_photo));
        edit.findViewById(R.id.tvRight).performClick();
        StandIn.idleUntil(() -> !before.equals(user("c1").get("photo").getAsString()));
        // the new photo shows, loaded from where the stand-in serves its upload
        JsonObject upload = StandIn.server().store().table("uploads").get(0);
        String photo = user("c1").get("photo").getAsString();
        // The stored photo is the upload key served by the local server, with "?imageslim"
        // appended.
        assertEquals("http://127.0.0.1:" + StandIn.server().port() + "/" + upload.get("key").getAsString() + "?imageslim", photo);
        // The MD5 of the file the view was loaded from matches the upload's hash, so the view
        // shows the uploaded picture.
        assertEquals(upload.get("hash").getAsString(), QiniuUploader.getFileMD5(StandIn.shownFrom(edit.findViewById(R.id.iv_photo), photo)));
    }

    private static void clickRow(ViewGroup rows, String text) {
        // Every row whose text matches is clicked, not just the first; rows without tv_menu_item
        // are skipped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView item = rows.getChildAt(i).findViewById(R.id.tv_menu_item);
            if (item != null && text.equals(item.getText().toString())) rows.getChildAt(i).performClick();
        }
    }

    @Test
    public void bindingQqAndUnbindingWeChatChangeTheBoundAccounts() {
        // A stored wxId makes WeChat show as bound, while QQ starts unbound.
        user("c1").addProperty("wxId", "wx-openid-c1");
        SettingActivity settings = fromMineTab(R.id.flMineSetting, SettingActivity.class);
        settings.findViewById(R.id.flAccount).performClick();
        AccountGetBindActivity bind = next(AccountGetBindActivity.class);
        TextView wx = bind.findViewById(R.id.tvWxBind);
        TextView qq = bind.findViewById(R.id.tvQq);
        StandIn.idleUntil(() -> "已绑定".equals(wx.getText().toString()) && "未绑定".equals(qq.getText().toString()));

        Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
        // Clears any remembered QQ authorization so that the bind goes through authorization
        // again.
        qqPlatform.removeAccount(true);
        qqPlatform.answerNext(Collections.singletonMap("userID", "qq-openid-c1")); // the member allows it in QQ
        bind.findViewById(R.id.flQqBind).performClick();
        positive();
        StandIn.idleUntil(() -> "已绑定".equals(qq.getText().toString()));
        assertEquals("qq-openid-c1", user("c1").get("qqId").getAsString());

        // Tapping a bound account and confirming unbinds it, and the server keeps wxId as an empty
        // string rather than removing it.
        bind.findViewById(R.id.flWxBind).performClick();
        positive();
        StandIn.idleUntil(() -> "未绑定".equals(wx.getText().toString()));
        assertEquals("", user("c1").get("wxId").getAsString());
    }

    @Test
    public void theDailyTasksReminderSwitchIsRemembered() {
        RouteSkip.skipToEveryActivity();
        EveryDayActivity tasks = next(EveryDayActivity.class);
        SlideButton reminder = tasks.findViewById(R.id.butSlide);
        // The reminder starts on; one tap turns it off, and reopening the screen shows it still
        // off.
        assertTrue(reminder.isChecked());
        reminder.performClick();
        // The screen is finished so the second route builds a new one that reads the stored switch
        // state.
        tasks.finish();
        RouteSkip.skipToEveryActivity();
        assertFalse(((SlideButton) next(EveryDayActivity.class).findViewById(R.id.butSlide)).isChecked());
    }

    @Test
    public void aFollowedMembersProfileOpensAPrivateChat() {
        RouteSkip.skipToFansProfile("c2"); // c1 follows c2
        FansActivity profile = next(FansActivity.class);
        TextView follow = profile.findViewById(R.id.tv_follow);
        StandIn.idleUntil(() -> "已关注".equals(follow.getText().toString()));
        profile.findViewById(R.id.tv_talk).performClick();
        Intent chat = MineTabTest.nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void settingsOfferTheSystemNotificationPageAndTheAddressList() {
        SettingActivity settings = fromMineTab(R.id.flMineSetting, SettingActivity.class);
        SwitchButton notifications = settings.findViewById(R.id.sb_new_notification);
        notifications.toggle(false); // as a tap does, without the animation
        positive();
        // Confirming the dialog sends the member to the system's notification settings for the
        // app.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, MineTabTest.nextStarted().getAction());

        settings.findViewById(R.id.flSettingAddress).performClick();
        Intent addresses = MineTabTest.nextStarted();
        // The address list belongs to another module, so it is matched by class name; mode 1 is
        // passed with it.
        assertEquals("com.example.mall_module.ShippingAddressActivity", addresses.getComponent().getClassName());
        assertEquals(1, addresses.getIntExtra("mode", 0));
    }

    @Test
    public void whoSticksLeadToTopUpWithTheBalanceAndToTheirRules() {
        WhoStickActivity sticks = fromMineTab(R.id.flMineWhoStick, WhoStickActivity.class);
        TextView balance = sticks.findViewById(R.id.tvSupportMoney);
        // The balance shown, 50, is also passed to the top-up screen as the whoStick string extra.
        StandIn.idleUntil(() -> "50".equals(balance.getText().toString()));
        sticks.findViewById(R.id.tvTopUp).performClick();
        Intent topUp = MineTabTest.nextStarted();
        assertEquals(TopUpActivity.class.getName(), topUp.getComponent().getClassName());
        // tvRight on this screen opens the rules page, whose text is loaded from the server.
        assertEquals("50", topUp.getStringExtra("whoStick"));

        sticks.findViewById(R.id.tvRight).performClick();
        RuleActivity rule = next(RuleActivity.class);
        TextView content = rule.findViewById(R.id.tvRuleContent);
        StandIn.idleUntil(() -> content.getText().toString().contains("微币可在商城兑换商品"));
    }

    @Test
    public void theTestRouteOpensItsScreen() {
        // Navigation goes through ARouter by path, and the screen shows a toast once it opens.
        ARouter.getInstance().build(ARoutePath.ROUTE_TEST3).navigation();
        next(Test3Activity.class);
        assertEquals("test3", StandIn.latestToast());
    }

    @Test
    public void aboutFindsANewerVersionAndOpensTheUserAgreement() {
        SettingActivity settings = fromMineTab(R.id.flMineSetting, SettingActivity.class);
        settings.findViewById(R.id.flAbout).performClick();
        AboutActivity about = next(AboutActivity.class);
        about.findViewById(R.id.flUpdate).performClick();
        // With no newer version stored, the first check reports that the app is up to date.
        StandIn.idleUntil(() -> "当前已经是最新版本".equals(StandIn.latestToast()));

        // A version 1.1 row for platform 1 makes the second check show a MaterialDialog carrying
        // its updateMsg.
        StandIn.server().store().insert("versions", row("platform", "1", "versionNo", "1.1", "updateMsg", "补签更方便",
                "versionUrl", "https://example.org/app-1.1.apk"));
        about.findViewById(R.id.flUpdate).performClick();
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().contains("补签更方便"));

        about.findViewById(R.id.txtRule).performClick();
        ProtocolActivity protocol = next(ProtocolActivity.class);
        TextView content = protocol.findViewById(R.id.tvRuleContent);
        StandIn.idleUntil(() -> content.getText().toString().contains("注册即表示您同意"));
    }

    @Test
    public void contactUsCopiesTheOfficialWeChatAccount() {
        ARouter.getInstance().build(ARoutePath.ROUTE_CONTACT_US).navigation();
        ContactUsActivity contact = next(ContactUsActivity.class);
        contact.findViewById(R.id.flWxHotLine).performClick();
        positive();
        // The confirmed dialog copies the account name to the system clipboard.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("example_account", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void clearingTheCacheEmptiesTheCacheFolder() throws Exception {
        // A 2048-byte file in the app's cache folder gives clearing something to delete.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = fromMineTab(R.id.flMineSetting, SettingActivity.class);
        settings.findViewById(R.id.flClearCache).performClick();
        positive();
        assertEquals("清除完成", StandIn.latestToast());
        assertFalse(cached.exists());
    }

    @Test
    public void repliesToMyCommentsAreMarkedReadAndAnsweredButNotEmpty() {
        MessageActivity messages = fromMineTab(R.id.flMineMessage, MessageActivity.class);
        RecyclerView[] comments = new RecyclerView[1];
        // The fragments are scanned again on every check because CommentFragment and its view may
        // not exist yet.
        StandIn.idleUntil(() -> {
            for (Fragment f : messages.getSupportFragmentManager().getFragments()) {
                if (f instanceof CommentFragment && f.getView() != null) comments[0] = f.getView().findViewById(R.id.rvContent);
            }
            return items(comments[0]) == 2;
        });
        JsonObject unread = StandIn.server().store().first("notices", "uuid", "mn3");
        // Opening the list marks notice mn3 as read on the server.
        StandIn.idleUntil(() -> unread.get("whetherRead").getAsBoolean());

        laidOutRow(comments[0], 0).findViewById(R.id.txtReply).performClick();
        // The reply box and its send button belong to the page, not to the row, so they are found
        // from the root view.
        View page = comments[0].getRootView();
        page.findViewById(R.id.tvIssuance).performClick();
        // An empty reply is refused with a toast before anything is sent.
        assertEquals("请输入评论!", StandIn.latestToast());
        int before = mine("comments").size();
        ((EditText) page.findViewById(R.id.etComment)).setText("谢谢支持");
        page.findViewById(R.id.tvIssuance).performClick();
        StandIn.idleUntil(() -> mine("comments").size() == before + 1);
        // The new comment is expected at index before, the end of c1's comments.
        assertEquals("谢谢支持", mine("comments").get(before).get("content").getAsString());
    }

    @Test
    public void deletingOneOfMyCommentsRemovesItFromTheServerAndTheList() {
        MyCommentActivity comments = fromMineTab(R.id.flMineComment, MyCommentActivity.class);
        RecyclerView list = comments.findViewById(R.id.rvContent);
        SmartRefreshLayout refresh = comments.findViewById(R.id.smartRefreshLayout);
        int count = mine("comments").size();
        StandIn.idleUntil(() -> items(list) == count && refresh.getState() == RefreshState.None); // loaded, header closed
        // right is the row's delete button; this screen deletes without a confirmation dialog.
        laidOutRow(list, 0).findViewById(R.id.right).performClick();
        StandIn.idleUntil(() -> "删除评论成功!".equals(StandIn.latestToast()) && items(list) == count - 1);
        assertEquals(count - 1, mine("comments").size());
    }

    @Test
    public void deletingOneOfMyArticlesAfterConfirmingRemovesIt() {
        MyLikeActivity articles = fromMineTab(R.id.flMineArticle, MyLikeActivity.class);
        RecyclerView list = articles.findViewById(R.id.rvContent);
        int count = mine("contents").size();
        StandIn.idleUntil(() -> items(list) == count && count >= 2);
        laidOutRow(list, 0).findViewById(R.id.right).performClick();
        // Unlike comments, deleting an article waits for butPositive on a confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.butPositive).performClick();
        StandIn.idleUntil(() -> mine("contents").size() == count - 1 && items(list) == count - 1);
    }

    @Test
    public void helpListsTheQuestionsFromSettingsAndATapFoldsAnAnswer() {
        SettingActivity settings = fromMineTab(R.id.flMineSetting, SettingActivity.class);
        settings.findViewById(R.id.flHelpFeedback).performClick();
        FeedbackActivity help = next(FeedbackActivity.class);
        RecyclerView questions = help.findViewById(R.id.rvContent);
        int shown = StandIn.server().store().table("questions").size();
        // shown >= 2 keeps the wait from passing on an empty or one-row list.
        StandIn.idleUntil(() -> items(questions) == shown && shown >= 2);
        View first = laidOutRow(questions, 0);
        first.performClick();
        // A tap on a question hides its answer text.
        assertEquals(View.GONE, first.findViewById(R.id.tvQuestionDes).getVisibility());
    }

    @Test
    public void privateChatOnAnotherMembersInfoPageNeedsAFollow() {
        // c3 is not followed by c1, so private chat is refused with a toast.
        FansInfoActivity info = Robolectric.buildActivity(FansInfoActivity.class, new Intent().putExtra("userId", "c3")).setup().get();
        TextView name = info.findViewById(R.id.tv_nickname_and_level);
        StandIn.idleUntil(() -> "晚风".equals(name.getText().toString()));
        info.findViewById(R.id.tv_talk).performClick();
        assertEquals("要关注该用户才能私信哦！", StandIn.latestToast());
    }

    @Test
    public void aMembersInfoPageListsTheOnlineSupportsTheyJoinedEachOpeningItsDetail() {
        FansInfoActivity info = Robolectric.buildActivity(FansInfoActivity.class, new Intent().putExtra("userId", "c3")).setup().get();
        RecyclerView supports = info.findViewById(R.id.rv_activity);
        StandIn.idleUntil(() -> items(supports) == 1);
        View online = laidOutRow(supports, 0);
        assertEquals("新歌线上打榜", ((TextView) online.findViewById(R.id.tvTitle)).getText().toString());
        online.performClick();
        Intent detail = MineTabTest.nextStarted();
        assertEquals("com.cyrivan.activity_module.SupportOnLineDetailActivity", detail.getComponent().getClassName());
        // The activity id is passed as a serializable extra.
        assertEquals("online1", detail.getSerializableExtra("activityId"));
    }

    @Test
    public void aNewPasswordMustHaveSixToEighteenCharacters() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdatePswActivity.class)
                .putExtra("title", "修改密码").putExtra("phone", "13800000001");
        UpdatePswActivity psw = Robolectric.buildActivity(UpdatePswActivity.class, intent).setup().get();
        ((EditText) psw.findViewById(R.id.etVerifyCode)).setText("123456");
        ((EditText) psw.findViewById(R.id.etPassword)).setText("ab1");
        // The code is filled in so that only the length rule can fail; "ab1" has 3 characters,
        // below the minimum of 6.
        psw.findViewById(R.id.tvRegister).performClick();
        assertEquals("密码长度必须在6到18位区间", StandIn.latestToast());
    }

    @Test
    public void withoutAStoredAreaNoCodeIsSentAndAMissingCodeIsAskedFor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdatePswActivity.class)
                .putExtra("title", "修改密码").putExtra("phone", "13800000001");
        UpdatePswActivity psw = Robolectric.buildActivity(UpdatePswActivity.class, intent).setup().get();
        // With no area stored, asking for a code is refused; registering with an empty code asks
        // for one.
        psw.findViewById(R.id.tvVerifyCode).performClick();
        assertEquals("请选择国家或地区", StandIn.latestToast());
        psw.findViewById(R.id.tvRegister).performClick();
        assertEquals("请输入验证码", StandIn.latestToast());
    }
}
