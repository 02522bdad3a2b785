/*
 * Tests the live SDK's user card, profile, relationship list, settings and name editor under
 * Robolectric. Before each test LzLiveClient logs in with "42", and the looper runs until
 * AppAccount reports a login, so every page acts for that user. Screens are chained as the app
 * chains them: a click starts an activity, open takes the next started Intent, checks its class
 * and builds it. waitText and shownDialog then idle the looper until the UI catches up.
 */
package com.zentezo.live.sdk.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galrafen.you.testing.StandIn;
import com.zentezo.live.sdk.LzLiveClient;
import com.zentezo.live.sdk.R;
import com.zentezo.live.sdk.account.AppAccount;
import com.zentezo.live.sdk.liveroom.usercard.UserCardActivity;
import com.zentezo.live.sdk.setting.AboutUsActivity;
import com.zentezo.live.sdk.setting.SettingActivity;
import com.zentezo.livebase.common.component.FollowUserComponent;
import com.zentezo.livebase.common.models.bean.StructUsersRelation;
import com.zentezo.livebase.common.presenter.FollowUserPresenter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live SDK's user pages, logged in as a card tap logs in: the user card the room's header
 * opens, the profile it leads to with its follow and fans lists, the settings with about and
 * logout, and the name editor.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveUserPagesJobsTest {

    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Before
    public void reset() {
        StandIn.reset();
        // The second argument is null; the wait below is what ensures the login finished.
        LzLiveClient.getDefault().login("42", null);
        StandIn.idleUntil(() -> AppAccount.getInstance().isLogin());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Class<T> type) {
        // Only the earliest start not yet taken is checked, so each click that starts a screen
        // must be followed by open before the next one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void waitText(Activity activity, int id, String text) {
        TextView view = activity.findViewById(id);
        // The view is looked up once, and its text is read on every poll.
        StandIn.idleUntil(() -> text.equals(view.getText().toString()));
    }

    private static Dialog shownDialog() {
        // Passes only when the latest dialog is showing, not merely created.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theUserCardFollowsTheHostAndOpensItsProfile() {
        // the room's header opens the card of its host
        UserCardActivity.start(RuntimeEnvironment.getApplication(), 1001L, 2001L);
        // The card is opened for user 1001 in live 2001, the same ids the room test uses for its
        // host and live.
        UserCardActivity card = open(UserCardActivity.class);
        waitText(card, R.id.live_user_card_name, "小荔枝");
        waitText(card, R.id.live_user_card_subscribe, "关注");

        card.findViewById(R.id.live_user_card_subscribe).performClick();
        // The label changes once the looper has carried the follow through.
        waitText(card, R.id.live_user_card_subscribe, "已关注");

        card.findViewById(R.id.live_user_card_profile).performClick();
        UserProfileActivity profile = open(UserProfileActivity.class);
        waitText(profile, R.id.txt_profile_nickname, "小荔枝");
        // The fans count of one is the follow just made.
        waitText(profile, R.id.tv_profile_count_fans, "1");
        waitText(profile, R.id.btn_follow_state, "已关注");
        // Another user's profile shows the info layout and hides the options, which the own
        // profile in the next test shows.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.layout_info).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.layout_option).getVisibility());

        // unfollowing asks first
        profile.findViewById(R.id.btn_follow_state).performClick();
        // Only after confirming in the dialog does the label go back.
        shownDialog().findViewById(R.id.dialog_ok).performClick();
        waitText(profile, R.id.btn_follow_state, "关注");
    }

    @Test
    public void theOwnProfileListsTheFollowedUsers() {
        // A no-op view, since the presenter is used only for its follow requests.
        FollowUserComponent.IView none = new FollowUserComponent.IView() {
            @Override
            public void onFollowed(boolean followed) {
            }

            @Override
            public void relation(StructUsersRelation result) {
            }
        };
        FollowUserPresenter follow = new FollowUserPresenter(none);
        // Both follows are made before the profile opens, so its follow count reads 2.
        follow.requestFollowUser(FollowUserPresenter.FOLLOW, 1001L);
        follow.requestFollowUser(FollowUserPresenter.FOLLOW, 1002L);

        long me = AppAccount.getInstance().getSessionUid();
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                UserProfileActivity.intentFor(RuntimeEnvironment.getApplication(), me)).setup().get();
        waitText(profile, R.id.tv_profile_count_follow, "2");
        assertEquals(View.VISIBLE, profile.findViewById(R.id.layout_option).getVisibility());

        profile.findViewById(R.id.tv_profile_count_follow).performClick();
        RelationshipActivity list = open(RelationshipActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_content);
        StandIn.idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        // The list is measured and laid out at 1080 by 2000 by hand. Without a layout pass the
        // RecyclerView has bound no holders, and findViewHolderForAdapterPosition returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 2000);
        // Position 1 is the second followed user.
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("夜猫电台", ((TextView) second.findViewById(R.id.tv_nickname)).getText().toString());
        // Clicking a row opens that user's profile.
        second.performClick();
        UserProfileActivity host = open(UserProfileActivity.class);
        waitText(host, R.id.txt_profile_nickname, "夜猫电台");
    }

    @Test
    public void settingsOpenAboutAndLogOut() {
        long me = AppAccount.getInstance().getSessionUid();
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                UserProfileActivity.intentFor(RuntimeEnvironment.getApplication(), me)).setup().get();
        profile.findViewById(R.id.sc_profile_setting).performClick();
        SettingActivity settings = open(SettingActivity.class);

        settings.findViewById(R.id.setting_about).performClick();
        AboutUsActivity about = open(AboutUsActivity.class);
        String version = ((TextView) about.findViewById(R.id.tv_version_info)).getText().toString();
        // The version text starts with the prefix shown before the number.
        assertEquals(true, version.startsWith("版本 "));

        // Settings is still reachable after About opened over it, so its logout button is clicked
        // directly.
        settings.findViewById(R.id.setting_btn_logout).performClick();
        shownDialog().findViewById(R.id.dialog_ok).performClick();
        StandIn.idleUntil(() -> !AppAccount.getInstance().isLogin());
        // Logging out also finishes the settings screen.
        assertEquals(true, settings.isFinishing());
    }

    @Test
    public void theOwnProfileRenamesTheUserAndRefusesAnEmptyName() {
        long me = AppAccount.getInstance().getSessionUid();
        ActivityController<UserProfileActivity> shown = Robolectric.buildActivity(UserProfileActivity.class,
                UserProfileActivity.intentFor(RuntimeEnvironment.getApplication(), me)).setup();
        UserProfileActivity profile = shown.get();
        // A new user's nickname is the prefix followed by the session uid.
        waitText(profile, R.id.txt_profile_nickname, "用户" + me);
        profile.findViewById(R.id.sc_profile_edit).performClick();
        EditContentActivity editor = open(EditContentActivity.class);
        // The profile is paused and stopped, as it would be under the editor.
        shown.pause().stop();
        EditText content = editor.findViewById(R.id.content_edit);
        assertEquals("用户" + me, content.getText().toString());

        content.setText("");
        // The right-hand title button saves the name.
        editor.findViewById(R.id.iftv_right).performClick();
        assertEquals("请输入昵称", StandIn.latestToast());
        // An empty name is refused with a toast, and the editor stays open.
        assertFalse(editor.isFinishing());

        content.setText("新名字");
        editor.findViewById(R.id.iftv_right).performClick();
        StandIn.idleUntil(editor::isFinishing);
        // back on the profile
        shown.restart().start().resume();
        waitText(profile, R.id.txt_profile_nickname, "新名字");
    }
}
