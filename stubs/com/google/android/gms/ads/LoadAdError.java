// Stand-in for the Google Mobile Ads SDK load error (play-services-ads, served by no registry here): it does no real work.
package com.google.android.gms.ads;

public class LoadAdError {

    private final String message;

    /**
     * Holds only a message. The SDK's LoadAdError also carries an error code, a domain and
     * response info.
     */
    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
