/*
 * Starts the launcher activity under Robolectric and follows the chain of started activities one
 * screen at a time. For each screen it prints the visible texts, and it stops once MainActivity is
 * reached. Each hop idles the main looper, polls the application's shadow for the next started
 * Intent and builds that activity from it.
 */
package com.galrafen.you.testing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrafen.you.plan.JuHeAdvanceActivity;
import com.galrafen.you.plan.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): starts the app under Robolectric against
 * the stand-in backend, walks launcher -> MainActivity and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartWalk {

    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Test
    public void walk() throws Exception {
        Activity screen = Robolectric.buildActivity(JuHeAdvanceActivity.class).setup().get();
        // At most six screens are walked, and reaching MainActivity returns early.
        for (int step = 0; step < 6; step++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            print(screen);
            if (screen instanceof MainActivity) return;
            Intent next = null;
            // There are up to 40 polls of 250 ms looper time plus 25 ms of real sleep, so about 10
            // s of virtual time and 1 s of wall time pass before the screen counts as stuck.
            for (int i = 0; i < 40 && next == null; i++) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
                Thread.sleep(25);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next == null) throw new AssertionError(screen.getClass().getSimpleName() + " opened no next screen");
            // The target class comes from the Intent's component name, so any activity the app
            // starts can be built.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
    }

    private static void print(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getSimpleName() + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out, and each other text becomes " [text]", so labels A and B print
        // as "== Name: [A] [B]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
