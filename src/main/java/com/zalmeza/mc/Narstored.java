/*
 * Runs a screen of buttons, each gated by an ad, that ends by copying a bundled .mcaddon asset
 * into the cache folder and handing it to any installed app that opens that type. Each step button
 * checks connectivity and a boolean in one shared preferences file. loadInterstitialForStep shows
 * an IronSource interstitial, and updateStepStatus then relabels the button and, once the user
 * confirms its dialog, sets the flag that unlocks the next button (be, bf, bg, bh). The last
 * button stages the file and opens it through a FileProvider URI. A banner fills a container, and
 * the bottom navigation stays hidden until that banner loads or fails. Back and both handled
 * navigation items destroy the banner before restarting this screen or moving to Narstoreb.
 */
package com.zalmeza.mc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.Objects;

/**
 * Views are looked up once in onCreate, and the click listeners and delayed callbacks read these
 * fields later, so every field must be assigned before any click can fire.
 */
public class Narstored extends AppCompatActivity {

    // Private components
    private ImageView menuImage;
    private BottomNavigationView bottomNavigation;
    private Button downloadButton;
    /**
     * Single store for the step flags bd through bh and the resourcesgamefiles flag; it is opened
     * in onCreate before any listener can read it.
     */
    private SharedPreferences preferences;
    /**
     * Created in onCreate and checked for null before each destroyBanner call, because onDestroy,
     * back and navigation can each tear it down.
     */
    private IronSourceBannerLayout bannerLayout;
    private FrameLayout bannerContainer;
    private Button installButtonOne;
    private Button installButtonTwo;
    private Button installButtonThree;
    private Button installButtonFour;
    private Button developerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_narsrored);

        // Initialize SharedPreferences
        preferences = getSharedPreferences("shadshadsh", MODE_PRIVATE);

        // Must run before the banner setup below, which hides bottomNavigation and needs this
        // field already assigned.
        setupBottomNavigation();

        // Initialize buttons
        downloadButton = findViewById(R.id.fhcw877rt87wuef);
        installButtonOne = findViewById(R.id.eruhwegcr8t39);
        installButtonTwo = findViewById(R.id.dfihwg736r8tc23);
        installButtonThree = findViewById(R.id.dhfyw6378wede);
        installButtonFour = findViewById(R.id.erug3w76r8t7e);
        developerButton = findViewById(R.id.t5u689ythy);
        menuImage = findViewById(R.id.dsgr8w3yr89e8);

        // Make all buttons visible
        downloadButton.setVisibility(View.VISIBLE);
        // Forced visible whatever the layout declares; the preference flags decide what a click
        // does, not whether the button shows.
        installButtonOne.setVisibility(View.VISIBLE);
        installButtonTwo.setVisibility(View.VISIBLE);
        installButtonThree.setVisibility(View.VISIBLE);
        installButtonFour.setVisibility(View.VISIBLE);
        developerButton.setVisibility(View.VISIBLE);

        // Set click listeners for each button
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No network gives the connectivity toast first; with a network, only a true flag
                // starts the ad flow, otherwise a fixed toast is shown.
                if (isOnline()) {
                    // bd defaults to false, so on a fresh preferences file this button shows only
                    // the toast until something sets bd.
                    if (preferences.getBoolean("bd", false)) {
                        loadInterstitialForStep(1); // Download step
                    } else {
                        Toast.makeText(Narstored.this, "Download 4/4", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(Narstored.this, "Internet lost", Toast.LENGTH_LONG).show();
                }
            }
        });

        installButtonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    // In this class be is set by confirming the dialog that follows step 1, so
                    // this button stays locked until then.
                    if (preferences.getBoolean("be", false)) {
                        loadInterstitialForStep(2); // Install step 1
                    } else {
                        Toast.makeText(Narstored.this, "Install 1/4", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(Narstored.this, "Internet lost", Toast.LENGTH_LONG).show();
                }
            }
        });

        installButtonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    // bf is set by confirming the dialog after step 2.
                    if (preferences.getBoolean("bf", false)) {
                        loadInterstitialForStep(3); // Install step 2
                    } else {
                        Toast.makeText(Narstored.this, "Install 2/4", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(Narstored.this, "Internet lost", Toast.LENGTH_LONG).show();
                }
            }
        });

        installButtonThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    // bg is set by confirming the dialog after step 3.
                    if (preferences.getBoolean("bg", false)) {
                        loadInterstitialForStep(4); // Install step 3
                    } else {
                        Toast.makeText(Narstored.this, "Install 3/4", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(Narstored.this, "Internet lost", Toast.LENGTH_LONG).show();
                }
            }
        });

        installButtonFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnline()) {
                    // bh is set by confirming the dialog after step 4; this last button does file
                    // work instead of showing an ad.
                    if (preferences.getBoolean("bh", false)) {
                        // The Handler is bound to the main looper of the click, so the 4000 ms
                        // wait and the file copy below both run on the UI thread.
                        new Handler().postDelayed(() -> {
                            final File cacheDirectory = new File(getCacheDir(), "resourcesgamefiles");
                            // When the cache folder already existed, its files and the files-dir
                            // copy are deleted, so the exists check below normally fails and a
                            // fresh copy is made each time.
                            prepareCacheDirectory(cacheDirectory);
                            // Posted again, so the copy runs after the current message and still
                            // on the main thread.
                            new Handler().post(() -> {
                                File savedMCPack = new File(cacheDirectory + "/resourcesgamefiles.mcaddon");
                                // Copies in two hops, from the asset into the files dir and then
                                // from the files dir into the cache folder; the URI below is built
                                // from the cache copy.
                                if (!savedMCPack.exists()) { // Copy files
                                    File mcaddonFile = new File(getFilesDir(), "resourcesgamefiles.mcaddon");
                                    AssetManager assets = getAssets();
                                    try {
                                        // The asset must be bundled under exactly this file name;
                                        // if it is missing, the exception is printed and no
                                        // files-dir copy exists.
                                        InputStream mcaddon = assets.open(mcaddonFile.getName());
                                        // MODE_PRIVATE replaces any file already there, which
                                        // prepareCacheDirectory deletes only when the cache folder
                                        // already existed.
                                        OutputStream fileOutputStream = openFileOutput(mcaddonFile.getName(), MODE_PRIVATE);
                                        copyStream(mcaddon, fileOutputStream);
                                        mcaddon.close();
                                        fileOutputStream.flush();
                                        fileOutputStream.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Same path as before; reassigning keeps savedMCPack on the
                                    // copy target for the exists check below.
                                    savedMCPack = new File(cacheDirectory + "/" + mcaddonFile.getName());
                                    try {
                                        // With no files-dir copy, copyFile throws on the missing
                                        // source; the error is printed and the cache file stays
                                        // absent.
                                        copyFile(mcaddonFile, savedMCPack);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Checked again because either copy can fail without a message; if
                                // the file is still missing, nothing opens and no toast appears.
                                if (savedMCPack.exists()) { // Open mcaddon file
                                    // The authority is the package name plus .provider and must
                                    // match a FileProvider declared for the app; the read grant
                                    // lets the receiving app open the cache file.
                                    Intent openIntent = new Intent(Intent.ACTION_VIEW).setDataAndType(FileProvider.getUriForFile(Narstored.this, getPackageName() + ".provider", savedMCPack),
                                            "application/mcaddon").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    try {
                                        // An empty result means no installed activity accepts
                                        // application/mcaddon, so the toast takes the place of a
                                        // launch that would throw ActivityNotFoundException.
                                        if (getPackageManager().queryIntentActivities(openIntent, 0).size() > 0) { // If minecraft is present, show the intent
                                            startActivity(openIntent);
                                        }
                                        else { // Minecraft isn't present
                                            Toast.makeText(Narstored.this, "Minecraft not found installed on mobile", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                    catch (Exception e) {
                                        // A failure in the query or in the launch ends in the same
                                        // toast.
                                        e.printStackTrace();
                                        Toast.makeText(Narstored.this, "Minecraft not found installed on mobile", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }, 4000);
                    } else {
                        Toast.makeText(Narstored.this, "Install 4/4", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(Narstored.this, "Internet lost", Toast.LENGTH_LONG).show();
                }
            }
        });

        developerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed web link in whatever app handles it; unlike the step buttons, no
                // connectivity check is made.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")));
            }
        });

        menuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(Narstored.this, menuImage);
                popupMenu.getMenuInflater().inflate(R.menu.menu_number_two, popupMenu.getMenu());

                // The listener ignores which item was picked, so every item in the popup opens the
                // same link; returning true marks the click handled.
                popupMenu.setOnMenuItemClickListener(item -> {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")));
                    return true;
                });

                popupMenu.show();
            }
        });

        // Initialize bannerContainer and add the banner to the layout
        bannerContainer = findViewById(R.id.ef8yw87f378f784);
        // Adds the layout at index 0 of the container, ahead of any children the layout file
        // already has, at full width and wrap-content height.
        bannerLayout = IronSource.createBanner(this, ISBannerSize.BANNER);
        bannerContainer.addView(bannerLayout, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Hidden until the banner listener reports a load or a failure, so the bar never appears
        // before either outcome.
        bottomNavigation.setVisibility(View.GONE);

        // Show the bottom navigation once the banner has loaded or failed
        bannerLayout.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                bottomNavigation.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                bottomNavigation.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBannerAdClicked() {

            }

            @Override
            public void onBannerAdScreenPresented() {

            }

            @Override
            public void onBannerAdScreenDismissed() {

            }

            @Override
            public void onBannerAdLeftApplication() {

            }
        });

        // The listener is attached before loading starts, so even a fast result reaches it.
        IronSource.loadBanner(bannerLayout);
    }

    /**
     * Copies the whole source into the destination through file channels in one transferTo call
     * over the source's size; FileOutputStream creates or truncates the destination. Callers catch
     * the IOException, for example when the source is missing.
     */
    private void copyFile(File source, File destination) throws IOException {
        FileInputStream inputStream = new FileInputStream(source);
        FileOutputStream outputStream = new FileOutputStream(destination);
        FileChannel channelSource = inputStream.getChannel();
        FileChannel channelDestination = outputStream.getChannel();
        channelSource.transferTo(0, channelSource.size(), channelDestination);
        inputStream.close();
        outputStream.close();
    }

    /**
     * Shows one interstitial, then marks the given step done. The step advances whether the ad
     * closes or fails to load or show, so a missing ad never blocks progress.
     */
    private void loadInterstitialForStep(int step) {
        // Setting an interstitial listener replaces the previous one, whether it came from an
        // earlier step or from the navigation item; this instance captures the step value.
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                // Shown as soon as it is ready; the status update waits for the close callback, so
                // the dialog never covers the ad.
                IronSource.showInterstitial();
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                // If ad loading fails, update the step status immediately
                updateStepStatus(step);
            }

            @Override
            public void onInterstitialAdOpened() {}

            @Override
            public void onInterstitialAdClosed() {
                // Ad closed, update the step status
                updateStepStatus(step);
            }

            @Override
            public void onInterstitialAdShowSucceeded() {}

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                // An ad that can't be shown doesn't hold the step back either
                updateStepStatus(step);
            }

            @Override
            public void onInterstitialAdClicked() {}
        });

        // Loading starts only after the listener is set, so the ready or failed callback goes to
        // this step.
        IronSource.loadInterstitial();
    }

    /**
     * Works in two stages: an Installing... label at once, then after 2200 ms a Finished label,
     * the resourcesgamefiles flag and a dialog whose OK sets the next step's flag. Example: step 2
     * relabels installButtonOne, and OK sets bf, which unlocks installButtonTwo. Step values
     * outside 1 to 4 change no label and set no step flag, but still get the dialog.
     */
    private void updateStepStatus(int step) {
        // Update UI for the completed step
        switch (step) {
            case 1: // Download step
                downloadButton.setText("Installing...");
                break;
            case 2: // Install step 1
                installButtonOne.setText("Installing...");
                break;
            case 3: // Install step 2
                installButtonTwo.setText("Installing...");
                break;
            case 4: // Install step 3
                installButtonThree.setText("Installing...");
                break;
        }

        // Delay the update of UI after loading interstitial
        new Handler().postDelayed(() -> {
            switch (step) {
                case 1: // Download step
                    downloadButton.setText("Finished");
                    break;
                case 2: // Install step 1
                    installButtonOne.setText("Finished");
                    break;
                case 3: // Install step 2
                    installButtonTwo.setText("Finished");
                    break;
                case 4: // Install step 3
                    installButtonThree.setText("Finished");
                    break;
            }
            // Written before the finishing check, so it is set even when no dialog follows; the
            // next step stays locked, because its flag is saved only from OK.
            preferences.edit().putBoolean("resourcesgamefiles", true).apply();
            // A screen left in the meantime gets no dialog.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // setCancelable(false) stops back and outside taps from dismissing the dialog, so OK
            // is the only way out and the only place the next flag is saved.
            new AlertDialog.Builder(this)
                    .setIcon(R.drawable.ic_baseline_done_24)
                    .setTitle("Completed")
                    .setCancelable(false)
                    .setMessage("The Activation has been Completed")
                    .setPositiveButton("Ok", (dialog, which) -> {
                        // Step 1 sets be, step 2 sets bf, step 3 sets bg and step 4 sets bh, each
                        // unlocking the following button.
                        switch (step) {
                            case 1: // Download step
                                preferences.edit().putBoolean("be", true).apply();
                                break;
                            case 2: // Install step 1
                                preferences.edit().putBoolean("bf", true).apply();
                                break;
                            case 3: // Install step 2
                                preferences.edit().putBoolean("bg", true).apply();
                                break;
                            case 4: // Install step 3
                                preferences.edit().putBoolean("bh", true).apply();
                                break;
                        }
                    }).show();
        }, 2200);
    }

    /**
     * Selects hdfh57 before the listener is attached, so that first selection triggers no
     * navigation. Both handled items return false, so the highlighted item does not change on tap;
     * the restart or the screen switch is the real effect.
     */
    private void setupBottomNavigation() {
        bottomNavigation = findViewById(R.id.fgwer327edfd);
        bottomNavigation.setSelectedItemId(R.id.hdfh57);

        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull final MenuItem item) {
                final int id = item.getItemId();
                if (id == R.id.ddewt347788) {
                    // With a network, an interstitial runs and then this screen restarts; offline,
                    // only the toast is shown.
                    if (isOnline()) {
                        // This item restarts this same screen after an interstitial. The restart
                        // happens on ad close or on a failed load or show, so the user is never
                        // stuck on a missing ad.
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            @Override
                            public void onInterstitialAdReady() {
                                IronSource.showInterstitial();
                            }

                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                // The banner is destroyed before the restart, since the new
                                // instance creates its own banner.
                                if (bannerLayout != null) {
                                    IronSource.destroyBanner(bannerLayout);
                                }
                                // Starts a fresh instance of this screen, and finish then removes
                                // the current one from the back stack.
                                startActivity(new Intent(Narstored.this, Narstored.class));
                                overridePendingTransition(R.anim.intentmovement, R.anim.intentmovement);
                                finish();
                            }

                            @Override
                            public void onInterstitialAdOpened() {}

                            @Override
                            public void onInterstitialAdClosed() {
                                if (bannerLayout != null) {
                                    IronSource.destroyBanner(bannerLayout);
                                }
                                startActivity(new Intent(Narstored.this, Narstored.class));
                                overridePendingTransition(R.anim.intentmovement, R.anim.intentmovement);
                                finish();
                            }

                            @Override
                            public void onInterstitialAdShowSucceeded() {}

                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                                // Routed to the load-failed handler, so a show failure restarts
                                // the screen in the same way.
                                onInterstitialAdLoadFailed(ironSourceError);
                            }

                            @Override
                            public void onInterstitialAdClicked() {}
                        });
                        IronSource.loadInterstitial();
                    } else {
                        Toast.makeText(Narstored.this, "Internet lost", Toast.LENGTH_LONG).show();
                    }
                    return false;
                } else if (id == R.id.t6be56) {
                    if (isOnline()) {
                        // Moving to Narstoreb needs a network, but no interstitial is shown on
                        // this path.
                        if (bannerLayout != null) {
                            IronSource.destroyBanner(bannerLayout);
                        }
                        startActivity(new Intent(Narstored.this, Narstoreb.class));
                        overridePendingTransition(R.anim.intentmovement, R.anim.intentmovement);
                        finish();
                    } else {
                        Toast.makeText(Narstored.this, "Internet lost", Toast.LENGTH_LONG).show();
                    }
                    return false;
                } else {
                    // Any other item does nothing and stays unselected.
                    return false;
                }
            }
        });
    }

    private void copyStream(final InputStream src, final OutputStream dst) throws IOException {
        // Reads up to 1024 bytes at a time and writes only the count actually read, until read
        // returns -1 at the end of the stream; for example, a 2500-byte asset is written as 1024,
        // 1024 and 452 bytes. Neither stream is closed here; the caller closes both.
        final byte[] buffer = new byte[1024]; int read; while ((read = src.read(buffer)) != -1) { dst.write(buffer, 0, read); }
    }
    /**
     * True only when a default network exists and reports itself connected; getActiveNetworkInfo
     * returns null when there is no default network, and the first check covers that case.
     */
    private boolean isOnline() { final ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected(); }

    /**
     * Always leaves the cache folder in place. If it existed, each entry listed in it is deleted
     * and the files-dir copy is removed as well, so both copies are redone; if it was missing, it
     * is created along with any missing parents.
     */
    private void prepareCacheDirectory(final File cacheDirectory) {
        if (cacheDirectory.exists()) {
            // requireNonNull throws if list() returns null, which happens when the path is not a
            // readable folder.
            if (Objects.requireNonNull(cacheDirectory.list()).length > 0) {
                String[] cachedFiles = cacheDirectory.list();
                for (int i = 0; i < cachedFiles.length; i++) {
                    new File(cacheDirectory, cachedFiles[i]).delete();
                }
            }
            final File checkedMCPack = new File(getFilesDir(), "resourcesgamefiles.mcaddon");
            if (checkedMCPack.exists()) { checkedMCPack.delete(); }
        }
        else { cacheDirectory.mkdirs(); }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to IronSource so its ad activity pauses and resumes with this
        // screen.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null-checked because creating the banner in onCreate may not have been reached before
        // destruction.
        if (bannerLayout != null) {
            IronSource.destroyBanner(bannerLayout);
        }
    }

    @Override
    public void onBackPressed() {
        // Call the superclass implementation
        super.onBackPressed();
        // Runs after the superclass has started finishing this screen; the banner is destroyed and
        // a new instance starts, so back reloads this screen instead of leaving it.
        if (bannerLayout != null) {
            IronSource.destroyBanner(bannerLayout);
        }
        startActivity(new Intent(Narstored.this, Narstored.class));
        overridePendingTransition(R.anim.intentmovement, R.anim.intentmovement);
        finish();
    }
}
