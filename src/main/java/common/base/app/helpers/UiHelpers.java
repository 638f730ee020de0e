/*
 * Forwards animator creation and preference editing to ViewHelpers. The animator comes back
 * configured but unstarted, and the editor comes back with the key already removed, so the caller
 * must commit or apply the editor.
 */
package common.base.app.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewPropertyAnimator;

import common.base.app.util.ViewHelpers;

/**
 * Small view and preference helpers of the player screen's layer buttons.
 */
public final class UiHelpers {
    private UiHelpers() {
    }

    public static ViewPropertyAnimator scaleAnimator(View view, float x, float y, long duration) {
        return ViewHelpers.scaleAnimator(view, x, y, duration);
    }

    public static SharedPreferences.Editor editPrefs(Context context, String name, int mode, String key) {
        return ViewHelpers.prefsEditor(context, name, mode, key);
    }
}
