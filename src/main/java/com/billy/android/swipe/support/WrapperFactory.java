/*
 * Hooks SmartSwipe's wrapper-factory interface so that each createWrapper call returns a new
 * SmartSwipeWrapperSupport built with the given Context.
 */
package com.billy.android.swipe.support;

import android.content.Context;

import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.SmartSwipeWrapper;

/**
 * Supplies SmartSwipeWrapper instances to the SmartSwipe.IWrapperFactory interface.
 */
public class WrapperFactory implements SmartSwipe.IWrapperFactory {

    @Override
    public SmartSwipeWrapper createWrapper(Context context) {
        return new SmartSwipeWrapperSupport(context);
    }
}
