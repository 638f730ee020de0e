// Stand-in for the Google Mobile Ads SDK banner (play-services-ads, served by no registry here): it does no real work.
// An empty FrameLayout that shows nothing; there is no ad service to load from.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing, so no ad and no listener callback ever follow. In the SDK, loadAd fetches an
     * ad in the background and reports loading or failure to the listener.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
