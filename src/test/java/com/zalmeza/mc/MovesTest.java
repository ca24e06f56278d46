/*
 * Checks where the Download and Install screens lead from their bottom bars and Back. It also
 * checks that bar moves stay put offline and still go ahead when an interstitial can't be shown.
 * Each check opens its own screen, since a move finishes the screen it leaves.
 */
package com.zalmeza.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MovesTest extends ScreenTest {

    @Test
    public void downloadScreenMoves() {
        // From Download, the Install item shows an interstitial and then leads to Narstored, and
        // Back leads to Narstoreb.
        assertMoves(Narstorec.class, R.id.hdfh57, Narstored.class, Narstoreb.class);
    }

    @Test
    public void installScreenMoves() {
        assertMoves(Narstored.class, R.id.ddewt347788, Narstored.class, Narstored.class);
    }

    /** Each from a new screen: the bar item that shows an interstitial first, the Home item, and Back. */
    private static void assertMoves(Class<? extends Activity> from, int adItem, Class<? extends Activity> afterAd,
                                    Class<? extends Activity> afterBack) {
        Activity screen = open(from);
        tapBar(screen, adItem);
        // The ad item starts nothing until idle() delivers the interstitial's callbacks.
        assertNull(shadowOf(screen).getNextStartedActivity());
        idle();
        assertMoved(screen, afterAd);

        screen = open(from);
        tapBar(screen, R.id.t6be56);
        assertMoved(screen, Narstoreb.class);

        screen = open(from);
        screen.onBackPressed();
        assertMoved(screen, afterBack);
    }

    /** Offline, each bottom-bar item that leaves Home, Download or Install says so and stays. */
    @Test
    public void offlineBarItemsStay() {
        // Each row lists the two items that leave the screen with the same index in
        // SCREENS_WITH_BAR.
        int[][] items = {{R.id.ddewt347788, R.id.hdfh57}, {R.id.hdfh57, R.id.t6be56}, {R.id.ddewt347788, R.id.t6be56}};
        offline();
        for (int i = 0; i < items.length; i++) {
            Activity screen = open(SCREENS_WITH_BAR.get(i));
            for (int item : items[i]) {
                tapBar(screen, item);
                // idle() runs first, so a toast from posted work is counted too and a late move
                // would show.
                idle();
                assertEquals("Internet lost", toast());
                assertNull(shadowOf(screen).getNextStartedActivity());
                assertFalse(screen.isFinishing());
            }
        }
    }

    /** A screen left before its interstitial is shown moves on all the same. */
    @Test
    public void barInterstitialsThatFailToShowStillMove() {
        int[] interstitialItems = {R.id.hdfh57, R.id.hdfh57, R.id.ddewt347788};
        for (int i = 0; i < interstitialItems.length; i++) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(SCREENS_WITH_BAR.get(i)).setup();
            // Pausing before the tap leaves no foreground activity, so the interstitial's show
            // fails.
            controller.pause();
            tapBar(controller.get(), interstitialItems[i]);
            idle();
            assertMoved(controller.get(), Narstored.class);
        }
    }
}
