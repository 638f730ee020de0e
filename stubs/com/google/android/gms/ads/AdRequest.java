// Stand-in for the Google Mobile Ads SDK ad request (play-services-ads, served by no registry here): it does no real work.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /**
         * Returns a request that holds no settings. The SDK's Builder also takes keywords, a
         * content URL and extras.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
