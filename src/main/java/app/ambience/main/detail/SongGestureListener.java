/*
 * Turns a downward fling on the player screen into a return to HomeActivity, bringing an existing
 * home instance forward instead of stacking a new one, and reports the gesture as consumed.
 */
package app.ambience.main.detail;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.Lanrinix.StudyAmbience.Home.HomeActivity;
import com.Lanrinix.StudyAmbience.ui.SongDetailActivity;

/**
 * Gestures on the player screen: a downward swipe returns home, as the home button does.
 */
public class SongGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final SongDetailActivity activity;

    public SongGestureListener(SongDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // e1 can be null when the gesture's down event was not delivered; a fling that ends at or
        // above its start, for example from y 300 to y 100, is left unhandled by returning false.
        if (e1 == null || e2.getY() <= e1.getY()) {
            return false;
        }
        Intent intent = new Intent(activity, HomeActivity.class);
        // REORDER_TO_FRONT moves an existing HomeActivity in the task to the top rather than
        // creating another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
        return true;
    }
}
