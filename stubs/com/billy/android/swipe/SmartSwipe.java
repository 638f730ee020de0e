// Stand-in for the SmartSwipe library (served by no registry here): it does no real work.
// Only the wrapper factory interface that the app's WrapperFactory implements.
package com.billy.android.swipe;

import android.content.Context;

/**
 * Holds only the factory interface. The library's SmartSwipe also wraps views and activities for
 * swiping, which this stub cannot.
 */
public class SmartSwipe {

    private SmartSwipe() {
    }

    public interface IWrapperFactory {

        SmartSwipeWrapper createWrapper(Context context);
    }
}
