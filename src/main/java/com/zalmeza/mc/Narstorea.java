/*
 * Shows a loading indicator for 2000 ms, then a retry button that leads into the app. Tapping
 * retry checks connectivity after 500 ms. When online, it initializes IronSource with the string
 * resource determination as the app key, installs an interstitial listener once initialization
 * completes, and loads an ad. The ad is shown as soon as it is ready, and Narstoreb opens after
 * the ad closes or fails to load or show. When offline, the retry button returns and a toast
 * appears.
 */
package com.zalmeza.mc;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class Narstorea extends AppCompatActivity {

    /**
     * Set visible in onCreate and on each retry tap, and hidden whenever retryButton is shown.
     */
    private ProgressBar loadingIndicator;
    private ImageView retryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_narsrorea);

        // Initialize UI elements
        loadingIndicator = findViewById(R.id.jfhgwc78rychf);
        retryButton = findViewById(R.id.mc768r7yc);

        // Show a loading indicator
        loadingIndicator.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);

        // Hide loading indicator and show retry button after a delay
        new Handler().postDelayed(() -> {
            // Runs on the UI thread, because the no-argument Handler binds to the looper of the
            // thread that creates it, here the one running onCreate.
            loadingIndicator.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
        }, 2000); // 2 seconds delay

        // Set click listener for retry button
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the button during the check keeps a second tap from scheduling another
                // check and another SDK initialization.
                loadingIndicator.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.GONE);

                // Add a delay similar to initial loading
                new Handler().postDelayed(() -> {
                    // Connectivity is read after the 500 ms delay, not at tap time. When online,
                    // the loading indicator stays visible while the ad is prepared.
                    if (connected()) {
                        // Initialize ads, then show an interstitial before moving on
                        IronSource.init(Narstorea.this, getResources().getString(R.string.determination), new InitializationListener() {
                            @Override
                            public void onInitializationComplete() {
                                // The listener is installed after initialization completes and
                                // before loadInterstitial, so the ready and failure callbacks of
                                // this load reach it.
                                IronSource.setInterstitialListener(new InterstitialListener() {
                                    @Override
                                    public void onInterstitialAdReady() {
                                        // Shows the ad as soon as it is ready. Navigation then
                                        // waits for onInterstitialAdClosed or a failed show.
                                        IronSource.showInterstitial();
                                    }

                                    @Override
                                    public void onInterstitialAdLoadFailed(IronSourceError error) {
                                        // Finishing removes this screen from the back stack, so
                                        // back from Narstoreb does not return here.
                                        startActivity(new Intent(Narstorea.this, Narstoreb.class));
                                        finish();
                                    }

                                    @Override
                                    public void onInterstitialAdClosed() {
                                        startActivity(new Intent(Narstorea.this, Narstoreb.class));
                                        finish();
                                    }

                                    @Override
                                    public void onInterstitialAdOpened() {

                                    }

                                    @Override
                                    public void onInterstitialAdShowSucceeded() {

                                    }

                                    @Override
                                    public void onInterstitialAdShowFailed(IronSourceError error) {
                                        // A failed show takes the same path as a failed load, so
                                        // the user still reaches Narstoreb without seeing an ad.
                                        onInterstitialAdLoadFailed(error);
                                    }

                                    @Override
                                    public void onInterstitialAdClicked() {

                                    }
                                });
                                // Starts the load; its outcome arrives through the listener set
                                // just above.
                                IronSource.loadInterstitial();
                            }
                        });

                    } else {
                        // Hide loading indicator and show retry button if not connected
                        loadingIndicator.setVisibility(View.GONE);
                        retryButton.setVisibility(View.VISIBLE);
                        Toast.makeText(Narstorea.this, "Internet lost", Toast.LENGTH_LONG).show();
                    }
                }, 500); // 0.5 seconds delay for checking connection
            }
        });
    }

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * the null check returns false before isConnected is called.
     */
    private boolean connected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this activity's resume to IronSource; onPause below reports the matching pause.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }
}
