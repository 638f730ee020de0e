// Stand-in for the SmartSwipe library's support wrapper view (served by no registry here): it does no real work.
package com.billy.android.swipe.support;

import android.content.Context;

import com.billy.android.swipe.SmartSwipeWrapper;

public class SmartSwipeWrapperSupport extends SmartSwipeWrapper {

    /**
     * Adds nothing to SmartSwipeWrapper here, unlike the library's support wrapper, which handles
     * support-library nested scrolling.
     */
    public SmartSwipeWrapperSupport(Context context) {
        super(context);
    }
}
