package common.base.app.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Small view and preference helpers of the player screen's layer buttons.
 */
public final class UiHelpers {
    private UiHelpers() {
    }

    /** A scale animation of the view to (x, y) over the given milliseconds, not started yet. */
    public static ViewPropertyAnimator scaleAnimator(View view, float x, float y, long duration) {
        return view.animate().scaleX(x).scaleY(y).setDuration(duration);
    }

    /** An editor of the named preferences with the key already removed. */
    public static SharedPreferences.Editor editPrefs(Context context, String name, int mode, String key) {
        return context.getSharedPreferences(name, mode).edit().remove(key);
    }
}
