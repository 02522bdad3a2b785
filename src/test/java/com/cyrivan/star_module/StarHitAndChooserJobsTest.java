/*
 * Robolectric tests for hitting a star from the personal page reached through the /star/personal
 * route, and for AllStarsActivity, the star chooser. Each test resets the StandIn server and
 * removes the saved token, then logs in as a user of its own: c1, c2 or c3. Robolectric only
 * records activity starts, so follow() takes the next recorded intent and builds that activity
 * with it. count() reads a missing list or adapter as zero, so wait conditions can be checked
 * before a list is ready.
 */
package com.cyrivan.star_module;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrivan.commonlib.sp.UserSp;
import com.galrafen.you.home_module.HomeJobsTest;
import com.galrafen.you.testing.StandIn;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A hit from a star's page, and the star chooser that nothing in the tree opens (built by its own entry). */
@RunWith(RobolectricTestRunner.class)
public class StarHitAndChooserJobsTest {

    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Before
    public void reset() {
        StandIn.reset();
        // Removing the token makes the logged-out state the starting point; each test then calls
        // login itself.
        UserSp.removeToken();
    }

    private static Activity follow() {
        Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try {
            // The activity is built with the recorded intent, so its extras (such as uuid) reach
            // it; a class that cannot be loaded fails the test as an AssertionError.
            return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static int count(RecyclerView list) {
        // Returns 0 for a null list or adapter instead of throwing, so idleUntil can keep polling.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void aHitFromTheStarsPageSpendsGold() {
        StandIn.login("c1");
        ARouter.getInstance().build("/star/personal").withString("uuid", "s1").navigation();
        Activity page = follow();
        // The hit button gets its listener only after the page has loaded, so clicking earlier
        // would do nothing.
        StandIn.idleUntil(() -> page.findViewById(R.id.people_hit).hasOnClickListeners());
        page.findViewById(R.id.people_hit).performClick();
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((PersonalActivity) page).onYesOnclick(5, 0, 0);
        JsonObject user = StandIn.server().store().first("users", "userId", "c1");
        StandIn.idleUntil(() -> user.get("gold").getAsDouble() == 25);
        // the success dialog follows the answer
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getClass().getSimpleName().equals("HitSuccessDialog"));
    }

    @Test
    public void theStarChooserListsTheStarsAndTheFollowedOnes() {
        StandIn.login("c2");
        // A bare Activity is enough as the caller of startToThis; the chooser itself is built by
        // follow().
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AllStarsActivity.startToThis(host, 0);
        Activity chooser = follow();
        RecyclerView stars = chooser.findViewById(R.id.recyclerView);
        RecyclerView followed = chooser.findViewById(R.id.recyclerViewBottom);
        // c2 should see all five stars in the top list and its two followed stars in the bottom
        // one.
        StandIn.idleUntil(() -> count(stars) == 5 && count(followed) == 2);
        // the followed stars are marked in the list
        stars.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        // Measuring and laying out the list makes it bind its rows; without that,
        // findViewHolderForAdapterPosition returns null. The 8000-pixel height makes room for all
        // five rows.
        stars.layout(0, 0, 1080, 8000);
        int marked = 0;
        for (int i = 0; i < 5; i++) {
            // A row counts as marked when its rl_selected view is shown, as judged by
            // HomeJobsTest.shown.
            if (HomeJobsTest.shown(stars.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rl_selected))) marked++;
        }
        assertEquals(2, marked);
    }

    @Test
    public void theStarChooserWantsAtLeastOneFollowedStar() {
        StandIn.login("c3");
        // Deletes every follow row for c3 before the chooser opens, so it loads with no followed
        // star.
        StandIn.server().store().table("follows").removeIf(f -> f.get("userId").getAsString().equals("c3"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AllStarsActivity.startToThis(host, 0);
        Activity chooser = follow();
        StandIn.idleUntil(() -> count(chooser.findViewById(R.id.recyclerView)) == 5);
        // Pressing enter with nothing followed must be refused with a toast, and the test asserts
        // its exact text.
        chooser.findViewById(R.id.tv_enter).performClick();
        assertEquals("至少关注一个明星", StandIn.latestToast());
    }
}
