// Stand-in for the Google Mobile Ads SDK initialization listener (play-services-ads, served by no registry here): it does no real work.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
