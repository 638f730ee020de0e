// Stand-in for the Google Mobile Ads SDK interstitial ad (play-services-ads, served by no registry here): it does no real work.
// No ad service exists here, so every load fails through the callback and no ad is ever shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        // Calls back synchronously inside load, while the SDK calls back later, asynchronously.
        callback.onAdFailedToLoad(new LoadAdError("No ad service: the ads SDK is a stand-in"));
    }

    public void show(Activity activity) {
    }
}
