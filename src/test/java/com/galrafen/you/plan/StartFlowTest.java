/*
 * Drives the app's start sequence under Robolectric against the StandIn server. The launcher
 * splash goes to the advert screen or to the main screen depending on whether the server's adverts
 * table holds a row. The advert screen then counts down to the main screen and, on a first run, to
 * the tour. The main screen is checked for honouring a requested tab and a refused login. The
 * server is started once for the class and reset before each test, so a test that clears or edits
 * a table leaves the next one unaffected.
 */
package com.galrafen.you.plan;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrivan.commonlib.sp.UserSp;

import com.galrafen.you.plan.sp.OtherSp;
import com.galrafen.you.testing.StandIn;
import com.google.gson.JsonObject;
import com.ms.banner.Banner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: launcher splash, the own advert, the first-run tour, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @BeforeClass
    public static void server() {
        // Started once for the class; each test then relies on its data, for example the advert
        // with uuid ad1.
        StandIn.server();
    }

    @Before
    public void reset() {
        // Restores the tables that tests such as launcherGoesHomeWhenThereIsNoAdvert clear or
        // edit.
        StandIn.reset();
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /**
     * Waits rather than reads once, because the started activity may only be recorded after the
     * server answers; each call consumes the intent it returns, so a second call yields the next
     * one recorded.
     */
    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // The one-element array carries the found intent out of the lambda, which can only capture
        // effectively final locals.
        StandIn.idleUntil(() -> (next[0] = app().getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void launcherOpensTheAdvertWhenTheServerHoldsOne() {
        // The splash's choice depends on the server's adverts, so the started screen is waited for
        // through nextStarted rather than read straight after setup().
        Activity splash = Robolectric.buildActivity(JuHeAdvanceActivity.class).setup().get();
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launcherGoesHomeWhenThereIsNoAdvert() {
        // Emptying the adverts table is the only difference from the previous test, so the main
        // screen is started instead of the advert screen.
        StandIn.server().store().table("adverts").clear();
        Robolectric.buildActivity(JuHeAdvanceActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void advertShowsThenCountsDownToHomeAndTheFirstRunTour() {
        // With the first-open flag set, the countdown also starts the tour, not only MainActivity.
        OtherSp.setIsFirstOpenApp(true);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View image = guide.findViewById(R.id.guide_image);
        StandIn.idleUntil(() -> image.getVisibility() == View.VISIBLE);
        // Advances the looper clock by eight seconds so the countdown runs out without real
        // waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));
        // the tour is started after MainActivity, so it is on top (the latest started comes first)
        assertEquals(GuideTabActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void anAdvertLinkThatNoAppOpensStillLeadsHome() {
        JsonObject ad = StandIn.server().store().first("adverts", "uuid", "ad1");
        ad.addProperty("contentType", 2);
        ad.addProperty("advertUrl", "idolapp://campaign/w1");   // a scheme no installed app handles
        // Makes Robolectric throw when no activity handles a started intent, as on a device, so
        // the unhandled scheme really fails and the test checks the screen still goes home.
        app().checkActivities(true);
        // Not a first run, so MainActivity is the only screen expected after the click.
        OtherSp.setIsFirstOpenApp(false);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View image = guide.findViewById(R.id.guide_image);
        StandIn.idleUntil(() -> image.getVisibility() == View.VISIBLE);
        image.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void tourShowsTheHomeButtonOnItsLastPage() {
        GuideTabActivity tour = Robolectric.buildActivity(GuideTabActivity.class).setup().get();
        TextView toHome = tour.findViewById(R.id.tv_toHome);
        assertEquals(View.GONE, toHome.getVisibility());
        ((ViewPager) ((Banner) tour.findViewById(R.id.banner)).getChildAt(0)).setCurrentItem(2, false);
        // The home button only appears once item 2, reached without animation, is current.
        assertEquals(View.VISIBLE, toHome.getVisibility());
        toHome.performClick();
        assertTrue(tour.isFinishing());
    }

    @Test
    public void theMainScreenOpensOnTheMallWhenAskedForIt() {
        // what the payment result's "back to the mall" sends
        ARouter.getInstance().build("/app/main_activity").withInt("currentTab", 3).navigation();
        // The intent ARouter started is fed to buildActivity, so MainActivity sees the currentTab
        // extra of 3.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        // Lets pending fragment transactions commit before the lookup by tag.
        shadowOf(getMainLooper()).idle();
        Fragment mall = main.getSupportFragmentManager().findFragmentByTag("fragmentTagMall");
        assertTrue(mall != null && mall.isAdded() && !mall.isHidden());
        assertTrue(((CompoundButton) main.findViewById(R.id.rb_mall)).isChecked());
    }

    @Test
    public void theMineTabRefusedTwiceWhileLoggedOutLeavesTheShownTabChecked() {
        // Without a token, tapping the mine tab opens the login screen instead of switching tabs.
        UserSp.removeToken();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CompoundButton mine = main.findViewById(R.id.rb_mine);
        mine.performClick();   // the login screen opens; the user comes back without logging in
        shadowOf(getMainLooper()).idle();
        // A second refused tap must still leave the mine button unchecked and the tab that was
        // shown checked.
        mine.performClick();
        assertFalse(mine.isChecked());
        assertTrue(((CompoundButton) main.findViewById(R.id.rb_community_tab)).isChecked());
    }
}
