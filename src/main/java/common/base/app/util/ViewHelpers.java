/*
 * Holds the real implementations: a builder for a scale animation that is not started, a
 * text-equality check, and a preference editor that begins with one key removed. The other methods
 * are aliases that delegate to these or call start, so each alias behaves exactly like its base
 * method.
 */
package common.base.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

/**
 * Small view and preference helpers of the player screen, under the names its handlers and
 * receivers call them by.
 */
public final class ViewHelpers {
    private ViewHelpers() {
    }

    /** A scale animation of the view to (x, y) over the given milliseconds, not started yet. */
    public static ViewPropertyAnimator scaleAnimator(View view, float x, float y, long duration) {
        // animate() returns the view's own animator. For example, scaleAnimator(v, 1.1f, 1.1f,
        // 200) scales v to 110% over 200 ms once it runs.
        return view.animate().scaleX(x).scaleY(y).setDuration(duration);
    }

    public static ViewPropertyAnimator scaleButton(View view, float x, float y, long duration) {
        return scaleAnimator(view, x, y, duration);
    }

    public static ViewPropertyAnimator scaleCard(View view, float x, float y, long duration) {
        return scaleAnimator(view, x, y, duration);
    }

    public static void startAnimator(ViewPropertyAnimator animator) {
        animator.start();
    }

    public static void runAnimation(ViewPropertyAnimator animator) {
        animator.start();
    }

    /** True when the view shows exactly this text. */
    public static boolean hasText(TextView view, String text) {
        // Compares the displayed CharSequence as a plain String, so styling is ignored; a null
        // text argument always gives false.
        return view.getText().toString().equals(text);
    }

    public static boolean textEquals(TextView view, String text) {
        return hasText(view, text);
    }

    /** An editor of the named preferences with the key already removed. */
    public static SharedPreferences.Editor prefsEditor(Context context, String name, int mode, String key) {
        // The removal is only staged; it takes effect with the editor's other changes when the
        // caller commits or applies.
        return context.getSharedPreferences(name, mode).edit().remove(key);
    }

    public static SharedPreferences.Editor editPrefsRemoving(Context context, String name, int mode, String key) {
        return prefsEditor(context, name, mode, key);
    }
}
