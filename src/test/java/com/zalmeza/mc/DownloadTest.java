/*
 * Drives the Narstorec screen through its four download buttons, checking each button's text, its
 * "Completed" dialog and the boolean it stores in preferences. DOWNLOADS and FLAGS are
 * index-parallel, so button i stores FLAGS[i], and a button works only once the one before it has
 * stored its flag. Other tests cover leaving during a download, locked and offline buttons, and
 * the intents the rate button starts.
 */
package com.zalmeza.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class DownloadTest extends ScreenTest {

    private static final int[] DOWNLOADS = {R.id.dfswc87tr, R.id.ehr238rc, R.id.hfsc8723yrc98w, R.id.duhf2y9fe};
    private static final String[] FLAGS = {"ba", "bb", "bc", "bd"};

    /**
     * Follows one button to the end: idle() runs the work the click posted, so the text reads
     * "Downloading...", then 2200 ms on the clock let the download finish before the dialog is
     * confirmed.
     */
    private static void download(Narstorec screen, int button) {
        screen.findViewById(DOWNLOADS[button]).performClick();
        idle();
        assertEquals("Downloading...", text(screen, DOWNLOADS[button]));
        idleFor(2200);
        assertEquals("Finished", text(screen, DOWNLOADS[button]));
        confirmCompleted("The Download has been Completed");
    }

    @Test
    public void downloadsRunInOrderAndStoreTheirFlags() {
        Narstorec screen = open(Narstorec.class);
        for (int button = 0; button < DOWNLOADS.length; button++) {
            // The flag is still unset before its button runs, so each pass proves that the
            // download itself stored it.
            assertFalse(prefs().getBoolean(FLAGS[button], false));
            download(screen, button);
            assertTrue(prefs().getBoolean(FLAGS[button], false));
        }
    }

    @Test
    public void flagsPersistIntoANewScreen() {
        // Each call opens a fresh screen; button 1 works on the second screen only because the
        // first stored "ba".
        download(open(Narstorec.class), 0);
        download(open(Narstorec.class), 1);
        assertTrue(prefs().getBoolean("bb", false));
    }

    /** Back during a download closes the screen, and no dialog comes over it afterwards. */
    @Test
    public void leavingDuringADownloadShowsNoDialog() {
        Narstorec screen = open(Narstorec.class);
        screen.findViewById(DOWNLOADS[0]).performClick();
        idle();
        screen.onBackPressed();
        idleFor(2200);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void lockedDownloadsSayWhichComesFirst() {
        Narstorec screen = open(Narstorec.class);
        for (int button = 1; button < DOWNLOADS.length; button++) {
            screen.findViewById(DOWNLOADS[button]).performClick();
            // A locked button names the download to do first: button 1 says "Download 1/4", button
            // 3 says "Download 3/4".
            assertEquals("Download " + button + "/4", toast());
        }
        idleFor(2200);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineDownloadsSayInternetLost() {
        Narstorec screen = open(Narstorec.class);
        offline();
        // Setting the first three flags unlocks every button, so the toast comes from the network
        // check and not from the lock.
        prefs().edit().putBoolean("ba", true).putBoolean("bb", true).putBoolean("bc", true).apply();
        for (int button : DOWNLOADS) {
            screen.findViewById(button).performClick();
            assertEquals("Internet lost", toast());
        }
        idleFor(2200);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateOpensTheStorePage() {
        Narstorec screen = open(Narstorec.class);
        screen.findViewById(R.id.dfh8cycr2398r).performClick();
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.zalmeza.mc.mcshader", rate.getDataString());
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        // The mask keeps only these three flags, so the check passes whatever other flags the
        // intent carries.
        assertEquals(flags, rate.getFlags() & flags);
    }

    @Test
    public void rateFallsBackToTheWebPageWithNoStore() throws Exception {
        // With activity checks on, starting an intent that no installed activity resolves throws,
        // as it does on a device without the store; only the http browser below resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        installApp("org.example.browser", web);
        Narstorec screen = open(Narstorec.class);
        screen.findViewById(R.id.dfh8cycr2398r).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.zalmeza.mc.mcshader",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
