package com.Lanrinix.StudyAmbience.ui;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.ambience.main.detail.OfflineDialogListener;
import app.ambience.main.detail.OnlineOfflineDialogListener;
import app.ambience.main.detail.SongGestureListener;
import app.support.tools.outline.OutlineSupport;
import c.d.a.g;

import com.Lanrinix.StudyAmbience.Home.HomeActivity;
import com.Lanrinix.StudyAmbience.R;
import com.Lanrinix.StudyAmbience.myPlayService;
import com.google.android.gms.ads.AdView;

import d.a.a.h;

import eightbitlab.com.blurview.BlurView;

public class SongDetailActivity extends b.b.c.j implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2, View.OnTouchListener {

    public TextView categoryText, songTitleView, artistText, timerText, factTextView;

    /**
     * String resource id, resolved with setText(int) and not stored as text.
     */
    public int songTitle;
    public int songArtist;
    public String songCategory;
    public int songResource, factResource, position, imageId;
    public String currentSongName, onlineImageUrl;
    public Button nextFab, previousFab, playButton, backButton, ampulButton, timerButton, cancelTimerButton, volumeButton, repeatButton,
    button5Minutes, button10Minutes, button30Minutes, button45Minutes, button1Hour, button2Hour, button4Hour, button6Hour,
            button8Hour, button10Hour, button12Hour, guitarFab, pianoFab, musicBoxFab, violinFab, marimbaFab, treeFab,
            guitarButton, pianoButton, musicBoxButton, violinButton, treeButton, marimbaButton;
    public CardView songCard;
    public GestureDetector gestureDetector;
    public boolean factShown = false;
    public boolean soundControlsShown = false;
    /**
     * Records whether seekReceiver was registered by the playback-start paths in onCreate.
     */
    public boolean seekReceiverRegistered;
    public ImageView timerBackground, blackTransparentImage, blackGradientImage, blackGradientImage2, timerIcon, songImage, backgroundImage, noInternetImage;
    public Intent serviceIntent, newSongIntent;
    public SeekBar guitarSeekBar, pianoSeekBar, musicBoxSeekBar, violinSeekBar, marimbaSeekBar, treeSeekBar;
    public NestedScrollView contentScrollView, timerScrollView;
    public boolean musicPlaying = false;
    public BroadcastReceiver seekReceiver, nextReceiver, previousReceiver;
    public CountDownTimer fadeTimer, fadeOutTimer, fadeInTimer, fadeCountDown;
    public BroadcastReceiver effectReceiver;
    public TextView timerHeader;
    public boolean connected;
    public ConstraintLayout rootLayout;

    public TextView factHeader;

    public BlurView blurView;

    public AdView adView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_detail);

        registerReceiver(effectReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.effectbuttons"));
        registerReceiver(nextReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.sendnext"));
        registerReceiver(previousReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.sendprevious"));

        // Lets the layout draw under the status bar, so the blurred content extends to the top
        // edge.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        blurView = findViewById(R.id.blurLayout);
        // The blur radius, copied into the new controller after it is built.
        final float radius = 20f;

        final View decorView = getWindow().getDecorView();
        final ViewGroup rootView = decorView.findViewById(android.R.id.content);
        // The window background is captured before the controller swap and handed to the new
        // controller below.
        final Drawable windowBackground = decorView.getBackground();

        // Replace the blur view's controller with one bound to the content root, then configure it
        d.a.a.a_2 blurController = new d.a.a.a_2(blurView, rootView, blurView.l);
        // The old controller is destroyed before its field is overwritten; once replaced it can no
        // longer be reached to be released.
        blurView.k.destroy();
        blurView.k = blurController;
        blurController.n = windowBackground;
        blurController.b = new h(this);
        blurController.a = radius;
        blurController.o = true;

        new Thread(new BackgroundInitRunnable()).start();

        timerText = findViewById(R.id.TimerSeconds);
        timerBackground = findViewById(R.id.roundedTimerBackground);
        cancelTimerButton = findViewById(R.id.stopTimerButton);
        timerIcon = findViewById(R.id.timerIcon);
        timerButton = findViewById(R.id.detail_song_timer);
        timerScrollView = findViewById(R.id.NestedScrollViewTimer);
        timerHeader = findViewById(R.id.timerHeader);
        ampulButton = findViewById(R.id.detail_song_lightbulb);
        blackTransparentImage = findViewById(R.id.detail_song_blacktransparent);
        factTextView = findViewById(R.id.detail_song_factText);
        blackGradientImage = findViewById(R.id.detail_song_blackgradient);
        blackGradientImage2 = findViewById(R.id.detail_song_blackgradient2);

        factHeader = findViewById(R.id.factHeader);

        playButton = findViewById(R.id.play_fab);
        button5Minutes = findViewById(R.id.button5minutes);
        button10Minutes = findViewById(R.id.button10minutes);
        button30Minutes = findViewById(R.id.button30minutes);
        button45Minutes = findViewById(R.id.button45minutes);
        button1Hour = findViewById(R.id.button1hour);
        button2Hour = findViewById(R.id.button2hour);
        button4Hour = findViewById(R.id.button4hour);
        button6Hour = findViewById(R.id.button6hour);
        button8Hour = findViewById(R.id.button8hour);
        button10Hour = findViewById(R.id.button10hour);
        button12Hour = findViewById(R.id.button12hour);
        backButton = findViewById(R.id.custom_back_button);
        categoryText = findViewById(R.id.detail_song_category);
        songImage = findViewById(R.id.detail_song_img);
        songTitleView = findViewById(R.id.detail_song_title);
        backgroundImage = findViewById(R.id.detail_song_background);
        artistText = findViewById(R.id.detail_song_artist);
        guitarSeekBar = findViewById(R.id.seekBarGuitar);
        pianoSeekBar = findViewById(R.id.seekBarPiano);
        musicBoxSeekBar = findViewById(R.id.seekBarMusicbox);
        violinSeekBar = findViewById(R.id.seekBarViolin);
        marimbaSeekBar = findViewById(R.id.seekBarMarimba);
        treeSeekBar = findViewById(R.id.seekBarTree);
        nextFab = findViewById(R.id.next_fab);
        previousFab = findViewById(R.id.previous_fab);
        guitarFab = findViewById(R.id.guitar_fab);
        treeFab = findViewById(R.id.tree_fab);
        marimbaFab = findViewById(R.id.marimba_fab);
        violinFab = findViewById(R.id.violin_fab);
        musicBoxFab = findViewById(R.id.musicbox_fab);
        pianoFab = findViewById(R.id.piano_fab);
        songCard = findViewById(R.id.cardView_detail_song);
        noInternetImage = findViewById(R.id.noInternetConnection);
        rootLayout = findViewById(R.id.tumEkranDetail);
        repeatButton = findViewById(R.id.repeat_fab);
        volumeButton = findViewById(R.id.volume_control_button);
        contentScrollView = findViewById(R.id.NestedScrollViewSoundControls);
        guitarButton = findViewById(R.id.guitarSoundControlImage);
        pianoButton = findViewById(R.id.pianoSoundControlImage);
        musicBoxButton = findViewById(R.id.musicboxSoundControlImage);
        violinButton = findViewById(R.id.violinSoundControlImage);
        treeButton = findViewById(R.id.treeSoundControlImage);
        marimbaButton = findViewById(R.id.marimbaSoundControlImage);

        ConstraintLayout effectsLayout = findViewById(R.id.effects_layout);


        // Touches on both the card and the root layout go to this activity's onTouch, which has
        // gestureDetector available.
        songCard.setOnTouchListener(this);
        rootLayout.setOnTouchListener(this);
        gestureDetector = new GestureDetector(this, new SongGestureListener(this));

        // Without extras, the fields keep their defaults (0 and null), and those defaults are what
        // get saved to preferences below.
        if (getIntent().getExtras() != null) {

            songTitle = getIntent().getExtras().getInt("title");
            songArtist = getIntent().getExtras().getInt("artist");
            songCategory = getIntent().getExtras().getString("category");
            songResource = getIntent().getExtras().getInt("resource");
            currentSongName = getIntent().getExtras().getString("resourceOnline");
            imageId = getIntent().getExtras().getInt("imgURL");
            onlineImageUrl = getIntent().getExtras().getString("imgURLOnline");
            factResource = getIntent().getExtras().getInt("fact");
            position = getIntent().getExtras().getInt("position");
        }

        // A single preferences file holds both the current-song values and "boolMusicPlaying";
        // every write in this class targets it.
        SharedPreferences sharedPreferences = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The first apply commits clear(), which drops every key in "MY_PREFS_NAME", including
        // "boolMusicPlaying", before the current song's values are written by the second apply
        // below.
        editor.clear().apply();
        editor.putInt("songTitlePref", songTitle);
        editor.putInt("songArtistPref", songArtist);
        editor.putString("songCategoryPref", songCategory);
        editor.putInt("songResourcePref", songResource);
        editor.putString("songResourceOnline", currentSongName);
        editor.putInt("songFactPref", factResource);
        editor.putInt("positionPref", position);
        editor.putInt("imgURLPref", imageId);
        editor.putString("imgURLOnlinePref", onlineImageUrl);
        editor.apply();

        // onCreate never waits for these setup threads to finish. The text, image, ad and playback
        // steps below run regardless of whether any listener has been attached yet.
        Thread playButtonSetup = new Thread(new PlayButtonSetup());
        playButtonSetup.start();

        Thread factButtonSetup = new Thread(new FactButtonSetup());
        factButtonSetup.start();

        Thread FifteenMinuteTimerStarter = new Thread(new FifteenMinuteTimerRunnable());
        FifteenMinuteTimerStarter.start();

        Thread stopButtonTouchSetup = new Thread(new StopButtonTouchSetup());
        stopButtonTouchSetup.start();

        Thread fiveMinuteButtonSetup = new Thread(new FiveMinuteButtonSetup());
        fiveMinuteButtonSetup.start();

        Thread tenMinuteButtonSetup = new Thread(new TenMinuteButtonSetup());
        tenMinuteButtonSetup.start();

        Thread thirtyMinuteButtonSetup = new Thread(new ThirtyMinuteButtonSetup());
        thirtyMinuteButtonSetup.start();

        Thread fortyFiveMinuteButtonSetup = new Thread(new FortyFiveMinuteButtonSetup());
        fortyFiveMinuteButtonSetup.start();

        Thread oneHourButtonSetup = new Thread(new OneHourButtonSetup());
        oneHourButtonSetup.start();

        Thread twoHourTimerStarter = new Thread(new TwoHourTimerStarter());
        twoHourTimerStarter.start();

        Thread fourHourTimerStarter = new Thread(new FourHourTimerStarter());
        fourHourTimerStarter.start();

        Thread sixHourTimerStarter = new Thread(new SixHourTimerStarter());
        sixHourTimerStarter.start();

        Thread eightHourStarter = new Thread(new EightHourStarter());
        eightHourStarter.start();

        Thread tenHourStarter = new Thread(new TenHourStarter());
        tenHourStarter.start();

        Thread twelveHourStarter = new Thread(new TwelveHourStarter());
        twelveHourStarter.start();

        Thread homeButtonSetup = new Thread(new HomeButtonSetup());
        homeButtonSetup.start();

        Thread onlinePlaySetup = new Thread(new OnlinePlaySetup());
        onlinePlaySetup.start();

        Thread forestPlaySetup = new Thread(new ForestPlaySetup());
        forestPlaySetup.start();

        Thread pianoToggleSetup = new Thread(new PianoToggleSetup());
        pianoToggleSetup.start();

        Thread guitarToggleSetup = new Thread(new GuitarToggleSetup());
        guitarToggleSetup.start();

        Thread musicBoxButtonTouch = new Thread(new MusicBoxButtonTouch());
        musicBoxButtonTouch.start();

        Thread violinButtonTouch = new Thread(new ViolinButtonTouch());
        violinButtonTouch.start();

        Thread treeButtonListenerSetup = new Thread(new TreeButtonListenerSetup());
        treeButtonListenerSetup.start();

        Thread marimbaButtonTouch = new Thread(new MarimbaButtonTouch());
        marimbaButtonTouch.start();

        Thread stopPlaybackRunnable = new Thread(new StopPlaybackRunnable());
        stopPlaybackRunnable.start();

        Thread repeatToggleSetup = new Thread(new RepeatToggleSetup());
        repeatToggleSetup.start();

        Thread fortyFiveMinuteTimerRunnable = new Thread(new FortyFiveMinuteTimerRunnable());
        fortyFiveMinuteTimerRunnable.start();


        categoryText.setText(songCategory);
        // factResource must be a valid string resource id, because Resources.getString throws
        // Resources.NotFoundException for an unknown id.
        String factString = getResources().getString(factResource);
        factTextView.setText(factString);

        // Images are loaded only when the category text is exactly "Ambience"; the online
        // categories leave songImage and backgroundImage untouched here.
        if (OutlineSupport.textEquals(categoryText, "Ambience")) {
            c.d.a.p.a_2 imageRequest = (g) c.d.a.b_2.f(this).m(imageId).n(true);
            c.d.a.l.u.k diskCacheStrategy = c.d.a.l.u.k.a;
            ((g) ((g) imageRequest.d(diskCacheStrategy))
                    .i(R.drawable.grikaresarkiekrani)).v(songImage);

            g backgroundRequest = (g) ((g) c.d.a.b_2.f(this).m(imageId).n(true)).d(diskCacheStrategy);
            c.d.a.i transition = new c.d.a.l.w.e.c_2();
            transition.k = new c.d.a.p.i.a_2(100, false);
            backgroundRequest.x(transition);
            ((g) backgroundRequest.i(R.drawable.kopkoyugrikare)).v(backgroundImage);

        }


        // songTitle and songArtist are string resource ids; setText(int) resolves them, so both
        // must name existing string resources.
        songTitleView.setText(songTitle);
        artistText.setText(songArtist);


        /*
        AdMob functions start below
         */


        c.c.a.a.a_2.G(this, new c.e.b.b.a.u.c_2() {
            @Override
            public void a(c.e.b.b.a.u.b_2 initializationStatus) {
            }
        });

        adView = findViewById(R.id.adView);
        c.e.b.b.a.e_2.a_2 builder = new c.e.b.b.a.e_2.a_2();
        c.e.b.b.a.e_2 adRequest = new c.e.b.b.a.e_2(builder);
        adView.a(adRequest);

        /*
        AdMob functions end
         */

        if (OutlineSupport.textEquals(categoryText, "Ambience")) {

            // This path runs when no play service is running: it starts one for the current song.
            // Otherwise the running service is told to switch songs.
            if (!(isServiceRunning(myPlayService.class))) {
                prepareServiceIntent();
                serviceIntent.putExtra("resource", songResource);
                serviceIntent.putExtra("resourceOnline", currentSongName);
                serviceIntent.putExtra("category", songCategory);
                // A failure to start the service is only printed, and execution continues with the
                // receiver registration and the playing state.
                try {
                    // From API 26 on, a service meant to keep playing is started with
                    // startForegroundService; older versions use plain startService.
                    if (Build.VERSION.SDK_INT >= 26) {
                        startForegroundService(serviceIntent);
                    } else {
                        startService(serviceIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    registerReceiver(seekReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.seekprogress"));
                    // This is set only after registerReceiver has returned without throwing, so it
                    // is true only when the seek receiver is actually registered.
                    seekReceiverRegistered = true;

                    musicPlaying = true;

                    SharedPreferences sharedPreferences10 = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                    SharedPreferences.Editor editor10 = sharedPreferences10.edit();
                    editor10.remove("boolMusicPlaying");
                    editor10.putBoolean("boolMusicPlaying", musicPlaying);
                    editor10.apply();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                if (isServiceRunning(myPlayService.class)) {

                    // The existing service is reused for the new song instead of a second one
                    // being started.
                    playNewSong();
                }

            }

            songCard = findViewById(R.id.cardView_detail_song);
            OutlineSupport.startAnimator(OutlineSupport.scaleAnimator(songCard, 1f, 1f, 700l));

            // The Ambience branch always ends in the playing state, whether it started the service
            // or switched songs.
            musicPlaying = true;

            SharedPreferences.Editor editor3 = OutlineSupport.editPreferences(this, "MY_PREFS_NAME", MODE_PRIVATE, "boolMusicPlaying");
            editor3.putBoolean("boolMusicPlaying", musicPlaying);
            editor3.apply();

            // The pause drawable marks the playing state, matching the musicPlaying value just
            // saved.
            playButton.setBackgroundResource(R.drawable.rounded_pause_button);

        }

        // The match is exact. A category other than these three and "Ambience" starts no playback
        // and changes no play-button state.
        if (OutlineSupport.textEquals(categoryText, "Fire (Online)") || OutlineSupport.textEquals(categoryText, "Water (Online)") || OutlineSupport.textEquals(categoryText, "Forest (Online)")) {

            if (!(isServiceRunning(myPlayService.class))) {

                // connected is refreshed before each decision, so the check reflects the network
                // at this moment rather than an earlier value.
                refreshOnlineState();

                if (connected) {
                    prepareServiceIntent();
                    serviceIntent.putExtra("resource", songResource);
                    serviceIntent.putExtra("resourceOnline", currentSongName);
                    serviceIntent.putExtra("category", songCategory);
                    try {
                        if (Build.VERSION.SDK_INT >= 26) {
                            startForegroundService(serviceIntent);
                        } else {
                            startService(serviceIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    OutlineSupport.startAnimator(OutlineSupport.scaleAnimator(songCard, 1f, 1f, 700l));

                    // The button switches to pause only once the service start has been attempted
                    // while connected.
                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);

                    try {
                        registerReceiver(seekReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.seekprogress"));
                        seekReceiverRegistered = true;

                        musicPlaying = true;

                        SharedPreferences sharedPreferences12 = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                        SharedPreferences.Editor editor12 = sharedPreferences12.edit();
                        editor12.remove("boolMusicPlaying");
                        editor12.putBoolean("boolMusicPlaying", musicPlaying);
                        editor12.apply();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    // Shown only when no service is running and the device is offline. In that
                    // case the service is not started and musicPlaying is left unchanged.
                    AlertDialog alertDialog = new AlertDialog.Builder(SongDetailActivity.this).create();
                    alertDialog.setTitle("You're Offline");
                    alertDialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                    alertDialog.setButton("OK", new OfflineDialogListener(this));
                    alertDialog.show();
                }

            } else {

                if (isServiceRunning(myPlayService.class)) {

                    refreshOnlineState();

                    if (connected) {
                        refreshOnlineState();
                        if (connected) {

                            // Only the online song name goes to the running service; it is not
                            // restarted.
                            newSongIntent.putExtra("newSongResourceOnline", currentSongName);
                            sendBroadcast(newSongIntent);

                            musicPlaying = true;

                            SharedPreferences.Editor editor11 = OutlineSupport.editPreferences(this, "MY_PREFS_NAME", MODE_PRIVATE, "boolMusicPlaying");
                            editor11.putBoolean("boolMusicPlaying", musicPlaying);
                            editor11.apply();

                            OutlineSupport.startAnimator(OutlineSupport.scaleAnimator(songCard, 1f, 1f, 700l));

                            playButton.setBackgroundResource(R.drawable.rounded_pause_button);

                        } else {

                            // Reached only if the device goes offline between the two
                            // refreshOnlineState calls above.
                            AlertDialog alertDialog = new AlertDialog.Builder(SongDetailActivity.this).create();
                            alertDialog.setTitle("You're Offline");
                            alertDialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                            alertDialog.setButton("OK", new OnlineOfflineDialogListener(this));
                            alertDialog.show();
                        }

                    }
                }

            }
        }

    }


    /**
     * Attaches the back-button handler that returns to HomeActivity.
     */
    public final class HomeButtonSetup implements Runnable {
        @Override
        public void run() {
            SongDetailActivity.this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SongDetailActivity.this, HomeActivity.class);
                    // REORDER_TO_FRONT brings an existing HomeActivity in this task to the front
                    // instead of stacking a new one on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    SongDetailActivity.this.startActivity(intent);
                }
            });
        }
    }
}
