package app.support.tools.outline;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

/**
 * Small view and preference helpers of the player screen.
 */
public final class OutlineSupport {
    private OutlineSupport() {
    }

    /** True when the view shows exactly this text. */
    public static boolean textEquals(TextView view, String text) {
        return view.getText().toString().equals(text);
    }

    /** A scale animation of the view to (x, y) over the given milliseconds, not started yet. */
    public static ViewPropertyAnimator scaleAnimator(View view, float x, float y, long duration) {
        return view.animate().scaleX(x).scaleY(y).setDuration(duration);
    }

    public static void startAnimator(ViewPropertyAnimator animator) {
        animator.start();
    }

    /** An editor of the named preferences with the key already removed. */
    public static SharedPreferences.Editor editPreferences(Context context, String name, int mode, String key) {
        return context.getSharedPreferences(name, mode).edit().remove(key);
    }
}
