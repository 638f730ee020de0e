/*
 * Tests the category screen by launching the home activity through Device.launch, clicking a
 * category there and building CategoryActivity from the intent that click started. Checks cover
 * the title, detail, a background loaded by Glide, and the song rows. A row tap either starts
 * SongDetailActivity or, while the service is running, broadcasts the new song, saves it and
 * returns home. idle advances the main looper's simulated clock, which is also the clock the
 * one-second tap guard measures.
 */
package com.Lanrinix.StudyAmbience.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Lanrinix.StudyAmbience.Device;
import com.Lanrinix.StudyAmbience.Home.HomeActivity;
import com.Lanrinix.StudyAmbience.R;
import com.app.main.model.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.data.SongRepository;

/** The category screen, reached from the launcher as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CategoryActivity screen;

    @Before
    public void setUp() {
        Device.setUp();
        idle(2000); // a device has been up a while: the tap guard counts from boot
    }

    @Test
    public void theCategoryShowsItsTitleDetailBackgroundAndSongs() throws Exception {
        open(R.id.offline_water);
        assertEquals(app.getString(R.string.category_water), text(screen.findViewById(R.id.category_title_text)));
        assertEquals(app.getString(R.string.category_water_detail), text(screen.findViewById(R.id.category_detail_text)));
        ImageView background = screen.findViewById(R.id.category_background_img);
        // Polls up to 50 times at 100 ms, about 5 s, because Glide decodes off the main thread;
        // idle(0) runs the result it posts.
        for (int wait = 0; wait < 50 && !thumbnailShown(background); wait++) {
            Thread.sleep(100);
            idle(0);
        }
        assertTrue(thumbnailShown(background));
        RecyclerView songs = screen.findViewById(R.id.category_Rv);
        // The water category lists repository songs 2 and 3, in that order.
        assertEquals(2, songs.getAdapter().getItemCount());
        for (int row = 0; row < 2; row++) {
            Song song = SongRepository.getSongs().get(2 + row);
            assertEquals(app.getString(song.title), text(songs.getChildAt(row).findViewById(R.id.song_row_title)));
            assertEquals(app.getString(song.artist), text(songs.getChildAt(row).findViewById(R.id.song_row_artist)));
        }
    }

    @Test
    public void aTapOpensThePlayerForThatSong() throws Exception {
        // In the fire category, row 1 is repository song 5. It is expected to pass position 5 and
        // the category string "Ambience".
        open(R.id.offline_fire);
        tapRow(1);
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(SongDetailActivity.class.getName(), player.getComponent().getClassName());
        Song song = SongRepository.getSongs().get(5);
        assertEquals(song.title, player.getIntExtra("title", 0));
        assertEquals(song.artist, player.getIntExtra("artist", 0));
        assertEquals("Ambience", player.getStringExtra("category"));
        assertEquals(song.image, player.getIntExtra("imgURL", 0));
        assertEquals(song.resource, player.getIntExtra("resource", 0));
        assertEquals(song.fact, player.getIntExtra("fact", 0));
        assertEquals(5, player.getIntExtra("position", -1));
    }

    @Test
    public void aTapWhileTheServicePlaysSwitchesTheSongSavesItAndGoesHome() throws Exception {
        open(R.id.offline_forest);
        tapRow(0);
        Intent player = shadowOf(screen).getNextStartedActivity();
        // settle joins the threads SongDetailActivity starts, so their posted work has run before
        // the service is started.
        settle(() -> Robolectric.buildActivity(SongDetailActivity.class, player).setup());
        settle(Device::runStartedServices);
        assertNotNull(Device.service());
        // Waits more than one second after the first tap at row 0, so the tap guard accepts the
        // next tap.
        idle(1500);

        Song song = SongRepository.getSongs().get(1);
        settle(() -> tapRow(1));
        assertEquals(song.resource, Device.service().songResource);
        // reduce((a, b) -> b) keeps the last sendnewaudio broadcast; get throws if none was sent.
        assertEquals(song.resource, shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.Lanrinix.StudyAmbience.sendnewaudio".equals(i.getAction()))
                .reduce((a, b) -> b).get().getIntExtra("newSongResource", 0));
        SharedPreferences prefs = app.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
        assertEquals(song.title, prefs.getInt("songTitlePref", 0));
        assertEquals(song.resource, prefs.getInt("songResourcePref", 0));
        assertEquals(song.image, prefs.getInt("imgURLPref", 0));
        // Row 1 of the forest category is repository song 1, so the saved position is 1.
        assertEquals(1, prefs.getInt("positionPref", -1));
        assertEquals("Ambience", prefs.getString("songCategoryPref", null));
        assertTrue(prefs.getBoolean("boolMusicPlaying", false));
        assertWentHome();
    }

    @Test
    public void theBackButtonAndTheBackKeyReturnHome() throws Exception {
        open(R.id.offline_water);
        screen.findViewById(R.id.custom_category_back_button).performClick();
        assertWentHome();
        // Sends both the down and the up event of the back key; assertWentHome then expects a
        // second home intent.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0);
        assertWentHome();
    }

    // ---- the tap guard ----

    @Test
    public void aSecondTapWithinOneSecondIsIgnored() throws Exception {
        open(R.id.offline_water);
        tapRow(0);
        assertNotNull(shadowOf(screen).getNextStartedActivity());
        // 500 ms after the first tap the second tap is ignored; after another 600 ms (1100 ms in
        // total) the same tap opens row 1, which is position 3.
        idle(500);
        tapRow(1);
        assertNull(shadowOf(screen).getNextStartedActivity());
        idle(600);
        tapRow(1);
        assertEquals(3, shadowOf(screen).getNextStartedActivity().getIntExtra("position", -1));
    }

    // ---- helpers ----

    /** Launches the app and taps the category on its home screen; shows the category screen it opens. */
    private void open(int category) throws Exception {
        Activity home = Device.launch().get();
        idle(0);
        // The click runs synchronously; the shadow only records the intent it starts and does not
        // launch the activity.
        home.findViewById(category).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the category screen from the recorded intent, so it receives exactly the extras
        // the home screen sent.
        screen = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        idle(0);
    }

    private void tapRow(int row) {
        ((RecyclerView) screen.findViewById(R.id.category_Rv)).getChildAt(row).performClick();
        idle(0);
    }

    private void assertWentHome() {
        // getNextStartedActivity removes the intent it returns, so each call to this helper
        // consumes one home intent.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }

    /** Glide has shown the thumbnail, not its placeholder or error art (it decodes off the main thread). */
    private static boolean thumbnailShown(ImageView view) {
        // A missing drawable counts as the placeholder, so the image counts as shown only once a
        // drawable from a different resource is set.
        int art = view.getDrawable() == null ? R.drawable.kopkoyugrikare : shadowOf(view.getDrawable()).getCreatedFromResId();
        return art != R.drawable.kopkoyugrikare && art != R.drawable.grikaresarkiekrani;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** Runs the step and waits for the threads it starts, then for what they post. */
    private static void settle(Runnable step) throws InterruptedException {
        // Snapshot of the live threads, used to find the ones the step starts.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        step.run();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Only new threads with default "Thread-" names are joined, for at most 5 s each.
            if (!before.contains(t) && t.getName().startsWith("Thread-")) {
                t.join(5000);
            }
        }
        // Runs what the joined threads posted to the main looper.
        idle(0);
    }

    private static void idle(long ms) {
        // Advances the simulated clock by ms and runs every task due by then; idle(0) runs only
        // what is already due.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }
}
