/*
 * Drives HomeActivity end to end under Robolectric. Each test launches the app through Device,
 * which also runs myPlayService whenever the app or the test starts it. The tests then act through
 * views, keys and broadcasts, and check the results in shared preferences, started activities,
 * recorded broadcasts and view state. Timed work on the main looper runs only as tests advance it
 * with idle or waitFor. launch and sent both clear the recorded broadcasts, so each check sees
 * only what happened since the previous one.
 */
package com.Lanrinix.StudyAmbience.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.data.SongRepository;
import app.player.adapter.HomePagerAdapter;
import app.player.ui.OfflineFragment;

import com.Lanrinix.StudyAmbience.Device;
import com.Lanrinix.StudyAmbience.R;
import com.Lanrinix.StudyAmbience.myPlayService;
import com.Lanrinix.StudyAmbience.ui.CategoryActivity;
import com.Lanrinix.StudyAmbience.ui.SongDetailActivity;
import com.app.main.model.Song;
import com.bumptech.glide.Glide;

import hotchemi.android.rate.AppRate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private static final String APP = "com.Lanrinix.StudyAmbience.";
    /**
     * Every pause action that the floating control and the headset key send, in the order they are
     * sent; assertEquals on this list checks that order too.
     */
    private static final List<String> PAUSE_ALL = Arrays.asList(APP + "sendpause", APP + "sendpauseguitar",
            APP + "sendpausepiano", APP + "sendpausemusicbox", APP + "sendpauseviolin", APP + "sendpausewave",
            APP + "sendpausemarimba");

    private Application app;
    private HomeActivity activity;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        app = RuntimeEnvironment.getApplication();
        // Library singletons outlive a test's application: start each test as a fresh process would.
        Field rate = AppRate.class.getDeclaredField("singleton");
        rate.setAccessible(true);
        rate.set(null, null);
        Glide.tearDown();
    }

    @Test
    public void openingShowsTheOfflineCategoriesAndStopsPlayback() throws Exception {
        // The service runs before launch so the test can see launching stop it.
        startService();
        assertNotNull(Device.service());

        launch();

        assertNull(Device.service());
        // Launching also clears every saved value in MY_PREFS_NAME.
        assertTrue(prefs().getAll().isEmpty());
        ViewPager pager = activity.findViewById(R.id.container);
        // The pager holds exactly one page, the offline fragment.
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(((HomePagerAdapter) pager.getAdapter()).getItem(0) instanceof OfflineFragment);
        assertEquals("Forest", text(R.id.offline_forest));
        assertEquals("Water", text(R.id.offline_water));
        assertEquals("Fire", text(R.id.offline_fire));
        assertTrue(activity.findViewById(R.id.adView).isShown());
    }

    @Test
    public void aCategoryTapOpensItsScreenWithItsExtras() throws Exception {
        launch();

        activity.findViewById(R.id.offline_water).performClick();

        // getNextStartedActivity removes the intent it returns, so a later call does not see it
        // again.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Water", opened.getStringExtra("categorytitle"));
        assertEquals(app.getString(R.string.category_water_detail), opened.getStringExtra("categorydetail"));
        assertEquals(R.drawable.category_water, opened.getIntExtra("categorythumbnail", 0));
        // Starting CategoryActivity with the recorded intent checks that its extras are read back
        // into the title and detail views.
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, opened).setup().get();
        assertEquals("Water", category.titleText.getText().toString());
        assertEquals(app.getString(R.string.category_water_detail), category.detailText.getText().toString());
    }

    @Test
    public void miniPlayerShowsTheCurrentSongOnceASecond() throws Exception {
        launch();
        // Before anything is saved, the mini player shows an empty title and artist and the word
        // Category once a second of looper time lets a refresh run.
        idle(1000);
        assertEquals("", text(R.id.mini_song_title));
        assertEquals("", text(R.id.mini_song_artist));
        assertEquals("Category", text(R.id.mini_song_category));

        Song song = SongRepository.getSongs().get(3);
        // Index 3 is the second Water song. Saving its position, category and image is enough for
        // the next one-second refresh to show its title and artist.
        prefs().edit().putInt("positionPref", 3).putString("songCategoryPref", "Ambience")
                .putInt("imgURLPref", song.image).commit();
        idle(1000);

        assertEquals(app.getString(song.title), text(R.id.mini_song_title));
        assertEquals(app.getString(song.artist), text(R.id.mini_song_artist));
        assertEquals("Ambience", text(R.id.mini_song_category));
        ImageView image = activity.findViewById(R.id.mini_song_img);
        // The image loads off the main thread, so waitFor polls until it lands.
        assertTrue(waitFor(() -> image.getDrawable() != null));
    }

    @Test
    public void floatingControlPausesEverythingOrPlaysWhileTheServiceRuns() throws Exception {
        launch();
        View control = activity.findViewById(R.id.floating_controller);
        idle(1000);
        // With no service running, the tap sends nothing and the control keeps the play artwork.
        tap(control);
        assertTrue(sent().isEmpty());
        assertEquals(R.drawable.rounded_play_button, art(control));

        startService();
        idle(1000);
        // A second of looper time has passed since the service started, so this tap is accepted.
        tap(control);
        tap(control); // within 1 s: ignored
        assertEquals(Arrays.asList(APP + "sendplay"), sent());
        assertTrue(prefs().getBoolean("boolMusicPlaying", false));
        assertEquals(R.drawable.rounded_pause_button, art(control));

        // Starting the tree layer through its own broadcast makes treePlayer play, so the later
        // pause can be seen stopping it.
        app.sendBroadcast(new Intent(APP + "sendplaywave").putExtra("tree", 1));
        assertTrue(waitFor(() -> myPlayService.treePlayer.isPlaying()));
        // Discards whatever the tree broadcast produced, so the next sent() holds only the pause.
        sent();
        // Waits out the one-second guard that ignored the second tap above.
        idle(1000);
        tap(control);
        // Pausing sends every pause action, not only sendpause, and also clears the guitar flag.
        assertEquals(PAUSE_ALL, sent());
        assertTrue(waitFor(() -> !myPlayService.treePlayer.isPlaying()));
        assertFalse(prefs().getBoolean("boolMusicPlaying", true));
        assertFalse(prefs().getBoolean("boolGuitarPlaying", true));
        assertEquals(R.drawable.rounded_play_button, art(control));

        // PlayStateUpdater mirrors what another screen saved, every 3 s
        prefs().edit().putBoolean("boolMusicPlaying", true).commit();
        // Three seconds give the updater one full cycle in which to read the saved flag.
        idle(3000);
        assertTrue(waitFor(() -> art(control) == R.drawable.rounded_pause_button));
        assertTrue(activity.musicPlaying);
    }

    @Test
    public void miniPlayerTapOrUpwardSwipeOpensThePlayerWhileTheServiceRuns() throws Exception {
        launch();
        View mini = activity.findViewById(R.id.mini_basmalık);
        tap(mini);
        // Without the service, openPlayer refuses, so no activity starts.
        assertNull(shadowOf(app).getNextStartedActivity());

        startService();
        // startService ran the service and listed it, so isServiceRunning now finds it.
        tap(mini);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SongDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("bilgiDegis", 0));
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

        // the mini player's gesture listener (HomeSwipeListener): up opens, down does not
        swipe(mini, 300, 100);
        assertEquals(SongDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A fling from y 100 down to y 300 ends lower than it began, so onFling returns false and
        // nothing starts.
        swipe(mini, 100, 300);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aStoppedHomeStopsRefreshingAndADestroyedOneEndsItsThread() throws Exception {
        ActivityController<HomeActivity> home = Device.launch();
        activity = home.get();
        idle(1000);
        // While stopped, the home screen ignores the saved position: after a second the title is
        // still empty.
        home.pause().stop();
        prefs().edit().putInt("positionPref", 3).commit();
        idle(1000);
        assertEquals("", text(R.id.mini_song_title));
        // Starting the activity again resumes refreshing, and the saved position 3 appears within
        // a second.
        home.start();
        idle(1000);
        assertEquals(app.getString(SongRepository.getSongs().get(3).title), text(R.id.mini_song_title));

        // Counts the PlayStateUpdater threads before destroy; destroying the activity must end
        // exactly one of them, and the thread ends a moment later, hence waitFor.
        long updaters = updaters();
        home.pause().stop().destroy();
        assertTrue(waitFor(() -> updaters() == updaters - 1));
    }

    @Test
    public void headsetHookKeyTogglesPlaybackOnlyWhileTheServiceRuns() throws Exception {
        launch();
        // The key is consumed even while nothing runs, yet no broadcast is sent.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)));
        assertTrue(sent().isEmpty());

        startService();
        // No looper time passes between the two presses and both take effect, unlike the floating
        // control's one-second guard.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        assertEquals(Arrays.asList(APP + "sendplay"), sent());
        assertTrue(prefs().getBoolean("boolMusicPlaying", false));

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        assertEquals(PAUSE_ALL, sent());
        assertFalse(prefs().getBoolean("boolMusicPlaying", true));
    }

    @Test
    public void ratePromptShowsFromTheFifthLaunchOneDayAfterInstall() throws Exception {
        SharedPreferences rate = app.getSharedPreferences("android_rate_pref_file", 0);
        launch();
        // The first launch records a launch count of 1 and an install date.
        assertEquals(1, rate.getInt("android_rate_launch_times", 0));
        assertTrue(rate.getLong("android_rate_install_date", 0) > 0);

        // With the count at 4 the next launch is the fifth, but the install date is today, so no
        // dialog shows.
        rate.edit().putInt("android_rate_launch_times", 4).commit();
        launch();
        assertNull("installed today", ShadowAlertDialog.getLatestAlertDialog());

        // The install date moves back 25 hours, just over a day, and the count goes back to 3. The
        // next launch is then the fourth and shows nothing, and the one after is the fifth and
        // shows the dialog.
        rate.edit().putLong("android_rate_install_date", new Date().getTime() - 25 * 3600 * 1000L)
                .putInt("android_rate_launch_times", 3).commit();
        launch();
        assertNull("4th launch", ShadowAlertDialog.getLatestAlertDialog());
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(hotchemi.android.rate.R.string.rate_dialog_title), shadowOf(dialog).getTitle());
    }

    @Test
    public void backGoesToTheDeviceHomeScreen() throws Exception {
        launch();
        // A full down and up pair is sent, as a real key press produces.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        // Back starts the device's home screen instead of finishing, so the activity stays alive.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());
    }

    /** Launches the app and waits for the offline page to show. */
    private void launch() throws Exception {
        activity = Device.<HomeActivity>launch().get();
        // The pager's adapter must already be set when setup returns; then the main looper runs
        // briefly and the test polls until the offline page's views exist.
        assertNotNull(((ViewPager) activity.findViewById(R.id.container)).getAdapter());
        idle(50);
        assertTrue(waitFor(() -> activity.findViewById(R.id.offline_forest) != null));
        // Broadcasts sent during launch are cleared, so sent() starts empty.
        shadowOf(app).clearBroadcastIntents();
    }

    /** A song chosen on the player screen is saved, then the service runs. */
    private void startService() {
        // Saves the first song's title and artist as resource ids, then starts myPlayService with
        // the song's category and raw resource, and Device runs it at once.
        Song song = SongRepository.getSongs().get(0);
        prefs().edit().putInt("songTitlePref", song.title).putInt("songArtistPref", song.artist).commit();
        app.startService(new Intent(app, myPlayService.class).putExtra("category", song.category)
                .putExtra("resource", song.resource));
        Device.runStartedServices();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("MY_PREFS_NAME", 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int art(View view) {
        // The resource id that the view's background drawable was created from, which tells the
        // play artwork from the pause artwork.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The play and pause broadcasts sent since the last call. */
    private List<String> sent() {
        // Idles first so broadcasts posted from handlers are recorded. The prefix sendp keeps the
        // sendplay and sendpause actions and drops others, such as sendnext.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (intent.getAction().startsWith(APP + "sendp")) {
                actions.add(intent.getAction());
            }
        }
        shadowOf(app).clearBroadcastIntents();
        return actions;
    }

    private void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same spot 50 ms apart, which GestureDetector reads as a single
        // tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private void swipe(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        // Down, move and up 20 ms apart cover 200 px in 40 ms, about 5000 px per second; the tests
        // rely on this being read as a fling.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 10, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    private void idle(long millis) {
        // Advances the main looper's clock, running every handler due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The PlayStateUpdater threads alive. */
    private static long updaters() {
        // A thread counts when PlayStateUpdater appears anywhere in its current stack trace.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> Arrays.toString(t.getStackTrace()).contains("PlayStateUpdater")).count();
    }

    /** Work done on the app's own threads lands on the main looper a moment later. */
    private boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times at 10 ms intervals, about ten seconds, idling the main looper
        // after each sleep so posted results run. The final check is the result, so a timeout
        // returns false and the calling assertion fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }
}
