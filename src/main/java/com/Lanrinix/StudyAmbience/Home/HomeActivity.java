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

import b.b.c.j;

import c.e.b.b.a.n;

import app.player.adapter.HomePagerAdapter;
import app.player.ui.HomeSwipeListener;
import app.player.ui.OfflineFragment;

import com.Lanrinix.StudyAmbience.R;
import com.Lanrinix.StudyAmbience.myPlayService;
import com.Lanrinix.StudyAmbience.ui.SongDetailActivity;
import com.google.android.gms.ads.AdView;

import d.a.a.h;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * This is the home screen. It holds the mini player card, the floating play/pause control, the ad
 * banner and the rate prompt. It keeps its playback state in step with the "MY_PREFS_NAME"
 * preferences file.
 */
public class HomeActivity extends j implements View.OnTouchListener {

    /**
     * Used both as the shared-preferences mode and as the default launch count. The mode value 0
     * is the same as MODE_PRIVATE.
     */
    public static final int DEFAULT_FLAG = 0;
    public CardView miniCard;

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

    public boolean musicPlaying = false;
    public boolean guitarPlaying = false;
    public boolean pianoPlaying = false;
    public boolean musicBoxPlaying = false;
    public boolean violinPlaying = false;
    public boolean treePlaying = false;
    public boolean marimbaPlaying = false;
    public BlurView miniBlurView;

    public int songPosition;
    public String songCategory;
    public TextView miniSongTitle;
    public TextView miniSongArtist;
    public ImageView miniSongImage;
    public TextView miniSongCategory;
    public Intent musicServiceIntent;

    public GestureDetector mygesture;
    public long lastClickTime = 0;
    public AdView mAdView;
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

        BlurView bv = findViewById(R.id.tab_blurLayout);
        // Lazily create the rating prompt singleton
        if (e.a.a.a_2.f == null) {
            synchronized (e.a.a.a_2.class) {
                if (e.a.a.a_2.f == null) {
                    e.a.a.a_2.f = new e.a.a.a_2(this);
                }
            }
        }
        e.a.a.a_2 appRate = e.a.a.a_2.f;
        Activity activity = this;

        appRate.c = 1;
        appRate.d = 5;
        appRate.e = 2;
        boolean shouldShowDialog = true;
        // An install date of 0 means the key has never been written, so the first launch stores
        // the current wall-clock time and later launches keep that value.
        boolean isFirstLaunch = appRate.a.getSharedPreferences("android_rate_pref_file", DEFAULT_FLAG).getLong("android_rate_install_date", 0) == 0;
        if (isFirstLaunch) {
            SharedPreferences.Editor edit = appRate.a.getSharedPreferences("android_rate_pref_file", DEFAULT_FLAG).edit();
            edit.putLong("android_rate_install_date", new Date().getTime());
            edit.apply();
        }
        Context context = appRate.a;
        // The launch counter goes up by one on every onCreate, including recreations after
        // rotation, so it counts activity creations, not app starts.
        int i = context.getSharedPreferences("android_rate_pref_file", DEFAULT_FLAG).getInt("android_rate_launch_times", DEFAULT_FLAG) + 1;
        SharedPreferences.Editor launchTimesEditor = context.getSharedPreferences("android_rate_pref_file", DEFAULT_FLAG).edit();
        launchTimesEditor.putInt("android_rate_launch_times", i);
        launchTimesEditor.apply();

        Objects.requireNonNull(e.a.a.a_2.f);
        e.a.a.a_2 appRate2 = e.a.a.a_2.f;
        // The dialog is shown only when all of these hold: the "android_rate_is_agree_show_dialog"
        // flag is still true (it defaults to true when absent), the stored launch count is at
        // least appRate2.d (set to 5 above), e.a.a.a_2.a passes for the install date with
        // appRate2.c, and it also passes for the remind interval with appRate2.e. If any one
        // fails, shouldShowDialog ends up false.
        if (appRate2.a.getSharedPreferences("android_rate_pref_file", DEFAULT_FLAG).getBoolean("android_rate_is_agree_show_dialog", true) && (appRate2.a.getSharedPreferences("android_rate_pref_file", DEFAULT_FLAG).getInt("android_rate_launch_times", DEFAULT_FLAG) >= appRate2.d)) {
            if (e.a.a.a_2.a(appRate2.a.getSharedPreferences("android_rate_pref_file", DEFAULT_FLAG).getLong("android_rate_install_date", 0), appRate2.c)) {
                if (!e.a.a.a_2.a(appRate2.a.getSharedPreferences("android_rate_pref_file", DEFAULT_FLAG).getLong("android_rate_remind_interval", 0), appRate2.e)) {
                    shouldShowDialog = false;
                }
            } else {
                shouldShowDialog = false;
            }
        } else {
            shouldShowDialog = false;
        }
        if (shouldShowDialog) {
            e.a.a.a_2 appRate3 = e.a.a.a_2.f;
            Objects.requireNonNull(appRate3);
            if (!activity.isFinishing()) {
                e.a.a.e_2 dialogOptions = appRate3.b;
                int sdkInt = Build.VERSION.SDK_INT;
                int useLollipopStyle = 0;
                // API 21 and 22 get the custom Lollipop dialog style. Every other level passes
                // theme 0, so the builder falls back to the activity's default alert dialog theme.
                if (sdkInt == 21 || sdkInt == 22) {
                    useLollipopStyle = 1;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, useLollipopStyle != 0 ? R.style.CustomLollipopDialogStyle : 0);
                Objects.requireNonNull(dialogOptions);
                builder.setMessage(activity.getString(R.string.rate_dialog_message));
                builder.setTitle(activity.getString(R.string.rate_dialog_title));
                // Back and outside taps cannot close the dialog, so it only goes away through one
                // of the three buttons below.
                builder.setCancelable(false);
                builder.setPositiveButton(activity.getString(R.string.rate_dialog_ok), new e.a.a.b_2(dialogOptions, activity, null));
                builder.setNeutralButton(activity.getString(R.string.rate_dialog_cancel), new e.a.a.c_2(activity, null));
                builder.setNegativeButton(activity.getString(R.string.rate_dialog_no), new e.a.a.d_2(activity, null));
                builder.create().show();
            }
        }

        musicServiceIntent = new Intent(this, myPlayService.class);
        // Any running instance of myPlayService is stopped whenever this activity is created, so
        // playback never carries over into a fresh home screen.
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

        Thread pagerSetupThread = new Thread(new PagerSetup());
        pagerSetupThread.start();

        miniCard = findViewById(R.id.cardview_mini);
        miniBlurView = findViewById(R.id.mini_blurLayout);
        floatingController = findViewById(R.id.floating_controller);
        miniPlayImage = findViewById(R.id.mini_basmalık);
        ImageView downArrow = findViewById(R.id.up_arrow);

        Thread touchBinder = new Thread(new ControlTouchBinder());
        touchBinder.start();

        // ControlTouchBinder also sets a touch listener on miniPlayImage from its own thread. A
        // view keeps only one listener, so whichever assignment runs last decides what a touch on
        // it does.
        miniPlayImage.setOnTouchListener(this);

        mygesture = new GestureDetector(this, new HomeSwipeListener(this));

        c.c.a.a.a_2.G(this, new c.e.b.b.a.u.c_2() {
            @Override
            public void a(c.e.b.b.a.u.b_2 initializationStatus) {
            }
        });

        List<String> testDeviceIds = Arrays.asList("5BC5F7A405DEE56D1D7ECEC495B32D0B", "A36B18BA26706A417B2ACAA6E06A13EB", "11AC0B52A0585A4CA970FF7FBEC774E0", "B3EEABB8EE11C2BE770B684D95219ECB", "DA0E8241FB07DA4AAC64B36F997275F2");
        ArrayList<String> testDeviceList = new ArrayList<>();
        testDeviceList.clear();
        if (testDeviceIds != null) {
            testDeviceList.addAll(testDeviceIds);
        }
        n configuration = new n(-1, -1, null, testDeviceList);
        c.c.a.a.a_2.V(configuration);

        mAdView = findViewById(R.id.adView);
        c.e.b.b.a.e_2.a_2 adRequestBuilder = new c.e.b.b.a.e_2.a_2();
        c.e.b.b.a.e_2 adRequest = new c.e.b.b.a.e_2(adRequestBuilder);
        mAdView.a(adRequest);

        ViewGroup rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        Drawable windowBackground = getWindow().getDecorView().getBackground();

        BlurView blurView = miniBlurView;
        int radius = 15;
        // The algorithm currently held in blurView.k is destroyed before it is replaced, and a
        // radius of 15 is applied to the new one.
        final d.a.a.a_2 blurAlgorithm = new d.a.a.a_2(blurView, rootView, blurView.l);
        blurView.k.destroy();
        blurView.k = blurAlgorithm;
        blurAlgorithm.n = windowBackground;
        blurAlgorithm.b = new h(this);
        blurAlgorithm.a = radius;
        blurAlgorithm.o = true;

        Thread stateUpdateThread = new Thread(new PlayStateUpdater());
        stateUpdateThread.start();

        SharedPreferences sharedPreferences = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        // Every onCreate wipes MY_PREFS_NAME. After that the polling in onStart reads the defaults
        // (position -1, category "Category") and PlayStateUpdater reads "not playing" until
        // something writes those keys again.
        sharedPreferences.edit().clear().apply();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Headset hook button toggles playback
        if (keyCode == 79) {
            if (isServiceRunning(myPlayService.class)) {
                    // The pause path broadcasts a pause to every instrument channel. Each
                    // broadcast carries the "counter" extra from musicServiceIntent under its own
                    // key name.
                    if (isServiceRunning(myPlayService.class) && musicPlaying) {
                        c.b.a.a.a_2.E(miniCard, 0.85F, 0.85F, 400).setInterpolator(new b.p.a.a.b_2()).start();
                        miniPlayImage.setBackgroundResource(R.drawable.rounded_play_button);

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
                        wavePauseIntent.putExtra("counterforWavePause", musicWaveCounter);
                        this.sendBroadcast(wavePauseIntent);

                        String musicMarimbaCounter = musicServiceIntent.getStringExtra("counter");
                        marimbaPauseIntent.putExtra("counterforMarimbaPause", musicMarimbaCounter);
                        this.sendBroadcast(marimbaPauseIntent);

                        musicPlaying = false;
                    } else {
                        // If the service stopped or playback is already on, this returns without
                        // sending anything or saving state.
                        if (!isServiceRunning(myPlayService.class) || musicPlaying) {
                            return true;
                        }
                        c.b.a.a.a_2.E(miniCard, 1F, 1F, 700).setInterpolator(new b.p.a.a.b_2()).start();
                        miniPlayImage.setBackgroundResource(R.drawable.rounded_pause_button);

                        String musicCounter = musicServiceIntent.getStringExtra("counter");
                        playIntent.putExtra("counterforPlay", musicCounter);
                        this.sendBroadcast(playIntent);

                        musicPlaying = true;
                    }
                    // The toggled state is saved so that the 3-second poll in PlayStateUpdater
                    // does not put musicPlaying back to its old value.
                    SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.remove("boolMusicPlaying");
                    editor.putBoolean("boolMusicPlaying", musicPlaying);
                    editor.apply();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true if a service of the given class is in the running-services list. A class with a
     * different name, or an empty list, gives false.
     */
    public final boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Integer.MAX_VALUE places no cap on the list size. A service counts as running only when
        // its fully qualified class name matches exactly. On newer Android releases this call
        // returns only the caller's own services, which is enough for myPlayService.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back sends the user to the launcher instead of finishing, so this activity stays alive
        // in its task.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

            // The Handler is created on the main thread, and the runnable re-posts itself every
            // 1000 ms. The mini player title, artist, category and image are therefore refreshed
            // from shared preferences once a second while this loop runs.
            final Handler timerHandler = new Handler();
            Runnable timerRunnable = new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);

                            songCategory = prefs.getString("songCategoryPref", "Category");
                            songPosition = prefs.getInt("positionPref", -1);
                            imageResId = prefs.getInt("imgURLPref", R.drawable.gecislibeyazsaydam);
                            onlineImageUrl = prefs.getString("imgURLOnlinePref", "imgURLOnlinePref");

                            miniSongTitle = findViewById(R.id.mini_song_title);
                            miniSongArtist = findViewById(R.id.mini_song_artist);
                            // -1 means no song has been chosen. Any other value is used as an
                            // index into the list returned by b.o.a_2.g(), so a stored position
                            // outside that list throws here.
                            if (songPosition != -1) {
                                songTitleRes = b.o.a_2.g().get(songPosition).titleRes;
                                miniSongTitle.setText(songTitleRes);

                                songArtistRes = b.o.a_2.g().get(songPosition).artistRes;
                                miniSongArtist.setText(songArtistRes);
                            } else {
                                miniSongTitle.setText("");
                                miniSongArtist.setText("");
                            }

                            miniSongCategory = findViewById(R.id.mini_song_category);
                            miniSongCategory.setText(songCategory);

                            // The image is loaded only for "Ambience", from a drawable id, or for
                            // the three "(Online)" categories, from a URL. For any other category,
                            // including the default "Category", the image view keeps whatever it
                            // showed before.
                            if (miniSongCategory.getText().equals("Ambience")) {
                                miniSongImage = findViewById(R.id.mini_song_img);
                                c.d.a.b_2.e(getApplicationContext())
                                        .m(imageResId)
                                        .v(miniSongImage);
                            } else if (miniSongCategory.getText().equals("Forest (Online)") || miniSongCategory.getText().equals("Water (Online)") || miniSongCategory.getText().equals("Fire (Online)")) {
                                miniSongImage = findViewById(R.id.mini_song_img);
                                c.d.a.b_2.e(getApplicationContext())
                                        .n(onlineImageUrl)
                                        .i(R.drawable.grikaresarkiekrani)
                                        .d(c.d.a.l.u.k.a)
                                        .e(R.drawable.siyah_kare)
                                        .v(miniSongImage);
                            }
                        }
                    });
                    timerHandler.postDelayed(this, 1000);
                }
            };
            timerHandler.postDelayed(timerRunnable, 1000);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Passing 0 means no enter animation. Only the exit animation plays when an existing
        // instance is reused.
        overridePendingTransition(0, R.anim.bottom_down);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every event, so the view's own click handling never runs. Only
        // the gesture detector reacts.
        mygesture.onTouchEvent(event);
        return true;
    }

    /**
     * Every 3 seconds this re-reads "boolMusicPlaying" from shared preferences and sets the
     * floating button icon and the mini card scale to match. Any in-memory musicPlaying value that
     * was never saved is overwritten on the next tick, so every toggle has to persist its new
     * state.
     */
    public final class PlayStateUpdater implements Runnable {
        @Override
        public void run() {
            // This is a plain worker thread, so a Looper must be prepared before a Handler can be
            // built on it. Looper.loop() then blocks for good, so the thread never finishes.
            Looper.prepare();
            final Handler stringCounter = new Handler();
            Runnable counter = new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                                musicPlaying = prefs.getBoolean("boolMusicPlaying", false);
                                guitarPlaying = prefs.getBoolean("boolGuitarPlaying", false);
                                if (!musicPlaying) {
                                    floatingController.setBackgroundResource(R.drawable.rounded_play_button);
                                    musicPlaying = false;
                                    c.b.a.a.a_2.E(miniCard, 0.85F, 0.85F, 700).setInterpolator(new OvershootInterpolator()).start();
                                } else if (musicPlaying) {
                                    floatingController.setBackgroundResource(R.drawable.rounded_pause_button);
                                    musicPlaying = true;
                                    c.b.a.a.a_2.E(miniCard, 1F, 1F, 700).setInterpolator(new OvershootInterpolator()).start();
                                }
                        }
                    });
                    stringCounter.postDelayed(this, 3000);
                }
            };
            stringCounter.postDelayed(counter, 3000);
            Looper.loop();
        }
    }

    /**
     * Fills the ViewPager with a single OfflineFragment page. It runs on its own thread started
     * from onCreate.
     */
    public final class PagerSetup implements Runnable {
        @Override
        public void run() {
            HomePagerAdapter miniMusicPlayAdapter = new HomePagerAdapter(w());
            miniMusicPlayAdapter.fragments.add(new OfflineFragment());
            ViewPager superPageViewer = findViewById(R.id.container);
            superPageViewer.setAdapter(miniMusicPlayAdapter);

            LayoutInflater inflater = getLayoutInflater();
            View rootView = inflater.inflate(R.layout.customtab, null);

            View imageView1 = rootView.findViewById(R.id.icon);
            imageView1.setBackgroundResource(R.drawable.offline_tab_selector);
        }
    }

    /**
     * Binds the floating play/pause control and the mini player tap. It runs on its own thread
     * started from onCreate.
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
                            c.b.a.a.a_2.D(floatingController, 0.75F, 0.75F, 200).setInterpolator(new OvershootInterpolator()).start();
                            break;
                        // ACTION_UP is the only event that toggles playback. ACTION_DOWN only
                        // shrinks the button.
                        case MotionEvent.ACTION_UP:
                            // Ignore taps within a second of the last one
                            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                                return true;
                            } else {
                                lastClickTime = SystemClock.elapsedRealtime();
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
                                        wavePauseIntent.putExtra("counterforWavePause", musicWaveCounter);
                                        sendBroadcast(wavePauseIntent);

                                        String musicMarimbaCounter = musicServiceIntent.getStringExtra("counter");
                                        marimbaPauseIntent.putExtra("counterforMarimbaPause", musicMarimbaCounter);
                                        sendBroadcast(marimbaPauseIntent);

                                        c.b.a.a.a_2.u(c.b.a.a.a_2.E(miniCard, 0.85F, 0.85F, 700));

                                        floatingController.setBackgroundResource(R.drawable.rounded_play_button);
                                        musicPlaying = false;
                                        guitarPlaying = false;
                                        pianoPlaying = false;
                                        musicBoxPlaying = false;
                                        violinPlaying = false;
                                        treePlaying = false;
                                        marimbaPlaying = false;

                                        // After a pause every instrument flag is stored as false,
                                        // so the next poll finds nothing playing.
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
                                        String musicCounter = musicServiceIntent.getStringExtra("counter");
                                        playIntent.putExtra("counterforPlay", musicCounter);
                                        sendBroadcast(playIntent);

                                        c.b.a.a.a_2.u(c.b.a.a.a_2.E(miniCard, 1F, 1F, 700));
                                        floatingController.setBackgroundResource(R.drawable.rounded_pause_button);
                                        musicPlaying = true;
                                        // Only "boolMusicPlaying" is updated on play. The
                                        // instrument keys keep the false values written by the
                                        // last pause.
                                        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.remove("boolMusicPlaying");
                                        editor.putBoolean("boolMusicPlaying", musicPlaying);
                                        editor.apply();
                                    }
                                }
                            }
                            c.b.a.a.a_2.D(floatingController, 1F, 1F, 200).setInterpolator(new OvershootInterpolator()).start();
                            break;
                    }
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
                            // The song detail screen opens only while the service is running. With
                            // no service running, a tap does nothing.
                            if (isServiceRunning(myPlayService.class)) {
                                SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                                prefs.getAll();
                                Intent i = new Intent(HomeActivity.this, SongDetailActivity.class);
                                i.putExtra("bilgiDegis", 1);
                                // REORDER_TO_FRONT brings an existing SongDetailActivity to the
                                // top instead of stacking a second one.
                                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(i);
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
