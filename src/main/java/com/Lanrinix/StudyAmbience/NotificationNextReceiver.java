/*
 * Relays a Next tap from the notification as the app-wide sendnext broadcast. Only the
 * counterforNext string extra is copied; other extras are dropped, and a missing extra is
 * forwarded as null.
 */
package com.Lanrinix.StudyAmbience;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the notification's Next action and sends the app's own sendnext broadcast,
 * which SongDetailActivity listens for.
 */
public class NotificationNextReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent appIntent = new Intent("com.Lanrinix.StudyAmbience.sendnext");
        appIntent.putExtra("counterforNext", intent.getStringExtra("counterforNext"));
        context.sendBroadcast(appIntent);
    }
}
