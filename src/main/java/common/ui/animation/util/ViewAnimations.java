package common.ui.animation.util;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Scale animations of the player screen's card and buttons; the caller starts them.
 */
public final class ViewAnimations {
    private ViewAnimations() {
    }

    /** A scale animation of the view to (x, y) over the given milliseconds, not started yet. */
    public static ViewPropertyAnimator scaleAnimator(View view, float x, float y, long duration) {
        return view.animate().scaleX(x).scaleY(y).setDuration(duration);
    }

    public static ViewPropertyAnimator cardScaleAnimator(View view, float x, float y, long duration) {
        return scaleAnimator(view, x, y, duration);
    }

    public static ViewPropertyAnimator animate(View view, float x, float y, long duration) {
        return scaleAnimator(view, x, y, duration);
    }
}
