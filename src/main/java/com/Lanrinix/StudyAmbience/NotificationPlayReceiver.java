/*
 * Relays a Play tap from the notification as the app-wide sendplay broadcast. Only the
 * counterforPlay string extra is copied; other extras are dropped, and a missing one is forwarded
 * as null.
 */
package com.Lanrinix.StudyAmbience;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the notification's Play action and sends the app's own sendplay broadcast,
 * which myPlayService listens for.
 */
public class NotificationPlayReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent appIntent = new Intent("com.Lanrinix.StudyAmbience.sendplay");
        appIntent.putExtra("counterforPlay", intent.getStringExtra("counterforPlay"));
        context.sendBroadcast(appIntent);
    }
}
