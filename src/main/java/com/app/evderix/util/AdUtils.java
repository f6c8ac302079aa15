package com.app.evderix.util;

import android.app.Activity;

import androidx.annotation.Keep;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the one interstitial ad of the app: loaded by reInitInterstitialAd, shown once by
 * showInterstitialAd.
 */
@Keep
public final class AdUtils {

    public static final AdUtils INSTANCE = new AdUtils();
    public static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    public static InterstitialAd interstitialAd;

    /**
     * Replaces the interstitial with a new one and starts loading it.
     */
    public static final void reInitInterstitialAd(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
        ad.loadAd(new AdRequest.Builder().build());
        interstitialAd = ad;
    }

    public static final boolean isInterstitialAdLoaded() {
        InterstitialAd ad = interstitialAd;
        return ad != null && ad.isLoaded();
    }

    /**
     * Shows the interstitial if it has loaded; adListener, when given, hears of it being closed
     * or failing.
     */
    public static final void showInterstitialAd(final Activity activity, final AdListener adListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        InterstitialAd ad = interstitialAd;
        if (ad == null) {
            return;
        }
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
            }
        });
        ad.show();
    }
}
