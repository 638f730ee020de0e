package com.billy.android.swipe.support;

import android.content.Context;

import c.c.a.a.c_2;

import com.billy.android.swipe.SmartSwipeWrapper;

/**
 * Supplies SmartSwipeWrapper instances to the c_2.a_2 factory interface.
 */
public class WrapperFactory implements c_2.a_2 {

    @Override
    public SmartSwipeWrapper createWrapper(Context context) {
        // Returns a new instance on every call.
        return new SmartSwipeWrapperSupport(context);
    }
}
