// Stand-in for the Google Mobile Ads SDK initialization status (play-services-ads, served by no registry here): it does no real work.
package com.google.android.gms.ads.initialization;

/**
 * Lacks the SDK's getAdapterStatusMap.
 */
public interface InitializationStatus {
}
