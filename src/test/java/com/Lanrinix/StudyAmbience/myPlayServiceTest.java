/*
 * Exercises the playback service under Robolectric; every test first calls start, which saves a
 * song into "MY_PREFS_NAME", starts the service in the foreground and polls until the service's
 * own threads have set everything up. Tests then drive it with broadcasts built by send, taps on
 * notification actions, media-session transport controls, headset plug broadcasts and shadow
 * telephony call states. Results are read from service fields, myPlayService's static layer
 * players, the last foreground notification and the broadcasts recorded by the shadow application.
 * Because the service does its work on its own threads, most checks poll through waitFor rather
 * than trusting a single looper idle.
 */
package com.Lanrinix.StudyAmbience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import app.data.SongRepository;
import app.player.LoopPlayer;

import com.app.main.model.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The playback service as SongDetailActivity starts it, driven by broadcasts, the notification, the session, headset and calls. */
@RunWith(RobolectricTestRunner.class)
public class myPlayServiceTest {
    /**
     * Every app broadcast action is this prefix plus a short name; send adds it unless the action
     * already starts with "android.".
     */
    private static final String ACTION_PREFIX = "com.Lanrinix.StudyAmbience.";
    /** Per layer: play action, its extra, pause action, its extra, volume action, its extra. */
    private static final String[][] LAYERS = {
            {"sendplayguitar", "guitar", "sendpauseguitar", "counterforGuitarPause", "sendguitarvolume", "seekGuitarVolume"},
            {"sendplaypiano", "piano", "sendpausepiano", "counterforPianoPause", "sendpianovolume", "seekPianoVolume"},
            {"sendplaymusicbox", "musicbox", "sendpausemusicbox", "counterforMusicBoxPause", "sendmusicboxvolume", "seekMusicBoxVolume"},
            {"sendplayviolin", "violin", "sendpauseviolin", "counterforViolinPause", "sendviolinvolume", "seekViolinVolume"},
            {"sendplaywave", "tree", "sendpausewave", "counterforTreePause", "sendwavevolume", "seekTreeVolume"},
            {"sendplaymarimba", "marimba", "sendpausemarimba", "counterforMarimbaPause", "sendmarimbavolume", "seekMarimbaVolume"},
    };

    private Application app;
    /**
     * Set only by start, so notification, actions, tap and sessionState must not run before a test
     * has called start.
     */
    private myPlayService service;

    @Before
    public void setUp() {
        // Runs before the application is fetched, giving each test the same prepared environment.
        Device.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The order must match the rows of LAYERS, because eachLayerPlaysLoopsTakesVolumeAndPauses
     * pairs row i with element i. The static fields are read on every call, so after a second
     * start the array holds the new players; callers keep an earlier array to inspect the old
     * ones.
     */
    private static MediaPlayer[] layers() {
        return new MediaPlayer[]{myPlayService.guitarPlayer, myPlayService.pianoPlayer, myPlayService.musicBoxPlayer,
                myPlayService.violinPlayer, myPlayService.treePlayer, myPlayService.marimbaPlayer};
    }

    /** Saves the song and starts the service with the intent SongDetailActivity builds for it. */
    private myPlayService start(Song song) {
        // commit writes synchronously, so the song is stored before the service is started.
        app.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).edit()
                .putInt("songTitlePref", song.title).putInt("songArtistPref", song.artist)
                .putString("songCategoryPref", song.category).putInt("songResourcePref", song.resource)
                .putInt("songFactPref", song.fact).putInt("positionPref", song.position)
                .putInt("imgURLPref", song.image).commit();
        Intent serviceIntent = new Intent(app, myPlayService.class);
        serviceIntent.putExtra("resource", song.resource);
        // A bare null would match several putExtra overloads; the cast selects the String one.
        serviceIntent.putExtra("resourceOnline", (String) null);
        serviceIntent.putExtra("category", song.category);
        app.startForegroundService(serviceIntent);
        Device.runStartedServices();
        service = Device.service();
        // The wait ends only when all of these hold together. Only then can a test send any layer
        // action and expect the playing notification "Previous,Pause,Next". The thread check scans
        // every live thread's stack frames for a class name ending in $CommandThread.
        waitFor(() -> service.phoneStateListener != null && shadowOf(app).hasReceiverForIntent(new Intent(ACTION_PREFIX + "sendmarimbavolume"))
                && service.player != null && service.player.isPlaying() && myPlayService.marimbaPlayer != null
                && actions().equals("Previous,Pause,Next")
                // its start thread has ended, so no late notification of it follows
                && Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                        .noneMatch(frame -> frame.getClassName().endsWith("$CommandThread")));
        return service;
    }

    private myPlayService start() {
        // Uses the first song of the repository.
        return start(SongRepository.getSongs().get(0));
    }

    /** Runs the main looper until the work of the service's own threads shows. */
    private static void waitFor(BooleanSupplier done) {
        // Gives up after 3000 rounds of about 5 ms sleep each, roughly 15 s of wall time plus
        // looper work.
        for (int i = 0; i < 3000; i++) {
            // Idling first runs whatever the service's threads posted to the main looper before
            // the condition is checked.
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                // Idling the looper does not advance background threads, so a real sleep gives
                // them time to progress.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    private void send(String action, String extra, Object value) {
        // For example, "sendpause" becomes "com.Lanrinix.StudyAmbience.sendpause", while
        // AudioManager.ACTION_HEADSET_PLUG starts with "android." and is sent unchanged.
        Intent intent = new Intent(action.startsWith("android.") ? action : ACTION_PREFIX + action);
        // The extra's type follows the value's runtime class: Float for volumes, Integer for play
        // commands and headset state, String otherwise. Any other non-null type would fail the
        // String cast.
        if (value instanceof Float) {
            intent.putExtra(extra, (Float) value);
        } else if (value instanceof Integer) {
            intent.putExtra(extra, (Integer) value);
        } else {
            intent.putExtra(extra, (String) value);
        }
        app.sendBroadcast(intent);
        // Runs receivers that handle broadcasts on the main thread before returning. Effects that
        // happen on the service's threads still need waitFor.
        ShadowLooper.idleMainLooper();
    }

    private Notification notification() {
        // Null until the service has posted a foreground notification, and expected to be null
        // again after the service stops.
        return shadowOf(service).getLastForegroundNotification();
    }

    private String actions() {
        Notification n = notification();
        // Returning "" instead of throwing lets waitFor keep polling while no notification has
        // been posted yet.
        if (n == null || n.actions == null) {
            return "";
        }
        List<String> titles = new ArrayList<>();
        for (Notification.Action a : n.actions) {
            titles.add(a.title.toString());
        }
        // For example, the playing form yields "Previous,Pause,Next" and the paused form yields
        // "Previous,Play,Next".
        return String.join(",", titles);
    }

    private void tap(int action) throws Exception {
        // The index follows the order of the actions: 0 is Previous, 1 is the Play/Pause toggle, 2
        // is Next. Sending the PendingIntent and then idling lets its receiver run.
        notification().actions[action].actionIntent.send();
        ShadowLooper.idleMainLooper();
    }

    private boolean sent(String action) {
        // Scans every broadcast recorded since the test began, so this is true once any matching
        // broadcast was sent, not only the latest one.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ((ACTION_PREFIX + action).equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    /** The extra of the last broadcast with this action. */
    private String lastExtra(String action, String extra) {
        String value = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ((ACTION_PREFIX + action).equals(i.getAction())) {
                // Later matches overwrite earlier ones, so the result is the extra of the last
                // matching broadcast, or null when none was sent.
                value = i.getStringExtra(extra);
            }
        }
        return value;
    }

    private void tapSkipsAndCheck(String artist) throws Exception {
        // Checks that Previous and Next of the current notification form both carry the artist
        // text in their extras.
        tap(0);
        assertEquals(artist, lastExtra("sendprevious", "counterforPrevious"));
        tap(2);
        assertEquals(artist, lastExtra("sendnext", "counterforNext"));
        // A device's FLAG_UPDATE_CURRENT replaces the extras; Robolectric keeps the old ones, so the next form starts afresh.
        notification().actions[0].actionIntent.cancel();
        notification().actions[2].actionIntent.cancel();
    }

    private int sessionState() {
        // Reads the playback state through the service's controller; this throws if no state has
        // been set on the session yet.
        return service.mediaController.getPlaybackState().getState();
    }

    private boolean anyLayerPlaying() {
        for (MediaPlayer layer : layers()) {
            if (layer.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startPlaysTheSongWithSixLayersAndPostsPauseNotification() {
        Song song = SongRepository.getSongs().get(0);
        start(song);
        assertEquals(song.resource, service.songResource);
        assertTrue(service.player.currentPlayer.isPlaying());
        // The main track uses two separate MediaPlayer instances, current and next.
        assertNotSame(service.player.currentPlayer, service.player.nextPlayer);
        for (MediaPlayer layer : layers()) {
            // Every layer is prepared at start, but none is started until its play broadcast
            // arrives.
            assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(layer).getState());
        }
        Notification n = notification();
        assertEquals("Previous,Pause,Next", actions());
        assertEquals(app.getString(song.title), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(song.artist), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void theMainTrackStillPlaysAfterTwoTrackLengths() {
        start();
        // Advances the simulated clock by 21 minutes and runs every main-looper task that falls
        // due within that span before checking that playback continues.
        ShadowLooper.idleMainLooper(21, TimeUnit.MINUTES);
        assertTrue(service.player.isPlaying());
    }

    @Test
    public void sendPauseAndSendPlaySwitchTrackAndNotification() {
        start();
        send("sendpause", "counterforPause", "x");
        waitFor(() -> !service.player.isPlaying() && actions().equals("Previous,Play,Next"));
        // The static songEndedState is expected to be 2 after a pause and 0 after play.
        assertEquals(2, myPlayService.songEndedState);
        send("sendplay", "counterforPlay", "x");
        waitFor(() -> service.player.isPlaying() && actions().equals("Previous,Pause,Next"));
        assertEquals(0, myPlayService.songEndedState);
    }

    @Test
    public void eachLayerPlaysLoopsTakesVolumeAndPauses() {
        start();
        for (int i = 0; i < LAYERS.length; i++) {
            String[] keys = LAYERS[i];
            // Play commands carry an Integer extra; pause commands carry any String, here "x".
            send(keys[0], keys[1], 1);
            MediaPlayer layer = layers()[i];
            assertTrue(keys[1], layer.isPlaying());
            assertTrue(keys[1], layer.isLooping());
            send(keys[4], keys[5], 0.25f);
            // Only the left channel is checked, and with a delta of 0 the volume must match
            // exactly.
            assertEquals(keys[1], 0.25f, shadowOf(layer).getLeftVolume(), 0f);
            send(keys[2], keys[3], "x");
            assertFalse(keys[1], layer.isPlaying());
        }
    }

    @Test
    public void sendNewAudioSwitchesTheMainTrack() {
        start();
        LoopPlayer old = service.player;
        Song next = SongRepository.getSongs().get(1);
        send("sendnewaudio", "newSongResource", next.resource);
        // Compares identity, so the wait ends only once the broadcast has made the service build a
        // new LoopPlayer and start it.
        waitFor(() -> service.player != old && service.player.isPlaying());
        assertEquals(next.resource, service.songResource);
        // The replaced player's current MediaPlayer must have been released, which the shadow
        // reports as END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(old.currentPlayer).getState());
    }

    @Test
    public void aSecondStartReleasesTheLayersOfTheFirst() {
        start();
        // Starts one layer so the check covers a playing layer as well as merely prepared ones.
        send("sendplayguitar", "guitar", 1);
        MediaPlayer[] old = layers();
        start(SongRepository.getSongs().get(1));
        // Index 4 is treePlayer; once it differs from the old array's entry, the second start has
        // rebuilt the layers.
        waitFor(() -> myPlayService.treePlayer != old[4]);
        for (MediaPlayer layer : old) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(layer).getState());
        }
    }

    @Test
    public void notificationActionsReachServiceAndPlayerScreen() throws Exception {
        start();
        // Action 1 toggles playback: the first tap pauses, and the second tap resumes.
        tap(1);
        waitFor(() -> !service.player.isPlaying() && actions().equals("Previous,Play,Next"));
        tap(1);
        waitFor(() -> service.player.isPlaying() && actions().equals("Previous,Pause,Next"));
        tap(0);
        assertTrue(sent("sendprevious"));
        tap(2);
        assertTrue(sent("sendnext"));
    }

    @Test
    public void previousAndNextOfEachNotificationFormCarryTheirKey() throws Exception {
        Song song = SongRepository.getSongs().get(0);
        start(song);
        String artist = app.getString(song.artist);
        tapSkipsAndCheck(artist);
        send("sendpause", "counterforPause", "x");
        waitFor(() -> actions().equals("Previous,Play,Next"));
        tapSkipsAndCheck(artist);
        myPlayService.showNotification(service, null);
        tapSkipsAndCheck(artist);
    }

    @Test
    public void mediaButtonsGoToTheSessionAndSkipsAreBroadcast() {
        start();
        // Aims the media-button intent explicitly at the service, so each key event arrives as a
        // start command.
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON).setClass(app, myPlayService.class);
        button.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
        app.startService(button);
        Device.runStartedServices();
        waitFor(() -> !service.player.isPlaying());
        button.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY));
        app.startService(button);
        Device.runStartedServices();
        waitFor(() -> service.player.isPlaying());

        // A controller built from the session token sends its transport commands to the service's
        // own session. The skip commands are then expected to show up as app broadcasts.
        MediaControllerCompat.TransportControls controls =
                new MediaControllerCompat(app, service.mediaSession.getSessionToken()).getTransportControls();
        controls.skipToNext();
        waitFor(() -> sent("sendnext"));
        controls.skipToPrevious();
        waitFor(() -> sent("sendprevious"));
    }

    @Test
    public void theSessionReportsPlayingAndPaused() {
        start();
        assertEquals(PlaybackStateCompat.STATE_PLAYING, sessionState());
        send("sendpause", "counterforPause", "x");
        waitFor(() -> !service.player.isPlaying());
        assertEquals(PlaybackStateCompat.STATE_PAUSED, sessionState());
        send("sendplay", "counterforPlay", "x");
        waitFor(() -> service.player.isPlaying());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, sessionState());
    }

    @Test
    public void unpluggingTheHeadsetPausesEverything() {
        start();
        send("sendplayguitar", "guitar", 1);
        send("sendplaypiano", "piano", 1);
        // The plug-in (state 1) comes first; the next test shows that a state of 0 with no earlier
        // plug-in is ignored.
        send(AudioManager.ACTION_HEADSET_PLUG, "state", 1);
        assertTrue(service.player.isPlaying());
        send(AudioManager.ACTION_HEADSET_PLUG, "state", 0);
        waitFor(() -> !service.player.isPlaying() && actions().equals("Previous,Play,Next"));
        assertFalse(anyLayerPlaying());
    }

    @Test
    public void headsetStateZeroWithoutAnEarlierPlugInChangesNothing() {
        start();
        send(AudioManager.ACTION_HEADSET_PLUG, "state", 0);
        // Runs any task the broadcast posted before asserting that playback is untouched.
        ShadowLooper.idleMainLooper();
        assertTrue(service.player.isPlaying());
    }

    @Test
    public void aCallPausesAndItsEndResumes() {
        start();
        // The shadow TelephonyManager passes the new call state to the service's registered phone
        // listener.
        shadowOf(service.telephonyManager).setCallState(TelephonyManager.CALL_STATE_RINGING);
        waitFor(() -> !service.player.isPlaying());
        assertTrue(service.pausedByCall);
        shadowOf(service.telephonyManager).setCallState(TelephonyManager.CALL_STATE_IDLE);
        waitFor(() -> service.player.isPlaying());
        assertFalse(service.pausedByCall);
    }

    @Test
    public void theEndOfACallDoesNotResumeWhatTheUserPaused() {
        start();
        send("sendpause", "counterforPause", "x");
        waitFor(() -> !service.player.isPlaying());
        // Off-hook and then idle, with no wait between them, stands for a whole call that happens
        // while the user has paused.
        shadowOf(service.telephonyManager).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(service.telephonyManager).setCallState(TelephonyManager.CALL_STATE_IDLE);
        ShadowLooper.idleMainLooper();
        assertFalse(service.player.isPlaying());
    }

    @Test
    public void aLayerVolumeSetWhilePausedIsDroppedAndPlayRestoresFullVolume() {
        start();
        send("sendplayguitar", "guitar", 1);
        send("sendguitarvolume", "seekGuitarVolume", 0.5f);
        send("sendpauseguitar", "counterforGuitarPause", "x");
        send("sendguitarvolume", "seekGuitarVolume", 0.1f);
        // The 0.1 sent while the layer was paused is dropped, so the volume set while it played
        // remains.
        assertEquals(0.5f, shadowOf(myPlayService.guitarPlayer).getLeftVolume(), 0f);
        send("sendplayguitar", "guitar", 1);
        // Playing the layer again resets it to full volume, not to the 0.5 set earlier.
        assertEquals(1f, shadowOf(myPlayService.guitarPlayer).getLeftVolume(), 0f);
    }

    @Test
    public void stopReleasesEveryPlayerAndReceiver() {
        start();
        LoopPlayer player = service.player;
        MediaPlayer[] layers = layers();
        // The stop request is queued; runStartedServices performs it, which is where the players
        // and receivers are released.
        app.stopService(new Intent(app, myPlayService.class));
        Device.runStartedServices();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.currentPlayer).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.nextPlayer).getState());
        for (MediaPlayer layer : layers) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(layer).getState());
        }
        // No receiver remains for either the app's own actions or the headset broadcast.
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(ACTION_PREFIX + "sendpause")));
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(AudioManager.ACTION_HEADSET_PLUG)));
        assertEquals(null, shadowOf(service).getLastForegroundNotification());
    }
}
