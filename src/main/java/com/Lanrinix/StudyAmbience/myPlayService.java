/*
 * Runs a foreground media service that loops one main track through a LoopPlayer and mixes in up
 * to six looping layer players held in static MediaPlayer fields. Commands arrive in three ways:
 * start intents, each handled on a new CommandThread; app broadcasts, caught by receivers that
 * ReceiverRegistrar registers; and media-session transport calls, handled by MediaSessionCallback.
 * Most play and pause paths funnel into MediaSessionCallback through transportControls. Shared
 * state lives in fields and in the "MY_PREFS_NAME" preferences, whose category string decides
 * between notifications built from local drawables and album art fetched by URL. Status goes back
 * to the UI as broadcasts carrying songEndedState and effectButtonState.
 */
package com.Lanrinix.StudyAmbience;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.session.MediaController;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;

import java.util.List;

import app.player.LoopPlayer;
import app.player.NotificationUpdateTarget;
import app.player.PlaybackNotificationTarget;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;

import com.bumptech.glide.Glide;

import com.Lanrinix.StudyAmbience.ui.SongDetailActivity;

/**
 * The MediaPlayer callbacks below fire only for players that register this service as their
 * listener. None of the MediaPlayer.create calls in this class register it, so the layer players
 * never reach these methods.
 */
public class myPlayService extends MediaBrowserServiceCompat implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {

    /**
     * Static status code sent to the UI as the string extra "song_ended". This class writes 0
     * after the main track starts, 1 on completion or a failed start, 2 on a pause and 5 when
     * playback resumes after a call. Because the field is static, the last value written stays
     * readable from anywhere in the process.
     */
    public static int songEndedState;
    /**
     * Sent to the UI as the string extra "effect_buttons". Every place in this class that writes
     * it sets 1, and always together with a pause.
     */
    public static int effectButtonState;
    /**
     * Set only when a ringing or off-hook state actually paused a playing track. The idle state
     * then resumes playback only in that case and leaves alone a track the user had paused.
     */
    public boolean pausedByCall = false;
    /**
     * Six looping layers, one per sound. Each is rebuilt from an android.resource URI, started and
     * paused by its own pair of receivers and given a volume by a third. MediaPlayer.create
     * returns null when creation fails, which is why every use checks for null first.
     */
    public static MediaPlayer guitarPlayer;
    public static MediaPlayer pianoPlayer;
    public static MediaPlayer musicBoxPlayer;
    public static MediaPlayer violinPlayer;
    public static MediaPlayer treePlayer;
    public static MediaPlayer marimbaPlayer;
    //Handle incoming phone calls
    public TelephonyManager telephonyManager;
    /**
     * Kept in a field so that onDestroy can stop listening with LISTEN_NONE. It stays null until
     * the phone thread has built it.
     */
    public PhoneStateListener phoneStateListener;
    //MediaSession
    public MediaSessionCompat mediaSession;
    /**
     * Controls of this service's own session. Calling play or pause here routes the request into
     * MediaSessionCallback, so every caller shares the same focus handling, session state and
     * notification logic.
     */
    public MediaControllerCompat.TransportControls transportControls;
    public MediaControllerCompat mediaController;
    /**
     * Reused builder for the session's playback state. playMedia and onPause each set actions and
     * state on it before building and publishing.
     */
    public PlaybackStateCompat.Builder playbackStateBuilder;
    /**
     * Holds the last category string read from a start intent by CommandThread.
     */
    public String category;
    /**
     * The value 1 means connected or not yet known, and 0 means unplugged. Starting at 1 keeps
     * headsetReceiver from pausing anything before it has seen a plug-in followed by an unplug.
     */
    public int headsetState = 1;
    /**
     * Implicit broadcast intents reused by onSkipToNext and onSkipToPrevious. The extra put on
     * each call overwrites the one from the previous call.
     */
    public Intent nextIntent = new Intent("com.Lanrinix.StudyAmbience.sendnext");
    public Intent previousIntent = new Intent("com.Lanrinix.StudyAmbience.sendprevious");
    /**
     * These two are assigned in ReceiverRegistrar, not here. The phone thread, onCompletion, the
     * session callback and the receivers all broadcast through them, so those paths assume the
     * registrar thread has already run.
     */
    public Intent seekProgressIntent;
    public Intent effectButtonsIntent;
    /**
     * Turned true only in onPrepared and never set back anywhere in this class. The online
     * categories refuse to start playback until it is true.
     */
    public boolean prepared = false;

    /**
     * Resource id of the current main track. newAudioReceiver keeps the old value when its new
     * extra is 0, so the same track is rebuilt.
     */
    public int songResource;
    /**
     * The main-track player, which exposes currentPlayer and nextPlayer; both must be released
     * whenever it is replaced. stopMedia sets it to null, and every null check in the class
     * depends on that.
     */
    public LoopPlayer player;
    /**
     * Holds the last bitmap decoded by the Ambience notification builders.
     */
    public Bitmap albumArt;

    public myPlayService() {
    }

    /**
     * Starts an asynchronous Glide load of imgurl as a bitmap into a NotificationUpdateTarget
     * built from this service and a one-element array whose slot starts null. The method returns
     * before the image arrives. The online play paths use it, while the pause paths use
     * fetchAlbumArtAndNotify.
     */
    public static void fetchAlbumArt(myPlayService service, String imgurl) {
        final Bitmap[] bmp = {null};
        Glide.with(service.getApplicationContext()).asBitmap().load(imgurl).into(new NotificationUpdateTarget(service, bmp));
    }

    /**
     * Builds the playing-state media notification around the given bitmap. Title and artist come
     * from resource ids stored in preferences, and Previous, Pause and Next become broadcasts to
     * the notification receiver classes. Being static with the service passed in, it needs no
     * instance to call it. On Android O and later it puts the service in the foreground; before O
     * it only posts notification 1.
     */
    public static void showNotification(myPlayService service, Bitmap art) {
        SharedPreferences prefs = service.getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);

        // Both ids default to 0 when they were never stored, and getString(0) throws
        // Resources.NotFoundException. Title and artist ids must therefore be saved before any
        // notification is built.
        int titleRes = prefs.getInt("songTitlePref", 0);
        int artistRes = prefs.getInt("songArtistPref", 0);
        String songTitle = service.getResources().getString(titleRes);
        String songArtist = service.getResources().getString(artistRes);

        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing SongDetailActivity forward instead of
        // stacking a new copy on top.
        Intent myPlayerActivityIntent = new Intent(service,SongDetailActivity.class);
        myPlayerActivityIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        PendingIntent contentPendingIntent = PendingIntent.getActivity(
                service,
                0,
                myPlayerActivityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        //Pause Butonuna Basıldı
        Intent pauseMs = new Intent(service, NotificationPauseReceiver.class);
        pauseMs.putExtra("counterforPause",songArtist);
        // Every PendingIntent here uses request code 0, yet they stay distinct because each wraps
        // an explicit intent to a different class. FLAG_UPDATE_CURRENT keeps an existing
        // PendingIntent and replaces its extras with the current artist.
        PendingIntent pausePendingIntent = PendingIntent.getBroadcast(
                service,
                0,
                pauseMs,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        //Next Butonuna Basıldı
        //Aynı şekilde next için de yaptık.
        Intent nextMs = new Intent(service, NotificationNextReceiver.class);
        nextMs.putExtra("counterforNext",songArtist);
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(
                service,
                0,
                nextMs,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        //Previous Butonuna Basıldı
        //Aynı şekilde previous için de yaptık.
        Intent previousMs = new Intent(service, NotificationPreviousReceiver.class);
        previousMs.putExtra("counterforPrevious",songArtist);
        PendingIntent previousPendingIntent = PendingIntent.getBroadcast(
                service,
                0,
                previousMs,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        NotificationManager notManager=(NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder;
        // Notification channels exist only from Android O. Creating one with an id that already
        // exists reuses that channel, so rebuilding it on every call adds nothing new.
        // IMPORTANCE_LOW keeps each update silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Notificationlarin onceligini ayarlar.
            NotificationChannel mNotificationChannel=new NotificationChannel("ID","Name",NotificationManager.IMPORTANCE_LOW);
            notManager.createNotificationChannel(mNotificationChannel);
            notificationBuilder = new NotificationCompat.Builder(service.getApplicationContext(),mNotificationChannel.getId());
        } else {
            // Before O the builder ignores the channel id, so null is passed.
            notificationBuilder = new NotificationCompat.Builder(service.getApplicationContext(),null);
        }

        notificationBuilder.setSmallIcon(R.drawable.small_icon_notification);
        // An ongoing notification cannot be swiped away, and setAutoCancel(false) below keeps it
        // in place after a tap.
        notificationBuilder.setOngoing(true);
        notificationBuilder.setLargeIcon(art);
        notificationBuilder.setContentIntent(contentPendingIntent);
        notificationBuilder.setContentTitle(songTitle);
        notificationBuilder.setContentText(songArtist);
        notificationBuilder.setSubText("Study Ambience");
        notificationBuilder.setColor(ContextCompat.getColor(service.getApplicationContext(), R.color.colorPrimaryDark));
        notificationBuilder.setTicker(songTitle+" - "+songArtist);
        notificationBuilder.addAction(R.drawable.previous_notification,"Previous",previousPendingIntent);
        notificationBuilder.addAction(R.drawable.pause_notification,"Pause",pausePendingIntent);
        notificationBuilder.addAction(R.drawable.next_notification,"Next",nextPendingIntent);
        androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle();
        style.setShowActionsInCompactView(0, 1, 2);//Butonlar yerel indexleri 0,1,2 olan butonlar yani previous,pause,next.
        // Linking the session token ties the notification's media controls to mediaSession. The
        // session must already exist here; it is created in onCreate.
        style.setMediaSession(service.mediaSession.getSessionToken());
        notificationBuilder.setStyle(style);//Burda istedigimiz modifier'i NotificationCompat'a baglamis oluyoruz.
        notificationBuilder.setAutoCancel(false);//Basildiktan sonra kaybolmasin.
        Notification notification = notificationBuilder.build();
        // Every notification in this class uses id 1, so each call replaces the one visible
        // notification instead of adding another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Servisi foreground'a aliyoruz
            service.startForeground(1,notification);
        } else {
            notManager.notify(1,notification);
        }
    }

    /**
     * Runs once on the thread started in onCreate. It creates the two UI status intents before
     * registering any receiver, because receivers such as headsetReceiver broadcast through them
     * as soon as they fire. Receivers registered without a handler still get onReceive on the main
     * thread, not on this one.
     */
    public final class ReceiverRegistrar implements Runnable {
        @Override
        public void run() {
            seekProgressIntent = new Intent("com.Lanrinix.StudyAmbience.seekprogress");
            effectButtonsIntent = new Intent("com.Lanrinix.StudyAmbience.effectbuttons");
            // Headset plug is a sticky broadcast, so the last plug state can be delivered right
            // after registering. With headsetState at 1 and headsetConnected at false, a first
            // report of state 0 changes nothing.
            registerLocalReceiver(headsetReceiver, new IntentFilter(AudioManager.ACTION_HEADSET_PLUG));
            registerLocalReceiver(pauseReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.sendpause"));
            registerLocalReceiver(playReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.sendplay"));
            registerLocalReceiver(newAudioReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.sendnewaudio"));
            registerLocalReceiver(newAudioOnlineReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.sendnewaudioonline"));
            registerLocalReceiver(playGuitarReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.sendplayguitar"));
            registerLocalReceiver(pauseGuitarReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.sendpauseguitar"));
            registerLocalReceiver(guitarVolumeReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.sendguitarvolume"));
            registerLocalReceiver(playPianoReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.sendplaypiano"));
            registerLocalReceiver(pausePianoReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.sendpausepiano"));
            registerLocalReceiver(pianoVolumeReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.sendpianovolume"));
            registerLocalReceiver(playMusicBoxReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.sendplaymusicbox"));
            registerLocalReceiver(pauseMusicBoxReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.sendpausemusicbox"));
            registerLocalReceiver(musicBoxVolumeReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.sendmusicboxvolume"));
            registerLocalReceiver(playViolinReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.sendplayviolin"));
            registerLocalReceiver(pauseViolinReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.sendpauseviolin"));
            registerLocalReceiver(violinVolumeReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.sendviolinvolume"));
            // The three tree receivers are bound to action names containing "wave", while the
            // extras they check use the word tree.
            registerLocalReceiver(playTreeReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.sendplaywave"));
            registerLocalReceiver(pauseTreeReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.sendpausewave"));
            registerLocalReceiver(treeVolumeReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.sendwavevolume"));
            registerLocalReceiver(playMarimbaReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.sendplaymarimba"));
            registerLocalReceiver(pauseMarimbaReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.sendpausemarimba"));
            registerLocalReceiver(marimbaVolumeReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.sendmarimbavolume"));
        }
    }

    /**
     * From Android 13 (TIRAMISU) a runtime receiver can be marked not exported. Broadcasts from
     * other apps are then not delivered to it, while protected system broadcasts such as the
     * headset plug still are. Older versions have no such flag, so the plain overload is used
     * there.
     */
    private void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Gives the phone listener a Looper of its own. A PhoneStateListener built with the
     * no-argument constructor delivers callbacks on the Looper of the thread that created it.
     * Looper.prepare must therefore run before the listener is built, and Looper.loop then blocks
     * so callbacks keep arriving on this thread until the process ends.
     */
    public final class PhoneStateThread implements Runnable {
        @Override
        public void run() {
            //Handle incoming phone calls
            Looper.prepare();
            Log.v("Constraints", "Starting telephony");
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            //Starting listening for PhoneState changes
            Log.v("Constraints", "Starting listener");
            // Callbacks run on this thread, not on the main thread, so the player calls and
            // broadcasts below happen concurrently with the receivers.
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    Log.v("Constraints", "Starting CallStateChange");
                    // Ringing and off-hook share one branch. An incoming or active call pauses the
                    // main track through the session, whose onPause also pauses every layer, and
                    // then sends status 2 and button state 1.
                    switch (state) {
                        //if at least one call exists or the phone is ringing
                        //pause the MediaPlayer
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                        case TelephonyManager.CALL_STATE_RINGING:
                            if (player == null) return;
                            try {
                                if (player.isPlaying()) {
                                    transportControls.pause();
                                    myPlayService.songEndedState = 2;
                                    seekProgressIntent.putExtra("song_ended", String.valueOf(songEndedState));
                                    sendBroadcast(seekProgressIntent);

                                    myPlayService.effectButtonState = 1;
                                    effectButtonsIntent.putExtra("effect_buttons", String.valueOf(effectButtonState));
                                    sendBroadcast(effectButtonsIntent);

                                    // Set last, after a pause actually happened. Example: a track
                                    // is playing, the phone rings and then goes idle. The sequence
                                    // is pause, pausedByCall true, then status 5 and play.
                                    pausedByCall = true;
                                }
                            } catch (IllegalStateException e) {
                                Log.e("Constraints", "phonestatethread case TelephonyManager.CALL_STATE_OFFHOOK/CALL_STATE_RINGING case catch");
                            }
                            break;
                        case TelephonyManager.CALL_STATE_IDLE:

                            //Phone idle. Rock on
                            if (player == null) return;
                            // Cleared before resuming, so that a second idle report does not start
                            // playback again.
                            if (pausedByCall) {
                                pausedByCall = false;
                                myPlayService.songEndedState = 5;
                                seekProgressIntent.putExtra("song_ended", String.valueOf(songEndedState));
                                sendBroadcast(seekProgressIntent);
                                try {
                                    // Play is requested only if the track is still paused, so a
                                    // track the user restarted during the call is not started
                                    // twice.
                                    if (!player.isPlaying()) transportControls.play();

                                } catch (IllegalStateException e) {
                                    Log.e("Constraints", "phonestatethread case TelephonyManager.CALL_STATE_IDLE case catch");
                                }
                            }
                            break;
                    }
                }
            };
            //Register the listener wit the telephony manager
            //Listen for changes to the device call state / Herhangi bir telefon durumu degisikligini dinle
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            Looper.loop();
        }
    }

    /**
     * Handles one start intent away from the main thread. The "Ambience" category builds a new
     * LoopPlayer from the resource extra, recreates all six layers and starts playback through the
     * session. The three online categories instead reset the main player, recreate the layers and
     * fetch album art by URL. A missing or unknown category leaves all state untouched.
     */
    public final class CommandThread implements Runnable {
        public Intent commandIntent;

        public CommandThread(Intent intent) {
            commandIntent = intent;
        }

        @Override
        public void run() {
            // A media-button intent forwarded from onStartCommand carries extras but no category,
            // so it stops at this check.
            if (commandIntent != null && commandIntent.getExtras().getString("category") != null) {
                category = commandIntent.getExtras().getString("category");
                if (category.equals("Ambience")) {
                    try {
                        //yeni sarki calmadan onceye ait media player var mi ona bak, varsa serbest birak
                        if (player != null) {
                            player.currentPlayer.release();
                            player.nextPlayer.release();
                        }
                        // getInt returns 0 for a missing extra, so 0 means no new track. In that
                        // case no LoopPlayer is built and no layers are recreated.
                        if (commandIntent.getExtras().getInt("resource") != 0) {
                            songResource = commandIntent.getExtras().getInt("resource");
                            try {
                                player = new LoopPlayer(myPlayService.this, songResource);

                                //tum sesleri ayni anda calmak icin
                                try {
                                    // Each layer is released and recreated on its own, inside its
                                    // own try, so one failure leaves the others built.
                                    // MediaPlayer.create returns a player that is already
                                    // prepared, or null if creation failed.
                                    if (pianoPlayer != null) pianoPlayer.release();
                                    pianoPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://com.Lanrinix.StudyAmbience/" + R.raw.piano));
                                } catch (IllegalStateException e) {
                                    Log.e("Constraints", "onstartcommandthread run offline pianomediaplayer create catch");
                                }
                                try {
                                    if (guitarPlayer != null) guitarPlayer.release();
                                    guitarPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://com.Lanrinix.StudyAmbience/" + R.raw.guitar));
                                } catch (IllegalStateException e) {
                                    Log.e("Constraints", "onstartcommandthread run offline guitarmediaplayer create catch");
                                }
                                try {
                                    if (musicBoxPlayer != null) musicBoxPlayer.release();
                                    musicBoxPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://com.Lanrinix.StudyAmbience/" + R.raw.musicbox));
                                } catch (IllegalStateException e) {
                                    Log.e("Constraints", "onstartcommandthread run offline musicboxmediaplayer create catch");
                                }
                                try {
                                    if (violinPlayer != null) violinPlayer.release();
                                    violinPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://com.Lanrinix.StudyAmbience/" + R.raw.violin));
                                } catch (IllegalStateException e) {
                                    Log.e("Constraints", "onstartcommandthread run offline violinmediaplayer create catch");
                                }
                                try {
                                    if (marimbaPlayer != null) marimbaPlayer.release();
                                    marimbaPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://com.Lanrinix.StudyAmbience/" + R.raw.marimba));
                                } catch (IllegalStateException e) {
                                    Log.e("Constraints", "onstartcommandthread run offline marimbamediaplayer create catch");
                                }
                                try {
                                    if (treePlayer != null) treePlayer.release();
                                    treePlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://com.Lanrinix.StudyAmbience/" + R.raw.tree));
                                } catch (IllegalStateException e) {
                                    Log.e("Constraints", "onstartcommandthread run offline treemediaplayer create catch");
                                }
                            } catch (IllegalStateException e) {
                                Log.e("Constraints", "onstartcommandthread run offline mediaplayer create catch");
                            }
                        }
                        // Playback goes through the session so that onPlay requests audio focus
                        // and updates the session state and notification before the track starts.
                        if (player != null) {
                            try {
                                transportControls.play();
                            } catch (IllegalStateException e) {
                                Log.e("Constraints", "onstartcommandthread run offline sarkiyi calmaya baslama catch");
                            }
                        }

                        //pause butonlu bildirimi goster
                        myPlayService.this.showNotificationWithPause();

                    } catch (IllegalStateException | IllegalArgumentException e) {
                        Log.e("Constraints", "onstartcommandthread run offline mediaplayer!null ise resetle catch");
                    }
                } else if (category.equals("Forest (Online)") || category.equals("Water (Online)") || category.equals("Fire (Online)")) {
                    try {
                        //yeni sarki calmadan onceye ait media player var mi ona bak, varsa resetle
                        if (player != null) {
                            // reset returns the current half of the main player to its idle state,
                            // so it can take a new source without the LoopPlayer being released.
                            player.currentPlayer.reset();
                        }
                        // Layers are recreated only when the start intent carries a resourceOnline
                        // string. Its value is not otherwise read here.
                        if (commandIntent.getExtras().getString("resourceOnline") != null) {
                            //tum sesleri ayni anda calmak icin guitar, piano, musicBox, violin, marimba, tree
                            try {
                                try {
                                    if (pianoPlayer != null) pianoPlayer.release();
                                    pianoPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://com.Lanrinix.StudyAmbience/" + R.raw.piano));
                                } catch (IllegalStateException e) {
                                    Log.e("Constraints", "onstartcommandthread run offline pianomediaplayer create catch");
                                }
                                try {
                                    if (guitarPlayer != null) guitarPlayer.release();
                                    guitarPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://com.Lanrinix.StudyAmbience/" + R.raw.guitar));
                                } catch (IllegalStateException e) {
                                    Log.e("Constraints", "onstartcommandthread run offline guitarmediaplayer create catch");
                                }
                                try {
                                    if (musicBoxPlayer != null) musicBoxPlayer.release();
                                    musicBoxPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://com.Lanrinix.StudyAmbience/" + R.raw.musicbox));
                                } catch (IllegalStateException e) {
                                    Log.e("Constraints", "onstartcommandthread run offline musicboxmediaplayer create catch");
                                }
                                try {
                                    if (violinPlayer != null) violinPlayer.release();
                                    violinPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://com.Lanrinix.StudyAmbience/" + R.raw.violin));
                                } catch (IllegalStateException e) {
                                    Log.e("Constraints", "onstartcommandthread run offline violinmediaplayer create catch");
                                }
                                try {
                                    if (marimbaPlayer != null) marimbaPlayer.release();
                                    marimbaPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://com.Lanrinix.StudyAmbience/" + R.raw.marimba));
                                } catch (IllegalStateException e) {
                                    Log.e("Constraints", "onstartcommandthread run offline marimbamediaplayer create catch");
                                }
                                try {
                                    if (treePlayer != null) treePlayer.release();
                                    treePlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://com.Lanrinix.StudyAmbience/" + R.raw.tree));
                                } catch (IllegalStateException e) {
                                    Log.e("Constraints", "onstartcommandthread run offline treemediaplayer create catch");
                                }
                            } catch (IllegalStateException e) {
                                Log.e("Constraints", "onstartcommandthread run online hepsini create yapma resourceOnline!=null catch");
                            }
                        }
                        // When no URL was ever stored, the lookup returns its own key name as the
                        // default, and that string is what gets passed to Glide.
                        String imgUrl = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).getString("imgURLOnlinePref", "imgURLOnlinePref");
                        myPlayService.fetchAlbumArt(myPlayService.this, imgUrl);
                    } catch (IllegalStateException | IllegalArgumentException e) {
                        Log.e("Constraints", "onstartcommandthread run online hepsini create yapma ana try'ın catch");
                    }
                }
            }
        }
    }

    /**
     * Builds the playing-state notification, with Pause as the middle action, but only for the
     * Ambience category. For any other category it returns without posting anything, leaving
     * online tracks to the Glide targets. Album art here is a drawable id stored under
     * "imgURLPref", decoded with BitmapFactory, with a built-in drawable as the default.
     */
    public void showNotificationWithPause() {
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);

        int titleRes = prefs.getInt("songTitlePref", 0);
        int artistRes = prefs.getInt("songArtistPref", 0);
        String songTitle = getResources().getString(titleRes);
        String songArtist = getResources().getString(artistRes);
        // The default "Category" matches no branch, so nothing is shown until a real category has
        // been stored.
        String songCategory = prefs.getString("songCategoryPref", "Category");
        Integer albumArtInt = prefs.getInt("imgURLPref", R.drawable.gecislibeyazsaydam);

        if (songCategory.equals("Ambience")) {
            //Set album art
            albumArt = BitmapFactory.decodeResource(myPlayService.this.getResources(), albumArtInt);

            //Pause'a basıldı
            Intent pauseMs = new Intent(myPlayService.this, NotificationPauseReceiver.class);
            pauseMs.putExtra("counterforPause",songArtist);
            PendingIntent pausePendingIntent = PendingIntent.getBroadcast(
                    myPlayService.this,
                    0,
                    pauseMs,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );

            //Next Butonuna Basıldı
            //Aynı şekilde next için de yaptık.
            Intent nextMs = new Intent(myPlayService.this, NotificationNextReceiver.class);
            nextMs.putExtra("counterforNext",songArtist);
            PendingIntent nextPendingIntent = PendingIntent.getBroadcast(
                    myPlayService.this,
                    0,
                    nextMs,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );

            //Previous Butonuna Basıldı
            Intent previousMs = new Intent(myPlayService.this, NotificationPreviousReceiver.class);
            previousMs.putExtra("counterforPrevious",songArtist);
            PendingIntent previousPendingIntent = PendingIntent.getBroadcast(
                    myPlayService.this,
                    0,
                    previousMs,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );

            Intent myPlayerActivityIntent = new Intent(myPlayService.this, SongDetailActivity.class);
            myPlayerActivityIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            PendingIntent contentPendingIntent = PendingIntent.getActivity(
                    myPlayService.this,
                    0,
                    myPlayerActivityIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );

            NotificationManager notManager=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder notificationBuilder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //Notificationlarin onceligini ayarlar.
                NotificationChannel mNotificationChannel=new NotificationChannel("ID","Name",NotificationManager.IMPORTANCE_LOW);
                notManager.createNotificationChannel(mNotificationChannel);
                notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),mNotificationChannel.getId());
            } else {
                notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),null);
            }

            notificationBuilder.setSmallIcon(R.drawable.small_icon_notification);
            notificationBuilder.setOngoing(true);
            notificationBuilder.setLargeIcon(albumArt);
            notificationBuilder.setContentIntent(contentPendingIntent);
            notificationBuilder.setContentTitle(songTitle);
            notificationBuilder.setContentText(songArtist);
            notificationBuilder.setSubText("Study Ambience");
            notificationBuilder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
            notificationBuilder.setTicker(songTitle+" - "+songArtist);
            notificationBuilder.addAction(R.drawable.previous_notification,"Previous",previousPendingIntent);
            notificationBuilder.addAction(R.drawable.pause_notification,"Pause",pausePendingIntent);
            notificationBuilder.addAction(R.drawable.next_notification,"Next",nextPendingIntent);
            androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle();
            style.setShowActionsInCompactView(0, 1, 2);//Butonlar yerel indexleri 0,1,2 olan butonlar yani previous,pause,next.
            style.setMediaSession(mediaSession.getSessionToken());
            notificationBuilder.setStyle(style);//Burda istedigimiz modifier'i NotificationCompat'a baglamis oluyoruz.
            notificationBuilder.setAutoCancel(false);//Basildiktan sonra kaybolmasin.
            Notification notification = notificationBuilder.build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Servisi foreground'a aliyoruz
                startForeground(1,notification);
            } else {
                notManager.notify(1,notification);
            }
        }
    }

    /**
     * The paused-state counterpart of showNotificationWithPause. The middle action is Play and
     * targets NotificationPlayReceiver, the compact view still shows indices 0 to 2, and the same
     * id 1 replaces the earlier notification. It likewise does nothing outside the Ambience
     * category.
     */
    public void showNotificationWithPlay() {
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);

        int titleRes = prefs.getInt("songTitlePref", 0);
        int artistRes = prefs.getInt("songArtistPref", 0);
        String songTitle = getResources().getString(titleRes);
        String songArtist = getResources().getString(artistRes);
        // The same category gate as the pause variant applies, so online categories never reach
        // this builder and rely on fetchAlbumArtAndNotify instead.
        String songCategory = prefs.getString("songCategoryPref", "Category");
        Integer albumArtInt = prefs.getInt("imgURLPref", R.drawable.gecislibeyazsaydam);

        if (songCategory.equals("Ambience")) {
            //Set album art
            albumArt = BitmapFactory.decodeResource(myPlayService.this.getResources(), albumArtInt);

            //Play'e basıldı
            Intent playMs = new Intent(myPlayService.this, NotificationPlayReceiver.class);
            playMs.putExtra("counterforPlay",songArtist);
            PendingIntent playPendingIntent = PendingIntent.getBroadcast(
                    myPlayService.this,
                    0,
                    playMs,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );

            //Next Butonuna Basıldı
            //Aynı şekilde next için de yaptık.
            Intent nextMs = new Intent(myPlayService.this, NotificationNextReceiver.class);
            nextMs.putExtra("counterforNext",songArtist);
            PendingIntent nextPendingIntent = PendingIntent.getBroadcast(
                    myPlayService.this,
                    0,
                    nextMs,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );

            //Previous Butonuna Basıldı
            Intent previousMs = new Intent(myPlayService.this, NotificationPreviousReceiver.class);
            previousMs.putExtra("counterforPrevious", songArtist);
            PendingIntent previousPendingIntent = PendingIntent.getBroadcast(
                    myPlayService.this,
                    0,
                    previousMs,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );

            NotificationManager notManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder notificationBuilder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //Notificationlarin onceligini ayarlar.
                NotificationChannel mNotificationChannel = new NotificationChannel("ID", "Name", NotificationManager.IMPORTANCE_LOW);
                notManager.createNotificationChannel(mNotificationChannel);
                notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), mNotificationChannel.getId());
            } else {
                notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), null);
            }

            notificationBuilder.setSmallIcon(R.drawable.small_icon_notification);
            notificationBuilder.setOngoing(true);
            notificationBuilder.setLargeIcon(albumArt);
            notificationBuilder.setContentTitle(songTitle);
            notificationBuilder.setContentText(songArtist);
            notificationBuilder.setSubText("Study Ambience");
            notificationBuilder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
            notificationBuilder.setTicker(songTitle + " - " + songArtist);
            notificationBuilder.addAction(R.drawable.previous_notification, "Previous", previousPendingIntent);
            notificationBuilder.addAction(R.drawable.play_notification, "Play", playPendingIntent);
            notificationBuilder.addAction(R.drawable.next_notification, "Next", nextPendingIntent);
            androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle();
            style.setShowActionsInCompactView(0, 1, 2);//Butonlar yerel indexleri 0,1,2 olan butonlar yani previous,play,next.
            style.setMediaSession(mediaSession.getSessionToken());
            notificationBuilder.setStyle(style);//Burda istedigimiz modifier'i NotificationCompat'a baglamis oluyoruz.
            notificationBuilder.setAutoCancel(false);//Basildiktan sonra kaybolmasin.
            Notification notification = notificationBuilder.build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Servisi foreground'a aliyoruz
                startForeground(1, notification);
            } else {
                notManager.notify(1, notification);
            }
        }
    }

    /**
     * Receives transport requests for mediaSession, whether they come from transportControls in
     * this service or from media buttons. It turns each request into audio-focus calls, player
     * calls, session state, UI broadcasts and a notification refresh. It also serves as the
     * focus-change listener, but only the pre-O focus request registers it.
     */
    public class MediaSessionCallback extends MediaSessionCompat.Callback implements AudioManager.OnAudioFocusChangeListener {
            public Context context;
            public AudioManager audioManager;
            /**
             * Kept so that onPause can abandon exactly the request made in onPlay. It stays null
             * until the first play on O or later.
             */
            public AudioFocusRequest focusRequest;

            public MediaSessionCallback(Context context) {
                this.context = context;
                audioManager = (AudioManager) context.getSystemService(AUDIO_SERVICE);
            }

            // Play
            @Override
            public void onPlay() {
                    // On O and later the AudioFocusRequest carries no listener and its result is
                    // not consulted. Before O this object is the listener, and playback goes ahead
                    // only on AUDIOFOCUS_REQUEST_GRANTED. Both branches then apply the same
                    // category gate before calling playMedia.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).build();
                        audioManager.requestAudioFocus(focusRequest);

                        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                        String songCategory = prefs.getString("songCategoryPref", "Category");
                        String imgUrl = prefs.getString("imgURLOnlinePref", "imgURLOnlinePref");
                        // Ambience refreshes its notification first and needs only a player.
                        // Online categories refresh the art by URL and also need prepared.
                        // Example: category "Water (Online)" with a player built but not yet
                        // prepared starts the art fetch, then returns. Nothing plays until
                        // onPrepared calls play again.
                        if (songCategory.equals("Ambience")) {
                            showNotificationWithPause();

                            if (player == null)
                                return;
                        } else if (songCategory.equals("Forest (Online)") || songCategory.equals("Water (Online)") || songCategory.equals("Fire (Online)")) {
                            myPlayService.fetchAlbumArt(myPlayService.this, imgUrl);

                            if (player == null || !prepared)//player hazir degilse ya da null ise yurume
                                return;
                        } else {
                            return;
                        }
                        playMedia();
                    } else {
                        // Request audio focus for playback, this registers the afChangeListener
                        int result = ((AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE)).requestAudioFocus(this,
                                // Use the music stream.
                                AudioManager.STREAM_MUSIC,
                                // Request permanent focus.
                                AudioManager.AUDIOFOCUS_GAIN);

                        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                            SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                            String songCategory = prefs.getString("songCategoryPref", "Category");
                            String imgUrl = prefs.getString("imgURLOnlinePref", "imgURLOnlinePref");
                            if (songCategory.equals("Ambience")) {
                                showNotificationWithPause();

                                if (player == null)
                                    return;
                            } else if (songCategory.equals("Forest (Online)") || songCategory.equals("Water (Online)") || songCategory.equals("Fire (Online)")) {
                                myPlayService.fetchAlbumArt(myPlayService.this, imgUrl);

                                if (player == null || !prepared)//player hazir degilse ya da null ise yurume
                                    return;
                            } else {
                                return;
                            }
                            playMedia();
                        }
                    }
            }

            // Pause
            @Override
            public void onPause() {
                // Drops audio focus and pauses the main track and every layer that is playing. It
                // then publishes STATE_PAUSED with only play and stop allowed, sends status 2 and
                // button state 1 to the UI, and swaps the notification to its Play variant.
                AudioManager audioManager;
                // On O and later the stored AudioFocusRequest is abandoned if one was made. The
                // listener-based abandon call after this branch runs on every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    audioManager = this.audioManager;
                    if (focusRequest != null) audioManager.abandonAudioFocusRequest(focusRequest);
                } else {
                    audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
                }

                audioManager.abandonAudioFocus(this);

                // Each player is checked for null and paused inside its own try. A released or
                // unprepared MediaPlayer throws IllegalStateException, and one failure must not
                // stop the remaining players from pausing.
                if (player != null) {
                    try {
                        if (player.isPlaying()) {
                            player.currentPlayer.pause();
                        }
                    } catch (IllegalStateException e) {
                        Log.e("Constraints", "public void pauseMedia mediaplayer catch");
                    }
                }
                if (guitarPlayer != null) {
                    try {
                        if (guitarPlayer.isPlaying())
                            guitarPlayer.pause();
                    } catch (IllegalStateException e) {
                        Log.e("Constraints", "public void pauseMedia guitarmediaplayer catch");
                    }
                }
                if (pianoPlayer != null) {
                    try {
                        if (pianoPlayer.isPlaying())
                            pianoPlayer.pause();
                    } catch (IllegalStateException e) {
                        Log.e("Constraints", "public void pauseMedia pianomediaplayer catch");
                    }
                }
                if (musicBoxPlayer != null) {
                    try {
                        if (musicBoxPlayer.isPlaying())
                            musicBoxPlayer.pause();
                    } catch (IllegalStateException e) {
                        Log.e("Constraints", "public void pauseMedia musicboxmediaplayer catch");
                    }
                }
                if (violinPlayer != null) {
                    try {
                        if (violinPlayer.isPlaying())
                            violinPlayer.pause();
                    } catch (IllegalStateException e) {
                        Log.e("Constraints", "public void pauseMedia violinmediaplayer catch");
                    }
                }
                if (treePlayer != null) {
                    try {
                        if (treePlayer.isPlaying())
                            treePlayer.pause();
                    } catch (IllegalStateException e) {
                        Log.e("Constraints", "public void pauseMedia treemediaplayer catch");
                    }
                }
                if (marimbaPlayer != null) {
                    try {
                        if (marimbaPlayer.isPlaying())
                            marimbaPlayer.pause();
                    } catch (IllegalStateException e) {
                        Log.e("Constraints", "public void pauseMedia marimbamediaplayer catch");
                    }
                }

                // Pause durumunu MediaSession'a bildir
                playbackStateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_STOP);
                // PlaybackStateCompat expects its update time on the elapsedRealtime clock, which
                // is why that clock is used here.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                playbackStateBuilder.setState(PlaybackStateCompat.STATE_PAUSED, 10L, 1.0F, elapsedRealtime);
                PlaybackStateCompat playbackState = playbackStateBuilder.build();
                mediaSession.setPlaybackState(playbackState);

                this.audioManager.abandonAudioFocus(this);

                myPlayService.songEndedState = 2;
                seekProgressIntent.putExtra("song_ended", String.valueOf(songEndedState));
                sendBroadcast(seekProgressIntent);

                myPlayService.effectButtonState = 1;
                effectButtonsIntent.putExtra("effect_buttons", String.valueOf(effectButtonState));
                sendBroadcast(effectButtonsIntent);

                //bildirimi play ikonuyla guncelle
                SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                String songCategory = prefs.getString("songCategoryPref", "Category");
                String imgUrl = prefs.getString("imgURLOnlinePref", "imgURLOnlinePref");
                // Ambience rebuilds the notification locally. Online categories go through
                // fetchAlbumArtAndNotify, whose target is a PlaybackNotificationTarget rather than
                // the NotificationUpdateTarget used by the play paths.
                if (songCategory.equals("Ambience")) {
                    showNotificationWithPlay();
                } else if (songCategory.equals("Forest (Online)") || songCategory.equals("Water (Online)") || songCategory.equals("Fire (Online)")) {
                    myPlayService.fetchAlbumArtAndNotify(myPlayService.this, imgUrl);
                }
            }

            // Skip to next
            @Override
            public void onSkipToNext() {
                // No track change happens here. The request is re-broadcast as the app's sendnext
                // action with an empty counterforNext extra, leaving track selection to whatever
                // receives that action.
                nextIntent.putExtra("counterforNext", "");
                sendBroadcast(nextIntent);
            }

            // Skip to previous
            @Override
            public void onSkipToPrevious() {
                previousIntent.putExtra("counterforPrevious", "");
                sendBroadcast(previousIntent);
            }

            // Stop
            @Override
            public void onStop() {
                // The main player is torn down only while it is playing; a paused track stays
                // allocated.
                if (player != null) {
                    try {
                        if (player.isPlaying()) {
                            stopMedia();
                        }
                    } catch (IllegalStateException e) {
                        Log.e("Constraints", "public void stopMedia mediaplayer catch");
                    }
                }
            }

            /**
             * Only the pre-O request in onPlay passes this object as a listener, and each branch
             * checks the version as well. Before O, losing focus either permanently or briefly
             * deactivates the session and pauses. Regaining focus reactivates the session and
             * plays.
             */
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        // resume playback
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            break;
                        } else {
                            mediaSession.setActive(true);
                            transportControls.play();
                            break;
                        }
                    case AudioManager.AUDIOFOCUS_LOSS:
                        //focus has been abandoned (Other player app probably), pause playback
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            mediaSession.setActive(false);
                            transportControls.pause();
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        //focus has been abandoned for a short transient time
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            mediaSession.setActive(false);
                            transportControls.pause();
                        }
                        break;
                }
            }

            /**
             * Marks the session active and playing, with the position unknown, before starting
             * currentPlayer, so controllers see the new state even if the start then fails. On
             * IllegalStateException the player is stopped and status 1 is broadcast instead of 0.
             */
            public void playMedia() {
                mediaSession.setActive(true);
                playbackStateBuilder.setActions(PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_STOP);
                playbackStateBuilder.setState(PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0F, SystemClock.elapsedRealtime());
                PlaybackStateCompat playbackState = playbackStateBuilder.build();
                mediaSession.setPlaybackState(playbackState);

                if (player != null) {
                    try {
                        player.currentPlayer.start();

                        myPlayService.songEndedState = 0;
                        seekProgressIntent.putExtra("song_ended", String.valueOf(songEndedState));
                        sendBroadcast(seekProgressIntent);
                    } catch (IllegalStateException e) {
                        Log.e("Constraints", "public void playMedia catch");
                        player.currentPlayer.stop();
                        myPlayService.songEndedState = 1;
                        seekProgressIntent.putExtra("song_ended", String.valueOf(songEndedState));
                        sendBroadcast(seekProgressIntent);
                    }
                }
            }

            /**
             * Stops, resets and releases both halves of the LoopPlayer, then clears the field so
             * that later calls see no player and need a new one. Audio focus is abandoned last.
             */
            public final void stopMedia() {
                mediaSession.setActive(false);
                if (player != null) {
                    player.currentPlayer.stop();
                    if (player != null) {
                        player.currentPlayer.reset();
                    }

                    player.currentPlayer.release();
                    player.nextPlayer.release();
                    player = null;
                }
                audioManager.abandonAudioFocus(this);
            }
        }

    /**
     * Handles the app's sendpause broadcast only when it carries counterforPause; the extra's
     * value is not read. The notification switches to its Play variant before the player checks,
     * so it changes even when nothing is playing. The actual pause goes through transportControls
     * into onPause.
     */
    public BroadcastReceiver pauseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("counterforPause")) {
                    SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                    String songCategory = prefs.getString("songCategoryPref", "Category");
                    String imgUrl = prefs.getString("imgURLOnlinePref", "imgURLOnlinePref");
                    if (songCategory.equals("Ambience")) {
                        showNotificationWithPlay();

                        if (player == null)
                            return;
                    } else if (songCategory.equals("Forest (Online)") || songCategory.equals("Water (Online)") || songCategory.equals("Fire (Online)")) {
                        myPlayService.fetchAlbumArtAndNotify(myPlayService.this, imgUrl);

                        if (player == null || !prepared)//player hazir degilse ya da null ise yurume
                            return;
                    } else {
                        return;
                    }
                    // isPlaying is asked of the LoopPlayer, so a main track that is already paused
                    // is not paused again.
                    try {
                        if (player.isPlaying()) {
                            transportControls.pause();
                        }
                    } catch (IllegalStateException e) {
                        Log.e("Constraints", "broadcastreceiver pausereceiver catch'i");
                    }
                }
            }
        }
    };

    /**
     * Runs the same asynchronous Glide load as fetchAlbumArt, but into a
     * PlaybackNotificationTarget. onPause and pauseReceiver use this one for online categories,
     * while the play paths use fetchAlbumArt.
     */
    public static void fetchAlbumArtAndNotify(myPlayService service, String imgurl) {
        final Bitmap[] bmp = {null};
        Glide.with(service.getApplicationContext()).asBitmap().load(imgurl).into(new PlaybackNotificationTarget(service, bmp));
    }

    /**
     * Handles sendplay carrying counterforPlay, and refreshes the notification first. Playback is
     * requested only when a player exists and is not already playing, and online categories also
     * need prepared. The start then goes through transportControls so that onPlay handles audio
     * focus.
     */
    public BroadcastReceiver playReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("counterforPlay")) {
                    SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                    String songCategory = prefs.getString("songCategoryPref", "Category");
                    String imgUrl = prefs.getString("imgURLOnlinePref", "imgURLOnlinePref");
                    if (songCategory.equals("Ambience")) {
                        showNotificationWithPause();

                        if (player == null || player.isPlaying())
                            return;
                    } else if (songCategory.equals("Forest (Online)") || songCategory.equals("Water (Online)") || songCategory.equals("Fire (Online)")) {
                        myPlayService.fetchAlbumArt(myPlayService.this, imgUrl);

                        if (player == null || player.isPlaying() || !prepared)//player hazir degilse ya da null ise yurume
                            return;
                    } else {
                        return;
                    }
                    transportControls.play();
                }
            }
        }
    };

    /**
     * Starts the guitar layer looping at full volume when a sendplayguitar broadcast carries the
     * "guitar" extra. A layer that is already playing is left untouched, so a repeated broadcast
     * does not reset its volume. The other five play receivers follow the same pattern, each with
     * its own extra key.
     */
    public BroadcastReceiver playGuitarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("guitar")) {
                    if (guitarPlayer != null) {
                        try {
                            if (!guitarPlayer.isPlaying()) {
                                // MediaPlayer volume runs from 0.0 to 1.0 per channel, so (1, 1)
                                // is full volume on both. A later volume broadcast can lower it,
                                // but only while the layer plays.
                                guitarPlayer.setVolume(1, 1);
                                guitarPlayer.setLooping(true);
                                guitarPlayer.start();
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "broadcastreceiver playguitar catch'i");
                        }
                    }
                }
            }
        }
    };

    /**
     * Pauses the guitar layer on counterforGuitarPause. A paused MediaPlayer keeps its position,
     * so the next play broadcast resumes from the same spot.
     */
    public BroadcastReceiver pauseGuitarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("counterforGuitarPause")) {
                    if (guitarPlayer != null) {
                        try {
                            if (guitarPlayer.isPlaying()) {
                                guitarPlayer.pause();
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "broadcastreceiver pauseguitarreceiver catch'i");
                        }
                    }
                }
            }
        }
    };

    /**
     * The piano play receiver follows the guitar pattern, keyed on the "piano" extra.
     */
    public BroadcastReceiver playPianoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("piano")) {
                    if (pianoPlayer != null) {
                        try {
                            if (!pianoPlayer.isPlaying()) {
                                pianoPlayer.setVolume(1, 1);
                                pianoPlayer.setLooping(true);
                                pianoPlayer.start();
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "broadcastreceiver playpiano catch'i");
                        }
                    }
                }
            }
        }
    };

    public BroadcastReceiver pausePianoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("counterforPianoPause")) {
                    if (pianoPlayer != null) {
                        try {
                            if (pianoPlayer.isPlaying()) {
                                pianoPlayer.pause();
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "broadcastreceiver pausepianoreceiver catch'i");
                        }
                    }
                }
            }
        }
    };

    public BroadcastReceiver playMusicBoxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("musicbox")) {
                    if (musicBoxPlayer != null) {
                        try {
                            if (!musicBoxPlayer.isPlaying()) {
                                musicBoxPlayer.setVolume(1, 1);
                                musicBoxPlayer.setLooping(true);
                                musicBoxPlayer.start();
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "broadcastreceiver playmusicboxreceiver catch'i");
                        }
                    }
                }
            }
        }
    };

    public BroadcastReceiver pauseMusicBoxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("counterforMusicBoxPause")) {
                    if (musicBoxPlayer != null) {
                        try {
                            if (musicBoxPlayer.isPlaying()) {
                                musicBoxPlayer.pause();
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "broadcastreceiver pausemusicboxreceiver catch'i");
                        }
                    }
                }
            }
        }
    };

    public BroadcastReceiver playViolinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("violin")) {
                    if (violinPlayer != null) {
                        try {
                            if (!violinPlayer.isPlaying()) {
                                violinPlayer.setVolume(1, 1);
                                violinPlayer.setLooping(true);
                                violinPlayer.start();
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "broadcastreceiver playviolinreceiver catch'i");
                        }
                    }
                }
            }
        }
    };

    public BroadcastReceiver pauseViolinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("counterforViolinPause")) {
                    if (violinPlayer != null) {
                        try {
                            if (violinPlayer.isPlaying()) {
                                violinPlayer.pause();
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "broadcastreceiver pauseViolinreceiver catch'i");
                        }
                    }
                }
            }
        }
    };

    /**
     * Bound to the sendplaywave action but keyed on the "tree" extra, and it starts treePlayer.
     */
    public BroadcastReceiver playTreeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("tree")) {
                    if (treePlayer != null) {
                        try {
                            if (!treePlayer.isPlaying()) {
                                treePlayer.setVolume(1, 1);
                                treePlayer.setLooping(true);
                                treePlayer.start();
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "broadcastreceiver playtreereceiver catch'i");
                        }
                    }
                }
            }
        }
    };

    public BroadcastReceiver pauseTreeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("counterforTreePause")) {
                    if (treePlayer != null) {
                        try {
                            if (treePlayer.isPlaying()) {
                                treePlayer.pause();
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "broadcastreceiver pausetreereceiver catch'i");
                        }
                    }
                }
            }
        }
    };

    public BroadcastReceiver playMarimbaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("marimba")) {
                    if (marimbaPlayer != null) {
                        try {
                            if (!marimbaPlayer.isPlaying()) {
                                marimbaPlayer.setVolume(1, 1);
                                marimbaPlayer.setLooping(true);
                                marimbaPlayer.start();
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "broadcastreceiver playmarimbareceiver catch'i");
                        }
                    }
                }
            }
        }
    };

    public BroadcastReceiver pauseMarimbaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("counterforMarimbaPause")) {
                    if (marimbaPlayer != null) {
                        try {
                            if (marimbaPlayer.isPlaying()) {
                                marimbaPlayer.pause();
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "broadcastreceiver pausemarimbareceiver catch'i");
                        }
                    }
                }
            }
        }
    };

    /**
     * Switches the main track. A non-zero newSongResource replaces songResource on the main thread
     * before the worker starts, so the worker always builds from the latest id. Example: with
     * songResource 5 and an extra of 0, 5 is kept and the same track is rebuilt and restarted.
     */
    public BroadcastReceiver newAudioReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra("newSongResource")) {
                final class NewSongRunnable implements Runnable {
                    @Override
                    public void run() {
                        if (player != null) {
                            player.currentPlayer.release();
                            player.nextPlayer.release();
                        }
                        try {
                            player = new LoopPlayer(myPlayService.this, songResource);
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "broadcastreceiver playnewaudio mediaplayercreatethread catch'i");
                        }

                        transportControls.play();

                        myPlayService.songEndedState = 0;
                        seekProgressIntent.putExtra("song_ended", String.valueOf(songEndedState));
                        sendBroadcast(seekProgressIntent);
                    }
                }

                // getExtras is read only after hasExtra succeeded, so it is non-null at this
                // point.
                if (intent.getExtras().getInt("newSongResource") != 0) {
                    songResource = intent.getExtras().getInt("newSongResource");
                }

                // The worker releases the old LoopPlayer, builds the new one away from the main
                // thread, plays through the session and broadcasts status 0.
                new Thread(new NewSongRunnable()).start();
            }

            // This call sits outside the extra check, so it runs for every intent the receiver
            // gets.
            showNotificationWithPause();
        }
    };

    /**
     * Prepares for a new online track. The worker pauses and resets the main player so it can take
     * a new source. It recreates only the layers that are not playing, so running layers continue
     * across the change. Example: with guitar playing and piano paused, guitar keeps going while
     * piano is released and rebuilt from its start.
     */
    public BroadcastReceiver newAudioOnlineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra("newSongResourceOnline")) {
                final class NewOnlineSongRunnable implements Runnable {
                    @Override
                    public void run() {
                        if (player != null) {
                            try {
                                if (player.isPlaying()) {
                                    player.currentPlayer.pause();

                                    // Status 2 is only stored here, not broadcast.
                                    myPlayService.songEndedState = 2;

                                    if (player != null) {
                                        player.currentPlayer.reset();
                                    }
                                } else {
                                    if (player != null && !player.isPlaying()) {
                                        player.currentPlayer.reset();
                                    }
                                }
                            } catch (IllegalStateException e) {
                                Log.e("Constraints", "broadcastreceiver playnewaudioonline mediaplayercreatethread mediaplayer reset catch'i");
                            }
                        }
                        // A null layer is skipped entirely, so a layer that failed to build
                        // earlier is not created here.
                        if (guitarPlayer != null) {
                            if (!guitarPlayer.isPlaying()) {
                                try {
                                    guitarPlayer.release();
                                    guitarPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://com.Lanrinix.StudyAmbience/" + R.raw.guitar));
                                } catch (IllegalStateException e) {
                                    Log.e("Constraints", "broadcastreceiver playnewaudioonline mediaplayercreatethread guitarmediaplayer catch'i");
                                }
                            }
                        }
                        if (pianoPlayer != null) {
                            if (!pianoPlayer.isPlaying()) {
                                try {
                                    pianoPlayer.release();
                                    pianoPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://com.Lanrinix.StudyAmbience/" + R.raw.piano));
                                } catch (IllegalStateException e) {
                                    Log.e("Constraints", "broadcastreceiver playnewaudioonline mediaplayercreatethread pianomediaplayer catch'i");
                                }
                            }
                        }
                        if (musicBoxPlayer != null) {
                            if (!musicBoxPlayer.isPlaying()) {
                                try {
                                    musicBoxPlayer.release();
                                    musicBoxPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://com.Lanrinix.StudyAmbience/" + R.raw.musicbox));
                                } catch (IllegalStateException e) {
                                    Log.e("Constraints", "broadcastreceiver playnewaudioonline mediaplayercreatethread musicboxmediaplayer catch'i");
                                }
                            }
                        }
                        if (violinPlayer != null) {
                            if (!violinPlayer.isPlaying()) {
                                try {
                                    violinPlayer.release();
                                    violinPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://com.Lanrinix.StudyAmbience/" + R.raw.violin));
                                } catch (IllegalStateException e) {
                                    Log.e("Constraints", "broadcastreceiver playnewaudioonline mediaplayercreatethread violinmediaplayer catch'i");
                                }
                            }
                        }
                        if (treePlayer != null) {
                            if (!treePlayer.isPlaying()) {
                                try {
                                    treePlayer.release();
                                    treePlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://com.Lanrinix.StudyAmbience/" + R.raw.tree));
                                } catch (IllegalStateException e) {
                                    Log.e("Constraints", "broadcastreceiver playnewaudioonline mediaplayercreatethread treemediaplayer catch'i");
                                }
                            }
                        }
                        if (marimbaPlayer != null) {
                            if (!marimbaPlayer.isPlaying()) {
                                try {
                                    marimbaPlayer.release();
                                    marimbaPlayer = MediaPlayer.create(myPlayService.this, Uri.parse("android.resource://com.Lanrinix.StudyAmbience/" + R.raw.marimba));
                                } catch (IllegalStateException e) {
                                    Log.e("Constraints", "broadcastreceiver playnewaudioonline mediaplayercreatethread marimbamediaplayer catch'i");
                                }
                            }
                        }
                    }
                }

                new Thread(new NewOnlineSongRunnable()).start();
            }

            SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
            String imgUrl = prefs.getString("imgURLOnlinePref", "imgURLOnlinePref");
            // Album art is requested for every intent the receiver gets, using the stored URL.
            myPlayService.fetchAlbumArt(myPlayService.this, imgUrl);
        }
    };

    /**
     * Applies the seekGuitarVolume float to both channels, but only while the guitar layer plays.
     * A paused layer keeps its old volume, and the next play broadcast sets it back to 1.
     * getFloatExtra falls back to 1 when the extra is absent or not a float.
     */
    public BroadcastReceiver guitarVolumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("seekGuitarVolume")) {
                    if (guitarPlayer != null) {
                        try {
                            if (guitarPlayer.isPlaying()) {
                                float guitarSeekBarVolumeFloat = intent.getFloatExtra("seekGuitarVolume", 1);
                                guitarPlayer.setVolume(guitarSeekBarVolumeFloat, guitarSeekBarVolumeFloat);
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "BroadcastReceiver broadcastGuitarVolumeReceiver catch'i");
                        }
                    }
                }
            }
        }
    };

    /**
     * The piano layer follows the same volume rule as guitarVolumeReceiver: the new level applies
     * only while the layer plays.
     */
    public BroadcastReceiver pianoVolumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("seekPianoVolume")) {
                    if (pianoPlayer != null) {
                        if (pianoPlayer.isPlaying()) {
                            float pianoSeekBarVolumeFloat = intent.getFloatExtra("seekPianoVolume", 1);
                            pianoPlayer.setVolume(pianoSeekBarVolumeFloat, pianoSeekBarVolumeFloat);
                        }
                    }
                }
            }
        }
    };

    /**
     * The music box volume follows the same rule and is keyed on "seekMusicBoxVolume".
     */
    public BroadcastReceiver musicBoxVolumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("seekMusicBoxVolume")) {
                    if (musicBoxPlayer != null) {
                        try {
                            if (musicBoxPlayer.isPlaying()) {
                                float musicBoxSeekBarVolumeFloat = intent.getFloatExtra("seekMusicBoxVolume", 1);
                                musicBoxPlayer.setVolume(musicBoxSeekBarVolumeFloat, musicBoxSeekBarVolumeFloat);
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "BroadcastReceiver broadcastMusicBoxVolumeReceiver catch'i");
                        }
                    }
                }
            }
        }
    };

    public BroadcastReceiver violinVolumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("seekViolinVolume")) {
                    if (violinPlayer != null) {
                        try {
                            if (violinPlayer.isPlaying()) {
                                float violinSeekBarVolumeFloat = intent.getFloatExtra("seekViolinVolume", 1);
                                violinPlayer.setVolume(violinSeekBarVolumeFloat, violinSeekBarVolumeFloat);
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "BroadcastReceiver broadcastViolinVolumeReceiver catch'i");
                        }
                    }
                }
            }
        }
    };

    /**
     * Bound to the wave volume action but keyed on "seekTreeVolume", and it sets treePlayer.
     */
    public BroadcastReceiver treeVolumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("seekTreeVolume")) {
                    if (treePlayer != null) {
                        try {
                            if (treePlayer.isPlaying()) {
                                float treeSeekBarVolumeFloat = intent.getFloatExtra("seekTreeVolume", 1);
                                treePlayer.setVolume(treeSeekBarVolumeFloat, treeSeekBarVolumeFloat);
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "BroadcastReceiver broadcastTreeVolumeReceiver catch'i");
                        }
                    }
                }
            }
        }
    };

    public BroadcastReceiver marimbaVolumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("seekMarimbaVolume")) {
                    if (marimbaPlayer != null) {
                        try {
                            if (marimbaPlayer.isPlaying()) {
                                float marimbaSeekBarVolumeFloat = intent.getFloatExtra("seekMarimbaVolume", 1);
                                marimbaPlayer.setVolume(marimbaSeekBarVolumeFloat, marimbaSeekBarVolumeFloat);
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "BroadcastReceiver broadcastMarimbaVolumeReceiver catch'i");
                        }
                    }
                }
            }
        }
    };

    // Kulaklik cikarilinca tum sesleri duraklatir
    public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        // Remembers the last plug state this receiver saw, starting at false, so together with
        // headsetState it turns raw states into transitions. Example: state 1 sets connected true
        // and headsetState 1. A following state 0 sets connected false and headsetState 0, which
        // pauses everything.
        public boolean headsetConnected = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("state")) {
                    if (headsetConnected && intent.getIntExtra("state", 0) == 0) {
                        headsetConnected = false;
                        headsetState = 0;
                    } else if (!headsetConnected && intent.getIntExtra("state", 0) == 1) {
                        headsetConnected = true;
                        headsetState = 1;
                    }
                }

                // This check runs for any non-null intent, not only ones with a state extra. Once
                // headsetState is 0, each further delivery repeats the pause and both broadcasts
                // until a plug-in sets it back to 1.
                if (headsetState == 0) {
                    myPlayService.songEndedState = 2;
                    seekProgressIntent.putExtra("song_ended", String.valueOf(songEndedState));
                    sendBroadcast(seekProgressIntent);

                    myPlayService.effectButtonState = 1;
                    effectButtonsIntent.putExtra("effect_buttons", String.valueOf(effectButtonState));
                    sendBroadcast(effectButtonsIntent);

                    if (player != null) {
                        try {
                            if (player.isPlaying()) {
                                // The main track pauses through the session, whose onPause also
                                // pauses the layers. The direct layer pauses below also cover the
                                // case where no main player exists.
                                transportControls.pause();
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "private void headsetDisConnected mediaplayer pause catch'i");
                        }
                    }
                    if (guitarPlayer != null) {
                        try {
                            if (guitarPlayer.isPlaying()) {
                                guitarPlayer.pause();
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "private void headsetDisConnected guitarmediaplayer pause catch'i");
                        }
                    }
                    if (pianoPlayer != null) {
                        try {
                            if (pianoPlayer.isPlaying()) {
                                pianoPlayer.pause();
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "private void headsetDisConnected pianomediaplayer pause catch'i");
                        }
                    }
                    if (musicBoxPlayer != null) {
                        try {
                            if (musicBoxPlayer.isPlaying()) {
                                musicBoxPlayer.pause();
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "private void headsetDisConnected musicboxmediaplayer pause catch'i");
                        }
                    }
                    if (violinPlayer != null) {
                        try {
                            if (violinPlayer.isPlaying()) {
                                violinPlayer.pause();
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "private void headsetDisConnected violinmediaplayer pause catch'i");
                        }
                    }
                    if (treePlayer != null) {
                        try {
                            if (treePlayer.isPlaying()) {
                                treePlayer.pause();
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "private void headsetDisConnected treemediaplayer pause catch'i");
                        }
                    }
                    if (marimbaPlayer != null) {
                        try {
                            if (marimbaPlayer.isPlaying()) {
                                marimbaPlayer.pause();
                            }
                        } catch (IllegalStateException e) {
                            Log.e("Constraints", "private void headsetDisConnected marimbamediaplayer pause catch'i");
                        }
                    }
                }
            }
        }
    };

    /**
     * Starts the receiver and phone threads first, then builds the session, its callback,
     * controller and transport controls. Last, it enters the foreground with a "Buffering..."
     * placeholder notification. Both threads run concurrently with the rest of this method, so
     * receivers may not be registered yet when onCreate returns.
     */
    @Override
    public void onCreate() {
        //Perform one-time setup procedures

        Log.v("Constraints", "Service onCreate");

        Thread receiverThread = new Thread(new ReceiverRegistrar());
        Log.v("Constraints", "onCreatethread oluşturuluyor");
        receiverThread.start();
        Log.v("Constraints", "onCreatethread oluştu");

        //for phone call interception
        Thread phoneStateThread = new Thread(new PhoneStateThread());
        Log.v("Constraints", "phonestatetread oluşturuluyor");
        phoneStateThread.start();
        Log.v("Constraints", "phonestatetread oluşturuldu");


        // Create a MediaSessionCompat
        mediaSession = new MediaSessionCompat(this, "Music Service");
        // The callback is attached before the session is activated and before transportControls
        // exists, so every later transport call finds a handler.
        mediaSession.setCallback(new MediaSessionCallback(this), null);
        // Enable callbacks from MediaButtons and TransportControls
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        mediaSession.setActive(true);

        // Set available playback actions
        playbackStateBuilder = new PlaybackStateCompat.Builder();
        playbackStateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY);
        playbackStateBuilder.setActions(PlaybackStateCompat.ACTION_PAUSE);

        // A controller on the service's own session supplies transportControls, which send
        // requests back into MediaSessionCallback.
        mediaController = new MediaControllerCompat(this, mediaSession);
        transportControls = mediaController.getTransportControls();

        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);

        // The title and artist ids feed only the ticker of the placeholder. They must already be
        // stored, because getString(0) throws.
        int titleRes = prefs.getInt("songTitlePref", 0);
        int artistRes = prefs.getInt("songArtistPref", 0);
        String songTitle = getResources().getString(titleRes);
        String songArtist = getResources().getString(artistRes);

        // Create a new Notification
        NotificationCompat.Builder notificationBuilder;
        NotificationManager notManager=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel mNotificationChannel=new NotificationChannel("ID","Name",NotificationManager.IMPORTANCE_LOW);
            notManager.createNotificationChannel(mNotificationChannel);
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),mNotificationChannel.getId());
        }
        else {
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),null);
        }

        notificationBuilder.setSmallIcon(R.drawable.small_icon_notification);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setContentTitle("Buffering...");
        notificationBuilder.setContentText("Please wait");
        notificationBuilder.setSubText("Study Ambience");
        notificationBuilder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
        notificationBuilder.setTicker(songTitle+" - "+songArtist);

        androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
        mediaStyle.setMediaSession(mediaSession.getSessionToken());
        notificationBuilder.setStyle(mediaStyle);
        notificationBuilder.setAutoCancel(false);
        Notification notification=notificationBuilder.build();

        // The service enters the foreground as soon as it is created, before any track is known.
        // Later notifications reuse id 1 and replace this placeholder.
        startForeground(1, notification);
    }

    /**
     * Stops phone listening, unregisters every receiver and releases the session. On O and later
     * it then leaves the foreground and releases all players; older versions only cancel
     * notification 1. It ends by killing its own process, which also ends the looping phone thread
     * and any CommandThread still running.
     */
    @Override
    public void onDestroy() {
        //Service is being removed
        super.onDestroy();
        // The listener is null if the phone thread never got far enough to create it, and then
        // there is nothing to stop.
        if (phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so this list assumes ReceiverRegistrar has finished.
        unregisterReceiver(headsetReceiver);
        unregisterReceiver(playReceiver);
        unregisterReceiver(pauseReceiver);
        unregisterReceiver(newAudioReceiver);
        unregisterReceiver(newAudioOnlineReceiver);
        unregisterReceiver(playGuitarReceiver);
        unregisterReceiver(pauseGuitarReceiver);
        unregisterReceiver(guitarVolumeReceiver);
        unregisterReceiver(playPianoReceiver);
        unregisterReceiver(pausePianoReceiver);
        unregisterReceiver(pianoVolumeReceiver);
        unregisterReceiver(playMusicBoxReceiver);
        unregisterReceiver(pauseMusicBoxReceiver);
        unregisterReceiver(musicBoxVolumeReceiver);
        unregisterReceiver(playViolinReceiver);
        unregisterReceiver(pauseViolinReceiver);
        unregisterReceiver(violinVolumeReceiver);
        unregisterReceiver(playTreeReceiver);
        unregisterReceiver(pauseTreeReceiver);
        unregisterReceiver(treeVolumeReceiver);
        unregisterReceiver(playMarimbaReceiver);
        unregisterReceiver(pauseMarimbaReceiver);
        unregisterReceiver(marimbaVolumeReceiver);

        mediaSession.release();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Passing true removes the foreground notification along with the foreground state.
            stopForeground(true);

            if (player != null) {
                player.currentPlayer.release();
                player.nextPlayer.release();
            }

            if (guitarPlayer != null) {
                guitarPlayer.release();
            }
            if (pianoPlayer != null) {
                pianoPlayer.release();
            }
            if (musicBoxPlayer != null) {
                musicBoxPlayer.release();
            }
            if (violinPlayer != null) {
                violinPlayer.release();
            }
            if (treePlayer != null) {
                treePlayer.release();
            }
            if (marimbaPlayer != null) {
                marimbaPlayer.release();
            }
        } else {
            ((NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
        }

        stopSelf();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Returning null from onGetRoot refuses every MediaBrowser client that tries to connect.
     */
    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        return null;
    }

    /**
     * With no root ever handed out, no browse request has a parent id to ask for here.
     */
    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
    }

    /**
     * Returning null means a bind request yields no binder, browser clients included.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A media-button intent has its KeyEvent passed to the session controller, which dispatches it
     * to MediaSessionCallback. Every non-null intent, media buttons included, then also gets its
     * own CommandThread.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mediaSession != null && intent != null &&
                Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()) && intent.hasExtra(Intent.EXTRA_KEY_EVENT)) {
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            mediaSession.getController().dispatchMediaButtonEvent(keyEvent);
        }
        if (intent != null) {
            Log.v("Constraints", "Service onStartCommand");

            Thread commandThread = new Thread(new CommandThread(intent));
            Log.v("Constraints", "OnstartCommandTread oluşturuluyor");
            commandThread.start();
            Log.v("Constraints", "OnstartCommandTread oluşturuldu");
        }
        // START_REDELIVER_INTENT asks the system to restart the service after its process is
        // killed and to deliver the last intent again, which CommandThread then replays.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int buff) {
        //Invoked indicating buffering status of
        //a media resource being streamed over the network.
    }

    /**
     * Reports status 1 for whichever MediaPlayer finished, without checking which one it was.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        //Invoked when playback of a media source has completed.
        myPlayService.songEndedState = 1;
        seekProgressIntent.putExtra("song_ended", String.valueOf(songEndedState));
        sendBroadcast(seekProgressIntent);
    }

    /**
     * Returning false tells MediaPlayer the error was not handled, so it goes on to call
     * onCompletion for that player.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        //Invoked when there has been an error during an asynchronous operation
        return false;
    }

    /**
     * Returning false marks the info event as not handled, and nothing else is done with it.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        //Invoked to communicate some info
        return false;
    }

    /**
     * The flag set here gates online playback in onPlay and playReceiver. The play call then
     * starts the track through the session as soon as its source is ready.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        //Invoked when the media source is ready for playback
        Log.v("Constraints", "onPrepared icindeyiz");
        prepared = true;
        transportControls.play();
    }

    /**
     * Resumes playback through the session after any seek finishes, so a seek on a paused track
     * also starts it.
     */
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        /* Invoked indicating the completion of
        a seek operation.  */
        transportControls.play();
    }
}
