/*
 * Starts the app as the launcher does and follows the entry screen Narstorea from its loading
 * indicator to its retry image, then from a retry tap through an interstitial to Home. Timings
 * come from the looper clock: the indicator is gone by 2000 ms, and the connection check runs 500
 * ms after the tap. The ad callbacks are posted to the main looper, so an idle() follows each
 * check to deliver them.
 */
package com.zalmeza.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class EntryTest extends ScreenTest {

    /**
     * Resolves the launcher intent from the manifest and builds whatever activity it names, so the
     * entry screen is the one the manifest declares and not a class named here.
     */
    private static Activity launch() throws ClassNotFoundException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> entry = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(entry, launcher).setup().get();
    }

    /** The README's start command: the launcher starts Narstorea, which shows its loading indicator. */
    @Test
    public void launcherStartsTheEntryScreen() throws Exception {
        Activity entry = launch();
        assertTrue(entry instanceof Narstorea);
        assertEquals(View.VISIBLE, entry.findViewById(R.id.jfhgwc78rychf).getVisibility());
        assertEquals(View.GONE, entry.findViewById(R.id.mc768r7yc).getVisibility());
    }

    @Test
    public void retryLeadsThroughAnInterstitialToHome() throws Exception {
        Activity entry = launch();
        idleFor(2000);
        assertEquals(View.GONE, entry.findViewById(R.id.jfhgwc78rychf).getVisibility());
        entry.findViewById(R.id.mc768r7yc).performClick();
        // At 499 ms after the tap nothing has started; the next millisecond reaches the check, and
        // idle() runs the posted load and show callbacks that open Home.
        idleFor(499);
        assertNull(shadowOf(entry).getNextStartedActivity());
        idleFor(1);
        idle();
        assertEquals(Narstoreb.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void offlineRetryShowsTheRetryImageAgain() throws Exception {
        Activity entry = launch();
        idleFor(2000);
        offline();
        entry.findViewById(R.id.mc768r7yc).performClick();
        // The indicator comes back at once on the tap, before the check has run.
        assertEquals(View.VISIBLE, entry.findViewById(R.id.jfhgwc78rychf).getVisibility());
        idleFor(500);
        assertEquals("Internet lost", toast());
        assertEquals(View.VISIBLE, entry.findViewById(R.id.mc768r7yc).getVisibility());
        assertEquals(View.GONE, entry.findViewById(R.id.jfhgwc78rychf).getVisibility());
        assertNull(shadowOf(entry).getNextStartedActivity());
    }

    /** The connection goes after the check: the interstitial fails to load and Home opens all the same. */
    @Test
    public void interstitialThatFailsToLoadStillLeadsHome() throws Exception {
        Activity entry = launch();
        idleFor(2000);
        entry.findViewById(R.id.mc768r7yc).performClick();
        idleFor(500);
        // Going offline after the check, but before idle() runs the posted load, makes that load
        // report no connection.
        offline();
        idle();
        assertEquals(Narstoreb.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    /** The user leaves while the interstitial loads, so it can't be shown: Home opens all the same. */
    @Test
    public void interstitialThatFailsToShowStillLeadsHome() {
        // Built through a controller rather than launch() so the test can pause it; pausing clears
        // the foreground activity the interstitial needs, so its show fails.
        ActivityController<Narstorea> controller = Robolectric.buildActivity(Narstorea.class).setup();
        idleFor(2000);
        controller.get().findViewById(R.id.mc768r7yc).performClick();
        controller.pause();
        idleFor(500);
        idle();
        assertEquals(Narstoreb.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
