// Stand-in for the Google Mobile Ads SDK request configuration (play-services-ads, served by no registry here): it does no real work.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {

    private RequestConfiguration() {
    }

    public static class Builder {

        /**
         * Ignores the ids, which the real SDK keeps.
         */
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
