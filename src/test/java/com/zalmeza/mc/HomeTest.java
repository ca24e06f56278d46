/*
 * Checks the bottom bar and its banner on Home, Download and Install, and where Home's bar items,
 * Back and the popup menus lead. A screen's banner load is posted to the main looper, and the bar
 * stays hidden until that callback runs, loaded or failed. Moves through an interstitial start
 * nothing until idle() delivers the ad callbacks.
 */
package com.zalmeza.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;

public class HomeTest extends ScreenTest {

    /** On Home, Download and Install the banner goes into its container and its load shows the bottom bar. */
    @Test
    public void bottomBarShowsOnceTheBannerLoads() {
        bottomBarShowsOnceTheBannerIsDone();
    }

    @Test
    public void bottomBarShowsOnceTheBannerFails() {
        // Offline, the banner's load reports failure, and that must show the bar as well.
        offline();
        bottomBarShowsOnceTheBannerIsDone();
    }

    private static void bottomBarShowsOnceTheBannerIsDone() {
        for (Class<? extends Activity> screen : SCREENS_WITH_BAR) {
            // Only create() runs: the banner is already in its container after this step, and its
            // load checks the network through the banner's own context, so no resume is needed.
            Activity activity = Robolectric.buildActivity(screen).create().get();
            assertEquals(1, ((FrameLayout) activity.findViewById(R.id.ef8yw87f378f784)).getChildCount());
            assertEquals(View.GONE, activity.findViewById(R.id.fgwer327edfd).getVisibility());
            idle();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.fgwer327edfd).getVisibility());
        }
    }

    @Test
    public void downloadItemOpensDownloadWithNoAd() {
        Narstoreb home = open(Narstoreb.class);
        tapBar(home, R.id.ddewt347788);
        // No idle() is needed, because this item moves within the tap, with no ad callback to wait
        // for.
        assertMoved(home, Narstorec.class);
    }

    @Test
    public void installItemOpensInstallAfterAnInterstitial() {
        Narstoreb home = open(Narstoreb.class);
        tapBar(home, R.id.hdfh57);
        // The move waits for the interstitial's posted callbacks.
        assertNull(shadowOf(home).getNextStartedActivity());
        idle();
        assertMoved(home, Narstored.class);
    }

    @Test
    public void backClosesHome() {
        Narstoreb home = open(Narstoreb.class);
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // Back destroys the banner as well, which leaves its container empty.
        assertEquals(0, ((FrameLayout) home.findViewById(R.id.ef8yw87f378f784)).getChildCount());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Every item of each screen's popup menu, and the Install screen's developer button, open the developer page. */
    @Test
    public void menusAndDeveloperButtonOpenTheDeveloperPage() {
        int[] menuImages = {R.id.fhc787ry, R.id.dfh297hd83, R.id.dsgr8w3yr89e8};
        // menuImages is index-parallel to SCREENS_WITH_BAR, so each screen taps its own menu
        // image.
        for (int i = 0; i < menuImages.length; i++) {
            Activity activity = open(SCREENS_WITH_BAR.get(i));
            activity.findViewById(menuImages[i]).performClick();
            Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
            assertEquals(2, menu.size());
            for (int item = 0; item < menu.size(); item++) {
                menu.performIdentifierAction(menu.getItem(item).getItemId(), 0);
                // getNextStartedActivity consumes the intent, so each item's own start is checked.
                assertDeveloperPage(shadowOf(activity).getNextStartedActivity());
            }
        }
        Narstored install = open(Narstored.class);
        install.findViewById(R.id.t5u689ythy).performClick();
        assertDeveloperPage(shadowOf(install).getNextStartedActivity());
    }

    private static void assertDeveloperPage(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(DEVELOPER_PAGE, intent.getDataString());
    }
}
