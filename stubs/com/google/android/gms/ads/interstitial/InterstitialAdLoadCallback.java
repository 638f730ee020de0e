// Stand-in for the Google Mobile Ads SDK interstitial load callback (play-services-ads, served by no registry here): it does no real work.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Extends no AdLoadCallback, unlike the SDK.
 */
public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
