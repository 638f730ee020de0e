/*
 * The home screen shows a one-page pager, an ad banner, a blurred mini player card and a floating
 * play/pause button, and it controls the background play service only by sending broadcasts. Play
 * state is shared through the "MY_PREFS_NAME" preferences. The floating button and the headset
 * hook write "boolMusicPlaying", and a worker-thread loop reads it back every 3 seconds to restyle
 * the button and the card. A second loop on the main thread, started in onStart, reads the song
 * position, category and image every second to fill the mini player. onCreate clears those
 * preferences and stops the service, so both loops begin from their defaults, and it must look up
 * the view fields before ControlTouchBinder attaches listeners to them.
 */
package com.Lanrinix.StudyAmbience.Home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.data.SongRepository;

import app.player.adapter.HomePagerAdapter;
import app.player.ui.HomeSwipeListener;
import app.player.ui.OfflineFragment;

import com.Lanrinix.StudyAmbience.R;
import com.Lanrinix.StudyAmbience.myPlayService;
import com.Lanrinix.StudyAmbience.ui.SongDetailActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import hotchemi.android.rate.AppRate;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Implements OnTouchListener only to pass the mini player image's touches to gestureDetector. All
 * shared state lives in public fields that the inner runnables and the two preference loops read
 * and write.
 */
public class HomeActivity extends AppCompatActivity implements View.OnTouchListener {

    public static final int DEFAULT_FLAG = 0;
    public CardView miniCard;

    /**
     * pauseIntent and playIntent carry the main pause and play actions. The six instrument intents
     * below are each sent as an extra pause broadcast next to pauseIntent, and each puts the same
     * counter value under its own extra key.
     */
    public Intent pauseIntent;
    public Intent playIntent;
    public Intent guitarPauseIntent;
    public Intent pianoPauseIntent;
    public Intent musicBoxPauseIntent;
    public Intent violinPauseIntent;
    public Intent wavePauseIntent;
    public Intent marimbaPauseIntent;
    public Button floatingController;
    public ImageView miniPlayImage;

    /**
     * musicPlaying is the in-memory copy of the "boolMusicPlaying" preference. The
     * PlayStateUpdater poll overwrites it every 3 seconds, and the floating button and headset
     * hook flip it and write it back. The six instrument flags are only ever set to false here,
     * and of them only guitarPlaying is read back from preferences.
     */
    public boolean musicPlaying = false;
    public boolean guitarPlaying = false;
    public boolean pianoPlaying = false;
    public boolean musicBoxPlaying = false;
    public boolean violinPlaying = false;
    public boolean treePlaying = false;
    public boolean marimbaPlaying = false;
    public BlurView miniBlurView;

    /**
     * -1 means no song is chosen; it is also the default when the preference is missing. The timer
     * loop uses any other value as an index into SongRepository.getSongs().
     */
    public int songPosition;
    public String songCategory;
    public TextView miniSongTitle;
    public TextView miniSongArtist;
    public ImageView miniSongImage;
    public TextView miniSongCategory;
    public Intent musicServiceIntent;

    public GestureDetector gestureDetector;
    public Handler timerHandler;
    /**
     * The PlayStateUpdater thread writes this field and onDestroy reads it on the main thread, so
     * it is volatile to make the write visible across the two threads.
     */
    public volatile Looper stateLooper;
    /**
     * Holds the elapsedRealtime of the last accepted floating button tap and drives the one-second
     * debounce. Its starting value of 0 lets the first tap through.
     */
    public long lastClickTime = 0;
    public AdView mAdView;
    /**
     * These hold the last values read by the timer loop: an image URL for online categories, a
     * drawable id for the Ambience category, and string resource ids for the song title and
     * artist.
     */
    public String onlineImageUrl;
    public int imageResId;
    public int songArtistRes;
    public int songTitleRes;

    public HomeActivity() {
        new Intent("com.Lanrinix.StudyAmbience.sendactivity");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Log.d("HomeActivity", "onCreate: starting.");

        BlurView tabBlurView = findViewById(R.id.tab_blurLayout);
        // AppRate is given thresholds of 1 install day, 5 launches and a remind interval of 2, and
        // monitor() records this launch. The next call shows the rating dialog only once those
        // conditions are met.
        AppRate.with(this)
                .setInstallDays(1)
                .setLaunchTimes(5)
                .setRemindInterval(2)
                .monitor();
        AppRate.showRateDialogIfMeetsConditions(this);

        // Because the service is stopped here, isServiceRunning returns false until the service is
        // started again. Until then the floating button, the headset hook and the mini player tap
        // do nothing beyond their animations.
        musicServiceIntent = new Intent(this, myPlayService.class);
        stopService(musicServiceIntent);

        pauseIntent = new Intent("com.Lanrinix.StudyAmbience.sendpause");
        playIntent = new Intent("com.Lanrinix.StudyAmbience.sendplay");

        Intent guitarPlayIntent = new Intent("com.Lanrinix.StudyAmbience.sendpauseguitar");
        guitarPauseIntent = new Intent("com.Lanrinix.StudyAmbience.sendpauseguitar");

        Intent pianoPlayIntent = new Intent("com.Lanrinix.StudyAmbience.sendpausepiano");
        pianoPauseIntent = new Intent("com.Lanrinix.StudyAmbience.sendpausepiano");

        Intent musicBoxPlay = new Intent("com.Lanrinix.StudyAmbience.sendpausemusicbox");
        musicBoxPauseIntent = new Intent("com.Lanrinix.StudyAmbience.sendpausemusicbox");

        Intent violinPlay = new Intent("com.Lanrinix.StudyAmbience.sendpauseviolin");
        violinPauseIntent = new Intent("com.Lanrinix.StudyAmbience.sendpauseviolin");

        Intent wavePlay = new Intent("com.Lanrinix.StudyAmbience.sendpausewave");
        wavePauseIntent = new Intent("com.Lanrinix.StudyAmbience.sendpausewave");

        Intent marimbaPlay = new Intent("com.Lanrinix.StudyAmbience.sendpausemarimba");
        marimbaPauseIntent = new Intent("com.Lanrinix.StudyAmbience.sendpausemarimba");

        // When runOnUiThread is called on the main thread, as here, it runs the runnable at once,
        // so the pager is set up before the lines below run.
        runOnUiThread(new PagerSetup());

        miniCard = findViewById(R.id.cardview_mini);
        miniBlurView = findViewById(R.id.mini_blurLayout);
        floatingController = findViewById(R.id.floating_controller);
        miniPlayImage = findViewById(R.id.mini_basmalık);
        ImageView upArrow = findViewById(R.id.up_arrow);

        // This must come after floatingController and miniPlayImage are looked up above, because
        // the binder attaches listeners to both. Since it runs on the main thread, it runs
        // immediately.
        runOnUiThread(new ControlTouchBinder());

        // ControlTouchBinder has also set a touch listener on miniPlayImage. A view keeps only one
        // listener, so this one, set last, decides: its gesture listener opens the player on a tap
        // or an upward swipe.
        miniPlayImage.setOnTouchListener(this);

        // The detector is built after its owner is registered as a listener. That order is fine
        // because touch events are delivered later on the main thread, after onCreate returns.
        gestureDetector = new GestureDetector(this, new HomeSwipeListener(this));

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Ad requests from devices whose IDs are in this list are served as test ads. The
        // configuration is set before loadAd below, so the banner request already uses it.
        List<String> testDeviceIds = Arrays.asList("5BDD74208379BA9D13C543B9FE368F46", "A3FDB9E5B768394872B54F9DEAB5932F", "11C950FA20E9CDD6066DCABBAD89F3E5", "B3EEABB8EE11C2BE770B684D95219ECB", "DA25D8246E3B4E815BD086AE825665F4");
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The blur view samples the activity's content view behind it at radius 15. It clears each
        // frame with the window background, and auto-update redraws the blur as the content
        // underneath changes.
        ViewGroup rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        Drawable windowBackground = getWindow().getDecorView().getBackground();

        int radius = 15;
        miniBlurView.setupWith(rootView)
                .setFrameClearDrawable(windowBackground)
                .setBlurAlgorithm(new RenderScriptBlur(this))
                .setBlurRadius(radius)
                .setBlurAutoUpdate(true);

        // Starts the 3-second play state poll on its own thread. The thread keeps its looper
        // running until onDestroy quits it.
        Thread stateUpdateThread = new Thread(new PlayStateUpdater());
        stateUpdateThread.start();

        // Clearing every key here makes both loops read defaults until other code writes new
        // values: position -1 gives a blank title and artist, category "Category" loads no image,
        // and musicPlaying false shows the card shrunk with the play icon.
        SharedPreferences sharedPreferences = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        sharedPreferences.edit().clear().apply();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Headset hook button toggles playback
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
            // Pausing sends all seven pause broadcasts and shrinks the card to 0.85. Resuming
            // sends only the play broadcast and returns the card to scale 1, which is the same
            // look PlayStateUpdater applies from the stored flag.
            if (isServiceRunning(myPlayService.class)) {
                    if (isServiceRunning(myPlayService.class) && musicPlaying) {
                        miniCard.animate().scaleX(0.85F).scaleY(0.85F).setDuration(400).setInterpolator(new FastOutSlowInInterpolator()).start();
                        miniPlayImage.setBackgroundResource(R.drawable.rounded_play_button);

                        // Each broadcast carries the "counter" extra of musicServiceIntent under a
                        // key specific to its action. The value is read again before each send.
                        String musicCounter = musicServiceIntent.getStringExtra("counter");
                        pauseIntent.putExtra("counterforPause", musicCounter);
                        this.sendBroadcast(pauseIntent);

                        String musicGuitarCounter = musicServiceIntent.getStringExtra("counter");
                        guitarPauseIntent.putExtra("counterforGuitarPause", musicGuitarCounter);
                        this.sendBroadcast(guitarPauseIntent);

                        String musicPianoCounter = musicServiceIntent.getStringExtra("counter");
                        pianoPauseIntent.putExtra("counterforPianoPause", musicPianoCounter);
                        this.sendBroadcast(pianoPauseIntent);

                        String musicMusicBoxCounter = musicServiceIntent.getStringExtra("counter");
                        musicBoxPauseIntent.putExtra("counterforMusicBoxPause", musicMusicBoxCounter);
                        this.sendBroadcast(musicBoxPauseIntent);

                        String musicViolinCounter = musicServiceIntent.getStringExtra("counter");
                        violinPauseIntent.putExtra("counterforViolinPause", musicViolinCounter);
                        this.sendBroadcast(violinPauseIntent);

                        String musicWaveCounter = musicServiceIntent.getStringExtra("counter");
                        wavePauseIntent.putExtra("counterforTreePause", musicWaveCounter);
                        this.sendBroadcast(wavePauseIntent);

                        String musicMarimbaCounter = musicServiceIntent.getStringExtra("counter");
                        marimbaPauseIntent.putExtra("counterforMarimbaPause", musicMarimbaCounter);
                        this.sendBroadcast(marimbaPauseIntent);

                        musicPlaying = false;
                    } else {
                        if (!isServiceRunning(myPlayService.class) || musicPlaying) {
                            return true;
                        }
                        miniCard.animate().scaleX(1F).scaleY(1F).setDuration(700).setInterpolator(new FastOutSlowInInterpolator()).start();
                        miniPlayImage.setBackgroundResource(R.drawable.rounded_pause_button);

                        String musicCounter = musicServiceIntent.getStringExtra("counter");
                        playIntent.putExtra("counterforPlay", musicCounter);
                        this.sendBroadcast(playIntent);

                        musicPlaying = true;
                    }
                    // The new flag is written back so the 3-second poll does not undo the toggle.
                    // The poll reads this key, and without the write it would restore the old
                    // state within 3 seconds.
                    SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.remove("boolMusicPlaying");
                    editor.putBoolean("boolMusicPlaying", musicPlaying);
                    editor.apply();
            }
            // The hook key is consumed whether or not the service is running, so it never reaches
            // the default key handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Walks the running services that ActivityManager reports and matches them by fully qualified
     * class name. It returns false when the list is empty or nothing matches.
     */
    public final boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Instead of finishing, back opens the launcher home screen. The activity stays alive
        // behind it, so its polling thread keeps running and its state is kept.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting the looper makes Looper.loop() in PlayStateUpdater return, which ends that
        // worker thread. Polls still queued on it are dropped.
        if (stateLooper != null) {
            stateLooper.quit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

            // The Handler is created on the main thread, and the runnable re-posts itself every
            // 1000 ms. The mini player title, artist, category and image are therefore refreshed
            // from shared preferences once a second while this loop runs, until onStop.
            timerHandler = new Handler();
            Runnable timerRunnable = new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each tick rereads the preferences, so values written by other
                            // screens appear here within a second. The defaults apply after the
                            // clear done in onCreate.
                            SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);

                            songCategory = prefs.getString("songCategoryPref", "Category");
                            songPosition = prefs.getInt("positionPref", -1);
                            imageResId = prefs.getInt("imgURLPref", R.drawable.gecislibeyazsaydam);
                            onlineImageUrl = prefs.getString("imgURLOnlinePref", "imgURLOnlinePref");

                            miniSongTitle = findViewById(R.id.mini_song_title);
                            miniSongArtist = findViewById(R.id.mini_song_artist);
                            // -1 means no song has been chosen. Any other value is used as an
                            // index into the list returned by SongRepository.getSongs(), so a stored position
                            // outside that list throws here.
                            if (songPosition != -1) {
                                songTitleRes = SongRepository.getSongs().get(songPosition).title;
                                miniSongTitle.setText(songTitleRes);

                                songArtistRes = SongRepository.getSongs().get(songPosition).artist;
                                miniSongArtist.setText(songArtistRes);
                            } else {
                                miniSongTitle.setText("");
                                miniSongArtist.setText("");
                            }

                            miniSongCategory = findViewById(R.id.mini_song_category);
                            miniSongCategory.setText(songCategory);

                            // The image source depends on the category. "Ambience" loads the
                            // stored drawable id. The three online categories load the stored URL,
                            // showing a placeholder while it loads and an error drawable if
                            // loading fails. For any other category, including the default
                            // "Category", the image is left unchanged.
                            if (miniSongCategory.getText().equals("Ambience")) {
                                miniSongImage = findViewById(R.id.mini_song_img);
                                Glide.with(getApplicationContext())
                                        .load(imageResId)
                                        .into(miniSongImage);
                            } else if (miniSongCategory.getText().equals("Forest (Online)") || miniSongCategory.getText().equals("Water (Online)") || miniSongCategory.getText().equals("Fire (Online)")) {
                                miniSongImage = findViewById(R.id.mini_song_img);
                                Glide.with(getApplicationContext())
                                        .load(onlineImageUrl)
                                        .placeholder(R.drawable.grikaresarkiekrani)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .error(R.drawable.siyah_kare)
                                        .into(miniSongImage);
                            }
                        }
                    });
                    // The runnable reposts itself on the same handler, so the loop continues until
                    // onStop removes it.
                    timerHandler.postDelayed(this, 1000);
                }
            };
            // The first refresh happens 1000 ms after onStart, so the mini player shows its layout
            // defaults for that first second.
            timerHandler.postDelayed(timerRunnable, 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing every pending callback stops the refresh loop. The next onStart builds a fresh
        // handler and loop, so only one loop runs at a time.
        timerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the newest one instead of
        // the one that first created the activity.
        setIntent(intent);
        // No enter animation is used; the screen being left plays bottom_down.
        overridePendingTransition(0, R.anim.bottom_down);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always returning true consumes ACTION_DOWN, which the view needs in order to keep
        // receiving the MOVE and UP events the detector uses to spot taps and swipes.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Runs on its own thread but only schedules work there. Every 3 seconds it moves to the main
     * thread to restyle the floating button and card from the stored play flag.
     */
    public final class PlayStateUpdater implements Runnable {
        @Override
        public void run() {
            // This is a plain worker thread, so a Looper must be prepared before a Handler can be
            // built on it. Looper.loop() then blocks until onDestroy quits this looper.
            Looper.prepare();
            stateLooper = Looper.myLooper();
            final Handler pollHandler = new Handler();
            Runnable pollRunnable = new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                                // Both reads default to false, which is also what they give right
                                // after onCreate clears the preferences.
                                musicPlaying = prefs.getBoolean("boolMusicPlaying", false);
                                guitarPlaying = prefs.getBoolean("boolGuitarPlaying", false);
                                // A stopped state shows the play icon and shrinks the card to
                                // 0.85. A playing state shows the pause icon and scales the card
                                // back to 1. Both changes use a 700 ms overshoot animation.
                                if (!musicPlaying) {
                                    floatingController.setBackgroundResource(R.drawable.rounded_play_button);
                                    musicPlaying = false;
                                    miniCard.animate().scaleX(0.85F).scaleY(0.85F).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
                                } else if (musicPlaying) {
                                    floatingController.setBackgroundResource(R.drawable.rounded_pause_button);
                                    musicPlaying = true;
                                    miniCard.animate().scaleX(1F).scaleY(1F).setDuration(700).setInterpolator(new OvershootInterpolator()).start();
                                }
                        }
                    });
                    // Rescheduling happens on the worker looper, while the view changes above go
                    // to the main thread through runOnUiThread.
                    pollHandler.postDelayed(this, 3000);
                }
            };
            pollHandler.postDelayed(pollRunnable, 3000);
            Looper.loop();
        }
    }

    /**
     * Fills the ViewPager with a single OfflineFragment page. onCreate runs it on the main thread.
     */
    public final class PagerSetup implements Runnable {
        @Override
        public void run() {
            // The adapter is given one OfflineFragment, so the pager shows exactly one page.
            HomePagerAdapter miniMusicPlayAdapter = new HomePagerAdapter(getSupportFragmentManager());
            miniMusicPlayAdapter.fragments.add(new OfflineFragment());
            ViewPager viewPager = findViewById(R.id.container);
            viewPager.setAdapter(miniMusicPlayAdapter);

            // Inflating with a null parent gives a view that is detached from the window. The icon
            // background set on it applies only to that inflated copy.
            LayoutInflater inflater = getLayoutInflater();
            View rootView = inflater.inflate(R.layout.customtab, null);

            View tabIcon = rootView.findViewById(R.id.icon);
            tabIcon.setBackgroundResource(R.drawable.offline_tab_selector);
        }
    }

    /**
     * Binds the floating play/pause control and the mini player tap. onCreate runs it on the main
     * thread.
     */
    public final class ControlTouchBinder implements Runnable {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public void run() {
            floatingController.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Pressing down shrinks the button to 0.75 over 200 ms as touch
                            // feedback.
                            floatingController.animate().scaleX(0.75F).scaleY(0.75F).setDuration(200).setInterpolator(new OvershootInterpolator()).start();
                            break;
                        case MotionEvent.ACTION_UP:
                            // Ignore taps within a second of the last one
                            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                                // Ignored; the button still scales back below
                            } else {
                                // The timestamp is updated only when a tap is accepted. For
                                // example, an accepted tap at 5000 ms sets it to 5000; a release
                                // at 5600 gives 600 < 1000 and is ignored; a release at 6100 gives
                                // 1100 and toggles playback.
                                lastClickTime = SystemClock.elapsedRealtime();
                                // When the service is not running, an accepted tap changes nothing
                                // but the press animation.
                                if (isServiceRunning(myPlayService.class)) {
                                    if (musicPlaying) {
                                        String musicCounter = musicServiceIntent.getStringExtra("counter");
                                        pauseIntent.putExtra("counterforPause", musicCounter);
                                        sendBroadcast(pauseIntent);

                                        String musicGuitarCounter = musicServiceIntent.getStringExtra("counter");
                                        guitarPauseIntent.putExtra("counterforGuitarPause", musicGuitarCounter);
                                        sendBroadcast(guitarPauseIntent);

                                        String musicPianoCounter = musicServiceIntent.getStringExtra("counter");
                                        pianoPauseIntent.putExtra("counterforPianoPause", musicPianoCounter);
                                        sendBroadcast(pianoPauseIntent);

                                        String musicMusicBoxCounter = musicServiceIntent.getStringExtra("counter");
                                        musicBoxPauseIntent.putExtra("counterforMusicBoxPause", musicMusicBoxCounter);
                                        sendBroadcast(musicBoxPauseIntent);

                                        String musicViolinCounter = musicServiceIntent.getStringExtra("counter");
                                        violinPauseIntent.putExtra("counterforViolinPause", musicViolinCounter);
                                        sendBroadcast(violinPauseIntent);

                                        String musicWaveCounter = musicServiceIntent.getStringExtra("counter");
                                        wavePauseIntent.putExtra("counterforTreePause", musicWaveCounter);
                                        sendBroadcast(wavePauseIntent);

                                        String musicMarimbaCounter = musicServiceIntent.getStringExtra("counter");
                                        marimbaPauseIntent.putExtra("counterforMarimbaPause", musicMarimbaCounter);
                                        sendBroadcast(marimbaPauseIntent);

                                        // This shrink uses the default interpolator and 700 ms,
                                        // the same size the poll applies when it next reads the
                                        // stopped state.
                                        miniCard.animate().scaleX(0.85F).scaleY(0.85F).setDuration(700).start();

                                        floatingController.setBackgroundResource(R.drawable.rounded_play_button);
                                        musicPlaying = false;
                                        guitarPlaying = false;
                                        pianoPlaying = false;
                                        musicBoxPlaying = false;
                                        violinPlaying = false;
                                        treePlaying = false;
                                        marimbaPlaying = false;

                                        // Every flag was just set to false, so each play key is
                                        // stored as false. The poll reads "boolMusicPlaying" as
                                        // stopped on its next pass.
                                        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.remove("boolMusicPlaying");
                                        editor.putBoolean("boolMusicPlaying", guitarPlaying);
                                        editor.remove("boolGuitarPlaying");
                                        editor.putBoolean("boolGuitarPlaying", guitarPlaying);
                                        editor.remove("boolPianoPlaying");
                                        editor.putBoolean("boolPianoPlaying", pianoPlaying);
                                        editor.remove("boolMusicBoxPlaying");
                                        editor.putBoolean("boolMusicBoxPlaying", musicBoxPlaying);
                                        editor.remove("boolViolinPlaying");
                                        editor.putBoolean("boolViolinPlaying", violinPlaying);
                                        editor.remove("boolTreePlaying");
                                        editor.putBoolean("boolTreePlaying", treePlaying);
                                        editor.remove("boolMarimbaPlaying");
                                        editor.putBoolean("boolMarimbaPlaying", marimbaPlaying);
                                        editor.apply();
                                    } else if (!musicPlaying) {
                                        // Resuming sends only the main play broadcast, then stores
                                        // true so the poll keeps the card at full size and the
                                        // pause icon.
                                        String musicCounter = musicServiceIntent.getStringExtra("counter");
                                        playIntent.putExtra("counterforPlay", musicCounter);
                                        sendBroadcast(playIntent);

                                        miniCard.animate().scaleX(1F).scaleY(1F).setDuration(700).start();
                                        floatingController.setBackgroundResource(R.drawable.rounded_pause_button);
                                        musicPlaying = true;
                                        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.remove("boolMusicPlaying");
                                        editor.putBoolean("boolMusicPlaying", musicPlaying);
                                        editor.apply();
                                    }
                                }
                            }
                            // This runs for every release, debounced or not, so the button always
                            // springs back from its pressed size.
                            floatingController.animate().scaleX(1F).scaleY(1F).setDuration(200).setInterpolator(new OvershootInterpolator()).start();
                            break;
                    }
                    // Returning true consumes the whole gesture so this listener receives the
                    // ACTION_UP that follows ACTION_DOWN.
                    return true;
                }
            });

            miniPlayImage.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_UP:
                            // A release with the service running opens SongDetailActivity with
                            // "bilgiDegis" set to 1. When the service is not running, the tap does
                            // nothing.
                            if (isServiceRunning(myPlayService.class)) {
                                SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                                prefs.getAll();
                                Intent intent = new Intent(HomeActivity.this, SongDetailActivity.class);
                                intent.putExtra("bilgiDegis", 1);
                                // REORDER_TO_FRONT brings an existing SongDetailActivity instance
                                // to the front instead of stacking a new one.
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                                // The detail screen slides in with bottom_up while this screen
                                // plays the nothing animation and stays in place.
                                overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
                            } else if (!isServiceRunning(myPlayService.class)) {
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            break;
                    }
                    return true;
                }
            });
        }
    }
}
