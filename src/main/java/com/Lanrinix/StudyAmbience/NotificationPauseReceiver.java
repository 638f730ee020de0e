/*
 * Relays a Pause tap from the notification as the app-wide sendpause broadcast. Only the
 * counterforPause string extra is copied; other extras are dropped, and a missing one is forwarded
 * as null.
 */
package com.Lanrinix.StudyAmbience;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the notification's Pause action and sends the app's own sendpause broadcast,
 * which myPlayService listens for.
 */
public class NotificationPauseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent appIntent = new Intent("com.Lanrinix.StudyAmbience.sendpause");
        appIntent.putExtra("counterforPause", intent.getStringExtra("counterforPause"));
        context.sendBroadcast(appIntent);
    }
}
