/*
 * Drives the Narstored screen: four activation steps that each show "Installing...", then
 * "Finished" and a "Completed" dialog, and a last add-on button that hands a content URI of a
 * bundled asset to an app that takes its type. STEPS and FLAGS are index-parallel; each step stays
 * locked until the one before it has stored its flag, and the first stays locked until the last
 * download's flag "bd" is set. Offline, every button says so and does nothing.
 */
package com.zalmeza.mc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;

public class InstallTest extends ScreenTest {

    private static final int[] STEPS = {R.id.fhcw877rt87wuef, R.id.eruhwegcr8t39, R.id.dfihwg736r8tc23, R.id.dhfyw6378wede};
    private static final String[] FLAGS = {"be", "bf", "bg", "bh"};

    @Test
    public void activationRunsInOrderAndStoresItsFlags() {
        // Only the lock on the first step is lifted here; the later steps rely on the flags that
        // this test stores.
        prefs().edit().putBoolean("bd", true).apply();
        Narstored screen = open(Narstored.class);
        for (int step = 0; step < STEPS.length; step++) {
            screen.findViewById(STEPS[step]).performClick();
            idle();
            assertEquals("Installing...", text(screen, STEPS[step]));
            idleFor(2200);
            assertEquals("Finished", text(screen, STEPS[step]));
            // The flag is still unset while the dialog is up; it is stored only once its Ok is
            // tapped.
            assertFalse(prefs().getBoolean(FLAGS[step], false));
            confirmCompleted("The Activation has been Completed");
            assertTrue(prefs().getBoolean(FLAGS[step], false));
        }
    }

    @Test
    public void lockedStepsSayWhichComesFirst() {
        Narstored screen = open(Narstored.class);
        // With nothing unlocked, each button names the step before it: step 0 names the fourth
        // download, and step 2 says "Install 2/4".
        String[] toasts = {"Download 4/4", "Install 1/4", "Install 2/4", "Install 3/4"};
        for (int step = 0; step < STEPS.length; step++) {
            screen.findViewById(STEPS[step]).performClick();
            assertEquals(toasts[step], toast());
        }
        screen.findViewById(R.id.erug3w76r8t7e).performClick();
        assertEquals("Install 4/4", toast());
        // 4000 ms cover the add-on button's delay, so no late dialog or start is missed.
        idleFor(4000);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void offlineStepsSayInternetLost() {
        // All five flags are set, so no lock answers first and each toast comes from the network
        // check.
        prefs().edit().putBoolean("bd", true).putBoolean("be", true).putBoolean("bf", true)
                .putBoolean("bg", true).putBoolean("bh", true).apply();
        Narstored screen = open(Narstored.class);
        offline();
        for (int button : new int[] {STEPS[0], STEPS[1], STEPS[2], STEPS[3], R.id.erug3w76r8t7e}) {
            screen.findViewById(button).performClick();
            assertEquals("Internet lost", toast());
        }
        idleFor(4000);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** FileProvider keeps its paths for the process, so one test holds both cases: no game, then the game. */
    @Test
    public void addOnOpensInTheGameOnceInstalled() throws Exception {
        prefs().edit().putBoolean("bh", true).apply();
        Narstored screen = open(Narstored.class);
        screen.findViewById(R.id.erug3w76r8t7e).performClick();
        // The add-on waits 4000 ms before it looks for an app; idle() then runs anything it
        // posted.
        idleFor(4000);
        idle();
        assertEquals("Minecraft not found installed on mobile", toast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The system clears the cache folder; the copy in the files dir stays.
        File cache = new File(screen.getCacheDir(), "resourcesgamefiles");
        // The first tap must have created this folder, since listFiles() is iterated just as it
        // returns.
        for (File cached : cache.listFiles()) {
            cached.delete();
        }
        cache.delete();
        IntentFilter game = new IntentFilter(Intent.ACTION_VIEW);
        // An activity that takes ACTION_VIEW for this MIME type counts as the game.
        game.addDataType("application/mcaddon");
        installApp("org.example.game", game);
        screen.findViewById(R.id.erug3w76r8t7e).performClick();
        // The second tap waits the same 4000 ms: one millisecond short of that, nothing has
        // started.
        idleFor(3999);
        assertNull(shadowOf(screen).getNextStartedActivity());
        idleFor(1);
        idle();

        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/mcaddon", open.getType());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri addOn = open.getData();
        assertEquals("com.zalmeza.mc.mcshader.provider", addOn.getAuthority());
        byte[] asset;
        try (InputStream in = screen.getAssets().open("resourcesgamefiles.mcaddon")) {
            asset = in.readAllBytes();
        }
        // Reading through the content resolver proves that the provider URI still resolves after
        // the cache folder was removed, to a file with the asset's exact bytes.
        try (InputStream in = screen.getContentResolver().openInputStream(addOn)) {
            assertArrayEquals(asset, in.readAllBytes());
        }
    }
}
