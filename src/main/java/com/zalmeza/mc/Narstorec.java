/*
 * Presents four download buttons that unlock one after another, plus a rate button, a popup menu,
 * a banner ad and bottom navigation. A download tap first loads an interstitial through
 * startDownload; when the ad closes or fails, showDownloadProgress sets the button text to
 * Downloading..., after 2200 ms to Finished, and shows a completion dialog. Only the dialog's Ok
 * button writes a SharedPreferences flag, ba for button 1 through bd for button 4, and buttons 2
 * to 4 each require the previous button's flag. The banner and navigation behave as in Narstoreb,
 * and back returns to Narstoreb.
 */
package com.zalmeza.mc;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class Narstorec extends AppCompatActivity {

    /**
     * Preferences file shadshadsh holding the unlock flags; they persist across launches, so
     * unlocked buttons stay unlocked.
     */
    private SharedPreferences prefs;
    private ImageView menuButton;

    private BottomNavigationView navigationView;

    private FrameLayout bannerContainer;
    private IronSourceBannerLayout bannerLayout;

    /**
     * Matched to ids 1 to 4 in startDownload and showDownloadProgress; their text is the only
     * progress shown.
     */
    private Button downloadButton1;
    private Button downloadButton2;
    private Button downloadButton3;
    private Button downloadButton4;
    private Button rateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_narsrorec);
        // MODE_PRIVATE keeps the file to this app.
        prefs = getSharedPreferences("shadshadsh", MODE_PRIVATE);

        // Runs before the banner setup so navigationView is assigned when it is hidden below.
        setupNavigation();

        downloadButton1 = findViewById(R.id.dfswc87tr);
        downloadButton2 = findViewById(R.id.ehr238rc);
        downloadButton3 = findViewById(R.id.hfsc8723yrc98w);
        downloadButton4 = findViewById(R.id.duhf2y9fe);
        rateButton = findViewById(R.id.dfh8cycr2398r);
        menuButton = findViewById(R.id.dfh297hd83);

        // All four buttons are shown even while locked; the lock is checked on tap, not through
        // visibility.
        downloadButton1.setVisibility(View.VISIBLE);
        downloadButton2.setVisibility(View.VISIBLE);
        downloadButton3.setVisibility(View.VISIBLE);
        downloadButton4.setVisibility(View.VISIBLE);

        downloadButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button 1 has no unlock flag; it needs only a connection, and the isFinishing
                // check skips the ad when the activity is closing.
                if (connected()) {
                    if (!isFinishing()) { // Check if activity is still valid
                        startDownload(1);
                    }
                } else {
                    Toast.makeText(Narstorec.this, "Internet lost", Toast.LENGTH_LONG).show();
                }
            }
        });

        downloadButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connected()) {
                    // Requires ba, written when button 1's completion dialog is confirmed. On a
                    // fresh install ba is false, so the tap only shows Download 1/4; after button
                    // 1 finishes and Ok is tapped, the same tap starts download 2.
                    if (prefs.getBoolean("ba", false)) {
                        startDownload(2);
                    }else{
                        Toast.makeText(Narstorec.this, "Download 1/4", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(Narstorec.this, "Internet lost", Toast.LENGTH_LONG).show();
                }
            }
        });

        downloadButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connected()) {
                    // Requires bb from button 2; the toast names the step still missing.
                    if (prefs.getBoolean("bb", false)) {
                        startDownload(3);
                    }else{
                        Toast.makeText(Narstorec.this, "Download 2/4", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(Narstorec.this, "Internet lost", Toast.LENGTH_LONG).show();
                }
            }
        });

        downloadButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connected()) {
                    // Requires bc from button 3.
                    if (prefs.getBoolean("bc", false)) {
                        startDownload(4);
                    }else{
                        Toast.makeText(Narstorec.this, "Download 3/4", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(Narstorec.this, "Internet lost", Toast.LENGTH_LONG).show();
                }
            }
        });


        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens this app's listing in the Play Store app through the market scheme; the
                // flags open it as a separate task that is not kept in history.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent);

                } catch (ActivityNotFoundException e) {
                    // With no activity for the market scheme, the same listing opens over http in
                    // whatever handles web links.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(Narstorec.this, menuButton);
                popupMenu.getMenuInflater().inflate(R.menu.menu_number_two, popupMenu.getMenu());


                // As in Narstoreb, every item opens the same developer page.
                popupMenu.setOnMenuItemClickListener(item -> {


                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"));
                    startActivity(webIntent);

                    return true;
                });

                popupMenu.show();
            }
        });



        bannerContainer = findViewById(R.id.ef8yw87f378f784);
        bannerLayout = IronSource.createBanner(Narstorec.this, ISBannerSize.BANNER);

        // Index 0 places the banner first in the container, full width and its own height.
        bannerContainer.addView(bannerLayout, 0, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        // Navigation stays hidden until the banner has loaded or failed
        navigationView.setVisibility(View.GONE);

        // Either banner outcome reveals the navigation bar hidden above.
        bannerLayout.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                navigationView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError error) {
                navigationView.setVisibility(View.VISIBLE);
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

        IronSource.loadBanner(bannerLayout);
    }

    /**
     * Setting the listener replaces one set earlier by this method or by setupNavigation. Closing
     * the ad, a load failure and a show failure all lead to showDownloadProgress, so the download
     * proceeds with or without an ad.
     */
    private void startDownload(final int fileId) {

        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                IronSource.showInterstitial();

            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                showDownloadProgress(fileId);

            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {
                showDownloadProgress(fileId);

            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                showDownloadProgress(fileId);
            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });
        // Starts the load; a ready ad is shown at once by the listener above.
        IronSource.loadInterstitial();

    }

    /**
     * Progress is a timed text change: Downloading... now and Finished after 2200 ms. An id
     * outside 1 to 4 changes no text and writes no flag, but still gets the dialog.
     */
    private void showDownloadProgress(final int fileId) {
        switch (fileId) {
            case 1:
                downloadButton1.setText("Downloading...");
                break;
            case 2:
                downloadButton2.setText("Downloading...");
                break;
            case 3:
                downloadButton3.setText("Downloading...");
                break;
            case 4:
                downloadButton4.setText("Downloading...");
                break;
        }


        // Posted to the main looper. A screen left within 2200 ms gets no dialog.
        new Handler().postDelayed(() -> {

            // Finished is set before the finishing check, so the text changes even when the dialog
            // is skipped.
            switch (fileId) {
                case 1:
                    downloadButton1.setText("Finished");
                    break;
                case 2:
                    downloadButton2.setText("Finished");
                    break;
                case 3:
                    downloadButton3.setText("Finished");
                    break;
                case 4:
                    downloadButton4.setText("Finished");
                    break;
            }

            // Showing a dialog on a finishing or destroyed activity can fail on Android, so the
            // dialog is skipped then and the unlock flag is not written.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Not cancelable, so back or outside taps cannot dismiss it; only Ok closes it and
            // writes the flag.
            new AlertDialog.Builder(Narstorec.this)
                    .setIcon(R.drawable.ic_baseline_done_24)
                    .setTitle("Completed")
                    .setCancelable(false)
                    .setMessage("The Download has been Completed")
                    .setPositiveButton("Ok", (dialog, which) -> {


                        // Ok writes this id's flag. apply updates the in-memory values at once and
                        // saves to disk in the background, so the next button's check sees it
                        // right away.
                        switch (fileId) {
                            case 1:
                                prefs.edit().putBoolean("ba", true).apply();
                                break;
                            case 2:
                                prefs.edit().putBoolean("bb", true).apply();
                                break;
                            case 3:
                                prefs.edit().putBoolean("bc", true).apply();
                                break;
                            case 4:
                                prefs.edit().putBoolean("bd", true).apply();
                                break;
                        }
                    })
                    .show();
        }, 2200);
    }


    /**
     * The current screen's item is selected before the listener is attached, so it does not fire
     * navigation.
     */
    private void setupNavigation() {
        navigationView = findViewById(R.id.fgwer327edfd);
        navigationView.setSelectedItemId(R.id.ddewt347788);

        navigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                // Goes to Narstored through an interstitial. Load or show failure and ad close
                // all destroy the banner and navigate.
                case R.id.hdfh57:
                    if (connected()) {
                        // Replaces any listener left by startDownload; a ready ad is shown, and
                        // closing or failing both release the banner and open Narstored.
                        IronSource.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onInterstitialAdReady() {
                        IronSource.showInterstitial();
                    }

                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError error) {
                        if (bannerLayout != null) {
                            IronSource.destroyBanner(bannerLayout);
                        }
                        startActivity(new Intent(Narstorec.this, Narstored.class));
                        overridePendingTransition(R.anim.intentmovement, R.anim.intentmovement);
                        finish();
                    }

                    @Override
                    public void onInterstitialAdOpened() {

                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        if (bannerLayout != null) {
                            IronSource.destroyBanner(bannerLayout);
                        }
                        startActivity(new Intent(Narstorec.this, Narstored.class));
                        overridePendingTransition(R.anim.intentmovement, R.anim.intentmovement);
                        finish();
                    }

                    @Override
                    public void onInterstitialAdShowSucceeded() {

                    }

                    @Override
                    public void onInterstitialAdShowFailed(IronSourceError error) {
                        // Show failure takes the load-failure path, so navigation still happens.
                        onInterstitialAdLoadFailed(error);
                    }

                    @Override
                    public void onInterstitialAdClicked() {

                    }
                });
                        IronSource.loadInterstitial();

                    } else {
                        Toast.makeText(this, "Internet lost", Toast.LENGTH_LONG).show();
                    }
                    return false;

                // Returns to Narstoreb without an ad when online.
                case R.id.t6be56:
                    if (connected()) {
                        if (bannerLayout != null) {
                            IronSource.destroyBanner(bannerLayout);
                        }
                        startActivity(new Intent(Narstorec.this, Narstoreb.class));
                        overridePendingTransition(R.anim.intentmovement, R.anim.intentmovement);
                        finish();
                    } else {
                        Toast.makeText(Narstorec.this, "Internet lost", Toast.LENGTH_LONG).show();
                    }
                    // Returning false leaves ddewt347788 shown as selected while the next screen
                    // opens.
                    return false;
            }
            return false;
        });
    }

    private boolean connected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onBackPressed() {
        // Back releases the banner and explicitly starts Narstoreb, because Narstoreb finished
        // itself when it opened this screen and is no longer below it.
        super.onBackPressed();
        if (bannerLayout != null) {
            IronSource.destroyBanner(bannerLayout);
        }
        startActivity(new Intent(Narstorec.this, Narstoreb.class));
        overridePendingTransition(R.anim.intentmovement, R.anim.intentmovement);
        finish();

    }
    @Override
    protected void onResume() {
        super.onResume();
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
        // Also destroys the banner when the activity ends after navigation or back.
        if (bannerLayout != null) {
            IronSource.destroyBanner(bannerLayout);
        }
    }
}
