// Stand-in for the ironSource ad SDK, which no registry here serves: a network that always has an
// ad to give. Callbacks arrive on the main looper after the call returns, as the real SDK's do.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public final class IronSource {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static InterstitialListener interstitialListener;
    // The activity in the foreground, which an interstitial is shown over.
    private static Activity resumed;

    private IronSource() {}

    // Like the real SDK, init completes only with an app key.
    public static void init(Activity activity, String appKey, InitializationListener listener) {
        if (appKey != null && !appKey.isEmpty()) {
            MAIN.post(listener::onInitializationComplete);
        }
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        MAIN.post(() -> interstitialListener.onInterstitialAdReady());
    }

    public static void showInterstitial() {
        InterstitialListener listener = interstitialListener;
        MAIN.post(() -> {
            if (resumed == null) {
                listener.onInterstitialAdShowFailed(new IronSourceError(IronSourceError.ERROR_CODE_NO_ACTIVITY, "No activity in the foreground"));
                return;
            }
            listener.onInterstitialAdOpened();
            listener.onInterstitialAdShowSucceeded();
            listener.onInterstitialAdClosed();
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        MAIN.post(() -> banner.getBannerListener().onBannerAdLoaded());
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }

    public static void onResume(Activity activity) {
        resumed = activity;
    }

    public static void onPause(Activity activity) {
        if (resumed == activity) {
            resumed = null;
        }
    }
}
