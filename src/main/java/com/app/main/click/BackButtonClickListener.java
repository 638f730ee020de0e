/*
 * Forwards a click to the activity's onBackPressed, so the button follows whatever back handling
 * that activity defines, including any override.
 */
package com.app.main.click;

import android.app.Activity;
import android.view.View;

/** The on-screen back button: does what the back key does. */
public class BackButtonClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackButtonClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
