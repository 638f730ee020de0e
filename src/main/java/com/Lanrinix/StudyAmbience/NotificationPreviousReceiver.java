/*
 * Relays a Previous tap from the notification as the app-wide sendprevious broadcast. Only the
 * counterforPrevious string extra is copied; other extras are dropped, and a missing one is
 * forwarded as null.
 */
package com.Lanrinix.StudyAmbience;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the notification's Previous action and sends the app's own sendprevious broadcast,
 * which SongDetailActivity listens for.
 */
public class NotificationPreviousReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent appIntent = new Intent("com.Lanrinix.StudyAmbience.sendprevious");
        appIntent.putExtra("counterforPrevious", intent.getStringExtra("counterforPrevious"));
        context.sendBroadcast(appIntent);
    }
}
