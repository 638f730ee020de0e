/*
 * Interprets touches on the home screen's mini player. A single tap, or a fling that ends higher
 * than it began, opens SongDetailActivity, but only while myPlayService is listed as running. Both
 * routes share openPlayer, which returns false when the service is absent, so the gesture stays
 * unconsumed.
 */
package app.player.ui;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.Lanrinix.StudyAmbience.Home.HomeActivity;
import com.Lanrinix.StudyAmbience.R;
import com.Lanrinix.StudyAmbience.myPlayService;
import com.Lanrinix.StudyAmbience.ui.SongDetailActivity;

/**
 * Gestures on the home screen's mini player: a tap or an upward swipe opens the player screen
 * while the music service runs.
 */
public class HomeSwipeListener extends GestureDetector.SimpleOnGestureListener {
    private final HomeActivity activity;

    public HomeSwipeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true from onDown is what lets GestureDetector go on to report taps and flings
        // for this touch.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return openPlayer();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The order of the checks matters: a null e1, or a fling that is not upward, is rejected
        // before openPlayer runs. For example, a fling from y 300 to y 100 passes, and one from y
        // 100 to y 300 does not.
        return e1 != null && e2.getY() < e1.getY() && openPlayer();
    }

    private boolean openPlayer() {
        if (!activity.isServiceRunning(myPlayService.class)) {
            return false;
        }
        Intent intent = new Intent(activity, SongDetailActivity.class);
        // The extra bilgiDegis always carries the value 1 on this route.
        intent.putExtra("bilgiDegis", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
        // Replaces the default transition with the bottom_up animation for the incoming screen and
        // the nothing animation for the outgoing one.
        activity.overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
        return true;
    }
}
