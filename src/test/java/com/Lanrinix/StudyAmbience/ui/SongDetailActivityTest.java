/*
 * Robolectric tests that open SongDetailActivity with the extras a category-screen tap carries and
 * drive it through touches, keys and broadcasts posing as the play service. Each test checks the
 * screen's views, the "MY_PREFS_NAME" preferences and the prefixed actions it broadcasts. Tests
 * call clearSent() before a step so that sent() and last() see only what that step sent. The
 * screen ignores play taps less than 300 ms apart and next or previous taps less than 1 s apart,
 * so tests advance the paused main looper with idle() between taps. Every helper reads the
 * activity field, which open() replaces.
 */
package com.Lanrinix.StudyAmbience.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Lanrinix.StudyAmbience.Device;
import com.Lanrinix.StudyAmbience.Home.HomeActivity;
import com.Lanrinix.StudyAmbience.R;
import com.Lanrinix.StudyAmbience.myPlayService;
import com.app.main.model.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.data.SongRepository;

/** The player screen, opened as the category screen opens it and driven by its views. */
@RunWith(RobolectricTestRunner.class)
public class SongDetailActivityTest {
    /**
     * Prefix on every action the screen and the service broadcast: fromService() and last() add it
     * and sent() strips it, so tests name actions as "sendpause" or "sendnewaudio".
     */
    private static final String P = "com.Lanrinix.StudyAmbience.";
    /**
     * Millisecond spans for idle(), which moves the paused looper's clock, so a 12-hour timer test
     * takes no real time.
     */
    private static final long MIN = 60_000L, HOUR = 60 * MIN;
    private final Application app = RuntimeEnvironment.getApplication();
    private SongDetailActivity activity;
    /**
     * Kept so that a test can stop, restart or destroy the same activity instance that v() reads.
     */
    private ActivityController<SongDetailActivity> controller;

    @Before
    public void setUp() {
        Device.setUp();
        idle(2000); // a device has been up a while: the tap guards count from boot
    }

    // ---- what a user does on the screen ----

    @Test
    public void openingASongStartsTheServiceShowsAndSavesIt() throws Exception {
        // Opening the first song starts myPlayService and does not broadcast, so the started
        // service carries the song's resource id.
        open(2);
        Intent started = shadowOf(app).peekNextStartedService();
        assertEquals(myPlayService.class.getName(), started.getComponent().getClassName());
        assertEquals(song(2).resource, started.getIntExtra("resource", 0));
        assertShows(2);
        assertEquals(app.getString(song(2).fact), text(R.id.detail_song_factText));
        assertNotNull(((ImageView) v(R.id.detail_song_img)).getDrawable());
        assertNotNull(((ImageView) v(R.id.detail_song_background)).getDrawable());
        // The screen saves its position, resource and playing flag on open, and the category
        // screen's state is read from these keys.
        assertEquals(2, prefs().getInt("positionPref", -1));
        assertEquals(song(2).resource, prefs().getInt("songResourcePref", 0));
        assertTrue(prefs().getBoolean("boolMusicPlaying", false));
        assertEquals(R.drawable.rounded_pause_button, bg(R.id.play_fab));

        Device.runStartedServices(); // while it runs, opening another song switches it
        assertNotNull(Device.service());
        clearSent();
        // With the service now running, the switch must arrive as a sendnewaudio broadcast and
        // must not start the service again.
        open(4);
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(song(4).resource, last("sendnewaudio").getIntExtra("newSongResource", 0));
        assertShows(4);
    }

    @Test
    public void playButtonPausesAndResetsTheLayersThenPlays() throws Exception {
        open(0);
        // Turns on the guitar layer and opens the volume panel so the pause can be seen resetting
        // both.
        tap(R.id.guitar_fab);
        tap(R.id.volume_control_button);
        clearSent();
        tap(R.id.play_fab);
        assertTrue(sent().contains("sendpause"));
        assertEquals(R.drawable.rounded_play_button, bg(R.id.play_fab));
        assertFalse(prefs().getBoolean("boolMusicPlaying", true));
        assertFalse(prefs().getBoolean("boolGuitarPlaying", true));
        assertEquals(0, ((SeekBar) v(R.id.seekBarGuitar)).getProgress());
        assertEquals(View.INVISIBLE, v(R.id.guitar_fab).getVisibility());
        assertEquals(R.drawable.guitar_deselect, bg(R.id.guitarSoundControlImage));
        assertEquals(View.GONE, v(R.id.NestedScrollViewSoundControls).getVisibility());
        assertFalse(v(R.id.volume_control_button).isEnabled());

        // Waits out the 300 ms guard so the second play tap counts.
        idle(300);
        tap(R.id.play_fab);
        assertTrue(sent().contains("sendplay"));
        assertEquals(R.drawable.rounded_pause_button, bg(R.id.play_fab));
        assertTrue(prefs().getBoolean("boolMusicPlaying", false));
        assertEquals(View.VISIBLE, v(R.id.guitar_fab).getVisibility());
        assertTrue(v(R.id.volume_control_button).isEnabled());
    }

    @Test
    public void nextAndPreviousByButtonAndByTheServicesBroadcasts() throws Exception {
        open(0);
        // Opens the fact first so the next step can be seen closing it and resetting the lamp
        // icon.
        tap(R.id.detail_song_lightbulb);
        tap(R.id.next_fab);
        assertShows(1);
        assertEquals(1, prefs().getInt("positionPref", -1));
        assertEquals(song(1).resource, last("sendnewaudio").getIntExtra("newSongResource", 0));
        assertEquals(View.GONE, v(R.id.detail_song_factText).getVisibility());
        assertEquals(R.drawable.ampul1, bg(R.id.detail_song_lightbulb));
        assertEquals(R.drawable.rounded_pause_button, bg(R.id.play_fab));

        // Next and previous, by button or by broadcast, are ignored within 1 s of the last step,
        // so each step waits.
        idle(1000);
        fromService("sendnext", "counterforNext", "");
        assertShows(2);
        idle(1000);
        fromService("sendprevious", "counterforPrevious", "");
        assertShows(1);
        idle(1000);
        tap(R.id.previous_fab);
        assertShows(0);
        assertEquals(song(0).resource, last("sendnewaudio").getIntExtra("newSongResource", 0));
        assertEquals(0, prefs().getInt("positionPref", -1));
    }

    @Test
    public void repeatReplaysTheEndedSongElseTheNextPlays() throws Exception {
        open(1);
        // Repeat is saved under "boolIsRepating", spelled as the screen spells it.
        tap(R.id.repeat_fab);
        assertTrue(prefs().getBoolean("boolIsRepating", false));
        assertEquals(R.drawable.repeat2, bg(R.id.repeat_fab));
        clearSent();
        // "1" under song_ended reports the end of a song. With repeat on, the same resource is
        // sent again; after the toggle at the next step, the next song plays.
        fromService("seekprogress", "song_ended", "1");
        assertShows(1);
        assertEquals(song(1).resource, last("sendnewaudio").getIntExtra("newSongResource", 0));

        tap(R.id.repeat_fab);
        assertFalse(prefs().getBoolean("boolIsRepating", true));
        assertEquals(R.drawable.repeat1, bg(R.id.repeat_fab));
        fromService("seekprogress", "song_ended", "1");
        assertShows(2);
        assertEquals(song(2).resource, last("sendnewaudio").getIntExtra("newSongResource", 0));
    }

    @Test
    public void lampShowsTheFactAndClosesTheOtherPanels() throws Exception {
        // The timer panel is opened first so the lamp can be seen closing it.
        open(3);
        tap(R.id.detail_song_timer);
        tap(R.id.detail_song_lightbulb);
        assertEquals(View.GONE, v(R.id.NestedScrollViewTimer).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.detail_song_factText).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.factHeader).getVisibility());
        assertEquals(app.getString(song(3).fact), text(R.id.detail_song_factText));
        assertEquals(R.drawable.ampul2, bg(R.id.detail_song_lightbulb));
        tap(R.id.detail_song_lightbulb);
        assertEquals(View.GONE, v(R.id.detail_song_factText).getVisibility());
        assertEquals(R.drawable.ampul1, bg(R.id.detail_song_lightbulb));
    }

    @Test
    public void timerPanelOpensClosesAndClosesTheOthers() throws Exception {
        open(0);
        tap(R.id.volume_control_button);
        tap(R.id.detail_song_timer);
        assertEquals(View.GONE, v(R.id.NestedScrollViewSoundControls).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.NestedScrollViewTimer).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.timerHeader).getVisibility());
        assertEquals(R.drawable.timer_button2, bg(R.id.detail_song_timer));
        tap(R.id.detail_song_timer);
        assertEquals(View.GONE, v(R.id.NestedScrollViewTimer).getVisibility());
        assertEquals(R.drawable.timer_button, bg(R.id.detail_song_timer));
    }

    @Test
    public void volumePanelOpensClosesAndIsOffWhilePaused() throws Exception {
        open(0);
        tap(R.id.detail_song_lightbulb);
        tap(R.id.volume_control_button);
        assertEquals(View.GONE, v(R.id.detail_song_factText).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.NestedScrollViewSoundControls).getVisibility());
        assertEquals(R.drawable.volumeslider2, bg(R.id.volume_control_button));
        tap(R.id.volume_control_button);
        assertEquals(View.GONE, v(R.id.NestedScrollViewSoundControls).getVisibility());
        assertEquals(R.drawable.volumeslider1, bg(R.id.volume_control_button));

        // Pausing disables the volume button, so the tap that follows opens nothing.
        tap(R.id.play_fab);
        tap(R.id.volume_control_button);
        assertEquals(View.GONE, v(R.id.NestedScrollViewSoundControls).getVisibility());
    }

    @Test
    public void sleepTimerCountsDownThenPausesAndStopCancelsIt() throws Exception {
        open(0);
        tap(R.id.detail_song_timer);
        // The duration buttons are clicked and not tapped, since they are not tested through
        // touch.
        v(R.id.button5minutes).performClick();
        idle(1000);
        // After 1 s of a 5-minute timer, 300 − 1 = 299 s remain, shown as 04:59.
        assertEquals("04:59", text(R.id.TimerSeconds));
        assertEquals(View.VISIBLE, v(R.id.timerIcon).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.stopTimerButton).getVisibility());
        assertEquals(R.drawable.capsule_sape_green, bg(R.id.button5minutes));
        clearSent();
        // The remaining 4:59 elapse inside this 5-minute idle, so the pause must have fired.
        idle(5 * MIN);
        assertTrue(sent().contains("sendpause"));
        assertEquals(R.drawable.rounded_play_button, bg(R.id.play_fab));
        assertFalse(prefs().getBoolean("boolMusicPlaying", true));
        assertEquals(View.GONE, v(R.id.TimerSeconds).getVisibility());

        v(R.id.button1hour).performClick();
        idle(1000);
        tap(R.id.stopTimerButton);
        assertEquals(View.GONE, v(R.id.TimerSeconds).getVisibility());
        assertEquals(View.GONE, v(R.id.stopTimerButton).getVisibility());
        clearSent();
        // One minute past the hour that was started: a cancelled timer must not pause.
        idle(HOUR + MIN);
        assertFalse(sent().contains("sendpause"));
    }

    @Test
    public void layerButtonsTurnALayerOnAndOffAndItsSliderSendsItsVolume() throws Exception {
        open(0);
        tap(R.id.volume_control_button);
        // Each row holds the layer's button, its control image, its slider and the icon the image
        // shows while on.
        int[][] ids = {
                {R.id.guitar_fab, R.id.guitarSoundControlImage, R.id.seekBarGuitar, R.drawable.guitar_select},
                {R.id.piano_fab, R.id.pianoSoundControlImage, R.id.seekBarPiano, R.drawable.piano_select},
                {R.id.musicbox_fab, R.id.musicboxSoundControlImage, R.id.seekBarMusicbox, R.drawable.musicbox_select},
                {R.id.violin_fab, R.id.violinSoundControlImage, R.id.seekBarViolin, R.drawable.violin_select},
                {R.id.tree_fab, R.id.treeSoundControlImage, R.id.seekBarTree, R.drawable.tree_button_select},
                {R.id.marimba_fab, R.id.marimbaSoundControlImage, R.id.seekBarMarimba, R.drawable.marimba_select}};
        // The action name and the preference name differ for one layer: the tree layer broadcasts
        // "wave" actions but uses "Tree" in its preference and volume extra.
        String[][] names = {{"guitar", "Guitar"}, {"piano", "Piano"}, {"musicbox", "MusicBox"},
                {"violin", "Violin"}, {"wave", "Tree"}, {"marimba", "Marimba"}};
        for (int i = 0; i < ids.length; i++) {
            String layer = names[i][0], pref = "bool" + names[i][1] + "Playing";
            SeekBar slider = v(ids[i][2]);
            clearSent();
            // Tapping the floating button turns the layer on at full slider. Tapping its control
            // image at the next step turns it off and sets the slider to 0.
            tap(ids[i][0]);
            assertTrue(layer, sent().contains("sendplay" + layer));
            assertEquals(layer, 100, slider.getProgress());
            assertTrue(layer, prefs().getBoolean(pref, false));
            assertEquals(layer, ids[i][3], bg(ids[i][1]));
            tap(ids[i][1]);
            assertTrue(layer, sent().contains("sendpause" + layer));
            assertEquals(layer, 0, slider.getProgress());
            assertFalse(layer, prefs().getBoolean(pref, true));

            // One key step raises the slider from 0, and the screen must broadcast the matching
            // volume.
            slider.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
            float volume = last("send" + layer + "volume").getFloatExtra("seek" + names[i][1] + "Volume", -1);
            assertTrue(layer, slider.getProgress() > 0);
            // The volume is 1 − ln(100 − p)/ln(100). For example, p = 50 gives 1 − 3.912/4.605 ≈
            // 0.151, so low slider positions stay quiet.
            assertEquals(layer, 1 - Math.log(100 - slider.getProgress()) / Math.log(100), volume, 1e-4);
        }
    }

    @Test
    public void theServicesStateBroadcastsUpdateTheScreen() throws Exception {
        open(0);
        tap(R.id.guitar_fab);
        // "2" puts the screen in its paused state: play icon, hidden layer buttons, layers off and
        // the volume button disabled.
        fromService("seekprogress", "song_ended", "2");
        assertEquals(R.drawable.rounded_play_button, bg(R.id.play_fab));
        assertEquals(View.INVISIBLE, v(R.id.guitar_fab).getVisibility());
        assertEquals(0, ((SeekBar) v(R.id.seekBarGuitar)).getProgress());
        assertEquals(R.drawable.guitar_deselect, bg(R.id.guitarSoundControlImage));
        assertFalse(v(R.id.volume_control_button).isEnabled());
        assertFalse(prefs().getBoolean("boolMusicPlaying", true));
        assertFalse(prefs().getBoolean("boolGuitarPlaying", true));

        // "5" and "0" are each checked from the paused state, so "2" is sent again before each;
        // both bring back the pause icon and the layer buttons.
        for (String playing : new String[]{"5", "0"}) {
            fromService("seekprogress", "song_ended", "2");
            fromService("seekprogress", "song_ended", playing);
            assertEquals(playing, R.drawable.rounded_pause_button, bg(R.id.play_fab));
            assertEquals(playing, View.VISIBLE, v(R.id.marimba_fab).getVisibility());
            assertTrue(playing, v(R.id.volume_control_button).isEnabled());
        }

        tap(R.id.violin_fab);
        // "1" under effect_buttons turns the layers off; the violin layer, just turned on, shows
        // this.
        fromService("effectbuttons", "effect_buttons", "1");
        assertEquals(R.drawable.violin_deselect, bg(R.id.violin_fab));
        assertEquals(View.INVISIBLE, v(R.id.violin_fab).getVisibility());
        assertEquals(0, ((SeekBar) v(R.id.seekBarViolin)).getProgress());
        clearSent();
        tap(R.id.violinSoundControlImage); // the layer is off: a tap turns it on again
        assertTrue(sent().contains("sendplayviolin"));
    }

    @Test
    public void headsetKeyTogglesPlayback() throws Exception {
        open(0);
        clearSent();
        key(KeyEvent.KEYCODE_HEADSETHOOK);
        // A pause by the headset key also pauses the tree layer ("sendpausewave"), not just the
        // main track.
        assertTrue(sent().contains("sendpause"));
        assertTrue(sent().contains("sendpausewave"));
        assertEquals(R.drawable.rounded_play_button, bg(R.id.play_fab));
        assertFalse(prefs().getBoolean("boolMusicPlaying", true));
        key(KeyEvent.KEYCODE_HEADSETHOOK);
        assertTrue(sent().contains("sendplay"));
        assertEquals(R.drawable.rounded_pause_button, bg(R.id.play_fab));
        assertTrue(prefs().getBoolean("boolMusicPlaying", false));
    }

    @Test
    public void homeButtonBackKeyAndDownwardSwipeReturnHome() throws Exception {
        open(0);
        v(R.id.custom_back_button).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the start
        // caused by the step before it. The same holds at the next two checks.
        assertWentHome();
        key(KeyEvent.KEYCODE_BACK);
        assertWentHome();
        View card = v(R.id.cardView_detail_song);
        // Five events 20 ms apart move the finger from y 100 to y 500, a 400 px drag downward.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + 20 * i, action, 100, 100 + 100 * i, 0);
            card.dispatchTouchEvent(e);
            e.recycle();
        }
        // Runs the work the gesture posted before checking for the home start.
        idle(0);
        assertWentHome();
    }

    @Test
    public void aSongSwitchOnTheCategoryScreenRefreshesThePlayerWithin2s() throws Exception {
        SongDetailActivity player = open(0);
        // The service must be running, as it is when a user goes back to the category screen while
        // the player plays.
        Device.runStartedServices();
        Intent category = new Intent(app, CategoryActivity.class).putExtra("categorytitle", "Water")
                .putExtra("categorydetail", app.getString(R.string.category_water_detail));
        CategoryActivity screen = Robolectric.buildActivity(CategoryActivity.class, category).setup().get();
        idle(0);
        RecyclerView songs = screen.findViewById(R.id.category_Rv);
        // The first row of the water category is song 2, as assertShows(2) confirms.
        songs.getChildAt(0).performClick();
        // The player polls about once a second for the switch the category screen records. Two
        // seconds cover one poll, which shows the new song and sets "bilgiDegis" back to false.
        idle(2000);
        activity = player;
        assertShows(2);
        assertEquals(app.getString(song(2).fact), text(R.id.detail_song_factText));
        assertFalse(prefs().getBoolean("bilgiDegis", true));
        // Repeat on: an ended song must replay song 2, so the poll also updated the resource that
        // repeat uses.
        tap(R.id.repeat_fab);
        clearSent();
        fromService("seekprogress", "song_ended", "1");
        assertEquals(song(2).resource, last("sendnewaudio").getIntExtra("newSongResource", 0));
    }

    // ---- edge cases ----

    @Test
    public void nextAndPreviousWrapAroundTheSongList() throws Exception {
        // Taking the last index from the repository lets the wrap check hold whatever the list's
        // length.
        int lastSong = SongRepository.getSongs().size() - 1;
        open(0);
        tap(R.id.previous_fab);
        assertShows(lastSong);
        assertEquals(lastSong, prefs().getInt("positionPref", -1));
        idle(1000);
        tap(R.id.next_fab);
        assertShows(0);
        assertEquals(song(0).resource, last("sendnewaudio").getIntExtra("newSongResource", 0));
    }

    @Test
    public void tapsWithinTheGuardTimeAreIgnored() throws Exception {
        open(0);
        clearSent();
        // press() lets no time pass, so the second press falls inside the guard. A tap would run
        // the screen's animations and advance the clock.
        press(R.id.play_fab);
        press(R.id.play_fab); // within 300 ms: still paused
        idle(0);
        assertFalse(sent().contains("sendplay"));
        assertEquals(R.drawable.rounded_play_button, bg(R.id.play_fab));
        idle(300);
        tap(R.id.play_fab);
        assertTrue(sent().contains("sendplay"));

        idle(1000);
        press(R.id.next_fab);
        press(R.id.next_fab); // within 1 s: no second step, nor a step back
        press(R.id.previous_fab);
        idle(0);
        // Only the first next press counted, moving from song 0 to song 1.
        assertShows(1);
        idle(1000);
        tap(R.id.next_fab);
        assertShows(2);
    }

    @Test
    public void startingATimerCancelsTheRunningOneSoOnlyOneEverRuns() throws Exception {
        open(0);
        tap(R.id.detail_song_timer);
        int[] buttons = {R.id.button5minutes, R.id.button10minutes, R.id.button30minutes, R.id.button45minutes,
                R.id.button1hour, R.id.button2hour, R.id.button4hour, R.id.button6hour, R.id.button8hour,
                R.id.button10hour, R.id.button12hour};
        // Each value is the duration less one second. Times of an hour or more gain an hours field
        // without a leading zero, so 2 hours shows 1:59:59.
        String[] shown = {"04:59", "09:59", "29:59", "44:59", "59:59", "1:59:59", "3:59:59", "5:59:59", "7:59:59",
                "9:59:59", "11:59:59"};
        for (int i = 0; i < buttons.length; i++) {
            v(buttons[i]).performClick();
            idle(1000);
            assertEquals(shown[i], text(R.id.TimerSeconds));
        }
        tap(R.id.stopTimerButton);
        clearSent();
        idle(12 * HOUR + MIN); // a timer that was not cancelled would pause playback
        assertFalse(sent().contains("sendpause"));
        assertEquals(R.drawable.rounded_pause_button, bg(R.id.play_fab));
    }

    @Test
    public void aRestartedOrDestroyedScreenLeavesNoStrayRefreshLoopOrSleepTimer() throws Exception {
        // Each duration gets a fresh activity. A timer that outlived its screen would pause within
        // 12 hours.
        for (int button : new int[]{R.id.button5minutes, R.id.button1hour, R.id.button4hour, R.id.button12hour}) {
            open(0);
            idle(1000);
            // A stop and start must leave only the restarted screen's refresh loop running.
            controller.stop().start();
            // Setting the flag the loop clears makes a stray poll visible: the flag would turn
            // false too early.
            prefs().edit().putBoolean("bilgiDegis", true).apply();
            idle(1000); // the loop of the first start would poll now; the restarted screen's polls 1 s later
            assertTrue(prefs().getBoolean("bilgiDegis", false));
            tap(R.id.detail_song_timer);
            v(button).performClick();
            idle(1000);
            // Full teardown. After this, neither a poll nor the timer of this screen may run.
            controller.pause().stop().destroy();
            prefs().edit().putBoolean("bilgiDegis", true).apply();
            clearSent();
            idle(12 * HOUR + MIN); // neither the sleep timer nor the refresh loop of the closed screen runs
            assertFalse(sent().contains("sendpause"));
            assertTrue(prefs().getBoolean("bilgiDegis", false));
        }
    }

    @Test
    public void bufferingSignalledTwiceIsClosedWhenDoneAlsoWithoutAMobileRadio() throws Exception {
        open(0);
        // Removes the mobile network info, so the dialog handling must also work on a device
        // without a mobile radio.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // "3" shows a buffering dialog. Sent twice, it shows two, and "4" must close both rather
        // than only the newest.
        fromService("seekprogress", "song_ended", "3");
        fromService("seekprogress", "song_ended", "3");
        fromService("seekprogress", "song_ended", "4");
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        assertEquals(View.VISIBLE, v(R.id.noInternetConnection).getVisibility());
    }

    @Test
    public void aLayerSliderAtItsTopSendsFullVolume() throws Exception {
        open(0);
        tap(R.id.volume_control_button);
        int[] ids = {R.id.seekBarGuitar, R.id.seekBarPiano, R.id.seekBarMusicbox, R.id.seekBarViolin, R.id.seekBarTree,
                R.id.seekBarMarimba};
        String[] actions = {"guitar", "piano", "musicbox", "violin", "wave", "marimba"};
        String[] extras = {"Guitar", "Piano", "MusicBox", "Violin", "Tree", "Marimba"};
        for (int i = 0; i < ids.length; i++) {
            SeekBar slider = v(ids[i]);
            // Starts one step below the top, so the key step lands exactly on 100.
            slider.setProgress(99);
            slider.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
            assertEquals(100, slider.getProgress());
            // At p = 100 the formula gives 1 − ln(0)/ln(100), which is infinite, so the screen
            // must send exactly 1f at the top; the 0 delta demands an exact value.
            assertEquals(actions[i], 1f, last("send" + actions[i] + "volume").getFloatExtra("seek" + extras[i] + "Volume", -1), 0);
        }
    }

    // ---- helpers ----

    /** Opens song i with the extras CategoryActivity puts on a tap; waits for the button wiring onCreate starts. */
    private SongDetailActivity open(int i) throws InterruptedException {
        Song s = song(i);
        Intent intent = new Intent(app, SongDetailActivity.class).putExtra("title", s.title)
                .putExtra("artist", s.artist).putExtra("category", s.category).putExtra("imgURL", s.image)
                .putExtra("resource", s.resource).putExtra("fact", s.fact).putExtra("position", s.position);
        // Threads that existed before setup, so that only the threads onCreate starts are waited
        // for.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        activity = (controller = Robolectric.buildActivity(SongDetailActivity.class, intent).setup()).get();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // "Thread-" is the default name Java gives unnamed threads. Each new one is joined for
            // up to 5 s so the button listeners exist before the first tap.
            if (!before.contains(t) && t.getName().startsWith("Thread-")) {
                t.join(5000);
            }
        }
        // Runs the work posted during creation, such as the broadcast that starts the service.
        idle(0);
        return activity;
    }

    private static Song song(int i) {
        return SongRepository.getSongs().get(i);
    }

    private void assertShows(int i) {
        Song s = song(i);
        // Title and artist are string resource ids; category is a plain string.
        assertEquals(app.getString(s.title), text(R.id.detail_song_title));
        assertEquals(app.getString(s.artist), text(R.id.detail_song_artist));
        assertEquals(s.category, text(R.id.detail_song_category));
    }

    private void assertWentHome() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Home must be brought back to the front rather than stacked anew.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T v(int id) {
        return (T) activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private int bg(int id) {
        // Robolectric records which drawable resource a background was inflated from, so icons are
        // compared by resource id.
        return shadowOf(v(id).getBackground()).getCreatedFromResId();
    }

    /** A finger down and up on the view, as its touch listener sees a tap, and what follows it. */
    private void tap(int id) {
        press(id);
        idle(0);
    }

    /** A tap with no time passing after it (the screen's animations advance the clock). */
    private void press(int id) {
        View view = v(id);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share one timestamp at (5, 5), inside the view, so its touch listener
            // sees a tap with no movement.
            MotionEvent e = MotionEvent.obtain(t, t, action, 5, 5, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private void key(int code) {
        // A full down and up pair, so the screen sees a whole key press whichever event it acts
        // on.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle(0);
    }

    private void fromService(String action, String key, String value) {
        // Robolectric delivers the broadcast through the main looper, so idle(0) is needed before
        // the screen has reacted.
        app.sendBroadcast(new Intent(P + action).putExtra(key, value));
        idle(0);
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
    }

    /** The actions broadcast since the last clearSent(), without the app's prefix. */
    private List<String> sent() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // A null action becomes "" so that replace() is never called on null.
            actions.add(intent.getAction() == null ? "" : intent.getAction().replace(P, ""));
        }
        return actions;
    }

    private Intent last(String action) {
        List<Intent> all = shadowOf(app).getBroadcastIntents();
        // Searches from the end, so the newest broadcast of that action wins when a step sends
        // several.
        for (int i = all.size() - 1; i >= 0; i--) {
            if ((P + action).equals(all.get(i).getAction())) {
                return all.get(i);
            }
        }
        // Fails the test naming the missing action, rather than returning null for a later
        // NullPointerException.
        throw new AssertionError("no broadcast " + action);
    }

    private void clearSent() {
        shadowOf(app).clearBroadcastIntents();
    }

    private static void idle(long ms) {
        // Moves the clock by ms and runs every task due by then. With 0, it runs only tasks
        // already due.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }
}
