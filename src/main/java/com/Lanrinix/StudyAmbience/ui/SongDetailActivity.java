/*
 * Runs the song detail screen. It shows one ambience track or one online track, sends playback,
 * layer and volume commands to a playback service as broadcasts, and mirrors the state the service
 * reports back into its views. onCreate binds the views and builds every command Intent through
 * IntentSetup. It then starts or retargets the service according to the category label, and hands
 * the wiring of each button to a nested runnable. Receivers built in the constructor handle next,
 * previous, effect, state and buffering broadcasts. Song identity and on/off flags live both in
 * fields and in the "MY_PREFS_NAME" preferences file, which onStart polls every 2000 ms. Eleven
 * sleep-timer presets share one pattern: cancel the running countdown, highlight the pressed
 * preset, then start a CountDownTimer whose finish pauses the main track.
 */
package com.Lanrinix.StudyAmbience.ui;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import app.ambience.main.detail.OfflineDialogListener;
import app.ambience.main.detail.OnlineOfflineDialogListener;
import app.ambience.main.detail.SongGestureListener;
import app.data.SongRepository;
import app.support.tools.outline.OutlineSupport;
import com.Lanrinix.StudyAmbience.Home.HomeActivity;
import com.Lanrinix.StudyAmbience.R;
import com.Lanrinix.StudyAmbience.myPlayService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import common.base.app.helpers.UiHelpers;
import common.base.app.util.ViewHelpers;
import common.ui.animation.util.ViewAnimations;
import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;
import java.util.concurrent.TimeUnit;

/**
 * Implements SeekBar.OnSeekBarChangeListener for its own main-track seek broadcast, and
 * View.OnTouchListener so that songCard and rootLayout feed one GestureDetector. It declares
 * ComponentCallbacks2 without overriding any of its methods here. Nearly all state sits in public
 * fields. The static play and previous helpers, the nested setup runnables and the anonymous
 * receivers read and write those fields directly, with no accessors in between, so a change to any
 * field's meaning has to be checked against all of those users.
 */
public class SongDetailActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2, View.OnTouchListener {
    /**
     * Raw audio resource id of the current ambience track. It reaches the service as the
     * "resource" extra on start and as "newSongResource" from playNewSong. It is set from the
     * launch Intent and from SongRepository on track moves. The onStart poll refreshes it from
     * "songResourcePref", using the field's own value as the default when that key is missing.
     */
    public int songResource;
    /**
     * Last raw "song_ended" string seen by seekReceiver. playbackState is parsed from it on the
     * same broadcast.
     */
    public String pendingSongKey;
    public TextView factHeader;
    public AdView adView;
    public TextView timerText;
    public Intent ambienceIntent;
    public Button playButton;
    public Intent pauseIntent;
    public Button nextKey;
    public Intent resumeIntent;
    public Button previousKey;
    public Intent stopIntent;
    public Button imageViewKey;
    public Intent timerIntent;
    public Button ampulButton;
    public Intent guitarIntent;
    public Button timerButton;
    public Intent guitarVolumeIntent;
    public Button cancelTimerButton;
    public Intent pianoIntent;
    public Button button5Minutes;
    public Intent pianoVolumeIntent;
    public Button button10Minutes;
    public Intent musicBoxIntent;
    public Button button30Minutes;
    public Intent musicBoxVolumeIntent;
    public Button button45Minutes;
    public Intent playViolinIntent;
    public Button button1Hour;
    public Intent violinVolumeIntent;
    public Button button2Hour;
    public Intent playWaveIntent;
    public Button button4Hour;
    public Intent treeVolumeIntent;
    /**
     * String resource id of the current song's fact text. onCreate resolves it with
     * getResources().getString. The other paths pass it to TextView.setText(int), which also
     * treats the int as a resource id, so it must name a real string resource.
     */
    public int songFact;
    public Button button6Hour;
    public Intent marimbaIntent;
    /**
     * Category label, such as "Ambience" or one of the three "(Online)" labels. Most branching
     * reads categoryText's displayed text rather than this field. That text is set from this field
     * in onCreate, on track moves and in the poll, which keeps the two in step.
     */
    public String songCategory;
    public Button button8Hour;
    public Intent marimbaVolumeIntent;
    /**
     * Online stream reference taken from the "resourceOnline" launch extra. It goes to the service
     * as "resourceOnline" on start, and as "newSongResourceOnline" when the service is already
     * running. It stays null for launches without that extra.
     */
    public String currentSongName;
    public Button button10Hour;
    public Intent guitarStopIntent;
    /**
     * Image location for the online categories. The onStart poll reloads it from
     * "imgURLOnlinePref" with a literal default, and passes it to Glide only when bilgiDegis is
     * set and the label is online.
     */
    public String onlineImageUrl;
    public Button button12Hour;
    public Intent pianoStopIntent;
    /**
     * Drawable resource id of the current background image. It is stored under the "imgURLPref"
     * key even though it is an int id, and Glide loads it into both background views.
     */
    public int imageId;
    public Button volumeButton;
    public Intent musicBoxStopIntent;
    /**
     * Index of the current song in SongRepository.getSongs(). playNextSong and previousSong keep
     * it in 0..size-1 by wrapping at both ends. The onStart poll overwrites it from
     * "positionPref", with 0 as the default.
     */
    public int position;
    public Button closeVolumeButton;
    public Intent violinStopIntent;
    public CardView songCard;
    public Button closeTimerButton;
    public Intent treeStopIntent;
    public SeekBar guitarSeekBar;
    public Button closeFactButton;
    public Intent marimbaStopIntent;
    public SeekBar pianoSeekBar;
    public Button optionsButton;
    public SeekBar musicBoxSeekBar;
    public Button closeOptionsButton;
    public SeekBar violinSeekBar;
    public Button menuButton;
    public SeekBar treeSeekBar;
    public SeekBar marimbaSeekBar;
    public Button guitarButton;
    public Button pianoButton;
    public NestedScrollView contentScrollView;
    public Button musicBoxButton;
    public CountDownTimer timer5Minutes;
    public Button violinButton;
    public CountDownTimer timer10Minutes;
    public Button treeButton;
    public CountDownTimer timer30Minutes;
    public Button marimbaButton;
    public CountDownTimer timer45Minutes;
    public ImageView blackTransparentImage;
    public CountDownTimer timer1Hour;
    public ImageView blackGradientImage;
    public CountDownTimer timer2Hour;
    public ImageView albumArt;
    public CountDownTimer timer4Hour;
    public CountDownTimer timer6Hour;
    public CountDownTimer timer8Hour;
    public CountDownTimer timer10Hour;
    public CountDownTimer timer12Hour;
    public Intent musicServiceIntent;
    public ImageView backgroundImage;
    public ImageView backgroundImage2;
    public ImageView timerIcon;
    public ImageView overlayIcon;
    public boolean initialized;
    public TextView songTitleView;
    public GestureDetector gestureDetector;
    public TextView artistText;
    public ConstraintLayout rootLayout;
    public BlurView blurView;
    public TextView factTextView;
    /**
     * Last code parsed from the "buffering" extra by bufferingReceiver. The switch acts on this
     * field rather than on the parsed string, so a broadcast without the extra reruns whatever
     * code came before.
     */
    public int currentTrack;
    public boolean timer5MinutesActive = false;
    public boolean timer10MinutesActive = false;
    public boolean timer30MinutesActive = false;
    public boolean timer45MinutesActive = false;
    public boolean timer1HourActive = false;
    public boolean timer2HourActive = false;
    public boolean timer4HourActive = false;
    public boolean timer6HourActive = false;
    public boolean timer8HourActive = false;
    public boolean timer10HourActive = false;
    public boolean timer12HourActive = false;
    /**
     * Whether the fact panel is open. The fact, timer and volume buttons each close the other two
     * panels before toggling their own, and track moves clear all three flags. After any of those
     * actions, at most one of factShown, timerPanelShown and volumePanelShown is true.
     */
    public boolean factShown = false;
    /**
     * Main-track on/off flag, mirrored to "boolMusicPlaying" on nearly every change. The play
     * button, the headset hook and seekReceiver branch on it. Track moves set it to true through
     * playNewSong.
     */
    public boolean musicPlaying = false;
    /**
     * Per-layer on/off flags for the six extra sounds, each mirrored to its own "bool...Playing"
     * key. Each pair of toggle buttons reads its flag to choose between the stop path and the play
     * path. Pausing from the play button or from seekReceiver code 2 clears all six flags.
     */
    public boolean guitarPlaying = false;
    public boolean pianoPlaying = false;
    public boolean violinPlaying = false;
    public boolean treePlaying = false;
    public boolean marimbaPlaying = false;
    /**
     * The buffering dialog that was shown last, or null before the first one. seekReceiver and
     * bufferingReceiver both write and dismiss through this one field.
     */
    public ProgressDialog progressDialog = null;
    public boolean serviceBound = false;
    /**
     * Created in the constructor. onCreate registers the next, previous and effect receivers right
     * away. seekReceiver is registered only after a service start in onCreate, and the
     * registration is tracked by receiversRegistered.
     */
    public BroadcastReceiver nextReceiver;
    public BroadcastReceiver previousReceiver;
    public BroadcastReceiver seekReceiver;
    public BroadcastReceiver effectReceiver;
    public BroadcastReceiver stateReceiver;
    /**
     * Name of the one preferences file that every read and write in this class uses. Most calls
     * spell the literal "MY_PREFS_NAME" instead of using this constant, so renaming it here alone
     * would split the stored state across two files.
     */
    public static final String sharedPrefs = "MY_PREFS_NAME";
    /**
     * String resource ids for the title and the artist, displayed through TextView.setText(int).
     * Both stay 0 when the launch Intent carries no extras.
     */
    public int songTitle, songArtist;
    /**
     * Main-screen layer buttons. onCreate also binds guitarIconButton, pianoIconButton,
     * musicBoxToggle, violinToggle and marimbaToggle to these same view ids, so each such pair of
     * fields refers to one view under two names.
     */
    public Button guitarFab, pianoFab, musicBoxFab, violinFab, marimbaFab;
    public boolean soundControlsShown = false;
    /**
     * True once seekReceiver has been registered after a service start in onCreate.
     * prepareServiceIntent and onDestroy unregister only when it is set, and then clear it. That
     * keeps seekReceiver from being unregistered twice, which would throw
     * IllegalArgumentException.
     */
    public boolean receiversRegistered;
    public ImageView timerBackground, blackGradientImage2, noInternetImage;
    /**
     * Alias of newAudioIntent, assigned in IntentSetup. It carries both the "newSongResource" and
     * the "newSongResourceOnline" extras. Because one Intent object is reused for every send, an
     * extra put once stays on it for all later broadcasts.
     */
    public Intent newSongIntent;
    public NestedScrollView timerScrollView;
    public CountDownTimer fadeTimer, fadeOutTimer, fadeInTimer;
    public TextView timerHeader;
/**
 * Static, so the last parsed effect code is shared by every instance of this activity and outlives
 * any single screen.
 */
public static int effectCode;
/**
 * Static state code, last parsed from the "song_ended" extra. seekReceiver branches on values 0 to
 * 5, and playNextSong resets it to 0 after each advance.
 */
public static int playbackState = 0;
public Button nextFab;
public Intent guitarPauseIntent;
public Intent pianoPauseIntent;
public Intent musicBoxPauseIntent;
public Intent violinPauseIntent;
public int songId;
public Intent treePauseIntent;
public int songPosition;
public Intent marimbaPauseIntent;
public int categoryId;
public int songCount;
public Intent serviceIntent;
public ImageView offlineIcon;
public boolean started = false;
public boolean dialogShown = false;
public boolean paused = false;
public boolean menuOpen = false;
public boolean viewsLoaded = false;
public long mLastClickTime = 0L;
public BroadcastReceiver bufferingReceiver;
    public Button secondTreeButton;
    /**
     * Alias of seekBarIntent, which onProgressChanged uses to send "seekpos". Both names refer to
     * one Intent object.
     */
    public Intent seekIntent;
    /**
     * Resume command for the main track. startPlayback puts "counterforPlay" on it before each
     * send.
     */
    public Intent playIntent;
    public boolean secondPresetActive = false;
    public boolean thirdPresetActive = false;
    public int selectedIndex;
    public boolean stateFlag = false;
    public boolean toggleFlag = false;
    public boolean eightHourActive = false;
    public boolean musicBoxPlaying = false;
    public Button musicBoxToggle;
    public Button violinToggle;
    public Button marimbaToggle;
    public int songResId;
    public TextView categoryText;
    public boolean hintShown = false;
    /**
     * When true, seekReceiver replays the ended song instead of moving on. repeatButton toggles it
     * and writes it under "boolIsRepating". The field itself is never loaded from preferences, so
     * every new screen starts with repeating false.
     */
    public boolean repeating=false;
    /**
     * Result of the last refreshOnlineState call. Every reader in this class calls
     * refreshOnlineState just before checking it, so it always reflects the current check and
     * never an older one.
     */
    public boolean connected;
    public Button guitarIconButton;
    public Button pianoIconButton;
    public Button previousButton;
    public Button homeButton;
    public Button repeatButton;
    /**
     * Milliseconds during which the next and previous buttons ignore a new press. The gate
     * compares against lastClickTime, which the play button also updates, so a press on any of the
     * three buttons blocks next and previous for 1000 ms.
     */
    private static final int MIN_CLICK_INTERVAL=1000;
    public int pendingIndex;
    /**
     * Sleep-timer countdowns by preset: firstPresetTimer 5 min, secondPresetTimer 10 min,
     * thirdPresetTimer 30 min, fifthPresetTimer 1 h, sixthPresetTimer 2 h, seventhPresetTimer 4 h,
     * eightHourTimer 8 h, tenHourTimer 10 h, twelveHourTimer 12 h. The 45-minute countdown is
     * fadeCountDown and the 6-hour one is eighthPresetTimer. Each field stays null until its
     * button is first pressed, and onDestroy skips the nulls.
     */
    public CountDownTimer firstPresetTimer;
    public CountDownTimer secondPresetTimer;
    public CountDownTimer thirdPresetTimer;
    public CountDownTimer fifthPresetTimer;
    public CountDownTimer sixthPresetTimer;
    public CountDownTimer seventhPresetTimer;
    public CountDownTimer eightHourTimer;
    public CountDownTimer tenHourTimer;
    public CountDownTimer twelveHourTimer;
    /**
     * Active flags, paired one-to-one with the countdowns above. fourthPresetActive belongs to
     * fadeCountDown, and eighthPresetActive to the 6-hour eighthPresetTimer. A flag turns true on
     * its timer's first onTick and false on finish or cancel. The preset buttons and
     * cancelTimerButton read these flags to decide which countdown to cancel.
     */
    public boolean fifthPresetActive = false;
    public boolean sixthPresetActive = false;
    public boolean eighthPresetActive = false;
    public boolean tenHourActive = false;
    public boolean twelveHourActive = false;
    public CountDownTimer eighthPresetTimer;
    public boolean fourthPresetActive = false;
    public int pendingCount;
    public boolean firstPresetActive = false;
    public boolean seventhPresetActive = false;
    /**
     * The 45-minute sleep countdown, paired with fourthPresetActive. It is cancelled and replaced
     * the same way as the other presets.
     */
    public CountDownTimer fadeCountDown;
    public int savedProgress;
    public int savedPosition;
    public boolean activeState = false, pendingState = false, timerPanelShown = false,
            volumePanelShown = false;
    public int currentVolume, maxVolume, savedCount;
    public CountDownTimer timerCountDown;
    /**
     * Runs the preference polling loop that onStart posts.
     */
    public final Handler handler = new Handler();
    /**
     * Elapsed-realtime value of the last accepted play, next or previous press. The play button
     * debounces against it with a 300 ms window, and the next and previous buttons with
     * MIN_CLICK_INTERVAL.
     */
    public long lastClickTime = 0L;
    /**
     * Command intents created in IntentSetup, one action string per command. IntentSetup also
     * assigns several of them to second field names, such as pauseWaveIntent as treePauseIntent
     * and waveVolumeIntent as treeVolumeIntent. As a result, the tree layer's commands travel on
     * the wave actions.
     */
    public Intent seekBarIntent, newAudioIntent, newAudioOnlineIntent,
            pauseGuitarIntent, pausePianoIntent, pauseMusicBoxIntent, pauseViolinIntent, pauseWaveIntent, waveVolumeIntent,
            pauseMarimbaIntent;
    public NestedScrollView scrollView;


    /**
     * Starts the guitar layer. It puts R.raw.guitar on guitarIntent under "guitar", broadcasts it,
     * sets the flag and stores boolGuitarPlaying true. guitarIntent has to exist already, so
     * IntentSetup must have run first. The caller handles the seek bar, the button art and the
     * volume.
     */
    public static void playGuitar(SongDetailActivity activity) {
        activity.guitarIntent.putExtra("guitar", R.raw.guitar);
        activity.sendBroadcast(activity.guitarIntent);
        activity.guitarPlaying = true;
        SharedPreferences.Editor editor = activity.getSharedPreferences("MY_PREFS_NAME", 0).edit();
        editor.putBoolean("boolGuitarPlaying", activity.guitarPlaying);
        editor.apply();
    }

    /**
     * Same as playGuitar, for the piano layer. It puts R.raw.piano under "piano" on pianoIntent
     * and stores boolPianoPlaying true.
     */
    public static void playPiano(SongDetailActivity activity) {
        activity.pianoIntent.putExtra("piano", R.raw.piano);
        activity.sendBroadcast(activity.pianoIntent);
        activity.pianoPlaying = true;
        SharedPreferences.Editor editor = activity.getSharedPreferences("MY_PREFS_NAME", 0).edit();
        editor.putBoolean("boolPianoPlaying", activity.pianoPlaying);
        editor.apply();
    }

    /**
     * Same as playGuitar, for the music box layer. It puts R.raw.musicbox under "musicbox" on
     * musicBoxIntent and stores boolMusicBoxPlaying true.
     */
    public static void playMusicBox(SongDetailActivity activity) {
        activity.musicBoxIntent.putExtra("musicbox", R.raw.musicbox);
        activity.sendBroadcast(activity.musicBoxIntent);
        activity.musicBoxPlaying = true;
        SharedPreferences.Editor editor = activity.getSharedPreferences("MY_PREFS_NAME", 0).edit();
        editor.putBoolean("boolMusicBoxPlaying", activity.musicBoxPlaying);
        editor.apply();
    }

    /**
     * Steps back one track and plays it, but only while categoryText reads exactly "Ambience".
     * With any other label, the method returns after the first preferences write and changes
     * nothing on screen. Position 0 wraps to the last index: with 5 songs, 0 becomes 4 and 3
     * becomes 2. The two branches differ only in how they compute the new position.
     */
    public static void previousSong(SongDetailActivity activity) {
        // The same editor is reused for every write in this method. clear() followed by apply()
        // wipes every key in the file, including the layer flags and the repeat key, before the
        // current song's values are written back.
        final SharedPreferences.Editor editor = activity.getSharedPreferences("MY_PREFS_NAME", 0).edit();
        editor.clear().apply();
        editor.putInt("songTitlePref", activity.songTitle);
        editor.putInt("songArtistPref", activity.songArtist);
        editor.putString("songCategoryPref", activity.songCategory);
        editor.putInt("songResourcePref", activity.songResource);
        editor.putInt("songFactPref", activity.songFact);
        editor.putInt("positionPref", activity.position);
        editor.putInt("imgURLPref", activity.imageId);
        editor.apply();

        // Compares the label shown on screen, not the songCategory field. The label must be
        // exactly "Ambience" for any step to happen.
        boolean isAmbience = "Ambience".equals(activity.categoryText.getText().toString());
        if (isAmbience) {
            if (activity.position <= 0) {
                // At the start of the list, wrap around to the last song
                activity.position = SongRepository.getSongs().size()
                        - 1;

                // Each field of the new song is read on its own from SongRepository.getSongs() at
                // the wrapped index. Every later read uses the same index, so together they
                // describe one song.
                activity.imageId = SongRepository.getSongs()
                        .get(activity.position).image;
                // Both background images load the same imageId with a cross-fade, each passing its
                // own drawable to placeholder().
                Glide.with(activity).load(
                        activity.imageId)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder(R.drawable.grikaresarkiekrani)
                        .into(activity.backgroundImage);

                Glide.with(activity).load(
                        activity.imageId)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder(R.drawable.kopkoyugrikare)
                        .into(activity.backgroundImage2);
                activity.songTitle = SongRepository.getSongs()
                        .get(activity.position).title;
                activity.songTitleView.setText(activity.songTitle);
                activity.songArtist = SongRepository.getSongs()
                        .get(activity.position).artist;
                activity.artistText.setText(activity.songArtist);
                activity.songCategory = SongRepository.getSongs()
                        .get(activity.position).category;
                activity.categoryText.setText(activity.songCategory);
                activity.factTextView.setText(activity.songFact = SongRepository.getSongs()
                        .get(activity.position).fact);
                // Closes the sound-control, fact and timer panels and clears their flags, so the
                // new track starts with no overlay open. The timer button keeps its green art only
                // while timerIcon shows a running countdown.
                activity.contentScrollView.setVisibility(View.GONE);
                activity.volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                activity.blackTransparentImage.setVisibility(View.GONE);
                activity.blackGradientImage.setVisibility(View.GONE);
                activity.albumArt.setVisibility(View.GONE);
                activity.factTextView.setVisibility(View.GONE);
                activity.ampulButton.setBackgroundResource(R.drawable.ampul1);
                activity.factHeader.setVisibility(View.GONE);
                if (activity.timerIcon.getVisibility() == View.VISIBLE) {
                    activity.timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    activity.cancelTimerButton.setVisibility(View.GONE);
                } else if (activity.timerIcon.getVisibility() == View.GONE) {
                    activity.timerButton.setBackgroundResource(R.drawable.timer_button);
                    activity.cancelTimerButton.setVisibility(View.GONE);
                }

                activity.timerBackground.setVisibility(View.GONE);
                activity.timerScrollView.setVisibility(View.GONE);
                activity.timerHeader.setVisibility(View.GONE);
                activity.volumePanelShown = false;
                activity.factShown = false;
                activity.timerPanelShown = false;
                // songResource is read before the second preferences write, so "songResourcePref"
                // and the broadcast from playNewSong both carry the new track's resource.
                activity.songResource = SongRepository.getSongs()
                        .get(activity.position).resource;
                // A second clear drops the keys stored at the start of the method. The file ends
                // up holding only the new song's values, plus whatever playNewSong adds.
                editor.clear().apply();

                editor.putInt("songTitlePref", activity.songTitle);
                editor.putInt("songArtistPref", activity.songArtist);
                editor.putString("songCategoryPref", activity.songCategory);
                editor.putInt("songResourcePref", activity.songResource);
                editor.putInt("songFactPref", activity.songFact);
                editor.putInt("positionPref", activity.position);
                editor.putInt("imgURLPref", activity.imageId);
                editor.apply();
                // playNewSong broadcasts the new resource and stores boolMusicPlaying true. That
                // is why the button switches to the pause art right after this call.
                activity.playNewSong();
                activity.playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                // Scales the card back to full size over 700 ms with an overshoot. This undoes the
                // 0.85 shrink that a pause or an expired sleep timer may have left.
                activity.songCard.animate().scaleX(1.0F).scaleY(1.0F).setDuration(700L)
                        .setInterpolator(new OvershootInterpolator()).start();
            } else {

                // Not at the start of the list, so the index drops by one. Everything after this
                // mirrors the wrap branch above, step for step.
                activity.position =
                        activity.position - 1;
                activity.imageId = SongRepository.getSongs()
                        .get(activity.position).image;
                Glide.with(activity).load(
                        activity.imageId)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder(R.drawable.grikaresarkiekrani)
                        .into(activity.backgroundImage);

                Glide.with(activity).load(
                        activity.imageId)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder(R.drawable.kopkoyugrikare)
                        .into(activity.backgroundImage2);
                activity.songTitle = SongRepository.getSongs()
                        .get(activity.position).title;
                activity.songTitleView.setText(activity.songTitle);
                activity.songArtist = SongRepository.getSongs()
                        .get(activity.position).artist;
                activity.artistText.setText(activity.songArtist);
                activity.songCategory = SongRepository.getSongs()
                        .get(activity.position).category;
                activity.categoryText.setText(activity.songCategory);
                activity.factTextView.setText(activity.songFact = SongRepository.getSongs()
                        .get(activity.position).fact);
                activity.contentScrollView.setVisibility(View.GONE);
                activity.volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                activity.blackTransparentImage.setVisibility(View.GONE);
                activity.blackGradientImage.setVisibility(View.GONE);
                activity.albumArt.setVisibility(View.GONE);
                activity.factTextView.setVisibility(View.GONE);
                activity.ampulButton.setBackgroundResource(R.drawable.ampul1);
                activity.factHeader.setVisibility(View.GONE);
                if (activity.timerIcon.getVisibility() == View.VISIBLE) {
                    activity.timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    activity.cancelTimerButton.setVisibility(View.GONE);
                } else if (activity.timerIcon.getVisibility() == View.GONE) {
                    activity.timerButton.setBackgroundResource(R.drawable.timer_button);
                    activity.cancelTimerButton.setVisibility(View.GONE);
                }

                activity.timerBackground.setVisibility(View.GONE);
                activity.timerScrollView.setVisibility(View.GONE);
                activity.timerHeader.setVisibility(View.GONE);
                activity.volumePanelShown = false;
                activity.factShown = false;
                activity.timerPanelShown = false;
                activity.songResource = SongRepository.getSongs()
                        .get(activity.position).resource;
                editor.clear().apply();

                editor.putInt("songTitlePref", activity.songTitle);
                editor.putInt("songArtistPref", activity.songArtist);
                editor.putString("songCategoryPref", activity.songCategory);
                editor.putInt("songResourcePref", activity.songResource);
                editor.putInt("songFactPref", activity.songFact);
                editor.putInt("positionPref", activity.position);
                editor.putInt("imgURLPref", activity.imageId);
                editor.apply();
                activity.playNewSong();
                activity.playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                activity.songCard.animate().scaleX(1.0F).scaleY(1.0F).setDuration(700L)
                        .setInterpolator(new OvershootInterpolator()).start();
            }
        }

    }

    /**
     * Same as playGuitar, for the violin layer. It puts R.raw.violin under "violin" on
     * playViolinIntent and stores boolViolinPlaying true.
     */
    public static void playViolin(SongDetailActivity activity) {
        activity.playViolinIntent.putExtra("violin", R.raw.violin);
        activity.sendBroadcast(activity.playViolinIntent);
        activity.violinPlaying = true;
        SharedPreferences.Editor editor = activity.getSharedPreferences("MY_PREFS_NAME", 0).edit();
        editor.putBoolean("boolViolinPlaying", activity.violinPlaying);
        editor.apply();
    }

    /**
     * Same as playGuitar, for the marimba layer. It puts R.raw.marimba under "marimba" on
     * marimbaIntent and stores boolMarimbaPlaying true.
     */
    public static void playMarimba(SongDetailActivity activity) {
        activity.marimbaIntent.putExtra("marimba", R.raw.marimba);
        activity.sendBroadcast(activity.marimbaIntent);
        activity.marimbaPlaying = true;
        SharedPreferences.Editor editor = activity.getSharedPreferences("MY_PREFS_NAME", 0).edit();
        editor.putBoolean("boolMarimbaPlaying", activity.marimbaPlaying);
        editor.apply();
    }

    /**
     * Starts the tree layer. It is sent on playWaveIntent with R.raw.tree under "tree", so the
     * command goes out on the wave action, and boolTreePlaying is stored true.
     */
    public static void playTree(SongDetailActivity activity) {
        activity.playWaveIntent.putExtra("tree", R.raw.tree);
        activity.sendBroadcast(activity.playWaveIntent);
        activity.treePlaying = true;
        SharedPreferences.Editor editor = activity.getSharedPreferences("MY_PREFS_NAME", 0).edit();
        editor.putBoolean("boolTreePlaying", activity.treePlaying);
        editor.apply();
    }


    // Advances to the next ambience track, wrapping around to the first one after the last.
    public final void playNextSong(){
        // Acts only when the shown category is exactly "Ambience". With any other label the call
        // returns without touching views, fields or preferences.
        if(categoryText.getText().toString().equals("Ambience")){
            // Below the last index the position advances by one: with 5 songs, position 3 becomes
            // 4. At index 4, the else branch sets 0 instead.
            if (position < (SongRepository.getSongs().size() - 1)) {
                // This first write stores the outgoing song. The clear further down discards it
                // before the incoming song is stored.
                SharedPreferences.Editor mEdit1 = getSharedPreferences(sharedPrefs, MODE_PRIVATE).edit();
                mEdit1.clear().apply();
                mEdit1.putInt("songTitlePref", songTitle);
                mEdit1.putInt("songArtistPref", songArtist);
                mEdit1.putString("songCategoryPref", songCategory);
                mEdit1.putInt("songResourcePref", songResource);
                mEdit1.putInt("songFactPref", songFact);
                mEdit1.putInt("positionPref", position);
                mEdit1.putInt("imgURLPref", imageId);
                mEdit1.apply();

                // The increment comes before any lookup, so every SongRepository read below uses
                // the new index.
                position++;
                imageId = (SongRepository.getSongs().get(position).image);
                // Two requests are needed because backgroundImage and backgroundImage2 are
                // separate views. Each shows its placeholder until the new image is ready, then
                // cross-fades to it.
                Glide.with(this).load(imageId).transition(DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.grikaresarkiekrani).into(backgroundImage);
                Glide.with(this).load(imageId).transition(DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.kopkoyugrikare).into(backgroundImage2);
                songTitle = SongRepository.getSongs().get(position).title;
                songTitleView.setText(songTitle);
                songArtist = SongRepository.getSongs().get(position).artist;
                artistText.setText(songArtist);
                songCategory = SongRepository.getSongs().get(position).category;
                categoryText.setText(songCategory);
                songFact = SongRepository.getSongs().get(position).fact;
                factTextView.setText(songFact);

                {
                    contentScrollView.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    albumArt.setVisibility(View.GONE);
                    factTextView.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    factHeader.setVisibility(View.GONE);
                    if (timerIcon.getVisibility() == View.VISIBLE) {
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    } else if (timerIcon.getVisibility() == View.GONE) {
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }
                    timerBackground.setVisibility(View.GONE);
                    timerScrollView.setVisibility(View.GONE);
                    timerHeader.setVisibility(View.GONE);
                    volumePanelShown = false;
                    factShown = false;
                    timerPanelShown = false;
                }

                songResource = SongRepository.getSongs().get(position).resource;
                mEdit1.clear().apply();
                mEdit1.putInt("songTitlePref", songTitle);
                mEdit1.putInt("songArtistPref", songArtist);
                mEdit1.putString("songCategoryPref", songCategory);
                mEdit1.putInt("songResourcePref", songResource);
                mEdit1.putInt("songFactPref", songFact);
                mEdit1.putInt("positionPref", position);
                mEdit1.putInt("imgURLPref", imageId);
                // Unlike previousSong, this path writes boolMusicPlaying true in the same editor
                // before applying it. playNewSong then writes the same value again.
                musicPlaying = true;
                mEdit1.putBoolean("boolMusicPlaying", musicPlaying);
                mEdit1.apply();

                playNewSong();
                // Resets the shared state code to 0. A later seekReceiver broadcast without the
                // "song_ended" extra then takes the playing branch, not the ended branch.
                playbackState = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);

                // Scales songCard to full size over 700 ms. The overshoot makes it bounce slightly
                // past 1.0 before settling.
                ViewAnimations.animate(songCard, 1.0F, 1.0F, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            }
            else {
                SharedPreferences.Editor mEdit1 = getSharedPreferences(sharedPrefs, MODE_PRIVATE).edit();
                mEdit1.clear().apply();
                mEdit1.putInt("songTitlePref", songTitle);
                mEdit1.putInt("songArtistPref", songArtist);
                mEdit1.putString("songCategoryPref", songCategory);
                mEdit1.putInt("songResourcePref", songResource);
                mEdit1.putInt("songFactPref", songFact);
                mEdit1.putInt("positionPref", position);
                mEdit1.putInt("imgURLPref", imageId);
                mEdit1.apply();

                // Past the last index, the position wraps to the first song.
                position = 0;
                imageId = (SongRepository.getSongs().get(position).image);
                Glide.with(this).load(imageId).transition(DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.grikaresarkiekrani).into(backgroundImage);
                Glide.with(this).load(imageId).transition(DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.kopkoyugrikare).into(backgroundImage2);
                songTitle = SongRepository.getSongs().get(position).title;
                songTitleView.setText(songTitle);
                songArtist = SongRepository.getSongs().get(position).artist;
                artistText.setText(songArtist);
                songCategory = SongRepository.getSongs().get(position).category;
                categoryText.setText(songCategory);
                songFact = SongRepository.getSongs().get(position).fact;
                factTextView.setText(songFact);

                {
                    contentScrollView.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    albumArt.setVisibility(View.GONE);
                    factTextView.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    factHeader.setVisibility(View.GONE);
                    if (timerIcon.getVisibility() == View.VISIBLE) {
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    } else if (timerIcon.getVisibility() == View.GONE) {
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }
                    timerBackground.setVisibility(View.GONE);
                    timerScrollView.setVisibility(View.GONE);
                    timerHeader.setVisibility(View.GONE);
                    volumePanelShown = false;
                    factShown = false;
                    timerPanelShown = false;
                }

                songResource = SongRepository.getSongs().get(position).resource;
                mEdit1.clear().apply();
                mEdit1.putInt("songTitlePref", songTitle);
                mEdit1.putInt("songArtistPref", songArtist);
                mEdit1.putString("songCategoryPref", songCategory);
                mEdit1.putInt("songResourcePref", songResource);
                mEdit1.putInt("songFactPref", songFact);
                mEdit1.putInt("positionPref", position);
                mEdit1.putInt("imgURLPref", imageId);
                musicPlaying = true;
                mEdit1.putBoolean("boolMusicPlaying", musicPlaying);
                mEdit1.apply();

                playNewSong();
                playbackState = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);

                ViewAnimations.animate(songCard, 1.0F, 1.0F, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            }
        }
    }


    /**
     * Builds the screen in a fixed order: layout, receiver registration, blur, command intents,
     * view lookups, launch extras, preferences, listener setup, text and images, ads, and finally
     * the service start chosen by category. IntentSetup must run before anything can send, because
     * prepareServiceIntent, playNewSong and every listener use its intents.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_detail);

        // These receivers are registered before the views are bound. They use those fields only
        // inside onReceive, which runs on the main thread and so cannot start until onCreate has
        // returned.
        registerReceiver(effectReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.effectbuttons"));
        registerReceiver(nextReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.sendnext"));
        registerReceiver(previousReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.sendprevious"));

        // Makes the status bar translucent, so the layout draws behind it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        blurView = findViewById(R.id.blurLayout);
        // Blur radius handed to the BlurView. Larger values give a softer blur and cost more work
        // per frame.
        final float radius = 20f;

        final View decorView = getWindow().getDecorView();
        final ViewGroup rootView = decorView.findViewById(android.R.id.content);
        final Drawable windowBackground = decorView.getBackground();

        // Replace the blur view's controller with one bound to the content root, then configure it
        blurView.setupWith(rootView)
                .setFrameClearDrawable(windowBackground)
                .setBlurAlgorithm(new RenderScriptBlur(this))
                .setBlurRadius(radius)
                .setBlurAutoUpdate(true);

        // Runs on the calling thread, not on a new Thread. serviceIntent and every command Intent
        // therefore exist before the listeners and the service code below need them.
        new IntentSetup().run();

        // Each lookup must match an id in activity_song_detail. A wrong id leaves the field null
        // until its first use.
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
        categoryText = findViewById(R.id.detail_song_category);
        backgroundImage = findViewById(R.id.detail_song_img);
        songTitleView = findViewById(R.id.detail_song_title);
        backgroundImage2 = findViewById(R.id.detail_song_background);
        artistText = findViewById(R.id.detail_song_artist);
        guitarSeekBar = findViewById(R.id.seekBarGuitar);
        pianoSeekBar = findViewById(R.id.seekBarPiano);
        musicBoxSeekBar = findViewById(R.id.seekBarMusicbox);
        violinSeekBar = findViewById(R.id.seekBarViolin);
        marimbaSeekBar = findViewById(R.id.seekBarMarimba);
        treeSeekBar = findViewById(R.id.seekBarTree);
        nextFab = findViewById(R.id.next_fab);
        guitarFab = findViewById(R.id.guitar_fab);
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
        // The same views under the names the handlers and receivers use.
        albumArt = findViewById(R.id.detail_song_blackgradient2);
        offlineIcon = findViewById(R.id.noInternetConnection);
        scrollView = findViewById(R.id.NestedScrollViewSoundControls);
        previousButton = findViewById(R.id.previous_fab);
        homeButton = findViewById(R.id.custom_back_button);
        guitarIconButton = findViewById(R.id.guitar_fab);
        pianoIconButton = findViewById(R.id.piano_fab);
        musicBoxToggle = findViewById(R.id.musicbox_fab);
        violinToggle = findViewById(R.id.violin_fab);
        marimbaToggle = findViewById(R.id.marimba_fab);
        secondTreeButton = findViewById(R.id.tree_fab);

        ConstraintLayout effectsLayout = findViewById(R.id.effects_layout);


        // The card and the whole layout both route touches to onTouch, which feeds
        // gestureDetector. The detector is created on the next line, before any touch can arrive.
        songCard.setOnTouchListener(this);
        rootLayout.setOnTouchListener(this);
        gestureDetector = new GestureDetector(this, new SongGestureListener(this));

        // Without extras, every song field keeps its default of 0 or null. Those defaults are what
        // gets written to preferences below.
        if (getIntent().getExtras() != null) {

            songTitle = getIntent().getExtras().getInt("title");
            songArtist = getIntent().getExtras().getInt("artist");
            songCategory = getIntent().getExtras().getString("category");
            songResource = getIntent().getExtras().getInt("resource");
            currentSongName = getIntent().getExtras().getString("resourceOnline");
            imageId = getIntent().getExtras().getInt("imgURL");
            onlineImageUrl = getIntent().getExtras().getString("imgURLOnline");
            songFact = getIntent().getExtras().getInt("fact");
            position = getIntent().getExtras().getInt("position");
        }

        // clear() wipes the whole file, including boolIsRepating and every layer flag. A fresh
        // screen therefore starts from the launch song's values alone.
        SharedPreferences sharedPreferences = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear().apply();
        editor.putInt("songTitlePref", songTitle);
        editor.putInt("songArtistPref", songArtist);
        editor.putString("songCategoryPref", songCategory);
        editor.putInt("songResourcePref", songResource);
        editor.putString("songResourceOnline", currentSongName);
        editor.putInt("songFactPref", songFact);
        editor.putInt("positionPref", position);
        editor.putInt("imgURLPref", imageId);
        editor.putString("imgURLOnlinePref", onlineImageUrl);
        editor.apply();

        // Each listener setup runs on its own new Thread. The runnables only attach listeners to
        // views already bound above, and the order in which the threads finish is not fixed.
        Thread playButtonSetup = new Thread(new PlayButtonSetup());
        playButtonSetup.start();

        Thread factButtonSetup = new Thread(new FactButtonSetup());
        factButtonSetup.start();

        // The runnable names do not all match what they wire. FifteenMinuteTimerRunnable wires
        // timerButton, FortyFiveMinuteTimerRunnable wires volumeButton, OnlinePlaySetup wires
        // nextFab, ForestPlaySetup wires previousButton and FifthButtonSetup wires button1Hour.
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

        Thread oneHourButtonSetup = new Thread(new FifthButtonSetup());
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

        Thread volumeListenerSetup = new Thread(new VolumeListenerSetup());
        volumeListenerSetup.start();

        Thread repeatToggleSetup = new Thread(new RepeatToggleSetup());
        repeatToggleSetup.start();

        Thread fortyFiveMinuteTimerRunnable = new Thread(new FortyFiveMinuteTimerRunnable());
        fortyFiveMinuteTimerRunnable.start();


        // Text and images below come from the fields just filled from the launch extras, not from
        // the preferences written above.
        categoryText.setText(songCategory);
        // songFact must be a valid string resource id, because Resources.getString throws
        // Resources.NotFoundException for an unknown id.
        String factString = getResources().getString(songFact);
        factTextView.setText(factString);

        // Images are loaded only when the category text is exactly "Ambience"; the online
        // categories leave backgroundImage and backgroundImage2 untouched here.
        if (OutlineSupport.textEquals(categoryText, "Ambience")) {
            // skipMemoryCache(true) bypasses Glide's memory cache, while DiskCacheStrategy.ALL
            // keeps the loaded result on disk for later requests. Only backgroundImage2
            // cross-fades, over 100 ms.
            Glide.with(this).load(imageId)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.grikaresarkiekrani)
                    .into(backgroundImage);

            Glide.with(this).load(imageId)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions.withCrossFade(100))
                    .placeholder(R.drawable.kopkoyugrikare)
                    .into(backgroundImage2);

        }


        songTitleView.setText(songTitle);
        artistText.setText(songArtist);


        /*
        AdMob functions start below
         */


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // adView must exist in activity_song_detail. loadAd sends a request built with no options.
        adView = findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);

        /*
        AdMob functions end
         */

        if (OutlineSupport.textEquals(categoryText, "Ambience")) {

            // Ambience path. With no service running, prepareServiceIntent first stops any
            // service, then the launch song is put on serviceIntent and the service is started.
            // With one already running, playNewSong retargets it instead.
            if (!(isServiceRunning(myPlayService.class))) {
                prepareServiceIntent();
                serviceIntent.putExtra("resource", songResource);
                serviceIntent.putExtra("resourceOnline", currentSongName);
                serviceIntent.putExtra("category", songCategory);
                try {
                    // API 26 and later use startForegroundService; older versions use
                    // startService. A failure is printed, and the screen carries on without a
                    // started service.
                    if (Build.VERSION.SDK_INT >= 26) {
                        startForegroundService(serviceIntent);
                    } else {
                        startService(serviceIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // seekReceiver is registered only here, after the start, and
                    // receiversRegistered records that for the unregister paths.
                    registerReceiver(seekReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.seekprogress"));
                    receiversRegistered = true;

                    musicPlaying = true;

                    SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                    SharedPreferences.Editor musicPlayingEditor = prefs.edit();
                    // Within one editor, the put that follows the remove replaces the pending
                    // removal, so the key ends up true after apply.
                    musicPlayingEditor.remove("boolMusicPlaying");
                    musicPlayingEditor.putBoolean("boolMusicPlaying", musicPlaying);
                    musicPlayingEditor.apply();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                // Service already running: it is reused and only told to switch songs.
                if (isServiceRunning(myPlayService.class)) {

                    playNewSong();
                }

            }

            // Looks songCard up again by id. It is the same view bound earlier.
            songCard = findViewById(R.id.cardView_detail_song);
            OutlineSupport.startAnimator(OutlineSupport.scaleAnimator(songCard, 1f, 1f, 700l));

            musicPlaying = true;

            // OutlineSupport.editPreferences is called with the "boolMusicPlaying" key, and the
            // put that follows stores true for that key.
            SharedPreferences.Editor musicPlayingEditor = OutlineSupport.editPreferences(this, "MY_PREFS_NAME", MODE_PRIVATE, "boolMusicPlaying");
            musicPlayingEditor.putBoolean("boolMusicPlaying", musicPlaying);
            musicPlayingEditor.apply();

            playButton.setBackgroundResource(R.drawable.rounded_pause_button);

        }

        // The online categories need a network. The service is started or retargeted only when
        // refreshOnlineState reports a connection; otherwise an offline dialog is shown.
        if (OutlineSupport.textEquals(categoryText, "Fire (Online)") || OutlineSupport.textEquals(categoryText, "Water (Online)") || OutlineSupport.textEquals(categoryText, "Forest (Online)")) {

            if (!(isServiceRunning(myPlayService.class))) {

                // Connectivity is checked before the service is touched, so an offline launch
                // neither stops nor starts the service.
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

                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);

                    try {
                        registerReceiver(seekReceiver, new IntentFilter("com.Lanrinix.StudyAmbience.seekprogress"));
                        receiversRegistered = true;

                        musicPlaying = true;

                        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                        SharedPreferences.Editor musicPlayingEditor = prefs.edit();
                        musicPlayingEditor.remove("boolMusicPlaying");
                        musicPlayingEditor.putBoolean("boolMusicPlaying", musicPlaying);
                        musicPlayingEditor.apply();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    // The OK button gets an OfflineDialogListener built with this activity.
                    // Closing the dialog does not recheck the connection.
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

                            // Puts the online reference on the reused new-song Intent. Any
                            // "newSongResource" extra left from an earlier playNewSong stays on
                            // the same object.
                            newSongIntent.putExtra("newSongResourceOnline", currentSongName);
                            sendBroadcast(newSongIntent);

                            musicPlaying = true;

                            SharedPreferences.Editor musicPlayingEditor = OutlineSupport.editPreferences(this, "MY_PREFS_NAME", MODE_PRIVATE, "boolMusicPlaying");
                            musicPlayingEditor.putBoolean("boolMusicPlaying", musicPlaying);
                            musicPlayingEditor.apply();

                            OutlineSupport.startAnimator(OutlineSupport.scaleAnimator(songCard, 1f, 1f, 700l));

                            playButton.setBackgroundResource(R.drawable.rounded_pause_button);

                        } else {

                            // Offline: the running service keeps its song.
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



/**
 * Field initializers run before this body, and this body runs before onCreate, so every receiver
 * exists by the time onCreate registers it. The receivers are anonymous inner classes, and they
 * read and write the enclosing activity's fields directly.
 */
public SongDetailActivity(){
    Intent ambienceIntentD = new Intent("com.Lanrinix.StudyAmbience.sendactivity");
    MediaControllerCompat.Callback mCallback = new MediaControllerCompat.Callback() {

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata){

        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state){

        }

    };

    // Handles the effect-buttons broadcast. Code 1 switches every layer off on screen: all six
    // main-screen layer buttons get deselected art and are hidden, their seek bars drop to 0 and
    // their flags clear. No pause broadcast is sent and no preferences are written here.
    effectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                final String stringextra = intent.getStringExtra("effect_buttons");
                // A missing or non-numeric extra leaves effectCode unchanged. A repeated
                // broadcast then acts on the previous code.
                if (stringextra != null) {
                    try {
                        effectCode = Integer.parseInt(stringextra);
                    } catch (NumberFormatException e) {
                        System.out.println("Error occured with during conversion");
                    }
                }
                // Any code other than 1 leaves the views as they are, including a code kept from
                // an earlier broadcast.
                if (effectCode == 1) {
                    guitarFab.setBackgroundResource(R.drawable.guitar_deselect);
                    guitarPlaying = false;
                    pianoFab.setBackgroundResource(R.drawable.piano_deselect);
                    pianoPlaying = false;
                    musicBoxFab.setBackgroundResource(R.drawable.musicbox_deselect);
                    musicBoxPlaying = false;
                    violinFab.setBackgroundResource(R.drawable.violin_deselect);
                    violinPlaying = false;
                    secondTreeButton.setBackgroundResource(R.drawable.tree_button_deselect);
                    treePlaying = false;
                    marimbaFab.setBackgroundResource(R.drawable.marimba_deselect);
                    marimbaPlaying = false;
                    guitarFab.setVisibility(View.INVISIBLE);
                    // The guitar bar's listener also reacts to programmatic changes, so this line
                    // broadcasts a guitar volume of 0. The other five bars' listeners ignore
                    // non-user changes.
                    guitarSeekBar.setProgress(0);
                    pianoFab.setVisibility(View.INVISIBLE);
                    pianoSeekBar.setProgress(0);
                    musicBoxFab.setVisibility(View.INVISIBLE);
                    musicBoxSeekBar.setProgress(0);
                    violinFab.setVisibility(View.INVISIBLE);
                    violinSeekBar.setProgress(0);
                    secondTreeButton.setVisibility(View.INVISIBLE);
                    treeSeekBar.setProgress(0);
                    marimbaFab.setVisibility(View.INVISIBLE);
                    marimbaSeekBar.setProgress(0);
                }
            }
        }
    };

    // Remote next command. It bounces nextFab, then advances directly for "Ambience". For the
    // three online labels it advances only when connected, and shows an offline dialog otherwise.
    // Unlike the on-screen next button, it applies no MIN_CLICK_INTERVAL gate.
    nextReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ViewHelpers.scaleButton(nextFab, 1.0F, 1.0F, 200L).setInterpolator(new OvershootInterpolator()).start();
            long clickTime = SystemClock.elapsedRealtime();
            long lastTime = mLastClickTime;
            mLastClickTime = SystemClock.elapsedRealtime();

            if (ViewHelpers.textEquals(categoryText, "Ambience")) {
                playNextSong();
            } else if (ViewHelpers.textEquals(categoryText, "Forest (Online)") || ViewHelpers.textEquals(categoryText, "Water (Online)") || ViewHelpers.textEquals(categoryText, "Fire (Online)")) {
                refreshOnlineState();
                if(connected){
                    playNextSong();
                }else if(!connected) {
                    AlertDialog alertDialog = new AlertDialog.Builder(SongDetailActivity.this).create();
                    alertDialog.setTitle("You're Offline");
                    alertDialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                    alertDialog.setButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }

                            });
                    alertDialog.show();
                }
            }
        }
    };

    // Remote previous command. It follows nextReceiver's pattern, but calls previousSong for the
    // label checks that pass.
    previousReceiver =  new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ViewHelpers.scaleButton(nextFab, 1.0F, 1.0F, 200L).setInterpolator(new OvershootInterpolator()).start();
            long clickTime = SystemClock.elapsedRealtime();
            long lastTime = mLastClickTime;
            mLastClickTime = SystemClock.elapsedRealtime();

            if(ViewHelpers.textEquals(categoryText, "Ambience")) {
                previousSong(SongDetailActivity.this);
            }else if (ViewHelpers.textEquals(categoryText, "Forest (Online)") || ViewHelpers.textEquals(categoryText, "Water (Online)") || ViewHelpers.textEquals(categoryText, "Fire (Online)")) {
                refreshOnlineState();
                if(connected){
                    previousSong(SongDetailActivity.this);
                }else if(!connected) {
                    AlertDialog alertDialog = new AlertDialog.Builder(SongDetailActivity.this).create();
                    alertDialog.setTitle("You're Offline");
                    alertDialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                    alertDialog.setButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }

                            });
                    alertDialog.show();
                }
            }
        }
    };

    // Mirrors the service's state codes on screen. Code 1 handles the end of a song. Codes 0 and 5
    // restore the playing look. Code 2 restores the paused look and clears every layer. Code 3
    // opens the buffering dialog and code 4 closes it. Without the extra, the previous code is
    // handled again.
    seekReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent!=null){

                // playback state code carried in the "song_ended" extra
                if ((intent.getStringExtra("song_ended")) != null) {
                    // The extra must be a decimal string such as "2", because parseInt throws
                    // NumberFormatException for anything else.
                    pendingSongKey = intent.getStringExtra("song_ended");
                    playbackState = Integer.parseInt(pendingSongKey);
                }

                // Song ended. With repeating set, the song replays and the UI is left as is.
                if(playbackState == 1){
                    if(repeating){
                        if(repeating){
                            replaySong();
                        }
                        return;
                    }else {
                        // songCard is fetched again by id and assigned to both cv and the field;
                        // it is the same view bound in onCreate. The card shrinks to 0.85 over 700
                        // ms and the play art returns.
                        CardView cv = songCard = findViewById(R.id.cardView_detail_song);
                        ViewHelpers.runAnimation(ViewHelpers.scaleCard(cv, 0.85f, 0.85f, 700));
                        playButton.setBackgroundResource(R.drawable.rounded_play_button);
                        ViewHelpers.runAnimation(ViewHelpers.scaleButton(playButton, 1, 1, 200));
                        // musicPlaying is cleared first. For "Ambience", playNextSong then sets it
                        // back to true and starts the next track. For online labels offline, only
                        // the offline icon changes.
                        musicPlaying = false;
                        if(ViewHelpers.textEquals(categoryText, "Ambience")) {
                            playNextSong();

                        } else if(ViewHelpers.textEquals(categoryText, "Forest (Online)") || ViewHelpers.textEquals(categoryText, "Water (Online)") || ViewHelpers.textEquals(categoryText, "Fire (Online)")){
                            refreshOnlineState();
                            if(connected){
                                offlineIcon.setVisibility(View.INVISIBLE);
                                playNextSong();
                            }else if(!connected){
                                offlineIcon.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                    }
                }else if(playbackState == 0){
                    // Playing look: full-size card, pause art, every layer button shown, and the
                    // volume button enabled at full opacity.
                    CardView cv = songCard = findViewById(R.id.cardView_detail_song);
                    ViewHelpers.runAnimation(ViewHelpers.scaleCard(cv, 1, 1, 700));

                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    ViewHelpers.runAnimation(ViewHelpers.scaleButton(playButton, 1, 1, 200));


                    musicPlaying = true;

                    guitarFab.setVisibility(View.VISIBLE);
                    pianoFab.setVisibility(View.VISIBLE);
                    musicBoxFab.setVisibility(View.VISIBLE);
                    violinFab.setVisibility(View.VISIBLE);
                    secondTreeButton.setVisibility(View.VISIBLE);
                    marimbaFab.setVisibility(View.VISIBLE);

                    // In every branch the offline icon follows the current connection, whether the
                    // category is ambience or online.
                    refreshOnlineState();

                    if(!connected){
                        offlineIcon.setVisibility(View.VISIBLE);
                    }else if(connected){
                        offlineIcon.setVisibility(View.INVISIBLE);
                    }
                    volumeButton.setAlpha(1);
                    volumeButton.setEnabled(true);

                }else if(playbackState == 2){

                    // Paused look: shrunk card and play art. Every flag is set false and stored
                    // false, every layer is hidden with its bar at 0 and deselected art, the sound
                    // panel closes, and the volume button is dimmed to 0.5 and disabled.
                    refreshOnlineState();
                    if(!connected){
                        offlineIcon.setVisibility(View.VISIBLE);
                    }else if (connected){
                        offlineIcon.setVisibility(View.INVISIBLE);
                    }

                    CardView cv = songCard = findViewById(R.id.cardView_detail_song);
                    ViewHelpers.runAnimation(ViewHelpers.scaleCard(cv, 0.85f, 0.85f, 700));

                    playButton.setBackgroundResource(R.drawable.rounded_play_button);
                    ViewHelpers.runAnimation(ViewHelpers.scaleButton(playButton, 1, 1, 200));

                    musicPlaying = false;
                    musicPlaying = false;
                    guitarPlaying = false;
                    pianoPlaying = false;
                    musicBoxPlaying = false;
                    violinPlaying = false;
                    treePlaying = false;
                    marimbaPlaying = false;

                    // Each remove is followed by a put of the same key in the same editor, so all
                    // seven flags end up false after the single apply.
                    SharedPreferences.Editor editor = ViewHelpers.editPrefsRemoving(SongDetailActivity.this,"MY_PREFS_NAME",MODE_PRIVATE, "boolMusicPlaying");
                    editor.putBoolean("boolMusicPlaying", musicPlaying);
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

                    playButton.setBackgroundResource(R.drawable.rounded_play_button);
                    ViewHelpers.runAnimation(ViewHelpers.scaleButton(playButton, 1, 1, 200));


                    guitarFab.setVisibility(View.INVISIBLE);
                    // As in effectReceiver, resetting the guitar bar also broadcasts a guitar
                    // volume of 0, because that listener does not check fromUser.
                    guitarSeekBar.setProgress(0);
                    guitarButton.setBackgroundResource(R.drawable.guitar_deselect);

                    pianoFab.setVisibility(View.INVISIBLE);
                    pianoSeekBar.setProgress(0);
                    pianoButton.setBackgroundResource(R.drawable.piano_deselect);

                    musicBoxFab.setVisibility(View.INVISIBLE);
                    musicBoxSeekBar.setProgress(0);
                    musicBoxButton.setBackgroundResource(R.drawable.musicbox_deselect);

                    violinFab.setVisibility(View.INVISIBLE);
                    violinSeekBar.setProgress(0);
                    violinButton.setBackgroundResource(R.drawable.violin_deselect);

                    secondTreeButton.setVisibility(View.INVISIBLE);
                    treeSeekBar.setProgress(0);
                    treeButton.setBackgroundResource(R.drawable.tree_button_deselect);

                    marimbaFab.setVisibility(View.INVISIBLE);
                    marimbaSeekBar.setProgress(0);
                    marimbaButton.setBackgroundResource(R.drawable.marimba_deselect);


                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                    // The three backdrop images are hidden only when the sound panel was open, so
                    // an open fact or timer panel keeps its backdrop.
                    contentScrollView.setVisibility(View.GONE);
                    if(volumePanelShown){
                        blackTransparentImage.setVisibility(View.GONE);
                        blackGradientImage.setVisibility(View.GONE);
                        albumArt.setVisibility(View.GONE);
                    }
                    // Scrolls the sound panel back to its top, so it reopens at the first control.
                    contentScrollView.scrollTo(0, 0);
                    volumePanelShown = false;
                    volumeButton.setAlpha(0.5f);
                    volumeButton.setEnabled(false);

                }else if(playbackState == 3 ) {
                    // progressDialog holds only the newest dialog, so one shown before is
                    // dismissed first. Code 4 and buffering code 0 dismiss whatever it holds.
                    if(progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Shows an indeterminate "Buffering..." spinner. When offline, the icon is
                    // shown and the method returns with the dialog still open.
                    progressDialog = ProgressDialog.show(SongDetailActivity.this, "Buffering...", "Please wait...", true);
                    refreshOnlineState();
                    if(!connected){
                        offlineIcon.setVisibility(View.VISIBLE);
                        return;
                    }else if (connected){
                        offlineIcon.setVisibility(View.INVISIBLE);
                    }
                }else
                if(playbackState == 4) {
                    // Dismisses the buffering dialog if there is one, then updates the offline
                    // icon from a fresh connectivity check.
                    if(progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    refreshOnlineState();

                    if(!connected){
                        offlineIcon.setVisibility(View.VISIBLE);
                        return;
                    }else if (connected){
                        offlineIcon.setVisibility(View.INVISIBLE);
                    }
                }else if(playbackState == 5){

                    // Same playing look as code 0, applied step for step.
                    CardView cv = songCard = findViewById(R.id.cardView_detail_song);
                    ViewHelpers.runAnimation(ViewHelpers.scaleCard(cv, 1, 1, 700));

                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    ViewHelpers.runAnimation(ViewHelpers.scaleButton(playButton, 1, 1, 200));


                    musicPlaying = true;

                    guitarFab.setVisibility(View.VISIBLE);
                    pianoFab.setVisibility(View.VISIBLE);
                    musicBoxFab.setVisibility(View.VISIBLE);
                    violinFab.setVisibility(View.VISIBLE);
                    secondTreeButton.setVisibility(View.VISIBLE);
                    marimbaFab.setVisibility(View.VISIBLE);

                    refreshOnlineState();

                    if(!connected){
                        offlineIcon.setVisibility(View.VISIBLE);
                    }else if(connected){
                        offlineIcon.setVisibility(View.INVISIBLE);
                    }
                    volumeButton.setAlpha(1);
                    volumeButton.setEnabled(true);
                }
            }
        }
    };

    // Buffering notices. Code 1 opens a "Buffering..." dialog, but only for the online labels.
    // Code 0 closes it. Code 2 shows a centered "headphone unplugged" toast. A missing or
    // non-numeric extra keeps the previous code.
    bufferingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String stringextra = intent.getStringExtra("buffering");
            if (stringextra != null) {
                try {
                    currentTrack = Integer.parseInt(stringextra);
                } catch (NumberFormatException e) {
                    System.out.println("Error occured with during conversion");
                }
            }

            switch(currentTrack) {
                case 1:
                    if (ViewHelpers.textEquals(categoryText, "Forest (Online)") || ViewHelpers.textEquals(categoryText , "Water (Online)") || ViewHelpers.textEquals(categoryText, "Fire (Online)")) {
                        if(progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        progressDialog = ProgressDialog.show(SongDetailActivity.this, "Buffering...", "Please wait...", true);
                    }
                    break;
                case 0:
                    if(progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    break;
                case 2:
                    Toast toast = Toast.makeText(SongDetailActivity.this,"headphone unplugged",Toast.LENGTH_LONG);
                    // The color is an opaque near-black ARGB value used to
                    // tint the toast background.
                    final int backgroundColor = 0xff121212; toast.setGravity(Gravity.CENTER, 0, 0);

                    // From Android 11 on, a text toast has no view, and shows unstyled.
                    View view = toast.getView();
                    if (view != null) {
                        view.getBackground().setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
                        TextView text = view.findViewById(android.R.id.message);
                        text.setTextColor(Color.WHITE);
                    }

                    toast.show();
                    break;
            }



        }
    };

}

/**
 * Sets connected to true when Wi-Fi or mobile data is connected or connecting, and to false
 * otherwise. Only those two per-type lookups are checked, so a connection of any other network
 * type counts as offline here.
 */
public final void refreshOnlineState(){
    ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    // A device without a mobile radio has no mobile network info.
    NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    if ( conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting ()
            || mobileInfo != null && mobileInfo.isConnectedOrConnecting () ) {
        connected = true;
    }
    else {
        connected = false;
    }
}

/**
 * Scans the running-service list for an entry whose class name equals serviceClass.getName(), and
 * returns on the first match. Integer.MAX_VALUE asks for the whole list. From API 26,
 * getRunningServices reports only the caller's own services, and the class looked up here belongs
 * to this app.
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

/**
 * Pauses the main track. It forwards serviceIntent's "counter" extra as "counterforPause" (null
 * when that extra was never put), broadcasts pauseIntent and stores musicPlaying false. Layers,
 * seek bars and artwork are left to the caller, which is why the sleep timers update the card and
 * play button themselves.
 */
public final void resetPlaybackState() {

    String counter = serviceIntent.getStringExtra("counter");

    pauseIntent.putExtra("counterforPause", counter);
    sendBroadcast(pauseIntent);
    musicPlaying = false;
    SharedPreferences.Editor editor = ViewHelpers.editPrefsRemoving(this,"MY_PREFS_NAME",MODE_PRIVATE, "boolMusicPlaying");
    editor.putBoolean("boolMusicPlaying", musicPlaying);
    editor.apply();
}

/**
 * Same pattern as resetPlaybackState, for the guitar layer. The counter goes out as
 * "counterforGuitarPause" on the guitar pause intent, and boolGuitarPlaying is stored false.
 * Callers reset the seek bar and the art.
 */
public final void stopGuitar() {

    String counter = serviceIntent.getStringExtra("counter");

    guitarPauseIntent.putExtra("counterforGuitarPause", counter);
    sendBroadcast(guitarPauseIntent);
    guitarPlaying = false;
    SharedPreferences.Editor editor = ViewHelpers.editPrefsRemoving(this,"MY_PREFS_NAME",MODE_PRIVATE, "boolGuitarPlaying");
    editor.putBoolean("boolGuitarPlaying", guitarPlaying);
    editor.apply();
}

/**
 * Marimba counterpart of stopGuitar. It sends "counterforMarimbaPause" and stores
 * boolMarimbaPlaying false.
 */
public final void stopMarimba() {

    String counter = serviceIntent.getStringExtra("counter");

    marimbaPauseIntent.putExtra("counterforMarimbaPause", counter);
    sendBroadcast(marimbaPauseIntent);
    marimbaPlaying = false;
    SharedPreferences.Editor editor = ViewHelpers.editPrefsRemoving(this,"MY_PREFS_NAME",MODE_PRIVATE, "boolMarimbaPlaying");
    editor.putBoolean("boolMarimbaPlaying", marimbaPlaying);
    editor.apply();
}

/**
 * Music box counterpart of stopGuitar. It sends "counterforMusicBoxPause" and stores
 * boolMusicBoxPlaying false.
 */
public final void stopMusicBox() {

    String counter = serviceIntent.getStringExtra("counter");

    musicBoxPauseIntent.putExtra("counterforMusicBoxPause", counter);
    sendBroadcast(musicBoxPauseIntent);
    musicBoxPlaying = false;
    SharedPreferences.Editor editor = ViewHelpers.editPrefsRemoving(this,"MY_PREFS_NAME",MODE_PRIVATE, "boolMusicBoxPlaying");
    editor.putBoolean("boolMusicBoxPlaying", musicBoxPlaying);
    editor.apply();
}

/**
 * Piano counterpart of stopGuitar. It sends "counterforPianoPause" and stores boolPianoPlaying
 * false.
 */
public final void stopPiano() {

    String counter = serviceIntent.getStringExtra("counter");

    pianoPauseIntent.putExtra("counterforPianoPause", counter);
    sendBroadcast(pianoPauseIntent);
    pianoPlaying = false;
    SharedPreferences.Editor editor = ViewHelpers.editPrefsRemoving(this,"MY_PREFS_NAME",MODE_PRIVATE, "boolPianoPlaying");
    editor.putBoolean("boolPianoPlaying", pianoPlaying);
    editor.apply();
}

/**
 * Tree counterpart of stopGuitar. treePauseIntent is the wave pause Intent, so the command goes
 * out on the wave action with "counterforTreePause".
 */
public final void stopTree() {

    String counter = serviceIntent.getStringExtra("counter");

    treePauseIntent.putExtra("counterforTreePause", counter);
    sendBroadcast(treePauseIntent);
    treePlaying = false;
    SharedPreferences.Editor editor = ViewHelpers.editPrefsRemoving(this,"MY_PREFS_NAME",MODE_PRIVATE, "boolTreePlaying");
    editor.putBoolean("boolTreePlaying", treePlaying);
    editor.apply();
}

/**
 * Violin counterpart of stopGuitar. It sends "counterforViolinPause" and stores boolViolinPlaying
 * false.
 */
public final void stopViolin() {

    String counter = serviceIntent.getStringExtra("counter");

    violinPauseIntent.putExtra("counterforViolinPause", counter);
    sendBroadcast(violinPauseIntent);
    violinPlaying = false;
    SharedPreferences.Editor editor = ViewHelpers.editPrefsRemoving(this,"MY_PREFS_NAME",MODE_PRIVATE, "boolViolinPlaying");
    editor.putBoolean("boolViolinPlaying", violinPlaying);
    editor.apply();
}


    /**
     * Resumes the main track with the "counterforPlay" extra and stores musicPlaying true. It does
     * not touch any view, so the play button and the headset handler update the card and the art
     * themselves.
     */
    public final void startPlayback() {
        String counter = serviceIntent.getStringExtra("counter");
        // Pass the counter on to playIntent
        playIntent.putExtra("counterforPlay", counter);
        sendBroadcast(playIntent);

        // Mark music as playing
        musicPlaying = true;

        // Save music playback state to preferences
        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        editor.putBoolean("boolMusicPlaying", musicPlaying);
        editor.apply();

    }

    /**
     * Tells the running service to switch to songResource through the "newSongResource" extra,
     * then records musicPlaying true. It does not start the service. onCreate calls it only after
     * isServiceRunning confirms the service, and track moves rely on a service that is already up.
     */
    public final void playNewSong(){
        // Attach the new song resource to the intent
        newSongIntent.putExtra("newSongResource", songResource);

        // Play the new song automatically
        sendBroadcast(newSongIntent);

        // Update musicPlaying flag
        musicPlaying = true;

        // Save music playback state to preferences
        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        editor.putBoolean("boolMusicPlaying", musicPlaying);
        editor.apply();
    }

    /**
     * Plays the current song again from its start: the service gets the same resource as a new
     * song.
     */
    public final void replaySong() {
        playNewSong();
    }

    /**
     * Stops any running service and stores musicPlaying false. The extras on serviceIntent are
     * left as they are, and the onCreate callers add the song extras right after. When
     * receiversRegistered is set, it also unregisters seekReceiver and effectReceiver and clears
     * the flag.
     */
    public final void prepareServiceIntent() {
        // Unregister the receivers if they are registered
        if (receiversRegistered) {
            try {
                unregisterReceiver(seekReceiver);
                unregisterReceiver(effectReceiver);
                receiversRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // stopService returns false when the service is not running. The try only reports
            // other failures.
            stopService(serviceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Mark music as stopped
        musicPlaying = false;

        // Save music playback state to preferences
        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        editor.putBoolean("boolMusicPlaying", musicPlaying);
        editor.apply();
    }

    /**
     * Returns to HomeActivity with FLAG_ACTIVITY_REORDER_TO_FRONT instead of calling super. This
     * activity is therefore not finished, and stays in the task under the home screen.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        startActivity(intent);

    }

    /**
     * Releases what onCreate and onStart set up: the receivers, the sleep countdowns, the polling
     * loop and finally the service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing receiversRegistered here makes prepareServiceIntent, at the end, skip its own
        // unregister step. effectReceiver is then unregistered only once, by the lines below.
        if (receiversRegistered) {
            try {
                unregisterReceiver(seekReceiver);
                receiversRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // onCreate registered these three unconditionally, so they are unregistered
        // unconditionally.
        unregisterReceiver(nextReceiver);
        unregisterReceiver(previousReceiver);
        unregisterReceiver(effectReceiver);

        // A running sleep timer or the polling loop of onStart would outlive the screen and
        // touch its views and playback.
        for (CountDownTimer timer : new CountDownTimer[]{firstPresetTimer, secondPresetTimer, thirdPresetTimer,
                fadeCountDown, fifthPresetTimer, sixthPresetTimer, seventhPresetTimer, eighthPresetTimer,
                eightHourTimer, tenHourTimer, twelveHourTimer}) {
            if (timer != null) {
                timer.cancel();
            }
        }
        handler.removeCallbacksAndMessages(null);

        // Call prepareServiceIntent() to stop the service and update preferences
        prepareServiceIntent();
    }

    /**
     * Handles only the headset hook key. It toggles between pausing the main track together with
     * all six layers, and resuming the main track alone, animating the card like the play button
     * does. Every other key goes to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
            if (musicPlaying) {
                // Each stop helper broadcasts its own pause intent even for a layer that is not
                // playing, and stores that layer's flag as false.
                resetPlaybackState();
                stopGuitar();
                stopMusicBox();
                stopPiano();
                stopViolin();
                stopTree();
                stopMarimba();
                // Shrink the card
                songCard.animate().scaleX(0.85f).scaleY(0.85f).setDuration(700L)
                        .setInterpolator(new FastOutSlowInInterpolator())
                        .start();

                // Set the default play button image
                playButton.setBackgroundResource(R.drawable.rounded_play_button);

                musicPlaying = false;
            } else {
                if (musicPlaying) {
                    return true;
                }
                startPlayback();

                // Restore the card size
                songCard.animate().scaleX(1.0f).scaleY(1.0f).setDuration(700L)
                        .setInterpolator(new FastOutSlowInInterpolator())
                        .start();

                // Set the pause button image
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);

                musicPlaying = true;
            }

            // Save music playback state to preferences
            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
            // Written after either branch, so the stored flag matches the field whenever the key
            // press is consumed.
            editor.putBoolean("boolMusicPlaying", musicPlaying);
            editor.apply();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called when this activity is brought back with a new Intent. It only sets the enter
     * animation. getIntent still returns the original Intent, so the song on screen does not
     * change.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
    }

    /**
     * Wires the tree layer's two buttons, treeButton in the sound panel and secondTreeButton on
     * the main screen, to one shared toggle on treePlaying. Each release either stops the layer
     * (bar to 0, deselected art on both) or starts it (bar shown at 100, selected art on both), so
     * both buttons always show the same state.
     */
    public final class TreeButtonListenerSetup implements Runnable {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {


            treeButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        treeButton.animate().scaleX(0.75f).scaleY(0.75f).setDuration(200L)
                                .setInterpolator(new OvershootInterpolator())
                                .start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (treePlaying) {
                            stopTree();
                            // treeSeekBar's listener ignores programmatic changes, so resetting
                            // the bar to 0 sends no volume broadcast.
                            treeSeekBar.setProgress(0);
                            treePlaying = false;
                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            editor.putBoolean("boolTreePlaying", treePlaying);
                            editor.apply();
                            treeButton.setBackgroundResource(R.drawable.tree_button_deselect);
                            secondTreeButton.setBackgroundResource(R.drawable.tree_button_deselect);
                            treeButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200L)
                                    .setInterpolator(new OvershootInterpolator())
                                    .start();
                        } else {
                            if (treePlaying) {
                                return true;
                            }
                            playTree(SongDetailActivity.this);
                            treeSeekBar.setVisibility(View.VISIBLE);
                            // Progress 100 maps to full volume in the bar's curve. No volume
                            // broadcast goes out for it, because the change does not come from the
                            // user.
                            treeSeekBar.setProgress(100);
                            treePlaying = true;
                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            editor.putBoolean("boolTreePlaying", treePlaying);
                            editor.apply();
                            treeButton.setBackgroundResource(R.drawable.tree_button_select);
                            secondTreeButton.setBackgroundResource(R.drawable.tree_button_select);
                            treeButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200L)
                                    .setInterpolator(new OvershootInterpolator())
                                    .start();
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        treeButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200L)
                                .setInterpolator(new OvershootInterpolator())
                                .start();
                    }
                    // Returning true consumes every event, so a click listener on this view would
                    // never fire.
                    return true;
                }
            });
            // Main-screen counterpart of the listener above. It animates itself and keeps
            // treeButton's art in step.
            secondTreeButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        secondTreeButton.animate().scaleX(0.75f).scaleY(0.75f).setDuration(200L)
                                .setInterpolator(new OvershootInterpolator())
                                .start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (treePlaying) {
                            stopTree();


                            treeSeekBar.setProgress(0);
                            treePlaying = false;
                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            editor.putBoolean("boolTreePlaying", treePlaying);
                            editor.apply();
                            secondTreeButton.setBackgroundResource(R.drawable.tree_button_deselect);
                            treeButton.setBackgroundResource(R.drawable.tree_button_deselect);
                            secondTreeButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200L)
                                    .setInterpolator(new OvershootInterpolator())
                                    .start();
                        } else {
                            if (treePlaying) {
                                return true;
                            }
                            playTree(SongDetailActivity.this);
                            treeSeekBar.setVisibility(View.VISIBLE);
                            treeSeekBar.setProgress(100);
                            treePlaying = true;
                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            editor.putBoolean("boolTreePlaying", treePlaying);
                            editor.apply();
                            secondTreeButton.setBackgroundResource(R.drawable.tree_button_select);
                            treeButton.setBackgroundResource(R.drawable.tree_button_select);
                            secondTreeButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200L)
                                    .setInterpolator(new OvershootInterpolator())
                                    .start();
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        secondTreeButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200L)
                                .setInterpolator(new OvershootInterpolator())
                                .start();
                    }
                    return true;
                }
            });

        }
    }

    /**
     * Attaches one listener per layer seek bar. Each listener turns progress 0..100 into a volume
     * and broadcasts it on that layer's volume intent. Only the guitar bar also broadcasts on
     * programmatic changes; the other five check fromUser.
     */
    public final class VolumeListenerSetup implements Runnable {
        @Override
        public void run() {
            guitarSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Calculate the volume using Math.log
                    float volume = (float) (1 - Math.log(Math.max(1, 100 - progress)) / Math.log(100));

                    // Update the volume using guitarVolumeIntent
                    guitarVolumeIntent.putExtra("seekGuitarVolume", volume);
                    sendBroadcast(guitarVolumeIntent);

                    // Logs every computed guitar volume under the tag "Constraints".
                    Log.d("Constraints", "volume: " + volume);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Not used
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Not used
                }

            });

            pianoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // Programmatic setProgress calls from the toggles and receivers skip this
                    // block, so only a drag changes the piano volume.
                    if (fromUser) {
                        // Calculate the volume using Math.log
                        float volume = (float) (1 - Math.log(Math.max(1, 100 - progress)) / Math.log(100));

                        // Update the volume using pianoVolumeIntent
                        pianoVolumeIntent.putExtra("seekPianoVolume", volume);
                        sendBroadcast(pianoVolumeIntent);

                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Not used
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Not used
                }

            });
        // Same curve and fromUser check for the music box, sent as "seekMusicBoxVolume".
        musicBoxSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (fromUser) {
                    // Calculate the volume using Math.log
                    float volume = (float) (1 - Math.log(Math.max(1, 100 - progress)) / Math.log(100));

                    musicBoxVolumeIntent.putExtra("seekMusicBoxVolume", volume);
                    sendBroadcast(musicBoxVolumeIntent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Not used
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Not used
            }
        });
            // Same curve and fromUser check for the violin, sent as "seekViolinVolume".
            violinSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    if (fromUser) {
                        // Calculate the volume using Math.log
                        float volume = (float) (1 - Math.log(Math.max(1, 100 - progress)) / Math.log(100));

                        violinVolumeIntent.putExtra("seekViolinVolume", volume);
                        sendBroadcast(violinVolumeIntent);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Not used
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Not used
                }
            });
            // Same curve and fromUser check for the marimba, sent as "seekMarimbaVolume".
            marimbaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    if (fromUser) {
                        // Calculate the volume using Math.log
                        float volume = (float) (1 - Math.log(Math.max(1, 100 - progress)) / Math.log(100));

                        marimbaVolumeIntent.putExtra("seekMarimbaVolume", volume);
                        sendBroadcast(marimbaVolumeIntent);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Not used
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Not used
                }
            });
            // Same curve and fromUser check for the tree layer. It is sent as "seekTreeVolume" on
            // waveVolumeIntent, through its treeVolumeIntent alias.
            treeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    if (fromUser) {
                        // Calculate the volume using Math.log
                        float volume = (float) (1 - Math.log(Math.max(1, 100 - progress)) / Math.log(100));

                        treeVolumeIntent.putExtra("seekTreeVolume", volume);
                        sendBroadcast(treeVolumeIntent);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Not used
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Not used
                }
            });


        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The loop of an earlier start is removed, so one loop runs at a time.
        handler.removeCallbacksAndMessages(null);
        int delay = 2000; // delay between updates
        // Polls the shared preferences every 2000 ms. The runnable posts itself again at the end
        // of each run, so the loop keeps going after the first delay until onDestroy removes it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Handler was created with the activity on the main thread, so this block
                // already runs there and runOnUiThread executes it at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferences sharedPreferences = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                        // Every song field is refreshed from preferences on each tick, even when
                        // bilgiDegis is false, so a value stored elsewhere replaces the field
                        // within about 2000 ms. The defaults are 0 for ids and position,
                        // "Category" for the category, the field's own value for the resource, and
                        // R.drawable.gecislibeyazsaydam for the image.
                        songTitle = sharedPreferences.getInt("songTitlePref", 0);
                        songArtist = sharedPreferences.getInt("songArtistPref", 0);
                        songCategory = sharedPreferences.getString("songCategoryPref", "Category");
                        songFact = sharedPreferences.getInt("songFactPref", 0);
                        position = sharedPreferences.getInt("positionPref", 0);
                        songResource = sharedPreferences.getInt("songResourcePref", songResource);
                        imageId = sharedPreferences.getInt("imgURLPref", R.drawable.gecislibeyazsaydam);
                        onlineImageUrl = sharedPreferences.getString("imgURLOnlinePref", "imgURLOnlinePref");
                        Boolean bilgiDegis = sharedPreferences.getBoolean("bilgiDegis", false);
                        // The views are refreshed only while bilgiDegis is true. It is then stored
                        // false, so each stored change is applied once.
                        if(bilgiDegis){


                            categoryText.setText(songCategory);
                            factTextView.setText(songFact);
                            // Online labels load onlineImageUrl into both views with the same
                            // placeholder. "Ambience" loads imageId and cross-fades only
                            // backgroundImage2. Any other label leaves both images unchanged.
                            if(categoryText.getText().toString().equals("Forest (Online)") || categoryText.getText().toString().equals("Water (Online)") || categoryText.getText().toString().equals("Fire (Online)")){
                                // Load the background image using Glide
                                Glide.with(getApplicationContext()).load(onlineImageUrl)
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.grikaresarkiekrani)
                                        .into(backgroundImage);

                                Glide.with(getApplicationContext()).load(onlineImageUrl)
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.grikaresarkiekrani)
                                        .into(backgroundImage2);
                            }
                            if(categoryText.getText().toString().equals("Ambience")){
                                // Load the background image using Glide
                                Glide.with(getApplicationContext())
                                        .load(imageId)
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.grikaresarkiekrani)
                                        .into(backgroundImage);
                                Glide.with(getApplicationContext())
                                        .load(imageId)
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .transition(DrawableTransitionOptions.withCrossFade(100))
                                        .placeholder(R.drawable.kopkoyugrikare)
                                        .into(backgroundImage2);


                            }


                            songTitleView.setText(songTitle);

                            artistText.setText(songArtist);

                            // Update the preferences object
                            SharedPreferences.Editor updatePreferences = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            // Writing false back marks the stored change as handled, so the next
                            // tick skips the refresh.
                            updatePreferences.putBoolean("bilgiDegis",false);

                            updatePreferences.apply();


                        }


                    }});

                handler.postDelayed(this, delay);
            }
        }, delay);



    }

    @Override
    public void onStop() {
        super.onStop();

        // The activity is no longer visible
    }

    /**
     * Main-track seek. When the user drags a non-null bar, its current progress goes out as
     * "seekpos" on seekIntent. Programmatic changes are ignored.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && seekBar != null) {
            int seekPos = seekBar.getProgress();

            seekIntent.putExtra("seekpos", seekPos);
            sendBroadcast(seekIntent);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Hands every touch on songCard and rootLayout to gestureDetector and consumes it. Those views
     * therefore never run their own click or long-press handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }


    /**
     * Wires the music box layer's two buttons to one toggle on musicBoxPlaying: musicBoxToggle on
     * the main screen and musicBoxButton in the sound panel. Both buttons' art is kept in step.
     */
    public final class MusicBoxButtonTouch implements Runnable {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {

            // Only ACTION_DOWN and ACTION_UP have an effect here, and ACTION_CANCEL (a parent scroll
            // took the gesture) only restores the size. Every other action is still consumed
            // because the handler returns true.
            musicBoxToggle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        UiHelpers.scaleAnimator(musicBoxToggle, 0.75f, .75f, 200)
                                .setInterpolator(new OvershootInterpolator())
                                .start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Stop path. stopMusicBox broadcasts the pause and stores false. The bar
                        // drops to 0 without a volume broadcast, because its listener needs
                        // fromUser.
                        if (musicBoxPlaying) {
                            stopMusicBox();
                            musicBoxSeekBar.setProgress(0);
                            musicBoxPlaying = false;
                            SharedPreferences.Editor editor = UiHelpers.editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", 0, "boolMusicBoxPlaying");
                            editor.putBoolean("boolMusicBoxPlaying", musicBoxPlaying);
                            editor.apply();
                            musicBoxToggle.setBackgroundResource(R.drawable.musicbox_deselect);
                            musicBoxButton.setBackgroundResource(R.drawable.musicbox_deselect);
                            UiHelpers.scaleAnimator(musicBoxToggle, 1f, 1f, 200)
                                    .setInterpolator(new OvershootInterpolator())
                                    .start();
                        } else {
                            if (musicBoxPlaying) {
                                return true;
                            }

                            // Play path. The play broadcast goes out first, then the bar is shown
                            // at 100 and both buttons get the selected art.
                            SongDetailActivity.playMusicBox(SongDetailActivity.this);

                            musicBoxSeekBar.setVisibility(View.VISIBLE);
                            musicBoxSeekBar.setProgress(100);
                            musicBoxPlaying = true;
                            SharedPreferences.Editor editor = UiHelpers.editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", 0, "boolMusicBoxPlaying");
                            editor.putBoolean("boolMusicBoxPlaying", musicBoxPlaying);
                            editor.apply();
                            musicBoxToggle.setBackgroundResource(R.drawable.musicbox_select);
                            musicBoxButton.setBackgroundResource(R.drawable.musicbox_select);
                            UiHelpers.scaleAnimator(musicBoxToggle, 1f, 1f, 200)
                                    .setInterpolator(new OvershootInterpolator())
                                    .start();
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        UiHelpers.scaleAnimator(musicBoxToggle, 1f, 1f, 200)
                                .setInterpolator(new OvershootInterpolator())
                                .start();
                    }
                    return true;
                }
            });

            // Sound-panel counterpart of the listener above. It animates itself and keeps
            // musicBoxToggle's art in step.
            musicBoxButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        UiHelpers.scaleAnimator(musicBoxButton, .75f, .75f, 200)
                                .setInterpolator(new OvershootInterpolator())
                                .start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (musicBoxPlaying) {
                            stopMusicBox();
                            musicBoxSeekBar.setProgress(0);
                            musicBoxPlaying = false;
                            SharedPreferences.Editor editor = UiHelpers.editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", 0, "boolMusicBoxPlaying");
                            editor.putBoolean("boolMusicBoxPlaying", musicBoxPlaying);
                            editor.apply();
                            musicBoxButton.setBackgroundResource(R.drawable.musicbox_deselect);
                            musicBoxToggle.setBackgroundResource(R.drawable.musicbox_deselect);
                            UiHelpers.scaleAnimator(musicBoxButton, 1f, 1f, 200)
                                    .setInterpolator(new OvershootInterpolator())
                                    .start();
                        } else {
                            if (musicBoxPlaying) {
                                return true;
                            }

                            SongDetailActivity.playMusicBox(SongDetailActivity.this);

                            musicBoxSeekBar.setVisibility(View.VISIBLE);
                            musicBoxSeekBar.setProgress(100);
                            musicBoxPlaying = true;
                            SharedPreferences.Editor editor = UiHelpers.editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", 0, "boolMusicBoxPlaying");
                            editor.putBoolean("boolMusicBoxPlaying", musicBoxPlaying);
                            editor.apply();
                            musicBoxButton.setBackgroundResource(R.drawable.musicbox_select);
                            musicBoxToggle.setBackgroundResource(R.drawable.musicbox_select);
                            UiHelpers.scaleAnimator(musicBoxButton, 1f, 1f, 200)
                                    .setInterpolator(new OvershootInterpolator())
                                    .start();
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        UiHelpers.scaleAnimator(musicBoxButton, 1f, 1f, 200)
                                .setInterpolator(new OvershootInterpolator())
                                .start();
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Same two-button toggle as MusicBoxButtonTouch, for the violin layer: violinToggle on the
     * main screen and violinButton in the sound panel, sharing the violinPlaying flag.
     */
    public final class ViolinButtonTouch implements Runnable {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {

            violinToggle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        UiHelpers.scaleAnimator(violinToggle, 0.75f, .75f, 200)
                                .setInterpolator(new OvershootInterpolator())
                                .start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (violinPlaying) {
                            stopViolin();
                            violinSeekBar.setProgress(0);
                            violinPlaying = false;
                            SharedPreferences.Editor editor = UiHelpers.editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", 0, "boolViolinPlaying");
                            editor.putBoolean("boolViolinPlaying", violinPlaying);
                            editor.apply();
                            violinToggle.setBackgroundResource(R.drawable.violin_deselect);
                            violinButton.setBackgroundResource(R.drawable.violin_deselect);
                            UiHelpers.scaleAnimator(violinToggle, 1f, 1f, 200)
                                    .setInterpolator(new OvershootInterpolator())
                                    .start();
                        } else {
                            if (violinPlaying) {
                                return true;
                            }
                            SongDetailActivity.playViolin(SongDetailActivity.this);

                            violinSeekBar.setVisibility(View.VISIBLE);
                            violinSeekBar.setProgress(100);
                            violinPlaying = true;
                            SharedPreferences.Editor editor = UiHelpers.editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", 0, "boolViolinPlaying");
                            editor.putBoolean("boolViolinPlaying", violinPlaying);
                            editor.apply();
                            violinToggle.setBackgroundResource(R.drawable.violin_select);
                            violinButton.setBackgroundResource(R.drawable.violin_select);
                            UiHelpers.scaleAnimator(violinToggle, 1f, 1f, 200)
                                    .setInterpolator(new OvershootInterpolator())
                                    .start();
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        UiHelpers.scaleAnimator(violinToggle, 1f, 1f, 200)
                                .setInterpolator(new OvershootInterpolator())
                                .start();
                    }
                    return true;
                }
            });

            // Sound-panel violin button. Same stop and play paths as violinToggle, with the art
            // updated on both views.
            violinButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        UiHelpers.scaleAnimator(violinButton, .75f, .75f, 200)
                                .setInterpolator(new OvershootInterpolator())
                                .start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (violinPlaying) {
                            stopViolin();
                            violinSeekBar.setProgress(0);
                            violinPlaying = false;
                            SharedPreferences.Editor editor = UiHelpers.editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", 0, "boolViolinPlaying");
                            editor.putBoolean("boolViolinPlaying", violinPlaying);
                            editor.apply();
                            violinButton.setBackgroundResource(R.drawable.violin_deselect);
                            violinToggle.setBackgroundResource(R.drawable.violin_deselect);
                            UiHelpers.scaleAnimator(violinButton, 1f, 1f, 200)
                                    .setInterpolator(new OvershootInterpolator())
                                    .start();
                        } else {
                            if (violinPlaying) {
                                return true;
                            }
                            SongDetailActivity.playViolin(SongDetailActivity.this);

                            violinSeekBar.setVisibility(View.VISIBLE);
                            violinSeekBar.setProgress(100);
                            violinPlaying = true;
                            SharedPreferences.Editor editor = UiHelpers.editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", 0, "boolViolinPlaying");
                            editor.putBoolean("boolViolinPlaying", violinPlaying);
                            editor.apply();
                            violinButton.setBackgroundResource(R.drawable.violin_select);
                            violinToggle.setBackgroundResource(R.drawable.violin_select);
                            UiHelpers.scaleAnimator(violinButton, 1f, 1f, 200)
                                    .setInterpolator(new OvershootInterpolator())
                                    .start();
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        UiHelpers.scaleAnimator(violinButton, 1f, 1f, 200)
                                .setInterpolator(new OvershootInterpolator())
                                .start();
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Same two-button toggle, for the marimba layer: marimbaToggle on the main screen and
     * marimbaButton in the sound panel, sharing the marimbaPlaying flag.
     */
    public final class MarimbaButtonTouch implements Runnable {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {

            marimbaToggle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        UiHelpers.scaleAnimator(marimbaToggle, 0.75f, .75f, 200)
                                .setInterpolator(new OvershootInterpolator())
                                .start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (marimbaPlaying) {
                            stopMarimba();
                            marimbaSeekBar.setProgress(0);
                            marimbaPlaying = false;
                            SharedPreferences.Editor editor = UiHelpers.editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", 0, "boolMarimbaPlaying");
                            editor.putBoolean("boolMarimbaPlaying", marimbaPlaying);
                            editor.apply();
                            marimbaToggle.setBackgroundResource(R.drawable.marimba_deselect);
                            marimbaButton.setBackgroundResource(R.drawable.marimba_deselect);
                            UiHelpers.scaleAnimator(marimbaToggle, 1f, 1f, 200)
                                    .setInterpolator(new OvershootInterpolator())
                                    .start();
                        } else {
                            if (marimbaPlaying) {
                                return true;
                            }
                            SongDetailActivity.playMarimba(SongDetailActivity.this);

                            marimbaSeekBar.setVisibility(View.VISIBLE);
                            marimbaSeekBar.setProgress(100);
                            marimbaPlaying = true;
                            SharedPreferences.Editor editor = UiHelpers.editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", 0, "boolMarimbaPlaying");
                            editor.putBoolean("boolMarimbaPlaying", marimbaPlaying);
                            editor.apply();
                            marimbaToggle.setBackgroundResource(R.drawable.marimba_select);
                            marimbaButton.setBackgroundResource(R.drawable.marimba_select);
                            UiHelpers.scaleAnimator(marimbaToggle, 1f, 1f, 200)
                                    .setInterpolator(new OvershootInterpolator())
                                    .start();
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        UiHelpers.scaleAnimator(marimbaToggle, 1f, 1f, 200)
                                .setInterpolator(new OvershootInterpolator())
                                .start();
                    }
                    return true;
                }
            });

            // Sound-panel marimba button. Same stop and play paths as marimbaToggle, with the art
            // updated on both views.
            marimbaButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        UiHelpers.scaleAnimator(marimbaButton, .75f, .75f, 200)
                                .setInterpolator(new OvershootInterpolator())
                                .start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (marimbaPlaying) {
                            stopMarimba();
                            marimbaSeekBar.setProgress(0);
                            marimbaPlaying = false;
                            SharedPreferences.Editor editor = UiHelpers.editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", 0, "boolMarimbaPlaying");
                            editor.putBoolean("boolMarimbaPlaying", marimbaPlaying);
                            editor.apply();
                            marimbaButton.setBackgroundResource(R.drawable.marimba_deselect);
                            marimbaToggle.setBackgroundResource(R.drawable.marimba_deselect);
                            UiHelpers.scaleAnimator(marimbaButton, 1f, 1f, 200)
                                    .setInterpolator(new OvershootInterpolator())
                                    .start();
                        } else {
                            if (marimbaPlaying) {
                                return true;
                            }
                            SongDetailActivity.playMarimba(SongDetailActivity.this);

                            marimbaSeekBar.setVisibility(View.VISIBLE);
                            marimbaSeekBar.setProgress(100);
                            marimbaPlaying = true;
                            SharedPreferences.Editor editor = UiHelpers.editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", 0, "boolMarimbaPlaying");
                            editor.putBoolean("boolMarimbaPlaying", marimbaPlaying);
                            editor.apply();
                            marimbaButton.setBackgroundResource(R.drawable.marimba_select);
                            marimbaToggle.setBackgroundResource(R.drawable.marimba_select);
                            UiHelpers.scaleAnimator(marimbaButton, 1f, 1f, 200)
                                    .setInterpolator(new OvershootInterpolator())
                                    .start();
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        UiHelpers.scaleAnimator(marimbaButton, 1f, 1f, 200)
                                .setInterpolator(new OvershootInterpolator())
                                .start();
                    }
                    return true;
                }
            });
        }
    }


    /**
     * Wires nextFab. A press shrinks it; a release restores it and advances, provided at least
     * MIN_CLICK_INTERVAL ms have passed since lastClickTime. Online labels advance only with a
     * connection; offline, a dialog is shown and nothing changes.
     */
    public final class OnlinePlaySetup implements Runnable {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            nextFab.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View v, final MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ViewHelpers.startAnimator(ViewHelpers.scaleAnimator(nextFab, 0.75F, 0.75F, 200));
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP) {
                        ViewHelpers.scaleAnimator(nextFab, 1.0F, 1.0F, 200).setInterpolator(new OvershootInterpolator()).start();

                        // If press is too quick, prevent action
                        if (SystemClock.elapsedRealtime() - lastClickTime < MIN_CLICK_INTERVAL){
                            return true;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();

                        if (ViewHelpers.hasText(categoryText, "Ambience")) {
                            playNextSong();
                        }
                        else if (ViewHelpers.hasText(categoryText, "Forest (Online)")
                                || ViewHelpers.hasText(categoryText, "Water (Online)")
                                || ViewHelpers.hasText(categoryText, "Fire (Online)")) {

                            refreshOnlineState();
                            if (!connected) {
                                final AlertDialog alertDialog = new AlertDialog.Builder(SongDetailActivity.this).create();
                                alertDialog.setTitle("You're Offline");
                                alertDialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                if (!connected){
                                    alertDialog.show();
                                }
                                return true;
                            }
                            playNextSong();
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * The home button does what onBackPressed does: it brings HomeActivity to the front without
     * finishing this screen.
     */
    public final class HomeButtonSetup implements Runnable {

        @Override
        public void run() {
            homeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    final Intent intent = new Intent(SongDetailActivity.this, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Wires previousButton with the same press animation, the shared 1000 ms gate and the same
     * connectivity check as nextFab, but steps back through previousSong.
     */
    public final class ForestPlaySetup implements Runnable {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            previousButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View v, final MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ViewHelpers.startAnimator(ViewHelpers.scaleAnimator(previousButton, 0.75F, 0.75F, 200));
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP) {
                        ViewHelpers.scaleAnimator(previousButton, 1.0F, 1.0F, 200).setInterpolator(new OvershootInterpolator()).start();

                        // If press is too quick, prevent action
                        if (SystemClock.elapsedRealtime() - lastClickTime < MIN_CLICK_INTERVAL){
                            return true;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();

                        if (ViewHelpers.hasText(categoryText, "Ambience")) {
                            previousSong(SongDetailActivity.this);
                        }
                        else if (ViewHelpers.hasText(categoryText, "Forest (Online)") || ViewHelpers.hasText(categoryText, "Water (Online)") || ViewHelpers.hasText(categoryText, "Fire (Online)")) {

                            refreshOnlineState();
                            if(!connected) {
                                final AlertDialog alertDialog = new AlertDialog.Builder(SongDetailActivity.this).create();
                                alertDialog.setTitle("You're Offline");
                                alertDialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                if (!connected) {
                                    alertDialog.show();
                                }
                                return true;
                            }
                            previousSong(SongDetailActivity.this);
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Toggles repeating on each release and stores it under "boolIsRepating". The art switches
     * between repeat2 while repeating is on and repeat1 while it is off. seekReceiver reads the
     * field, not the stored key.
     */
    public final class RepeatToggleSetup implements Runnable {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            repeatButton.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(final View v, final MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ViewHelpers.scaleAnimator(repeatButton, 0.75F, 0.75F, 200).setInterpolator(new OvershootInterpolator()).start();
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP) {
                        //Set repeating false if true, else, set true
                        if (!repeating) {
                            repeating = true;
                            final SharedPreferences.Editor repeatEditor = ViewHelpers.prefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                    "boolIsRepating");
                            repeatEditor.putBoolean("boolIsRepating", repeating);
                            repeatEditor.apply();
                            repeatButton.setBackgroundResource(R.drawable.repeat2);

                            ViewHelpers.scaleAnimator(repeatButton, 1.0F, 1.0F, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                        else if (repeating) {
                            repeating = false;
                            final SharedPreferences.Editor noRepeatEditor = ViewHelpers.prefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                    "boolIsRepating");
                            noRepeatEditor.putBoolean("boolIsRepating", repeating);
                            noRepeatEditor.apply();
                            repeatButton.setBackgroundResource(R.drawable.repeat1);

                            ViewHelpers.scaleAnimator(repeatButton, 1.0F, 1.0F, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Two-button toggle for the guitar layer on guitarPlaying: guitarIconButton on the main screen
     * and guitarButton in the sound panel. The guitar bar's listener broadcasts programmatic
     * changes too, so the stop path also sends volume 0 and the start path sends volume 1.
     */
    public final class GuitarToggleSetup implements Runnable {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            guitarIconButton.setOnTouchListener( new View.OnTouchListener() {

                @Override
                public boolean onTouch(final View v, final MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ViewHelpers.scaleAnimator(guitarIconButton, 0.75F, 0.75F, 200).setInterpolator(new OvershootInterpolator()).start();
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP) {
                        //If guitar was playing, stop it and reset its seek bar to 0;
                        //Set guitarPlaying boolean false;
                        //Set buttons backgrounds to guitar_deselect;
                        if (guitarPlaying) {
                            stopGuitar();
                            guitarSeekBar.setProgress(0);
                            guitarPlaying = false;
                            final SharedPreferences.Editor guitarEditor = ViewHelpers.prefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                    "boolGuitarPlaying");
                            guitarEditor.putBoolean("boolGuitarPlaying", guitarPlaying);
                            guitarEditor.apply();
                            guitarIconButton.setBackgroundResource(R.drawable.guitar_deselect);
                            guitarButton.setBackgroundResource(R.drawable.guitar_deselect);

                            ViewHelpers.scaleAnimator(guitarIconButton, 1.0F, 1.0F, 200).setInterpolator( new OvershootInterpolator()).start();
                        }
                        //Else, if guitar wasn't playing, play it with its seek bar at 100;
                        //Set buttons backgrounds to guitar_select;
                        else if (!guitarPlaying) {
                            // Here the bar is set to 100 before playGuitar, so the volume-1
                            // broadcast goes out before the play broadcast. The sound-panel button
                            // below does it the other way round.
                            guitarSeekBar.setVisibility(View.VISIBLE);
                            guitarSeekBar.setProgress(100);
                            playGuitar(SongDetailActivity.this);
                            guitarPlaying = true;
                            final SharedPreferences.Editor guitarEditor = ViewHelpers.prefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                    "boolGuitarPlaying");
                            guitarEditor.putBoolean("boolGuitarPlaying", guitarPlaying);
                            guitarEditor.apply();
                            guitarIconButton.setBackgroundResource(R.drawable.guitar_select);
                            guitarButton.setBackgroundResource(R.drawable.guitar_select);

                            ViewHelpers.scaleAnimator(guitarIconButton, 1.0F, 1.0F, 200).setInterpolator( new OvershootInterpolator()).start();
                        }
                    }
                    else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        ViewHelpers.scaleAnimator(guitarIconButton, 1.0F, 1.0F, 200).setInterpolator(new OvershootInterpolator()).start();
                    }
                    return true;
                }
            });

            guitarButton.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(final View v, final MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ViewHelpers.scaleAnimator(guitarButton, 0.75F, 0.75F, 200).setInterpolator(new OvershootInterpolator()).start();
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP) {
                        //if guitar was playing, stop it and reset its seek bar to 0;
                        //Set guitarPlaying boolean false;
                        //Set button backgrounds to guitar_deselect;
                        if (guitarPlaying) {
                            stopGuitar();
                            guitarSeekBar.setProgress(0);
                            guitarPlaying = false;
                            final SharedPreferences.Editor guitarEditor = ViewHelpers.prefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                    "boolGuitarPlaying");
                            guitarEditor.putBoolean("boolGuitarPlaying", guitarPlaying);
                            guitarEditor.apply();
                            guitarButton.setBackgroundResource(R.drawable.guitar_deselect);
                            guitarIconButton.setBackgroundResource(R.drawable.guitar_deselect);

                            ViewHelpers.scaleAnimator(guitarButton, 1.0F, 1.0F, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                        //Else, if guitar wasn't playing, play it with its seek bar at 100;
                        //Set button backgrounds to guitar_select;
                        else if (!guitarPlaying) {
                            playGuitar(SongDetailActivity.this);
                            guitarSeekBar.setVisibility(View.VISIBLE);
                            guitarSeekBar.setProgress(100);
                            guitarPlaying = true;
                            final SharedPreferences.Editor guitarEditor = ViewHelpers.prefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                    "boolGuitarPlaying");
                            guitarEditor.putBoolean("boolGuitarPlaying", guitarPlaying);
                            guitarEditor.apply();
                            guitarButton.setBackgroundResource(R.drawable.guitar_select);
                            guitarIconButton.setBackgroundResource(R.drawable.guitar_select);

                            ViewHelpers.scaleAnimator(guitarButton, 1.0F, 1.0F, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                    }
                    else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        ViewHelpers.scaleAnimator(guitarButton, 1.0F, 1.0F, 200).setInterpolator(new OvershootInterpolator()).start();
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Same two-button toggle for the piano layer, with pianoIconButton and pianoButton. The piano
     * bar ignores programmatic changes, so neither path sends a volume broadcast.
     */
    public final class PianoToggleSetup implements Runnable {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            pianoIconButton.setOnTouchListener( new View.OnTouchListener() {

                @Override
                public boolean onTouch(final View v, final MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ViewHelpers.scaleAnimator(pianoIconButton, 0.75F, 0.75F, 200).setInterpolator(new OvershootInterpolator()).start();
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP) {
                        //If piano was playing, stop it and reset its seek bar to 0;
                        //Set pianoPlaying boolean false;
                        //Set buttons backgrounds to piano_deselect;
                        if (pianoPlaying) {
                            stopPiano();
                            pianoSeekBar.setProgress(0);
                            pianoPlaying = false;
                            final SharedPreferences.Editor pianoEditor = ViewHelpers.prefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                    "boolPianoPlaying");
                            pianoEditor.putBoolean("boolPianoPlaying", pianoPlaying);
                            pianoEditor.apply();
                            pianoIconButton.setBackgroundResource(R.drawable.piano_deselect);
                            pianoButton.setBackgroundResource(R.drawable.piano_deselect);

                            ViewHelpers.scaleAnimator(pianoIconButton, 1.0F, 1.0F, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                        //Else, if piano wasn't playing, play it with its seek bar at 100;
                        //Set buttons backgrounds to piano_select;
                        else if (!pianoPlaying) {
                            playPiano(SongDetailActivity.this);
                            pianoSeekBar.setVisibility(View.VISIBLE);
                            pianoSeekBar.setProgress(100);
                            pianoPlaying = true;
                            final SharedPreferences.Editor pianoEditor = ViewHelpers.prefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                    "boolPianoPlaying");
                            pianoEditor.putBoolean("boolPianoPlaying", pianoPlaying);
                            pianoEditor.apply();
                            pianoIconButton.setBackgroundResource(R.drawable.piano_select);
                            pianoButton.setBackgroundResource(R.drawable.piano_select);

                            ViewHelpers.scaleAnimator(pianoIconButton, 1.0F, 1.0F, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                    }
                    else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        ViewHelpers.scaleAnimator(pianoIconButton, 1.0F, 1.0F, 200).setInterpolator(new OvershootInterpolator()).start();
                    }
                    return true;
                }
            });

            pianoButton.setOnTouchListener( new View.OnTouchListener() {

                @Override
                public boolean onTouch(final View v, final MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ViewHelpers.scaleAnimator(pianoButton, 0.75F, 0.75F, 200).setInterpolator(new OvershootInterpolator()).start();
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP) {
                        //If piano was playing, stop it and reset its seek bar to 0;
                        //Set pianoPlaying boolean false;
                        //Set buttons backgrounds to piano_deselect;
                        if (pianoPlaying) {
                            stopPiano();
                            pianoSeekBar.setProgress(0);
                            pianoPlaying = false;
                            final SharedPreferences.Editor pianoEditor = ViewHelpers.prefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                    "boolPianoPlaying");
                            pianoEditor.putBoolean("boolPianoPlaying", pianoPlaying);
                            pianoEditor.apply();
                            pianoButton.setBackgroundResource(R.drawable.piano_deselect);
                            pianoIconButton.setBackgroundResource(R.drawable.piano_deselect);

                            ViewHelpers.scaleAnimator(pianoButton, 1.0F, 1.0F, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                        //Else, if piano wasn't playing, play it with its seek bar at 100;
                        //Set buttons backgrounds to piano_select;
                        else if (!pianoPlaying) {
                            playPiano(SongDetailActivity.this);
                            pianoSeekBar.setVisibility(View.VISIBLE);
                            pianoSeekBar.setProgress(100);
                            pianoPlaying = true;
                            final SharedPreferences.Editor pianoEditor = ViewHelpers.prefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                    "boolPianoPlaying");
                            pianoEditor.putBoolean("boolPianoPlaying", pianoPlaying);
                            pianoEditor.apply();
                            pianoButton.setBackgroundResource(R.drawable.piano_select);
                            pianoIconButton.setBackgroundResource(R.drawable.piano_select);

                            ViewHelpers.scaleAnimator(pianoButton, 1.0F, 1.0F, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                    }
                    else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        ViewHelpers.scaleAnimator(pianoButton, 1.0F, 1.0F, 200).setInterpolator(new OvershootInterpolator()).start();
                    }
                    return true;
                }
            });
        }
    }


    // Wires the 12-hour sleep timer button: stops any other running timer and starts a 12-hour countdown.
    public final class TwelveHourStarter implements Runnable {
        @Override
        public void run() {


            button12Hour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The chain stops at the first active flag and cancels only that one
                    // countdown. twelveHourActive is left out, because this button is unclickable
                    // while its own countdown runs.
                    if (firstPresetActive) {
                        firstPresetTimer.cancel();
                        firstPresetActive = false;
                    } else if (secondPresetActive) {
                        secondPresetTimer.cancel();
                        secondPresetActive = false;
                    } else if (thirdPresetActive) {
                        thirdPresetTimer.cancel();
                        thirdPresetActive = false;
                    } else if (fourthPresetActive) {
                        fadeCountDown.cancel();
                        fourthPresetActive = false;
                    } else if (fifthPresetActive) {
                        fifthPresetTimer.cancel();
                        fifthPresetActive = false;
                    } else if (sixthPresetActive) {
                        sixthPresetTimer.cancel();
                        sixthPresetActive = false;
                    } else if (seventhPresetActive) {
                        seventhPresetTimer.cancel();
                        seventhPresetActive = false;
                    } else if (eighthPresetActive) {
                        eighthPresetTimer.cancel();
                        eighthPresetActive = false;
                    } else if (eightHourActive) {
                        eightHourTimer.cancel();
                        eightHourActive = false;
                    } else if (tenHourActive) {
                        tenHourTimer.cancel();
                        tenHourActive = false;
                    }


                    // Every other preset returns to the unselected look (clickable, capsule_sape,
                    // black text), and this one gets the selected look, so only the running preset
                    // shows green.
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);
                    button5Minutes.setClickable(true);
                    button5Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button5Minutes.setTextColor(Color.BLACK);
                    button10Minutes.setClickable(true);
                    button10Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button10Minutes.setTextColor(Color.BLACK);
                    button30Minutes.setClickable(true);
                    button30Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button30Minutes.setTextColor(Color.BLACK);
                    button45Minutes.setClickable(true);
                    button45Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button45Minutes.setTextColor(Color.BLACK);
                    button1Hour.setClickable(true);
                    button1Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button1Hour.setTextColor(Color.BLACK);
                    button2Hour.setClickable(true);
                    button2Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button2Hour.setTextColor(Color.BLACK);
                    button4Hour.setClickable(true);
                    button4Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button4Hour.setTextColor(Color.BLACK);
                    button6Hour.setClickable(true);
                    button6Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button6Hour.setTextColor(Color.BLACK);
                    button8Hour.setClickable(true);
                    button8Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button8Hour.setTextColor(Color.BLACK);
                    button10Hour.setClickable(true);
                    button10Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button10Hour.setTextColor(Color.BLACK);
                    button12Hour.setClickable(false);
                    button12Hour.setBackgroundResource(R.drawable.capsule_sape_green);
                    button12Hour.setTextColor(Color.WHITE);
                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);

                    // 43200000 ms is 12 × 60 × 60 × 1000, with a tick every 1000 ms. The field is
                    // replaced on each press, so later cancels reach only the newest countdown.
                    twelveHourTimer = new CountDownTimer(43200000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                            // Formats h:mm:ss from the remaining time: hours, then minutes minus
                            // whole hours, then seconds minus whole minutes. For 3,725,000 ms that
                            // gives 1, 62 - 60 = 2 and 3725 - 3720 = 5, shown as "1:02:05".
                            String hms = String.format("%01d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(hms);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            // The flag is set on every tick. Until the first tick, other presets
                            // cannot see this countdown to cancel it.
                            twelveHourActive = true;

                        }

                        // On expiry the main track is paused through resetPlaybackState, the card
                        // shrinks to 0.85 and the play art returns. The layers are not sent any
                        // pause.
                        @Override
                        public void onFinish() {

                            button12Hour.setClickable(true);
                            twelveHourActive = false;
                            button12Hour.setBackgroundResource(R.drawable.capsule_sape);
                            button12Hour.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            songCard.animate().scaleX(0.85F).scaleY(0.85F).setDuration(700L)
                                    .setInterpolator(new FastOutSlowInInterpolator()).start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            resetPlaybackState();
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            // timerIcon was set GONE on the line above, so the GONE branch runs
                            // and the timer button gets its plain art.
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        }
                    }.start();
                }
            });
        }
    }

    // Wires the 10-hour sleep timer button: stops any other running timer and starts a 10-hour countdown.
    public final class TenHourStarter implements Runnable {
        @Override
        public void run() {


            // Same steps as the 12-hour button, with tenHourTimer counting 36000000 ms (10 ×
            // 3600000) and the tenHourActive flag. This chain skips tenHourActive and checks
            // twelveHourActive instead.
            button10Hour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (firstPresetActive) {
                        firstPresetTimer.cancel();
                        firstPresetActive = false;
                    } else if (secondPresetActive) {
                        secondPresetTimer.cancel();
                        secondPresetActive = false;
                    } else if (thirdPresetActive) {
                        thirdPresetTimer.cancel();
                        thirdPresetActive = false;
                    } else if (fourthPresetActive) {
                        fadeCountDown.cancel();
                        fourthPresetActive = false;
                    } else if (fifthPresetActive) {
                        fifthPresetTimer.cancel();
                        fifthPresetActive = false;
                    } else if (sixthPresetActive) {
                        sixthPresetTimer.cancel();
                        sixthPresetActive = false;
                    } else if (seventhPresetActive) {
                        seventhPresetTimer.cancel();
                        seventhPresetActive = false;
                    } else if (eighthPresetActive) {
                        eighthPresetTimer.cancel();
                        eighthPresetActive = false;
                    } else if (eightHourActive) {
                        eightHourTimer.cancel();
                        eightHourActive = false;
                    } else if (twelveHourActive) {
                        twelveHourTimer.cancel();
                        twelveHourActive = false;
                    }


                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);
                    button5Minutes.setClickable(true);
                    button5Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button5Minutes.setTextColor(Color.BLACK);
                    button10Minutes.setClickable(true);
                    button10Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button10Minutes.setTextColor(Color.BLACK);
                    button30Minutes.setClickable(true);
                    button30Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button30Minutes.setTextColor(Color.BLACK);
                    button45Minutes.setClickable(true);
                    button45Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button45Minutes.setTextColor(Color.BLACK);
                    button1Hour.setClickable(true);
                    button1Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button1Hour.setTextColor(Color.BLACK);
                    button2Hour.setClickable(true);
                    button2Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button2Hour.setTextColor(Color.BLACK);
                    button4Hour.setClickable(true);
                    button4Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button4Hour.setTextColor(Color.BLACK);
                    button6Hour.setClickable(true);
                    button6Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button6Hour.setTextColor(Color.BLACK);
                    button8Hour.setClickable(true);
                    button8Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button8Hour.setTextColor(Color.BLACK);
                    button12Hour.setClickable(true);
                    button12Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button12Hour.setTextColor(Color.BLACK);

                    button10Hour.setClickable(false);
                    button10Hour.setBackgroundResource(R.drawable.capsule_sape_green);
                    button10Hour.setTextColor(Color.WHITE);
                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);

                    tenHourTimer = new CountDownTimer(36000000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                            String hms = String.format("%01d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(hms);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            tenHourActive = true;

                        }

                        @Override
                        public void onFinish() {

                            button10Hour.setClickable(true);
                            tenHourActive = false;
                            button10Hour.setBackgroundResource(R.drawable.capsule_sape);
                            button10Hour.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            songCard.animate().scaleX(0.85F).scaleY(0.85F).setDuration(700L)
                                    .setInterpolator(new FastOutSlowInInterpolator()).start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            resetPlaybackState();
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }

                        }
                    }.start();
                }
            });
        }
    }

    // Wires the 8-hour sleep timer button: stops any other running timer and starts an 8-hour countdown.
    public final class EightHourStarter implements Runnable {
        @Override
        public void run() {


            // 8-hour variant: eightHourTimer counts 28800000 ms (8 × 3600000) with the
            // eightHourActive flag, which its own chain skips.
            button8Hour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (firstPresetActive) {
                        firstPresetTimer.cancel();
                        firstPresetActive = false;
                    } else if (secondPresetActive) {
                        secondPresetTimer.cancel();
                        secondPresetActive = false;
                    } else if (thirdPresetActive) {
                        thirdPresetTimer.cancel();
                        thirdPresetActive = false;
                    } else if (fourthPresetActive) {
                        fadeCountDown.cancel();
                        fourthPresetActive = false;
                    } else if (fifthPresetActive) {
                        fifthPresetTimer.cancel();
                        fifthPresetActive = false;
                    } else if (sixthPresetActive) {
                        sixthPresetTimer.cancel();
                        sixthPresetActive = false;
                    } else if (seventhPresetActive) {
                        seventhPresetTimer.cancel();
                        seventhPresetActive = false;
                    } else if (eighthPresetActive) {
                        eighthPresetTimer.cancel();
                        eighthPresetActive = false;
                    } else if (tenHourActive) {
                        tenHourTimer.cancel();
                        tenHourActive = false;
                    } else if (twelveHourActive) {
                        twelveHourTimer.cancel();
                        twelveHourActive = false;
                    }


                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);
                    button5Minutes.setClickable(true);
                    button5Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button5Minutes.setTextColor(Color.BLACK);
                    button10Minutes.setClickable(true);
                    button10Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button10Minutes.setTextColor(Color.BLACK);
                    button30Minutes.setClickable(true);
                    button30Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button30Minutes.setTextColor(Color.BLACK);
                    button45Minutes.setClickable(true);
                    button45Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button45Minutes.setTextColor(Color.BLACK);
                    button1Hour.setClickable(true);
                    button1Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button1Hour.setTextColor(Color.BLACK);
                    button2Hour.setClickable(true);
                    button2Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button2Hour.setTextColor(Color.BLACK);
                    button4Hour.setClickable(true);
                    button4Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button4Hour.setTextColor(Color.BLACK);
                    button6Hour.setClickable(true);
                    button6Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button6Hour.setTextColor(Color.BLACK);
                    button10Hour.setClickable(true);
                    button10Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button10Hour.setTextColor(Color.BLACK);
                    button12Hour.setClickable(true);
                    button12Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button12Hour.setTextColor(Color.BLACK);
                    button8Hour.setClickable(false);
                    button8Hour.setBackgroundResource(R.drawable.capsule_sape_green);
                    button8Hour.setTextColor(Color.WHITE);
                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);

                    eightHourTimer = new CountDownTimer(28800000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                            String hms = String.format("%01d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(hms);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            eightHourActive = true;

                        }

                        @Override
                        public void onFinish() {

                            button8Hour.setClickable(true);
                            eightHourActive = false;
                            button8Hour.setBackgroundResource(R.drawable.capsule_sape);
                            button8Hour.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            songCard.animate().scaleX(0.85F).scaleY(0.85F).setDuration(700L)
                                    .setInterpolator(new FastOutSlowInInterpolator()).start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            resetPlaybackState();
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }

                        }
                    }.start();
                }
            });
        }
    }


    /**
     * Wires button4Hour. A click stops any other running sleep timer, marks this preset as the
     * selected one and starts a 4-hour countdown that pauses the main track when it ends.
     */
    public final class FourHourTimerStarter implements Runnable {

        public void run() {

            button4Hour.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    // Cancel the timer that is running
                    if (firstPresetActive) {
                        // The else-if chain cancels at most one timer, the first flag found true
                        // in this order. It relies on no more than one flag being true at a time.
                        // seventhPresetActive is left out because button4Hour is made non-clickable
                        // below while its own countdown runs.
                        firstPresetTimer.cancel();
                        firstPresetActive = false;
                    } else if (secondPresetActive) {
                        secondPresetTimer.cancel();
                        secondPresetActive = false;
                    } else if (thirdPresetActive) {
                        thirdPresetTimer.cancel();
                        thirdPresetActive = false;
                    } else if (fourthPresetActive) {
                        fadeCountDown.cancel();
                        fourthPresetActive = false;
                    } else if (fifthPresetActive) {
                        fifthPresetTimer.cancel();
                        fifthPresetActive = false;
                    } else if (sixthPresetActive) {
                        sixthPresetTimer.cancel();
                        sixthPresetActive = false;
                    } else if (eighthPresetActive) {
                        eighthPresetTimer.cancel();
                        eighthPresetActive = false;
                    } else if (eightHourActive) {
                        eightHourTimer.cancel();
                        eightHourActive = false;
                    } else if (tenHourActive) {
                        tenHourTimer.cancel();
                        tenHourActive = false;
                    } else if (twelveHourActive) {
                        twelveHourTimer.cancel();
                        twelveHourActive = false;
                    }

                    // Hide timer views
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);

                    // Reset the other preset buttons
                    button5Minutes.setClickable(true);
                    button5Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button5Minutes.setTextColor(Color.BLACK);

                    button10Minutes.setClickable(true);
                    button10Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button10Minutes.setTextColor(Color.BLACK);

                    button30Minutes.setClickable(true);
                    button30Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button30Minutes.setTextColor(Color.BLACK);

                    button45Minutes.setClickable(true);
                    button45Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button45Minutes.setTextColor(Color.BLACK);

                    button1Hour.setClickable(true);
                    button1Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button1Hour.setTextColor(Color.BLACK);

                    button2Hour.setClickable(true);
                    button2Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button2Hour.setTextColor(Color.BLACK);

                    button6Hour.setClickable(true);
                    button6Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button6Hour.setTextColor(Color.BLACK);

                    button8Hour.setClickable(true);
                    button8Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button8Hour.setTextColor(Color.BLACK);

                    button10Hour.setClickable(true);
                    button10Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button10Hour.setTextColor(Color.BLACK);

                    button12Hour.setClickable(true);
                    button12Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button12Hour.setTextColor(Color.BLACK);

                    // Mark the 4-hour button as selected
                    button4Hour.setClickable(false);
                    button4Hour.setBackgroundResource(R.drawable.capsule_sape_green);
                    button4Hour.setTextColor(Color.WHITE);

                    // Show cancel timer button
                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);

                    // Start the 4-hour countdown
                    seventhPresetTimer = new CountDownTimer(14400000, 1000) {
                        // Fires once after 14400000 ms (4 × 60 × 60 × 1000). It frees button4Hour,
                        // clears seventhPresetActive and hides the cancel button so the screen matches
                        // the no-timer state.
                        public void onFinish() {
                            button4Hour.setClickable(true);
                            seventhPresetActive = false;
                            button4Hour.setBackgroundResource(R.drawable.capsule_sape);
                            button4Hour.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            songCard.animate().scaleX(0.85f).scaleY(0.85f).setDuration(700L)
                                    .setInterpolator(new FastOutSlowInInterpolator()).start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);

                            resetPlaybackState();

                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            }
                            if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        }

                        public void onTick(long millisUntilFinished) {
                            // Update the UI with the remaining time
                            String hms = String.format("%01d:%02d:%02d",
                                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            // Example: 14,399,000 ms remaining shows "3:59:59", because 14399 s is
                            // 3 h, 59 min and 59 s.
                            timerText.setText(hms);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            seventhPresetActive = true;
                        }
                    }.start();
                }
            });
        }
    }

    /**
     * Same pattern as FourHourTimerStarter, bound to button2Hour with sixthPresetTimer and
     * sixthPresetActive.
     */
    public final class TwoHourTimerStarter implements Runnable {
        public void run() {

            button2Hour.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Cancels at most one other countdown, the first active flag in this order.
                    // sixthPresetActive is not checked, because button2Hour is non-clickable while its
                    // own countdown runs.
                    if (firstPresetActive) {
                        firstPresetTimer.cancel();
                        firstPresetActive = false;
                    } else if (secondPresetActive) {
                        secondPresetTimer.cancel();
                        secondPresetActive = false;
                    } else if (thirdPresetActive) {
                        thirdPresetTimer.cancel();
                        thirdPresetActive = false;
                    } else if (fourthPresetActive) {
                        fadeCountDown.cancel();
                        fourthPresetActive = false;
                    } else if (fifthPresetActive) {
                        fifthPresetTimer.cancel();
                        fifthPresetActive = false;
                    } else if (seventhPresetActive) {
                        seventhPresetTimer.cancel();
                        seventhPresetActive = false;
                    } else if (eighthPresetActive) {
                        eighthPresetTimer.cancel();
                        eighthPresetActive = false;
                    } else if (eightHourActive) {
                        eightHourTimer.cancel();
                        eightHourActive = false;
                    } else if (tenHourActive) {
                        tenHourTimer.cancel();
                        tenHourActive = false;
                    } else if (twelveHourActive) {
                        twelveHourTimer.cancel();
                        twelveHourActive = false;
                    }

                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);

                    button5Minutes.setClickable(true);
                    button5Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button5Minutes.setTextColor(Color.BLACK);

                    button10Minutes.setClickable(true);
                    button10Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button10Minutes.setTextColor(Color.BLACK);

                    button30Minutes.setClickable(true);
                    button30Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button30Minutes.setTextColor(Color.BLACK);

                    button45Minutes.setClickable(true);
                    button45Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button45Minutes.setTextColor(Color.BLACK);

                    button1Hour.setClickable(true);
                    button1Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button1Hour.setTextColor(Color.BLACK);

                    button4Hour.setClickable(true);
                    button4Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button4Hour.setTextColor(Color.BLACK);

                    button6Hour.setClickable(true);
                    button6Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button6Hour.setTextColor(Color.BLACK);

                    button8Hour.setClickable(true);
                    button8Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button8Hour.setTextColor(Color.BLACK);

                    button10Hour.setClickable(true);
                    button10Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button10Hour.setTextColor(Color.BLACK);

                    button12Hour.setClickable(true);
                    button12Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button12Hour.setTextColor(Color.BLACK);

                    button2Hour.setClickable(false);
                    button2Hour.setBackgroundResource(R.drawable.capsule_sape_green);
                    button2Hour.setTextColor(Color.WHITE);

                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);

                    sixthPresetTimer = new CountDownTimer(7200000, 1000) {
                        // Fires once after 7200000 ms (2 × 60 × 60 × 1000). It restores
                        // button2Hour, clears sixthPresetActive, hides the cancel button and resets
                        // playback.
                        public void onFinish() {
                            button2Hour.setClickable(true);
                            sixthPresetActive = false;
                            button2Hour.setBackgroundResource(R.drawable.capsule_sape);
                            button2Hour.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            songCard.animate().scaleX(0.85f).scaleY(0.85f).setDuration(700L)
                                    .setInterpolator(new FastOutSlowInInterpolator()).start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);

                            resetPlaybackState();

                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            }
                            if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        }

                        public void onTick(long millisUntilFinished) {
                            String hms = String.format("%01d:%02d:%02d", new Object[]{TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))});
                            timerText.setText(hms);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            // Set on every tick; this is the first moment other presets can see
                            // and cancel sixthPresetTimer.
                            sixthPresetActive = true;
                        }
                    }.start();
                }
            });
        }
    }

    /**
     * 6-hour preset. button6Hour starts eighthPresetTimer for 21600000 ms (6 × 3600000), with the
     * eighthPresetActive flag. Its chain checks sixthPresetActive and skips eighthPresetActive,
     * the flag of its own countdown.
     */
    public final class SixHourTimerStarter implements Runnable {
        public void run() {

            button6Hour.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (firstPresetActive) {
                        firstPresetTimer.cancel();
                        firstPresetActive = false;
                    } else if (secondPresetActive) {
                        secondPresetTimer.cancel();
                        secondPresetActive = false;
                    } else if (thirdPresetActive) {
                        thirdPresetTimer.cancel();
                        thirdPresetActive = false;
                    } else if (fourthPresetActive) {
                        fadeCountDown.cancel();
                        fourthPresetActive = false;
                    } else if (fifthPresetActive) {
                        fifthPresetTimer.cancel();
                        fifthPresetActive = false;
                    } else if (sixthPresetActive) {
                        sixthPresetTimer.cancel();
                        sixthPresetActive = false;
                    } else if (seventhPresetActive) {
                        seventhPresetTimer.cancel();
                        seventhPresetActive = false;
                    } else if (eightHourActive) {
                        eightHourTimer.cancel();
                        eightHourActive = false;
                    } else if (tenHourActive) {
                        tenHourTimer.cancel();
                        tenHourActive = false;
                    } else if (twelveHourActive) {
                        twelveHourTimer.cancel();
                        twelveHourActive = false;
                    }

                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);

                    button5Minutes.setClickable(true);
                    button5Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button5Minutes.setTextColor(Color.BLACK);

                    button10Minutes.setClickable(true);
                    button10Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button10Minutes.setTextColor(Color.BLACK);

                    button30Minutes.setClickable(true);
                    button30Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button30Minutes.setTextColor(Color.BLACK);

                    button45Minutes.setClickable(true);
                    button45Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button45Minutes.setTextColor(Color.BLACK);

                    button1Hour.setClickable(true);
                    button1Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button1Hour.setTextColor(Color.BLACK);

                    button2Hour.setClickable(true);
                    button2Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button2Hour.setTextColor(Color.BLACK);

                    button4Hour.setClickable(true);
                    button4Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button4Hour.setTextColor(Color.BLACK);

                    button8Hour.setClickable(true);
                    button8Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button8Hour.setTextColor(Color.BLACK);

                    button10Hour.setClickable(true);
                    button10Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button10Hour.setTextColor(Color.BLACK);

                    button12Hour.setClickable(true);
                    button12Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button12Hour.setTextColor(Color.BLACK);

                    button6Hour.setClickable(false);
                    button6Hour.setBackgroundResource(R.drawable.capsule_sape_green);
                    button6Hour.setTextColor(Color.WHITE);

                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);

                    eighthPresetTimer = new CountDownTimer(21600000, 1000) {
                        public void onFinish() {
                            button6Hour.setClickable(true);
                            eighthPresetActive = false;
                            button6Hour.setBackgroundResource(R.drawable.capsule_sape);
                            button6Hour.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            songCard.animate().scaleX(0.85f).scaleY(0.85f).setDuration(700L)
                                    .setInterpolator(new FastOutSlowInInterpolator()).start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);

                            resetPlaybackState();

                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            }
                            if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        }

                        // Same h:mm:ss layout as the longer presets. For example, 21,599,000 ms
                        // shows "5:59:59".
                        public void onTick(long millisUntilFinished) {
                            String hms = String.format("%01d:%02d:%02d", new Object[]{TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))});
                            timerText.setText(hms);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            eighthPresetActive = true;
                        }
                    }.start();
                }
            });
        }
    }


    /**
     * Wires button1Hour to fifthPresetTimer, a 3600000 ms (1 h) countdown with the
     * fifthPresetActive flag. It uses raw constants where other presets use names: 8 for
     * View.GONE, 0 for View.VISIBLE, -16777216 (0xFF000000, opaque black) and -1 (0xFFFFFFFF,
     * white).
     */
    public final class FifthButtonSetup implements Runnable {
        @Override
        public void run() {
            SongDetailActivity.this.button1Hour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the first running timer found is cancelled
                    if (SongDetailActivity.this.firstPresetActive) {
                        SongDetailActivity.this.firstPresetTimer.cancel();
                        SongDetailActivity.this.firstPresetActive = false;
                    } else if (SongDetailActivity.this.secondPresetActive) {
                        SongDetailActivity.this.secondPresetTimer.cancel();
                        SongDetailActivity.this.secondPresetActive = false;
                    } else if (SongDetailActivity.this.thirdPresetActive) {
                        SongDetailActivity.this.thirdPresetTimer.cancel();
                        SongDetailActivity.this.thirdPresetActive = false;
                    } else if (SongDetailActivity.this.fourthPresetActive) {
                        SongDetailActivity.this.fadeCountDown.cancel();
                        SongDetailActivity.this.fourthPresetActive = false;
                    } else if (SongDetailActivity.this.sixthPresetActive) {
                        SongDetailActivity.this.sixthPresetTimer.cancel();
                        SongDetailActivity.this.sixthPresetActive = false;
                    } else if (SongDetailActivity.this.seventhPresetActive) {
                        SongDetailActivity.this.seventhPresetTimer.cancel();
                        SongDetailActivity.this.seventhPresetActive = false;
                    } else if (SongDetailActivity.this.eighthPresetActive) {
                        SongDetailActivity.this.eighthPresetTimer.cancel();
                        SongDetailActivity.this.eighthPresetActive = false;
                    } else if (SongDetailActivity.this.eightHourActive) {
                        SongDetailActivity.this.eightHourTimer.cancel();
                        SongDetailActivity.this.eightHourActive = false;
                    } else if (SongDetailActivity.this.tenHourActive) {
                        SongDetailActivity.this.tenHourTimer.cancel();
                        SongDetailActivity.this.tenHourActive = false;
                    } else if (SongDetailActivity.this.twelveHourActive) {
                        SongDetailActivity.this.twelveHourTimer.cancel();
                        SongDetailActivity.this.twelveHourActive = false;
                    }
                    SongDetailActivity.this.timerText.setVisibility(8);
                    SongDetailActivity.this.timerIcon.setVisibility(8);
                    SongDetailActivity.this.button5Minutes.setClickable(true);
                    SongDetailActivity.this.button5Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button5Minutes.setTextColor(-16777216);
                    SongDetailActivity.this.button10Minutes.setClickable(true);
                    SongDetailActivity.this.button10Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button10Minutes.setTextColor(-16777216);
                    SongDetailActivity.this.button30Minutes.setClickable(true);
                    SongDetailActivity.this.button30Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button30Minutes.setTextColor(-16777216);
                    SongDetailActivity.this.button45Minutes.setClickable(true);
                    SongDetailActivity.this.button45Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button45Minutes.setTextColor(-16777216);
                    SongDetailActivity.this.button2Hour.setClickable(true);
                    SongDetailActivity.this.button2Hour.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button2Hour.setTextColor(-16777216);
                    SongDetailActivity.this.button4Hour.setClickable(true);
                    SongDetailActivity.this.button4Hour.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button4Hour.setTextColor(-16777216);
                    SongDetailActivity.this.button6Hour.setClickable(true);
                    SongDetailActivity.this.button6Hour.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button6Hour.setTextColor(-16777216);
                    SongDetailActivity.this.button8Hour.setClickable(true);
                    SongDetailActivity.this.button8Hour.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button8Hour.setTextColor(-16777216);
                    SongDetailActivity.this.button10Hour.setClickable(true);
                    SongDetailActivity.this.button10Hour.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button10Hour.setTextColor(-16777216);
                    SongDetailActivity.this.button12Hour.setClickable(true);
                    SongDetailActivity.this.button12Hour.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button12Hour.setTextColor(-16777216);
                    SongDetailActivity.this.button1Hour.setClickable(false);
                    SongDetailActivity.this.button1Hour.setBackgroundResource(R.drawable.capsule_sape_green);
                    SongDetailActivity.this.button1Hour.setTextColor(-1);
                    SongDetailActivity.this.cancelTimerButton.setVisibility(View.VISIBLE);
                    SongDetailActivity.this.timerButton.setBackgroundResource(R.drawable.timer_button2green);
                    SongDetailActivity.this.fifthPresetTimer = new CountDownTimer(3600000L, 1000L) {
                        @Override
                        public void onFinish() {
                            SongDetailActivity.this.button1Hour.setClickable(true);
                            SongDetailActivity.this.fifthPresetActive = false;
                            SongDetailActivity.this.button1Hour.setBackgroundResource(R.drawable.capsule_sape);
                            SongDetailActivity.this.button1Hour.setTextColor(-16777216);
                            SongDetailActivity.this.cancelTimerButton.setVisibility(View.GONE);
                            SongDetailActivity.this.songCard.animate().scaleX(0.85f).scaleY(0.85f).setDuration(700L).setInterpolator(new FastOutSlowInInterpolator()).start();
                            SongDetailActivity.this.playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            SongDetailActivity.this.resetPlaybackState();
                            SongDetailActivity.this.timerText.setVisibility(8);
                            SongDetailActivity.this.timerIcon.setVisibility(8);
                            if (SongDetailActivity.this.timerIcon.getVisibility() == 0) {
                                SongDetailActivity.this.timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (SongDetailActivity.this.timerIcon.getVisibility() == 8) {
                                SongDetailActivity.this.timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Shows only mm:ss, dropping whole hours. For example, 1,505,000 ms is
                            // 25 minutes and 5 seconds, shown as "25:05".
                            String timeFormatted = String.format("%02d:%02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))});
                            SongDetailActivity.this.timerText.setText(timeFormatted);
                            SongDetailActivity.this.timerText.setVisibility(0);
                            SongDetailActivity.this.timerIcon.setVisibility(0);
                            SongDetailActivity.this.fifthPresetActive = true;
                        }
                    }.start();
                }
            });
        }
    }

    /**
     * 45-minute preset. fadeCountDown runs 2700000 ms (45 × 60000) and owns fourthPresetActive,
     * which this chain skips.
     */
    public final class FortyFiveMinuteButtonSetup implements Runnable {
        @Override
        public void run() {
            SongDetailActivity.this.button45Minutes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SongDetailActivity.this.firstPresetActive) {
                        SongDetailActivity.this.firstPresetTimer.cancel();
                        SongDetailActivity.this.firstPresetActive = false;
                    } else if (SongDetailActivity.this.secondPresetActive) {
                        SongDetailActivity.this.secondPresetTimer.cancel();
                        SongDetailActivity.this.secondPresetActive = false;
                    } else if (SongDetailActivity.this.thirdPresetActive) {
                        SongDetailActivity.this.thirdPresetTimer.cancel();
                        SongDetailActivity.this.thirdPresetActive = false;
                    } else if (SongDetailActivity.this.fifthPresetActive) {
                        SongDetailActivity.this.fifthPresetTimer.cancel();
                        SongDetailActivity.this.fifthPresetActive = false;
                    } else if (SongDetailActivity.this.sixthPresetActive) {
                        SongDetailActivity.this.sixthPresetTimer.cancel();
                        SongDetailActivity.this.sixthPresetActive = false;
                    } else if (SongDetailActivity.this.seventhPresetActive) {
                        SongDetailActivity.this.seventhPresetTimer.cancel();
                        SongDetailActivity.this.seventhPresetActive = false;
                    } else if (SongDetailActivity.this.eighthPresetActive) {
                        SongDetailActivity.this.eighthPresetTimer.cancel();
                        SongDetailActivity.this.eighthPresetActive = false;
                    } else if (SongDetailActivity.this.eightHourActive) {
                        SongDetailActivity.this.eightHourTimer.cancel();
                        SongDetailActivity.this.eightHourActive = false;
                    } else if (SongDetailActivity.this.tenHourActive) {
                        SongDetailActivity.this.tenHourTimer.cancel();
                        SongDetailActivity.this.tenHourActive = false;
                    } else if (SongDetailActivity.this.twelveHourActive) {
                        SongDetailActivity.this.twelveHourTimer.cancel();
                        SongDetailActivity.this.twelveHourActive = false;
                    }
                    SongDetailActivity.this.timerText.setVisibility(8);
                    SongDetailActivity.this.timerIcon.setVisibility(8);
                    SongDetailActivity.this.button5Minutes.setClickable(true);
                    SongDetailActivity.this.button5Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button5Minutes.setTextColor(-16777216);
                    SongDetailActivity.this.button10Minutes.setClickable(true);
                    SongDetailActivity.this.button10Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button10Minutes.setTextColor(-16777216);
                    SongDetailActivity.this.button30Minutes.setClickable(true);
                    SongDetailActivity.this.button30Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button30Minutes.setTextColor(-16777216);
                    SongDetailActivity.this.button1Hour.setClickable(true);
                    SongDetailActivity.this.button1Hour.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button1Hour.setTextColor(-16777216);
                    SongDetailActivity.this.button2Hour.setClickable(true);
                    SongDetailActivity.this.button2Hour.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button2Hour.setTextColor(-16777216);
                    SongDetailActivity.this.button4Hour.setClickable(true);
                    SongDetailActivity.this.button4Hour.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button4Hour.setTextColor(-16777216);
                    SongDetailActivity.this.button6Hour.setClickable(true);
                    SongDetailActivity.this.button6Hour.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button6Hour.setTextColor(-16777216);
                    SongDetailActivity.this.button8Hour.setClickable(true);
                    SongDetailActivity.this.button8Hour.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button8Hour.setTextColor(-16777216);
                    SongDetailActivity.this.button10Hour.setClickable(true);
                    SongDetailActivity.this.button10Hour.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button10Hour.setTextColor(-16777216);
                    SongDetailActivity.this.button12Hour.setClickable(true);
                    SongDetailActivity.this.button12Hour.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button12Hour.setTextColor(-16777216);
                    SongDetailActivity.this.button45Minutes.setClickable(false);
                    SongDetailActivity.this.button45Minutes.setBackgroundResource(R.drawable.capsule_sape_green);
                    SongDetailActivity.this.button45Minutes.setTextColor(-1);
                    SongDetailActivity.this.cancelTimerButton.setVisibility(View.VISIBLE);
                    SongDetailActivity.this.timerButton.setBackgroundResource(R.drawable.timer_button2green);
                    SongDetailActivity.this.fadeCountDown = new CountDownTimer(2700000L, 1000L) {
                        @Override
                        public void onFinish() {
                            SongDetailActivity.this.button45Minutes.setClickable(true);
                            SongDetailActivity.this.fourthPresetActive = false;
                            SongDetailActivity.this.button45Minutes.setBackgroundResource(R.drawable.capsule_sape);
                            SongDetailActivity.this.button45Minutes.setTextColor(-16777216);
                            SongDetailActivity.this.cancelTimerButton.setVisibility(View.GONE);
                            SongDetailActivity.this.songCard.animate().scaleX(0.85f).scaleY(0.85f).setDuration(700L).setInterpolator(new FastOutSlowInInterpolator()).start();
                            SongDetailActivity.this.playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            SongDetailActivity.this.resetPlaybackState();
                            SongDetailActivity.this.timerText.setVisibility(8);
                            SongDetailActivity.this.timerIcon.setVisibility(8);
                            if (SongDetailActivity.this.timerIcon.getVisibility() == 0) {
                                SongDetailActivity.this.timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (SongDetailActivity.this.timerIcon.getVisibility() == 8) {
                                SongDetailActivity.this.timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            String timeFormatted = String.format("%02d:%02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))});
                            SongDetailActivity.this.timerText.setText(timeFormatted);
                            SongDetailActivity.this.timerText.setVisibility(0);
                            SongDetailActivity.this.timerIcon.setVisibility(0);
                            SongDetailActivity.this.fourthPresetActive = true;
                        }
                    }.start();
                }
            });
        }
    }

    /**
     * 30-minute preset. thirdPresetTimer runs 1800000 ms (30 × 60000) with the thirdPresetActive
     * flag, which this chain skips.
     */
    public final class ThirtyMinuteButtonSetup implements Runnable {
        @Override
        public void run() {
            SongDetailActivity.this.button30Minutes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SongDetailActivity.this.firstPresetActive) {
                        SongDetailActivity.this.firstPresetTimer.cancel();
                        SongDetailActivity.this.firstPresetActive = false;
                    } else if (SongDetailActivity.this.secondPresetActive) {
                        SongDetailActivity.this.secondPresetTimer.cancel();
                        SongDetailActivity.this.secondPresetActive = false;
                    } else if (SongDetailActivity.this.fourthPresetActive) {
                        SongDetailActivity.this.fadeCountDown.cancel();
                        SongDetailActivity.this.fourthPresetActive = false;
                    } else if (SongDetailActivity.this.fifthPresetActive) {
                        SongDetailActivity.this.fifthPresetTimer.cancel();
                        SongDetailActivity.this.fifthPresetActive = false;
                    } else if (SongDetailActivity.this.sixthPresetActive) {
                        SongDetailActivity.this.sixthPresetTimer.cancel();
                        SongDetailActivity.this.sixthPresetActive = false;
                    } else if (SongDetailActivity.this.seventhPresetActive) {
                        SongDetailActivity.this.seventhPresetTimer.cancel();
                        SongDetailActivity.this.seventhPresetActive = false;
                    } else if (SongDetailActivity.this.eighthPresetActive) {
                        SongDetailActivity.this.eighthPresetTimer.cancel();
                        SongDetailActivity.this.eighthPresetActive = false;
                    } else if (SongDetailActivity.this.eightHourActive) {
                        SongDetailActivity.this.eightHourTimer.cancel();
                        SongDetailActivity.this.eightHourActive = false;
                    } else if (SongDetailActivity.this.tenHourActive) {
                        SongDetailActivity.this.tenHourTimer.cancel();
                        SongDetailActivity.this.tenHourActive = false;
                    } else if (SongDetailActivity.this.twelveHourActive) {
                        SongDetailActivity.this.twelveHourTimer.cancel();
                        SongDetailActivity.this.twelveHourActive = false;
                    }
                    SongDetailActivity.this.timerText.setVisibility(8);
                    SongDetailActivity.this.timerIcon.setVisibility(8);
                    SongDetailActivity.this.button5Minutes.setClickable(true);
                    SongDetailActivity.this.button5Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button5Minutes.setTextColor(-16777216);
                    SongDetailActivity.this.button10Minutes.setClickable(true);
                    SongDetailActivity.this.button10Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button10Minutes.setTextColor(-16777216);
                    SongDetailActivity.this.button45Minutes.setClickable(true);
                    SongDetailActivity.this.button45Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button45Minutes.setTextColor(-16777216);
                    SongDetailActivity.this.button1Hour.setClickable(true);
                    SongDetailActivity.this.button1Hour.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button1Hour.setTextColor(-16777216);
                    SongDetailActivity.this.button2Hour.setClickable(true);
                    SongDetailActivity.this.button2Hour.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button2Hour.setTextColor(-16777216);
                    SongDetailActivity.this.button4Hour.setClickable(true);
                    SongDetailActivity.this.button4Hour.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button4Hour.setTextColor(-16777216);
                    SongDetailActivity.this.button6Hour.setClickable(true);
                    SongDetailActivity.this.button6Hour.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button6Hour.setTextColor(-16777216);
                    SongDetailActivity.this.button8Hour.setClickable(true);
                    SongDetailActivity.this.button8Hour.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button8Hour.setTextColor(-16777216);
                    SongDetailActivity.this.button10Hour.setClickable(true);
                    SongDetailActivity.this.button10Hour.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button10Hour.setTextColor(-16777216);
                    SongDetailActivity.this.button12Hour.setClickable(true);
                    SongDetailActivity.this.button12Hour.setBackgroundResource(R.drawable.capsule_sape);
                    SongDetailActivity.this.button12Hour.setTextColor(-16777216);
                    SongDetailActivity.this.button30Minutes.setClickable(false);
                    SongDetailActivity.this.button30Minutes.setBackgroundResource(R.drawable.capsule_sape_green);
                    SongDetailActivity.this.button30Minutes.setTextColor(-1);
                    SongDetailActivity.this.cancelTimerButton.setVisibility(View.VISIBLE);
                    SongDetailActivity.this.timerButton.setBackgroundResource(R.drawable.timer_button2green);
                    SongDetailActivity.this.thirdPresetTimer = new CountDownTimer(1800000L, 1000L) {
                        @Override
                        public void onFinish() {
                            SongDetailActivity.this.button30Minutes.setClickable(true);
                            SongDetailActivity.this.thirdPresetActive = false;
                            SongDetailActivity.this.button30Minutes.setBackgroundResource(R.drawable.capsule_sape);
                            SongDetailActivity.this.button30Minutes.setTextColor(-16777216);
                            SongDetailActivity.this.cancelTimerButton.setVisibility(View.GONE);
                            SongDetailActivity.this.songCard.animate().scaleX(0.85f).scaleY(0.85f).setDuration(700L).setInterpolator(new FastOutSlowInInterpolator()).start();
                            SongDetailActivity.this.playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            SongDetailActivity.this.resetPlaybackState();
                            SongDetailActivity.this.timerText.setVisibility(8);
                            SongDetailActivity.this.timerIcon.setVisibility(8);
                            if (SongDetailActivity.this.timerIcon.getVisibility() == 0) {
                                SongDetailActivity.this.timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (SongDetailActivity.this.timerIcon.getVisibility() == 8) {
                                SongDetailActivity.this.timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            String timeFormatted = String.format("%02d:%02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))});
                            SongDetailActivity.this.timerText.setText(timeFormatted);
                            SongDetailActivity.this.timerText.setVisibility(0);
                            SongDetailActivity.this.timerIcon.setVisibility(0);
                            SongDetailActivity.this.thirdPresetActive = true;
                        }
                    }.start();
                }
            });
        }
    }


    /**
     * 5-minute preset. firstPresetTimer runs 300000 ms (5 × 60000) with the firstPresetActive
     * flag, so this chain starts at secondPresetActive.
     */
    public final class FiveMinuteButtonSetup implements Runnable {
        @Override
        public void run() {
            button5Minutes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (secondPresetActive) {
                        secondPresetTimer.cancel();
                        secondPresetActive = false;
                    } else if (thirdPresetActive) {
                        thirdPresetTimer.cancel();
                        thirdPresetActive = false;
                    } else if (fourthPresetActive) {
                        fadeCountDown.cancel();
                        fourthPresetActive = false;
                    } else if (fifthPresetActive) {
                        fifthPresetTimer.cancel();
                        fifthPresetActive = false;
                    } else if (sixthPresetActive) {
                        sixthPresetTimer.cancel();
                        sixthPresetActive = false;
                    } else if (seventhPresetActive) {
                        seventhPresetTimer.cancel();
                        seventhPresetActive = false;
                    } else if (eighthPresetActive) {
                        eighthPresetTimer.cancel();
                        eighthPresetActive = false;
                    } else if (eightHourActive) {
                        eightHourTimer.cancel();
                        eightHourActive = false;
                    } else if (tenHourActive) {
                        tenHourTimer.cancel();
                        tenHourActive = false;
                    } else if (twelveHourActive) {
                        twelveHourTimer.cancel();
                        twelveHourActive = false;
                    }
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);
                    button10Minutes.setClickable(true);
                    button10Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button10Minutes.setTextColor(-16777216);
                    button30Minutes.setClickable(true);
                    button30Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button30Minutes.setTextColor(-16777216);
                    button45Minutes.setClickable(true);
                    button45Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button45Minutes.setTextColor(-16777216);
                    button1Hour.setClickable(true);
                    button1Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button1Hour.setTextColor(-16777216);
                    button2Hour.setClickable(true);
                    button2Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button2Hour.setTextColor(-16777216);
                    button4Hour.setClickable(true);
                    button4Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button4Hour.setTextColor(-16777216);
                    button6Hour.setClickable(true);
                    button6Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button6Hour.setTextColor(-16777216);
                    button8Hour.setClickable(true);
                    button8Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button8Hour.setTextColor(-16777216);
                    button10Hour.setClickable(true);
                    button10Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button10Hour.setTextColor(-16777216);
                    button12Hour.setClickable(true);
                    button12Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button12Hour.setTextColor(-16777216);
                    button5Minutes.setClickable(false);
                    button5Minutes.setBackgroundResource(R.drawable.capsule_sape_green);
                    button5Minutes.setTextColor(-1);
                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);
                    firstPresetTimer = new CountDownTimer(300000L, 1000L) {
                        @Override
                        public void onFinish() {
                            button5Minutes.setClickable(true);
                            firstPresetActive = false;
                            button5Minutes.setBackgroundResource(R.drawable.capsule_sape);
                            button5Minutes.setTextColor(-16777216);
                            cancelTimerButton.setVisibility(View.GONE);
                            // ViewAnimations.cardScaleAnimator shrinks songCard to 0.85 over 700
                            // ms, the same paused look the other presets give.
                            ViewAnimations.cardScaleAnimator(songCard, 0.85f, 0.85f, 700L)
                                    .setInterpolator(new FastOutSlowInInterpolator())
                                    .start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            resetPlaybackState();
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // mm:ss from the remaining time. For example, 299,000 ms is 4 minutes
                            // and 59 seconds, shown as "04:59".
                            String time = String.format("%02d:%02d",
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(time);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            firstPresetActive = true;
                        }
                    }.start();
                }
            });
        }
    }

    /**
     * 10-minute preset. secondPresetTimer runs 600000 ms (10 × 60000) with the secondPresetActive
     * flag, which this chain skips.
     */
    public final class TenMinuteButtonSetup implements Runnable {
        @Override
        public void run() {
            button10Minutes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (firstPresetActive) {
                        firstPresetTimer.cancel();
                        firstPresetActive = false;
                    } else if (thirdPresetActive) {
                        thirdPresetTimer.cancel();
                        thirdPresetActive = false;
                    } else if (fourthPresetActive) {
                        fadeCountDown.cancel();
                        fourthPresetActive = false;
                    } else if (fifthPresetActive) {
                        fifthPresetTimer.cancel();
                        fifthPresetActive = false;
                    } else if (sixthPresetActive) {
                        sixthPresetTimer.cancel();
                        sixthPresetActive = false;
                    } else if (seventhPresetActive) {
                        seventhPresetTimer.cancel();
                        seventhPresetActive = false;
                    } else if (eighthPresetActive) {
                        eighthPresetTimer.cancel();
                        eighthPresetActive = false;
                    } else if (eightHourActive) {
                        eightHourTimer.cancel();
                        eightHourActive = false;
                    } else if (tenHourActive) {
                        tenHourTimer.cancel();
                        tenHourActive = false;
                    } else if (twelveHourActive) {
                        twelveHourTimer.cancel();
                        twelveHourActive = false;
                    }
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);
                    button5Minutes.setClickable(true);
                    button5Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button5Minutes.setTextColor(-16777216);
                    button30Minutes.setClickable(true);
                    button30Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button30Minutes.setTextColor(-16777216);
                    button45Minutes.setClickable(true);
                    button45Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    button45Minutes.setTextColor(-16777216);
                    button1Hour.setClickable(true);
                    button1Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button1Hour.setTextColor(-16777216);
                    button2Hour.setClickable(true);
                    button2Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button2Hour.setTextColor(-16777216);
                    button4Hour.setClickable(true);
                    button4Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button4Hour.setTextColor(-16777216);
                    button6Hour.setClickable(true);
                    button6Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button6Hour.setTextColor(-16777216);
                    button8Hour.setClickable(true);
                    button8Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button8Hour.setTextColor(-16777216);
                    button10Hour.setClickable(true);
                    button10Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button10Hour.setTextColor(-16777216);
                    button12Hour.setClickable(true);
                    button12Hour.setBackgroundResource(R.drawable.capsule_sape);
                    button12Hour.setTextColor(-16777216);
                    button10Minutes.setClickable(false);
                    button10Minutes.setBackgroundResource(R.drawable.capsule_sape_green);
                    button10Minutes.setTextColor(-1);
                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);
                    secondPresetTimer = new CountDownTimer(600000L, 1000L) {
                        @Override
                        public void onFinish() {
                            button10Minutes.setClickable(true);
                            secondPresetActive = false;
                            button10Minutes.setBackgroundResource(R.drawable.capsule_sape);
                            button10Minutes.setTextColor(-16777216);
                            cancelTimerButton.setVisibility(View.GONE);
                            ViewAnimations.cardScaleAnimator(songCard, 0.85f, 0.85f, 700L)
                                    .setInterpolator(new FastOutSlowInInterpolator())
                                    .start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            resetPlaybackState();
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            String time = String.format("%02d:%02d",
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(time);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            secondPresetActive = true;
                        }
                    }.start();
                }
            });
        }
    }

    public final class StopButtonTouchSetup implements Runnable {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            cancelTimerButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Pressing shrinks the button to 75% with an overshoot. Releasing (below)
                    // scales it back to full size; a cancelled gesture only does that, and stops
                    // no timer.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ViewAnimations.scaleAnimator(cancelTimerButton, 0.75f, 0.75f, 200L)
                                .setInterpolator(new OvershootInterpolator())
                                .start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // All eleven preset buttons become clickable again, even when no timer was
                        // running. The preset that made itself unclickable can only be pressed
                        // again after this step or after its own onFinish.
                        button5Minutes.setClickable(true);
                        button10Minutes.setClickable(true);
                        button30Minutes.setClickable(true);
                        button45Minutes.setClickable(true);
                        button1Hour.setClickable(true);
                        button2Hour.setClickable(true);
                        button4Hour.setClickable(true);
                        button6Hour.setClickable(true);
                        button8Hour.setClickable(true);
                        button10Hour.setClickable(true);
                        button12Hour.setClickable(true);
                        // Only hide the timer views when a running timer was actually stopped
                        boolean stopped = true;
                        if (firstPresetActive) {
                            firstPresetTimer.cancel();
                            firstPresetActive = false;
                            button5Minutes.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            button5Minutes.setTextColor(-16777216);
                        } else if (secondPresetActive) {
                            secondPresetTimer.cancel();
                            secondPresetActive = false;
                            button10Minutes.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            button10Minutes.setTextColor(-16777216);
                        } else if (thirdPresetActive) {
                            thirdPresetTimer.cancel();
                            thirdPresetActive = false;
                            button30Minutes.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            button30Minutes.setTextColor(-16777216);
                        } else if (fourthPresetActive) {
                            fadeCountDown.cancel();
                            fourthPresetActive = false;
                            button45Minutes.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            button45Minutes.setTextColor(-16777216);
                        } else if (fifthPresetActive) {
                            fifthPresetTimer.cancel();
                            fifthPresetActive = false;
                            button1Hour.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            button1Hour.setTextColor(-16777216);
                        } else if (sixthPresetActive) {
                            sixthPresetTimer.cancel();
                            sixthPresetActive = false;
                            button2Hour.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            button2Hour.setTextColor(-16777216);
                        } else if (seventhPresetActive) {
                            seventhPresetTimer.cancel();
                            seventhPresetActive = false;
                            button4Hour.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            button4Hour.setTextColor(-16777216);
                        } else if (eighthPresetActive) {
                            eighthPresetTimer.cancel();
                            eighthPresetActive = false;
                            button6Hour.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            button6Hour.setTextColor(-16777216);
                        } else if (eightHourActive) {
                            eightHourTimer.cancel();
                            eightHourActive = false;
                            button8Hour.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            button8Hour.setTextColor(-16777216);
                        } else if (tenHourActive) {
                            tenHourTimer.cancel();
                            tenHourActive = false;
                            button10Hour.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            button10Hour.setTextColor(-16777216);
                        } else if (twelveHourActive) {
                            twelveHourTimer.cancel();
                            twelveHourActive = false;
                            button12Hour.setBackgroundResource(R.drawable.capsule_sape);
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                            button12Hour.setTextColor(-16777216);
                        } else {
                            stopped = false;
                        }
                        if (stopped) {
                            cancelTimerButton.setVisibility(View.GONE);
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                        }
                        ViewAnimations.scaleAnimator(cancelTimerButton, 1f, 1f, 200L)
                                .setInterpolator(new OvershootInterpolator())
                                .start();
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        ViewAnimations.scaleAnimator(cancelTimerButton, 1f, 1f, 200L)
                                .setInterpolator(new OvershootInterpolator())
                                .start();
                    }
                    return true;
                }
            });
        }
    }


    /**
     * Attaches OnButtonTouch to playButton. That listener toggles the main track, and on pause it
     * also resets every layer.
     */
    public final class PlayButtonSetup implements Runnable {   //Runnable for Play button
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            playButton.setOnTouchListener(new OnButtonTouch());
        }

        /**
         * A press shrinks the button. A release either pauses everything or resumes the main
         * track, unless it comes within 300 ms of lastClickTime. Pausing sends only the main pause
         * broadcast, yet clears all six layer flags and hides the layer buttons. Resuming shows
         * the layer buttons again and re-enables the volume button.
         */
        class OnButtonTouch implements View.OnTouchListener{    //onTouchListener for play button
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    playButton.animate().scaleX(.75f).scaleY(.75f).setDuration(200L)
                            .setInterpolator(new OvershootInterpolator()).start();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    //preventing double, using threshold of 300 ms
                    if (SystemClock.elapsedRealtime() - lastClickTime < 300L){
                        playButton.animate().scaleX(1f).scaleY(1f).setDuration(200L)
                                .setInterpolator(new OvershootInterpolator()).start();
                        return true;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();

                    if(musicPlaying){   //if main SFX was playing
                        // resetPlaybackState sends the pause broadcast and stores musicPlaying
                        // false. The layer flags are cleared here without sending their own pause
                        // broadcasts.
                        resetPlaybackState();
                        musicPlaying = false;
                        guitarPlaying = false;
                        pianoPlaying = false;
                        musicBoxPlaying = false;
                        violinPlaying = false;
                        treePlaying = false;
                        marimbaPlaying = false;

                        //Save music playing states
                        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                        editor.remove("boolMusicPlaying");
                        editor.putBoolean("boolMusicPlaying", musicPlaying);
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

                        //switch to play image
                        playButton.setBackgroundResource(R.drawable.rounded_play_button);
                        playButton.animate().scaleX(1f).scaleY(1f).setDuration(200L)
                                .setInterpolator(new OvershootInterpolator()).start();

                        //hide sfx selection buttons, set sfx button icons and seekbars to default
                        guitarFab.setVisibility(View.INVISIBLE);
                        guitarSeekBar.setProgress(0);
                        guitarButton.setBackgroundResource(R.drawable.guitar_deselect);
                        pianoFab.setVisibility(View.INVISIBLE);
                        pianoSeekBar.setProgress(0);
                        pianoButton.setBackgroundResource(R.drawable.piano_deselect);
                        musicBoxFab.setVisibility(View.INVISIBLE);
                        musicBoxSeekBar.setProgress(0);
                        musicBoxButton.setBackgroundResource(R.drawable.musicbox_deselect);
                        violinFab.setVisibility(View.INVISIBLE);
                        violinSeekBar.setProgress(0);
                        violinButton.setBackgroundResource(R.drawable.violin_deselect);
                        secondTreeButton.setVisibility(View.INVISIBLE);
                        treeSeekBar.setProgress(0);
                        treeButton.setBackgroundResource(R.drawable.tree_button_deselect);
                        marimbaFab.setVisibility(View.INVISIBLE);
                        marimbaSeekBar.setProgress(0);
                        marimbaButton.setBackgroundResource(R.drawable.marimba_deselect);

                        volumeButton.setBackgroundResource(R.drawable.volumeslider1);   //hide volume panel
                        // scrollView and contentScrollView are bound to the same view id, so this
                        // closes the sound panel.
                        scrollView.setVisibility(View.GONE);
                        if(volumePanelShown){
                            blackTransparentImage.setVisibility(View.GONE);
                            blackGradientImage.setVisibility(View.GONE);
                            albumArt.setVisibility(View.GONE);
                        }
                        scrollView.scrollTo(0,0);
                        volumePanelShown = false;

                        volumeButton.setAlpha(.5f); //set volume button to half transparency and disable
                        volumeButton.setEnabled(false);
                    } else if(!musicPlaying) {  //start playback and show sfx buttons
                        // startPlayback sends the resume broadcast. The card then returns to full
                        // size over 700 ms.
                        startPlayback();
                        songCard.animate().scaleX(1f).scaleY(1f).setDuration(700L)
                                .setInterpolator(new OvershootInterpolator()).start();
                        musicPlaying = true;

                        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                        editor.remove("boolMusicPlaying");
                        editor.putBoolean("boolMusicPlaying", musicPlaying);
                        editor.apply();

                        playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                        playButton.animate().scaleX(1f).scaleY(1f).setDuration(200L)
                                .setInterpolator(new OvershootInterpolator()).start();
                        guitarFab.setVisibility(View.VISIBLE);
                        pianoFab.setVisibility(View.VISIBLE);
                        musicBoxFab.setVisibility(View.VISIBLE);
                        violinFab.setVisibility(View.VISIBLE);
                        secondTreeButton.setVisibility(View.VISIBLE);
                        marimbaFab.setVisibility(View.VISIBLE);
                        //re-enable Volume button
                        volumeButton.setAlpha(1f);
                        volumeButton.setEnabled(true);
                    }
                }
                return true;
            }
        }
    }

    /**
     * Creates serviceIntent, which names the playback service class directly, and one broadcast
     * Intent per command action. It then points the second field names at those same objects, so
     * an extra put through one name is seen through the other.
     */
    public final class IntentSetup implements Runnable{ //Create all broadcast intents

        @Override
        public void run() {
            serviceIntent = new Intent(SongDetailActivity.this, myPlayService.class);

            //Main SFX intents
            seekBarIntent = new Intent("com.Lanrinix.StudyAmbience.sendseekbar");
            playIntent = new Intent("com.Lanrinix.StudyAmbience.sendplay");
            pauseIntent = new Intent("com.Lanrinix.StudyAmbience.sendpause");
            newAudioIntent = new Intent("com.Lanrinix.StudyAmbience.sendnewaudio");
            newAudioOnlineIntent = new Intent("com.Lanrinix.StudyAmbience.sendnewaudioonline");

            //Guitar SFX intents
            guitarIntent = new Intent("com.Lanrinix.StudyAmbience.sendplayguitar");
            pauseGuitarIntent = new Intent("com.Lanrinix.StudyAmbience.sendpauseguitar");
            guitarVolumeIntent = new Intent("com.Lanrinix.StudyAmbience.sendguitarvolume");

            //Piano SFX intents
            pianoIntent = new Intent("com.Lanrinix.StudyAmbience.sendplaypiano");
            pausePianoIntent = new Intent("com.Lanrinix.StudyAmbience.sendpausepiano");
            pianoVolumeIntent = new Intent("com.Lanrinix.StudyAmbience.sendpianovolume");

            //Music Box SFX intents
            musicBoxIntent = new Intent("com.Lanrinix.StudyAmbience.sendplaymusicbox");
            pauseMusicBoxIntent = new Intent("com.Lanrinix.StudyAmbience.sendpausemusicbox");
            musicBoxVolumeIntent = new Intent("com.Lanrinix.StudyAmbience.sendmusicboxvolume");

            //Violin SFX intents
            playViolinIntent = new Intent("com.Lanrinix.StudyAmbience.sendplayviolin");
            pauseViolinIntent = new Intent("com.Lanrinix.StudyAmbience.sendpauseviolin");
            violinVolumeIntent = new Intent("com.Lanrinix.StudyAmbience.sendviolinvolume");

            //Ocean Wave SFX Intents
            playWaveIntent = new Intent("com.Lanrinix.StudyAmbience.sendplaywave");
            pauseWaveIntent = new Intent("com.Lanrinix.StudyAmbience.sendpausewave");
            waveVolumeIntent = new Intent("com.Lanrinix.StudyAmbience.sendwavevolume");

            //Marimba SFX intents
            marimbaIntent = new Intent("com.Lanrinix.StudyAmbience.sendplaymarimba");
            pauseMarimbaIntent = new Intent("com.Lanrinix.StudyAmbience.sendpausemarimba");
            marimbaVolumeIntent = new Intent("com.Lanrinix.StudyAmbience.sendmarimbavolume");

            //The same intents under the names the other handlers send them by
            newSongIntent = newAudioIntent;
            seekIntent = seekBarIntent;
            guitarPauseIntent = pauseGuitarIntent;
            pianoPauseIntent = pausePianoIntent;
            musicBoxPauseIntent = pauseMusicBoxIntent;
            violinPauseIntent = pauseViolinIntent;
            treePauseIntent = pauseWaveIntent;
            treeVolumeIntent = waveVolumeIntent;
            marimbaPauseIntent = pauseMarimbaIntent;
        }
    }

    /**
     * Attaches the fact toggle to ampulButton.
     */
    public final class FactButtonSetup implements Runnable {   //Runnable to set Fact Button and related components behaviours
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            ampulButton.setOnTouchListener(new OnButtonTouch());
        }

        /**
         * A release closes the timer and sound panels if they are open, then toggles the fact
         * panel. On opening, the fact text is reloaded from "songFactPref" rather than from
         * songFact, so it shows the last stored fact.
         */
        class OnButtonTouch implements View.OnTouchListener {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) { //simulate button press
                    ampulButton.animate().scaleX(.75f).scaleY(.75f).setDuration(200L)
                            .setInterpolator(new OvershootInterpolator()).start();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if(timerPanelShown){   //close timer panel if shown
                        if(timerIcon.getVisibility() == View.VISIBLE){
                            timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        } else if (timerIcon.getVisibility() == View.GONE){
                            timerButton.setBackgroundResource(R.drawable.timer_button);
                        }
                        timerHeader.setVisibility(View.GONE);
                        timerBackground.setVisibility(View.GONE);
                        cancelTimerButton.setVisibility(View.GONE);
                        timerScrollView.setVisibility(View.GONE);
                        timerPanelShown = !timerPanelShown;
                    }

                    if(volumePanelShown){   //close volume panel if shown
                        volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                        scrollView.setVisibility(View.GONE);
                        blackTransparentImage.setVisibility(View.GONE);
                        blackGradientImage.setVisibility(View.GONE);
                        albumArt.setVisibility(View.GONE);
                        scrollView.scrollTo(0,0);
                        volumePanelShown = !volumePanelShown;
                    }

                    if(factShown) { //hide Fact panel if shown
                        // v is ampulButton, the view this listener is attached to, so this line
                        // swaps the button's own art.
                        v.setBackgroundResource(R.drawable.ampul1);
                        blackTransparentImage.setVisibility(View.GONE);
                        blackGradientImage.setVisibility(View.GONE);
                        albumArt.setVisibility(View.GONE);
                        factTextView.setVisibility(View.GONE);
                        factHeader.setVisibility(View.GONE);
                    } else {   //show Fact panel if hidden
                        v.setBackgroundResource(R.drawable.ampul2);
                        blackTransparentImage.setVisibility(View.VISIBLE);
                        blackGradientImage.setVisibility(View.VISIBLE);
                        albumArt.setVisibility(View.VISIBLE);

                        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                        Integer savedFact = prefs.getInt("songFactPref", 0);
                        factTextView.setText(savedFact);
                        factTextView.setVisibility(View.VISIBLE);
                        factHeader.setVisibility(View.VISIBLE);
                    }

                    ampulButton.animate().scaleX(1f).scaleY(1f).setDuration(200L)
                            .setInterpolator(new OvershootInterpolator()).start();

                    factShown = !factShown; //switch bool factShown
                }
                return true;
            }
        }
    }

    /**
     * Attaches the timer-panel toggle to timerButton.
     */
    public final class FifteenMinuteTimerRunnable implements Runnable{ //Runnable to set Timer Button and related components Behaviours
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            timerButton.setOnTouchListener(new OnButtonTouch());
        }

        /**
         * A release closes the fact and sound panels, then toggles the timer panel. Opening shows
         * the panel and the backdrop, and reveals cancelTimerButton only while timerIcon is
         * visible, which the countdowns set on every tick. Closing hides all of it and scrolls the
         * preset list back to the top.
         */
        class OnButtonTouch implements View.OnTouchListener {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) { //simulate button press
                    timerButton.animate().scaleX(.75f).scaleY(.75f).setDuration(200L)
                            .setInterpolator(new OvershootInterpolator()).start();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Closing the fact panel here hides only its text and header. The backdrop
                    // images stay, and are handled by the timer-panel branch below.
                    if(factShown) {
                        ampulButton.setBackgroundResource(R.drawable.ampul1);
                        factTextView.setVisibility(View.GONE);
                        factHeader.setVisibility(View.GONE);

                        factShown = !factShown;
                    }

                    if(volumePanelShown){
                        volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                        scrollView.setVisibility(View.GONE);
                        blackTransparentImage.setVisibility(View.GONE);
                        blackGradientImage.setVisibility(View.GONE);
                        albumArt.setVisibility(View.GONE);
                        scrollView.scrollTo(0,0);
                        volumePanelShown = !volumePanelShown;
                    }

                    if(timerPanelShown){
                        timerBackground.setVisibility(View.GONE);
                        timerScrollView.setVisibility(View.GONE);
                        blackTransparentImage.setVisibility(View.GONE);
                        blackGradientImage.setVisibility(View.GONE);
                        albumArt.setVisibility(View.GONE);
                        timerHeader.setVisibility(View.GONE);

                        cancelTimerButton.setVisibility(View.GONE);
                        timerScrollView.scrollTo(0,0);

                        if(timerIcon.getVisibility() == View.VISIBLE){
                            timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        } else if (timerIcon.getVisibility() == View.GONE){
                            timerButton.setBackgroundResource(R.drawable.timer_button);
                        }
                    } else {  //show timer panel if hidden
                        timerBackground.setVisibility(View.VISIBLE);
                        timerScrollView.setVisibility(View.VISIBLE);
                        blackTransparentImage.setVisibility(View.VISIBLE);
                        blackGradientImage.setVisibility(View.VISIBLE);
                        albumArt.setVisibility(View.VISIBLE);
                        timerHeader.setVisibility(View.VISIBLE);

                        if (timerIcon.getVisibility() == View.VISIBLE) {    //show cancel button while a timer is running
                            cancelTimerButton.setVisibility(View.VISIBLE);
                            timerButton.setBackgroundResource(R.drawable.timer_button2green);
                        } else if (timerIcon.getVisibility() == View.GONE) {
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                        }
                    }
                    timerPanelShown = !timerPanelShown;
                    timerButton.animate().scaleX(1f).scaleY(1f).setDuration(200L)
                            .setInterpolator(new OvershootInterpolator()).start();
                }
                return true;
            }
        }
    }

    /**
     * Attaches the sound-panel toggle to volumeButton.
     */
    public final class FortyFiveMinuteTimerRunnable implements Runnable{   //Runnable to set Volume Button and related components Behaviours
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            volumeButton.setOnTouchListener(new OnButtonTouch());
        }

        /**
         * A release closes the timer and fact panels, then toggles the sound panel. Opening shows
         * scrollView and the backdrop with the volumeslider2 art; closing hides them and scrolls
         * back to the top. The play button and seekReceiver code 2 disable this button while
         * paused, and a disabled view does not pass touches to this listener.
         */
        class OnButtonTouch implements View.OnTouchListener {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) { //simulate button press
                    volumeButton.animate().scaleX(.75f).scaleY(.75f).setDuration(200L)
                            .setInterpolator(new OvershootInterpolator()).start();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (timerPanelShown) {
                        if(timerIcon.getVisibility() == View.VISIBLE){
                            timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        } else if (timerIcon.getVisibility() == View.GONE){
                            timerButton.setBackgroundResource(R.drawable.timer_button);
                        }
                        timerHeader.setVisibility(View.GONE);
                        timerBackground.setVisibility(View.GONE);
                        cancelTimerButton.setVisibility(View.GONE);
                        timerScrollView.setVisibility(View.GONE);
                        timerPanelShown = !timerPanelShown;
                    }

                    if(factShown) {
                        ampulButton.setBackgroundResource(R.drawable.ampul1);
                        factTextView.setVisibility(View.GONE);
                        factHeader.setVisibility(View.GONE);
                        factShown = !factShown;
                    }

                    if (volumePanelShown) {
                        v.setBackgroundResource(R.drawable.volumeslider1);
                        scrollView.setVisibility(View.GONE);
                        blackTransparentImage.setVisibility(View.GONE);
                        blackGradientImage.setVisibility(View.GONE);
                        albumArt.setVisibility(View.GONE);
                        scrollView.scrollTo(0, 0);
                    } else if (!volumePanelShown) {    //if hidden
                        v.setBackgroundResource(R.drawable.volumeslider2);
                        volumeButton.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.VISIBLE);
                        blackTransparentImage.setVisibility(View.VISIBLE);
                        blackGradientImage.setVisibility(View.VISIBLE);
                        albumArt.setVisibility(View.VISIBLE);
                    }
                    volumePanelShown = !volumePanelShown;
                    volumeButton.animate().scaleX(1f).scaleY(1f).setDuration(200L)
                            .setInterpolator(new OvershootInterpolator()).start();
                }
                return true;
            }
        }
    }

}
