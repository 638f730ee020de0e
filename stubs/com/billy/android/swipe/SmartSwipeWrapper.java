// Stand-in for the SmartSwipe library's wrapper view (served by no registry here): it does no real work.
// A plain FrameLayout that handles no swipe.
package com.billy.android.swipe;

import android.content.Context;
import android.widget.FrameLayout;

public class SmartSwipeWrapper extends FrameLayout {

    /**
     * Passes only the context on, and handles no touch, unlike the library's wrapper, which runs
     * its swipe consumers.
     */
    public SmartSwipeWrapper(Context context) {
        super(context);
    }
}
