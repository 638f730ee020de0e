/*
 * Adds no behaviour of its own: the inherited callbacks store the loaded bitmap and post the
 * service's notification exactly as the parent does.
 */
package app.player;

import android.graphics.Bitmap;

import com.Lanrinix.StudyAmbience.myPlayService;

/**
 * The target of myPlayService.fetchAlbumArtAndNotify (the pause-side paths); it does what
 * NotificationUpdateTarget does.
 */
public class PlaybackNotificationTarget extends NotificationUpdateTarget {
    public PlaybackNotificationTarget(myPlayService service, Bitmap[] bitmap) {
        super(service, bitmap);
    }
}
