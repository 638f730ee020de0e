/*
 * Forwards text comparison, creating and starting scale animations, and preference editing to
 * ViewHelpers without adding behaviour. editPreferences returns an editor that already has the key
 * removed; nothing is written until the caller commits or applies it.
 */
package app.support.tools.outline;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import common.base.app.util.ViewHelpers;

/**
 * Small view and preference helpers of the player screen.
 */
public final class OutlineSupport {
    private OutlineSupport() {
    }

    public static boolean textEquals(TextView view, String text) {
        return ViewHelpers.hasText(view, text);
    }

    public static ViewPropertyAnimator scaleAnimator(View view, float x, float y, long duration) {
        return ViewHelpers.scaleAnimator(view, x, y, duration);
    }

    public static void startAnimator(ViewPropertyAnimator animator) {
        ViewHelpers.startAnimator(animator);
    }

    public static SharedPreferences.Editor editPreferences(Context context, String name, int mode, String key) {
        return ViewHelpers.prefsEditor(context, name, mode, key);
    }
}
