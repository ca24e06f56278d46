// Stand-in for the ironSource ad SDK, which no registry here serves: a network that has an ad to give
// whenever the device is online. Callbacks arrive on the main looper after the call returns, as the
// real SDK's do.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public final class IronSource {

    private static InterstitialListener interstitialListener;
    // The activity in the foreground, which an interstitial is shown over.
    private static Activity resumed;
    // The application of the screen last resumed, whose network the ads come over.
    private static Context application;

    private IronSource() {}

    // Like the real SDK, init completes only with an app key.
    public static void init(Activity activity, String appKey, InitializationListener listener) {
        if (appKey != null && !appKey.isEmpty()) {
            post(listener::onInitializationComplete);
        }
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        post(() -> {
            if (online(application)) {
                interstitialListener.onInterstitialAdReady();
            } else {
                interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(IronSourceError.ERROR_CODE_NO_CONNECTION, "No internet connection"));
            }
        });
    }

    /**
     * This shows without any loaded interstitial, unlike the real SDK, which reports a failed show
     * when no ad is ready.
     */
    public static void showInterstitial() {
        InterstitialListener listener = interstitialListener;
        post(() -> {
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
        post(() -> {
            if (online(banner.getContext())) {
                banner.getBannerListener().onBannerAdLoaded();
            } else {
                banner.getBannerListener().onBannerAdLoadFailed(new IronSourceError(IronSourceError.ERROR_CODE_NO_CONNECTION, "No internet connection"));
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }

    public static void onResume(Activity activity) {
        resumed = activity;
        application = activity.getApplicationContext();
    }

    public static void onPause(Activity activity) {
        if (resumed == activity) {
            resumed = null;
        }
    }

    private static boolean online(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
