/*
 * Launches the app's launcher activity under Robolectric after Device.setUp and drains the main
 * looper so work posted during launch has run. It then walks the window's decor view depth-first
 * and prints each visible view that has an id or text, indenting two spaces per level.
 */
package com.Lanrinix.StudyAmbience;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start: runs the launcher activity under Robolectric, its host here, and prints what
 * its screen shows (the visible views with their ids and texts). Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Device.setUp();
        Activity activity = Device.<Activity>launch().get();
        // Runs the tasks posted while the activity started, so the printed tree includes views and
        // texts set by posted work.
        ShadowLooper.idleMainLooper();
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Returning here also skips the children, so a GONE or INVISIBLE container hides its whole
        // subtree from the printout.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + idName(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // A view with neither an id nor text prints no line, but its children are still visited
        // one level deeper.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for ids
            // not defined in resources (for example from View.generateViewId); the bare number is
            // printed instead.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }
}
