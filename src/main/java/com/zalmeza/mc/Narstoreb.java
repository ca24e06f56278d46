/*
 * Home screen with a bottom navigation bar, a popup menu and a banner ad. The bar is hidden while
 * the banner loads and reappears when the load succeeds or fails, so it cannot be used before the
 * banner result arrives. When online, item ddewt347788 opens Narstorec at once, while item hdfh57
 * first loads and shows an interstitial and opens Narstored when the ad closes or fails. Both
 * routes destroy the banner and finish this activity, and back and onDestroy destroy it as well.
 */
package com.zalmeza.mc;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class Narstoreb extends AppCompatActivity {

    private ImageView menuButton;
    private BottomNavigationView navigationView;

    /**
     * Receives the banner as its first child in onCreate.
     */
    private FrameLayout bannerContainer;
    private IronSourceBannerLayout bannerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_narsroreb);

        menuButton = findViewById(R.id.fhc787ry);

        // Must run before the banner setup below, because it assigns navigationView, which is
        // hidden there and revealed by the banner listener.
        setupBottomNavigation();

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(Narstoreb.this, menuButton);
                popupMenu.getMenuInflater().inflate(R.menu.menu_number_two, popupMenu.getMenu());


                // Every menu item opens the same developer page on Google Play; returning true
                // marks the click as handled.
                popupMenu.setOnMenuItemClickListener(item -> {


                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"));
                    startActivity(webIntent);

                    return true;
                });

                popupMenu.show();
            }
        });

        bannerContainer = findViewById(R.id.ef8yw87f378f784);
        bannerLayout = IronSource.createBanner(Narstoreb.this, ISBannerSize.BANNER);

        // Index 0 places the banner before any views already in the container; it fills the width
        // and takes its own height.
        bannerContainer.addView(bannerLayout, 0, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        // Navigation stays hidden until the banner has loaded or failed
        navigationView.setVisibility(View.GONE);

        // Either banner outcome reveals the navigation bar, so a failed ad does not leave it
        // hidden.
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

        // Loading starts only after the listener is attached, so the load result reaches it.
        IronSource.loadBanner(bannerLayout);
    }

    private boolean connected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    private void setupBottomNavigation() {
        navigationView = findViewById(R.id.fgwer327edfd);
        // The starting selection is set before the listener is attached, so it does not trigger
        // navigation.
        navigationView.setSelectedItemId(R.id.t6be56);

        // Every branch returns false, so the tapped item is not marked selected and t6be56 stays
        // highlighted while the next screen opens.
        navigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.ddewt347788:
                    if (connected()) {
                        if (bannerLayout != null) {
                            // Releases the banner before leaving; onDestroy also calls
                            // destroyBanner after finish.
                            IronSource.destroyBanner(bannerLayout);
                        }
                        startActivity(new Intent(Narstoreb.this, Narstorec.class));
                        overridePendingTransition(R.anim.intentmovement, R.anim.intentmovement);
                        finish();
                    } else {
                        Toast.makeText(Narstoreb.this, "Internet lost", Toast.LENGTH_LONG).show();
                    }
                    return false;

                case R.id.hdfh57:
                    if (connected()) {
                        // Installs a listener for this navigation only: the ad is shown when
                        // ready, and closing it or failing to load or show it leads to Narstored.
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            @Override
                            public void onInterstitialAdReady() {
                                IronSource.showInterstitial();
                            }

                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError error) {
                                // Load or show failure and ad close lead to the same
                                // transition to Narstored.
                                if (bannerLayout != null) {
                                    IronSource.destroyBanner(bannerLayout);
                                }
                                startActivity(new Intent(Narstoreb.this, Narstored.class));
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
                                startActivity(new Intent(Narstoreb.this, Narstored.class));
                                overridePendingTransition(R.anim.intentmovement, R.anim.intentmovement);
                                finish();
                            }

                            @Override
                            public void onInterstitialAdShowSucceeded() {

                            }

                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError error) {
                                // Show failure reuses the load-failure path, so navigation still
                                // happens without an ad.
                                onInterstitialAdLoadFailed(error);
                            }

                            @Override
                            public void onInterstitialAdClicked() {

                            }
                        });
                        IronSource.loadInterstitial();

                    } else {
                        // Inside the lambda, this is the activity, so the toast uses the activity
                        // context.
                        Toast.makeText(this, "Internet lost", Toast.LENGTH_LONG).show();
                    }
                    return false;
            }
            // Any other item id is ignored and stays unselected.
            return false;
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back releases the banner before the activity finishes.
        if (bannerLayout != null) {
            IronSource.destroyBanner(bannerLayout);
        }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also destroys the banner when the activity ends by another route, such as finish after
        // navigation.
        if (bannerLayout != null) {
            IronSource.destroyBanner(bannerLayout);
        }
    }

}
