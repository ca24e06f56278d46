package com.zalmeza.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Helpers shared by the screens' tests: starting a screen, the clock, the network and moves. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    static final String DEVELOPER_PAGE = "https://play.google.com/store/apps/developer?id=ExampleStudio";

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void tapBar(Activity screen, int itemId) {
        ((BottomNavigationView) screen.findViewById(R.id.fgwer327edfd)).setSelectedItemId(itemId);
    }

    /** The screen has destroyed its banner, opened the next one with the transition and finished. */
    static void assertMoved(Activity screen, Class<? extends Activity> next) {
        ShadowActivity shadow = shadowOf(screen);
        Intent started = shadow.getNextStartedActivity();
        assertEquals(next.getName(), started.getComponent().getClassName());
        assertEquals(0, ((FrameLayout) screen.findViewById(R.id.ef8yw87f378f784)).getChildCount());
        assertEquals(R.anim.intentmovement, shadow.getPendingTransitionEnterAnimationResourceId());
        assertTrue(screen.isFinishing());
    }
}
