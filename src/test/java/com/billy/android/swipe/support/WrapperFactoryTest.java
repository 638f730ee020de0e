/*
 * Checks that WrapperFactory builds a distinct SmartSwipeWrapperSupport on every createWrapper
 * call. Under Robolectric these are the plain stub views, so only their type and identity are
 * tested, not swipe handling.
 */
package com.billy.android.swipe.support;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.billy.android.swipe.SmartSwipeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric provides the application Context the wrapper views need to be built.
 */
@RunWith(RobolectricTestRunner.class)
public class WrapperFactoryTest {

    // Every call gives a new SmartSwipeWrapperSupport.
    @Test
    public void createWrapperGivesANewSupportWrapperEachCall() {
        Context context = RuntimeEnvironment.getApplication();
        WrapperFactory factory = new WrapperFactory();
        SmartSwipeWrapper first = factory.createWrapper(context);
        SmartSwipeWrapper second = factory.createWrapper(context);
        assertTrue(first instanceof SmartSwipeWrapperSupport);
        assertTrue(second instanceof SmartSwipeWrapperSupport);
        assertNotSame(first, second);
    }
}
