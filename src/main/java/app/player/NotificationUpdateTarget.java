/*
 * Receives a bitmap from Glide, stores it in slot 0 of a one-element array owned by the caller so
 * the caller can reuse it later, and at once shows the service's notification with that image.
 * Clearing does nothing, so the array keeps the last bitmap.
 */
package app.player;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.Lanrinix.StudyAmbience.myPlayService;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target for the album art of an online song: keeps the loaded bitmap in the given array and
 * posts the service's notification with it.
 */
public class NotificationUpdateTarget extends CustomTarget<Bitmap> {
    private final myPlayService service;
    private final Bitmap[] bitmap;

    public NotificationUpdateTarget(myPlayService service, Bitmap[] bitmap) {
        this.service = service;
        this.bitmap = bitmap;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        bitmap[0] = resource;
        myPlayService.showNotification(service, bitmap[0]);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
