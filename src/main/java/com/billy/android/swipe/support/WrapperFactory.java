package com.billy.android.swipe.support;

import android.content.Context;

import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.SmartSwipeWrapper;

/**
 * Supplies SmartSwipeWrapper instances to the SmartSwipe.WrapperFactory interface.
 */
public class WrapperFactory implements SmartSwipe.WrapperFactory {

    @Override
    public SmartSwipeWrapper createWrapper(Context context) {
        // Returns a new instance on every call.
        return new SmartSwipeWrapperSupport(context);
    }
}
