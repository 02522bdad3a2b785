package com.zentezo.liveprop;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.FragmentActivity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrafen.you.testing.StandIn;
import com.zentezo.live.sdk.LzLiveClient;
import com.zentezo.live.sdk.account.AppAccount;
import com.zentezo.live.sdk.liveroom.LiveRoomActivity;
import com.zentezo.livebase.common.views.ShapeTextView;
import com.zentezo.livebase.webview.LiveWebViewActivity;
import com.zentezo.liveprop.views.activity.LivePropActivity;
import com.zentezo.liveprop.views.fragment.LivePropFragment;
import com.zentezo.liveprop.views.items.LivePropItemView;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The room's prop panel (LivePropActivity, opened as the bottom bar opens it) once logged in to
 * the live SDK as a card tap does: a gift costs the wallet; a gift dearer than the wallet asks to
 * recharge.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePropJobsTest {

    @BeforeClass
    public static void server() {
        // Started once for the class; each test then resets its state in reset.
        StandIn.server();
    }

    @Before
    public void reset() {
        // Reset comes first, so the login below makes a fresh user in every test; each wallet
        // check starting at 100 relies on that.
        StandIn.reset();
        // the card tap's login: a new live user with 100 coins
        LzLiveClient.getDefault().login("42", null);
        // Login completes asynchronously, so the test idles until the account reports logged in.
        StandIn.idleUntil(() -> AppAccount.getInstance().isLogin());
    }

    /** The panel for the host 1001 of the live 2001, opened by the intent the room sends. */
    static LivePropActivity openPanel() {
        // The start helper only sends an intent; it is taken from the application and built here,
        // since Robolectric does not launch activities itself.
        LivePropActivity.start(RuntimeEnvironment.getApplication(), 2001L, 1001L, false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LivePropActivity panel = Robolectric.buildActivity(LivePropActivity.class, intent).setup().get();
        // Waiting for the 跑车 label means the gift list has arrived and been laid out before any
        // test taps a gift.
        StandIn.idleUntil(() -> withText(panel.getWindow().getDecorView(), "跑车") != null);
        return panel;
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly; returns the first match in
     * child order, or null. Hidden views match too, so a caller that needs the view on screen
     * checks isShown itself.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Sends with whatever count the panel already shows.
     */
    static void send(LivePropActivity panel, String gift) {
        send(panel, gift, null);
    }

    /** Picks the gift and, when given, the count in the count button's picker, then sends. */
    static void send(LivePropActivity panel, String gift, String count) {
        // The label is a TextView inside the item; climbing parents until a LivePropItemView
        // reaches the view that takes the tap. A missing label leaves item null, and the loop then
        // throws a NullPointerException.
        View item = withText(panel.getWindow().getDecorView(), gift);
        while (!(item instanceof LivePropItemView)) item = (View) item.getParent();
        item.performClick();
        StandIn.idleUntil(() -> true);
        if (count != null) {
            // The left button opens the count picker as a PopupWindow.
            panel.findViewById(R.id.multiple_live_btn_left).performClick();
            // A one-element array lets the lambda hand the matched row back out.
            View[] row = new View[1];
            StandIn.idleUntil(() -> {
                PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                // The picker may exist before it is showing, and the count label may be in it but
                // not shown, so all three conditions must hold before the tap.
                return picker != null && picker.isShowing() && (row[0] = withText(picker.getContentView(), count)) != null
                        && row[0].isShown();
            });
            ((View) row[0].getParent()).performClick();
            // The chosen count must appear on the panel's count text before the send.
            assertEquals(count, ((TextView) panel.findViewById(R.id.txtMultipleNum)).getText().toString());
        }
        panel.findViewById(R.id.multiple_live_btn_right).performClick();
    }

    @Test
    public void sendingAGiftCostsTheWallet() {
        LivePropActivity panel = openPanel();
        TextView wallet = panel.findViewById(R.id.prop_wallet);
        // The balance loads asynchronously, so the test waits for it rather than reading it at
        // once.
        StandIn.idleUntil(() -> "100".equals(wallet.getText().toString()));
        // The host 1001 passed to start is shown under the name 小荔枝 that the server gives it.
        assertEquals("小荔枝", ((TextView) panel.findViewById(R.id.prop_receiver_name)).getText().toString());

        send(panel, "玫瑰");
        // sent: the panel slides away
        View popView = panel.findViewById(R.id.live_prop_container);
        StandIn.idleUntil(() -> popView.getVisibility() == View.GONE);

        // A new panel loads the balance again: 100 minus one 玫瑰 leaves 90, so 玫瑰 costs 10 coins.
        TextView walletAfter = openPanel().findViewById(R.id.prop_wallet);
        StandIn.idleUntil(() -> "90".equals(walletAfter.getText().toString()));
    }

    @Test
    public void pickingTenSendsTenOfTheGift() {
        LivePropActivity panel = openPanel();
        TextView wallet = panel.findViewById(R.id.prop_wallet);
        StandIn.idleUntil(() -> "100".equals(wallet.getText().toString()));

        // A count of 10 goes through the picker, so this test also covers the popup path of send.
        send(panel, "荔枝", "10");
        View popView = panel.findViewById(R.id.live_prop_container);
        StandIn.idleUntil(() -> popView.getVisibility() == View.GONE);
        // ten at 1 coin each
        TextView walletAfter = openPanel().findViewById(R.id.prop_wallet);
        StandIn.idleUntil(() -> "90".equals(walletAfter.getText().toString()));
    }

    /** The room the card tap enters, and the panel its gift button opens. */
    static LivePropActivity roomAndPanel(LiveRoomActivity[] room) {
        // Granted up front so the room opens with these permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // A bare FragmentActivity is the screen enterRoom starts the room from.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LzLiveClient.getDefault().enterRoom("42", home, 2001L);
        // enterRoom starts the room by intent, which is built here the same way as the panel.
        room[0] = Robolectric.buildActivity(LiveRoomActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View roomView = room[0].getWindow().getDecorView();
        // The host's name 小荔枝 appearing means the room has loaded its live.
        StandIn.idleUntil(() -> withText(roomView, "小荔枝") != null);
        // The gift button's id belongs to the SDK's own R, not to this package's R.
        room[0].findViewById(com.zentezo.live.sdk.R.id.send_gift_img).performClick();
        StandIn.idleUntil(() -> true);
        // The gift button's tap starts the panel by intent, which is built here as openPanel does.
        LivePropActivity panel = Robolectric.buildActivity(LivePropActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        StandIn.idleUntil(() -> withText(panel.getWindow().getDecorView(), "跑车") != null);
        return panel;
    }

    @Test
    public void aSmallGiftSentInTheRoomFliesByAndIsAnnounced() {
        LiveRoomActivity[] room = new LiveRoomActivity[1];
        LivePropActivity panel = roomAndPanel(room);
        // each gift with the cover that the stand-in serves
        View gift = withText(panel.getWindow().getDecorView(), "荔枝");
        while (!(gift instanceof LivePropItemView)) gift = (View) gift.getParent();
        // showsServed checks that the item's image view shows the file the server serves as
        // gift_3001.png.
        assertTrue(StandIn.showsServed(gift.findViewById(R.id.gift_image), "gift_3001.png"));
        send(panel, "荔枝");
        // the small gift's strip in the room, then the room's announcement of it
        StandIn.idleUntil(() -> withText(room[0].getWindow().getDecorView(), "送给 小荔枝") != null);
        String me = "用户" + AppAccount.getInstance().getSessionUid();
        TextView notice = room[0].findViewById(com.zentezo.live.sdk.R.id.bag_gift_msg_content);
        // The notice reads sender name, 送给, host name, gift name and x1, since send picks no count
        // here.
        StandIn.idleUntil(() -> (me + " 送给 小荔枝 荔枝 x1").equals(notice.getText().toString()));
    }

    @Test
    public void aGiftDearerThanTheWalletAsksToRecharge() {
        LivePropActivity panel = openPanel();
        TextView wallet = panel.findViewById(R.id.prop_wallet);
        StandIn.idleUntil(() -> "100".equals(wallet.getText().toString()));

        // 跑车 costs more than the 100 coins, so the send stops at a dialog.
        send(panel, "跑车");
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("余额不足，充值后即可送出礼物",
                ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // The panel stays visible behind the dialog, unlike a successful send, which hides it.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.live_prop_container).getVisibility());

        // its confirm opens the recharge page
        dialog.findViewById(R.id.dialog_ok).performClick();
        // Only the started intent's target class is checked, not the URL it carries.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveWebViewActivity.class.getName(), next.getComponent().getClassName());
        // nothing was spent
        TextView walletAfter = openPanel().findViewById(R.id.prop_wallet);
        StandIn.idleUntil(() -> "100".equals(walletAfter.getText().toString()));
    }

    @Test
    public void startedWithoutAContextThePanelStillOpens() {
        // With a null context the start helper must still send its intent, which is found on the
        // application like any other.
        LivePropActivity.start(null, 2001L, 1001L, false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LivePropActivity panel = Robolectric.buildActivity(LivePropActivity.class, intent).setup().get();
        StandIn.idleUntil(() -> withText(panel.getWindow().getDecorView(), "跑车") != null);
    }

    @Test
    public void turningThePhoneKeepsOnePanel() {
        LivePropActivity.start(RuntimeEnvironment.getApplication(), 2001L, 1001L, false);
        ActivityController<LivePropActivity> panel = Robolectric.buildActivity(LivePropActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        StandIn.idleUntil(() -> withText(panel.get().getWindow().getDecorView(), "跑车") != null);
        // turning the phone makes the screen again from its saved state
        panel.recreate();
        StandIn.idleUntil(() -> withText(panel.get().getWindow().getDecorView(), "跑车") != null);
        // Recreation restores fragments from saved state; if the activity also added a fresh
        // LivePropFragment, there would be two, so exactly one must remain.
        assertEquals(1, panel.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LivePropFragment).count());
    }

    @Test
    public void aShapeTextViewShowsItsNormalTextColorFromTheStart() {
        // no screen sets lz_normalTextColor or disables one, so the view is made as a layout would
        ShapeTextView name = new ShapeTextView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.lz_normalTextColor, "#ff336699").build());
        // 0xff336699 is the int of #ff336699; the color must already apply after construction,
        // with no state change.
        assertEquals(0xff336699, name.getCurrentTextColor());
    }

    @Test
    public void aShapeTextViewDisabledInItsLayoutIgnoresATap() {
        ShapeTextView name = new ShapeTextView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.enabled, "false").build());
        boolean[] clicked = {false};
        name.setOnClickListener(v -> clicked[0] = true);
        // A DOWN and then an UP at the same point would be a click on an enabled view; here the
        // listener must not run.
        name.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        name.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertFalse(clicked[0]);
    }
}
