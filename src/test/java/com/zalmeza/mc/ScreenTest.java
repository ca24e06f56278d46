/*
 * Builds on Robolectric's main looper, which holds the clock: posted work and ad callbacks run
 * only when idle() or idleFor() drives it. Screens are opened fully resumed. offline() drops the
 * active network for the whole application, and toast() clears what it reads so that later checks
 * don't see earlier toasts.
 */
package com.zalmeza.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Helpers shared by the screens' tests: starting a screen, the clock, the network and moves. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    static final String DEVELOPER_PAGE = "https://play.google.com/store/apps/developer?id=ExampleStudio";
    /**
     * Order matters: HomeTest and MovesTest index arrays against it, with Home first, then
     * Download, then Install.
     */
    static final List<Class<? extends Activity>> SCREENS_WITH_BAR = List.of(Narstoreb.class, Narstorec.class, Narstored.class);

    static <T extends Activity> T open(Class<T> screen) {
        // setup() runs the lifecycle through resume, so the screen counts as the foreground one;
        // the explicit intent gives getIntent() a value.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static void idle() {
        // Runs every task that is due now without moving the clock, so posted callbacks land but
        // delays don't expire.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        // Moves the clock forward and runs each task that falls due, so a delayed step runs once
        // its full delay has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, a check such as IronSource's online() sees the device as
        // offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The text of the latest toast shown since the last call, or null. */
    static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        // After the reset, the next call returns null unless a new toast has been shown.
        ShadowToast.reset();
        return text;
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("shadshadsh", Context.MODE_PRIVATE);
    }

    /** Checks the dialog "Completed" that a finished step shows, with its message, and taps its Ok. */
    static void confirmCompleted(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An AppCompat dialog keeps its title in its own view, so the shadow's title is read only
        // for a platform dialog.
        CharSequence title = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText()
                : shadowOf(dialog).getTitle();
        assertEquals("Completed", title.toString());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // button1 is the positive button; idle() then runs what the tap posts.
        dialog.findViewById(android.R.id.button1).performClick();
        idle();
    }

    /** Installs an app, other than this one, whose activity takes intents that match the filter. */
    static void installApp(String packageName, IntentFilter filter) throws Exception {
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(component);
        // Implicit intents resolve only to activities whose filter has the default category; the
        // caller's filter is changed in place.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(component, filter);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Selecting the item runs the bar's selection listener, as a tap would.
     */
    static void tapBar(Activity screen, int itemId) {
        ((BottomNavigationView) screen.findViewById(R.id.fgwer327edfd)).setSelectedItemId(itemId);
    }

    /** The screen has destroyed its banner, opened the next one with the transition and finished. */
    static void assertMoved(Activity screen, Class<? extends Activity> next) {
        ShadowActivity shadow = shadowOf(screen);
        Intent started = shadow.getNextStartedActivity();
        assertEquals(next.getName(), started.getComponent().getClassName());
        // An empty container shows that the banner was destroyed before the screen left.
        assertEquals(0, ((FrameLayout) screen.findViewById(R.id.ef8yw87f378f784)).getChildCount());
        assertEquals(R.anim.intentmovement, shadow.getPendingTransitionEnterAnimationResourceId());
        assertTrue(screen.isFinishing());
    }
}
