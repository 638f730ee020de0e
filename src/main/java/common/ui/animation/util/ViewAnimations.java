/*
 * Offers three names for the same scale animation built by ViewHelpers, each passing the target
 * scale and duration through unchanged and returning the animator without starting it.
 */
package common.ui.animation.util;

import android.view.View;
import android.view.ViewPropertyAnimator;

import common.base.app.util.ViewHelpers;

/**
 * Scale animations of the player screen's card and buttons; the caller starts them.
 */
public final class ViewAnimations {
    private ViewAnimations() {
    }

    public static ViewPropertyAnimator scaleAnimator(View view, float x, float y, long duration) {
        return ViewHelpers.scaleAnimator(view, x, y, duration);
    }

    public static ViewPropertyAnimator cardScaleAnimator(View view, float x, float y, long duration) {
        return scaleAnimator(view, x, y, duration);
    }

    public static ViewPropertyAnimator animate(View view, float x, float y, long duration) {
        return scaleAnimator(view, x, y, duration);
    }
}
