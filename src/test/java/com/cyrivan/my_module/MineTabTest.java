/*
 * Robolectric tests that open MainActivity's mine tab while logged in as c1 and check three
 * things: the header loads from the StandIn server, each entry starts its own screen, and a
 * nickname saved in ModifyMemberInfoActivity reaches both the server store and the still-open tab.
 * The server is set up once per class, then every test resets it and logs in again. openMineTab
 * and nextStarted are package-visible statics, so other tests in the package can call them.
 * openMineTab empties the started-activity queue, so each later nextStarted call returns only the
 * start caused by the click just before it.
 */
package com.cyrivan.my_module;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyrivan.my_module.fragment.MineFragment;
import com.galrafen.you.plan.MainActivity;
import com.galrafen.you.testing.StandIn;
import com.google.gson.JsonObject;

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
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab: the member's header from the server, its entries, a profile edit showing there. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Runs once before any test; the tests later reach the same server's store through
     * StandIn.server().
     */
    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Before
    public void login() {
        // Resetting before logging in gives every test the same data and a fresh c1 session.
        StandIn.reset();
        StandIn.login("c1");
    }

    static MineFragment openMineTab() {
        // Builds and sets up a new MainActivity on every call, so no tab state carries over
        // between tests.
        return openMineTab(Robolectric.buildActivity(MainActivity.class).setup());
    }

    static MineFragment openMineTab(ActivityController<MainActivity> screen) {
        MainActivity main = screen.get();
        // Clicking rb_mine switches to the tab; the fragment is then looked up by the tag
        // "fragmentTagMine".
        main.findViewById(com.galrafen.you.plan.R.id.rb_mine).performClick();
        // A one-element array lets the lambda hand back the fragment it found, since a lambda
        // cannot assign a local variable.
        MineFragment[] mine = new MineFragment[1];
        // Waits for the fragment's view as well as the fragment, because text() and the callers'
        // clicks go through getView().
        StandIn.idleUntil(() -> (mine[0] = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("fragmentTagMine")) != null
                && mine[0].getView() != null);
        // Each call takes one start off the queue, so this loop ends only when the queue is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the main screen's own starts (the permission request) are not the tab's
        }
        return mine[0];
    }

    static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // Waits until a start shows up and takes it off the queue, so the next call sees only
        // later starts.
        StandIn.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String text(MineFragment mine, int id) {
        // Assumes the fragment has a view; openMineTab returns only once it does.
        return ((TextView) mine.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void mineTabShowsTheMemberAndOpensItsScreens() {
        MineFragment mine = openMineTab();
        // The nickname arrives from the server after the tab opens, so the test waits for it; the
        // signature is then asserted without waiting.
        StandIn.idleUntil(() -> "星光小鹿".equals(text(mine, R.id.tvMineNickname)));
        assertEquals("每天都在为你应援", text(mine, R.id.tvMineSignature));

        // Each click is paired with its own nextStarted call, so a wrong target fails at that
        // entry and does not spill into the next one.
        mine.getView().findViewById(R.id.flMineSetting).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        mine.getView().findViewById(R.id.flMineSignIn).performClick();
        assertEquals(SignInActivity.class.getName(), nextStarted().getComponent().getClassName());
        mine.getView().findViewById(R.id.flMineLoveBean).performClick();
        assertEquals(SupportGoldActivity.class.getName(), nextStarted().getComponent().getClassName());
        mine.getView().findViewById(R.id.flMineOrder).performClick();
        // The order screen is compared by its class-name string rather than through a class
        // reference.
        assertEquals("com.example.mall_module.MyOrderActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void aNicknameEditIsStoredAndShowsOnTheMinePage() {
        MineFragment mine = openMineTab();
        StandIn.idleUntil(() -> "星光小鹿".equals(text(mine, R.id.tvMineNickname)));

        // The edit screen is built directly and on its own, while the mine tab from above stays
        // alive to receive the change.
        ModifyMemberInfoActivity edit = Robolectric.buildActivity(ModifyMemberInfoActivity.class).setup().get();
        TextView nickname = edit.findViewById(R.id.tv_nickname);
        // The click must wait for the nickname to load, or the dialog would open on an empty
        // field.
        StandIn.idleUntil(() -> "星光小鹿".equals(nickname.getText().toString()));
        nickname.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etInfo)).setText("小鹿快跑");
        // Accepting the dialog changes only the edit screen; clicking tvRight afterwards sends the
        // change.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        edit.findViewById(R.id.tvRight).performClick();

        // The stored c1 record must take the new nickname first, and then the open tab must show
        // it without being reopened.
        JsonObject user = StandIn.server().store().first("users", "userId", "c1");
        StandIn.idleUntil(() -> "小鹿快跑".equals(user.get("nickname").getAsString()));
        StandIn.idleUntil(() -> "小鹿快跑".equals(text(mine, R.id.tvMineNickname)));
    }
}
