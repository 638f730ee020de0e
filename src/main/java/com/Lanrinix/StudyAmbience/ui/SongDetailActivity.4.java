package com.Lanrinix.StudyAmbience.ui;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.Lanrinix.StudyAmbience.R;

import helper.ui.view.anim.ViewHelpers;

/**
 * Detail screen for one song. The playback service drives it through broadcasts that carry numeric
 * state codes as strings. It mirrors playing flags for the main track and six effect layers into
 * the "MY_PREFS_NAME" preferences.
 */
public class SongDetailActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2, View.OnTouchListener {

/**
 * Last code from the "effect_buttons" extra. It is static, so every instance shares it. A
 * broadcast without a parseable value reuses the previous code.
 */
public static int sessionCounter;
/**
 * Last code from the "song_ended" extra. It is static and shared, and it is kept when a broadcast
 * omits the extra, so such a broadcast replays the last state.
 */
public static int instanceCounter = 0;
public String pendingSongKey;
public Button playButton;
public Intent pauseIntent;
public Button nextFab;
public Intent guitarPauseIntent;
public Intent pianoPauseIntent;
public Intent musicBoxPauseIntent;
public Intent violinPauseIntent;
public int songId;
public int imageId;
public Intent treePauseIntent;
public int songPosition;
public String currentSongName;
public Intent marimbaPauseIntent;
public String songArtist;
public String onlineImageUrl;
public int categoryId;
public Button guitarButton;
public int songCount;
public CardView songCard;
public Button pianoButton;
public SeekBar guitarSeekBar;
public Button musicBoxButton;
public SeekBar pianoSeekBar;
public Button violinButton;
public SeekBar musicBoxSeekBar;
public Button marimbaButton;
public SeekBar violinSeekBar;
public Button ambienceIntent4Button;
public SeekBar marimbaSeekBar;
public Button volumeButton;
public SeekBar treeSeekBar;
public Button guitarEffectButton;
public Button pianoEffectButton;
public NestedScrollView contentScrollView;
public Button musicBoxEffectButton;
public Button violinEffectButton;
public Button treeEffectButton;
public Button marimbaEffectButton;
public ImageView blackTransparentImage;
public ImageView blackGradientImage;
public ImageView albumArt;
public Intent serviceIntent;
public ImageView offlineIcon;
public boolean connected;
public GestureDetector gestureDetector;
public TextView categoryText;
public int currentTrack;
public boolean started = false;
public boolean dialogShown = false;
public boolean factShown = false;
public boolean paused = false;
public boolean menuOpen = false;
public boolean viewsLoaded = false;
public boolean detailsExpanded = false;
public boolean musicPlaying = false;
public boolean guitarPlaying = false;
public boolean pianoPlaying = false;
public boolean musicBoxPlaying = false;
public boolean violinPlaying = false;
public boolean treePlaying = false;
public boolean marimbaPlaying = false;
public ProgressDialog progressDialog = null;
public boolean repeatSong = false;
/**
 * Set on every next or previous broadcast to SystemClock.elapsedRealtime(). That clock counts from
 * boot, so wall-clock changes do not affect it.
 */
public long mLastClickTime = 0L;
public BroadcastReceiver effectReceiver;
public BroadcastReceiver nextReceiver;
public BroadcastReceiver previousReceiver;
public BroadcastReceiver seekReceiver;
public BroadcastReceiver bufferingReceiver;

/**
 * Only builds the receivers. They dereference view fields such as playButton and categoryText, so
 * they must be registered only after those fields are assigned.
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

    // Handles effect-layer resets sent by the service.
    effectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                final String stringextra = intent.getStringExtra("effect_buttons");
                // A missing or non-numeric extra leaves sessionCounter unchanged. A repeated
                // broadcast then acts on the previous code.
                if (stringextra != null) {
                    try {
                        sessionCounter = Integer.parseInt(stringextra);
                    } catch (NumberFormatException e) {
                        System.out.println("Error occured with during conversion");
                    }
                }
                // Code 1 clears every layer: it deselects each button, clears its playing flag,
                // hides it and zeroes its slider. The flags change only in memory here, not in
                // preferences.
                if (sessionCounter == 1) {
                    guitarButton.setBackgroundResource(R.drawable.guitar_deselect);
                    guitarPlaying = false;
                    pianoButton.setBackgroundResource(R.drawable.piano_deselect);
                    pianoPlaying = false;
                    musicBoxButton.setBackgroundResource(R.drawable.musicbox_deselect);
                    musicBoxPlaying = false;
                    violinButton.setBackgroundResource(R.drawable.violin_deselect);
                    violinPlaying = false;
                    ambienceIntent4Button.setBackgroundResource(R.drawable.tree_button_deselect);
                    treePlaying = false;
                    marimbaButton.setBackgroundResource(R.drawable.marimba_deselect);
                    marimbaPlaying = false;
                    guitarButton.setVisibility(View.INVISIBLE);
                    guitarSeekBar.setProgress(0);
                    pianoButton.setVisibility(View.INVISIBLE);
                    pianoSeekBar.setProgress(0);
                    musicBoxButton.setVisibility(View.INVISIBLE);
                    musicBoxSeekBar.setProgress(0);
                    violinButton.setVisibility(View.INVISIBLE);
                    violinSeekBar.setProgress(0);
                    ambienceIntent4Button.setVisibility(View.INVISIBLE);
                    treeSeekBar.setProgress(0);
                    marimbaButton.setVisibility(View.INVISIBLE);
                    marimbaSeekBar.setProgress(0);
                }
            }
        }
    };

    // Advances to the next song, but only when the current category can play it.
    nextReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ViewHelpers.scaleButton(nextFab, 1.0F, 1.0F, 200L).setInterpolator(new OvershootInterpolator()).start();
            long clickTime = SystemClock.elapsedRealtime();
            long lastTime = mLastClickTime;
            mLastClickTime = SystemClock.elapsedRealtime();

            // "Ambience" is the offline category and always advances. The three "(Online)"
            // categories first check the network. Any other category text does nothing.
            if (ViewHelpers.textEquals(categoryText, "Ambience")) {
                playNextSong();
            } else if (ViewHelpers.textEquals(categoryText, "Forest (Online)") || ViewHelpers.textEquals(categoryText, "Water (Online)") || ViewHelpers.textEquals(categoryText, "Fire (Online)")) {
                // The connectivity flag is recomputed here rather than trusted, because the
                // network may have changed since the last broadcast.
                refreshOnlineState();
                if(connected){
                    playNextSong();
                }else if(!connected) {
                    // The OK button has an empty listener, so the dialog only dismisses.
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

    // Mirror of nextReceiver. It uses the same category and connectivity rules but calls
    // previousSong.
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

    // Main playback-state receiver. Codes: 0 and 5 playing, 1 song ended, 2 stopped, 3 buffering
    // started, 4 buffering finished. Other codes change nothing.
    seekReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent!=null){

                // playback state code carried in the "song_ended" extra
                if ((intent.getStringExtra("song_ended")) != null) {
                    pendingSongKey = intent.getStringExtra("song_ended");
                    instanceCounter = Integer.parseInt(pendingSongKey);
                }

                // Song ended. With repeatSong set, the song replays and the UI is left as is.
                if(instanceCounter == 1){
                    if(repeatSong){
                        if(repeatSong){
                            replaySong();
                        }
                        return;
                    }else {
                        // Without repeat, the card shrinks to 85% and the play icon returns before
                        // advancing. The UI therefore shows stopped even if advancing is skipped.
                        CardView cv = songCard = findViewById(R.id.cardView_detail_song);
                        ViewHelpers.runAnimation(ViewHelpers.scaleCard(cv, 0.85f, 0.85f, 700));
                        playButton.setBackgroundResource(R.drawable.rounded_play_button);
                        ViewHelpers.runAnimation(ViewHelpers.scaleButton(playButton, 1, 1, 200));
                        musicPlaying = false;
                        if(ViewHelpers.textEquals(categoryText, "Ambience")) {
                            playNextSong();

                        } else if(ViewHelpers.textEquals(categoryText, "Forest (Online)") || ViewHelpers.textEquals(categoryText, "Water (Online)") || ViewHelpers.textEquals(categoryText, "Fire (Online)")){
                            // Online categories advance only when connected. Otherwise the offline
                            // icon stays up and playback stays stopped.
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
                }else if(instanceCounter == 0){
                    // Playing state: the card returns to full size and the button shows pause.
                    // This block is identical to code 5.
                    CardView cv = songCard = findViewById(R.id.cardView_detail_song);
                    ViewHelpers.runAnimation(ViewHelpers.scaleCard(cv, 1, 1, 700));

                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    ViewHelpers.runAnimation(ViewHelpers.scaleButton(playButton, 1, 1, 200));


                    musicPlaying = true;

                    // Effect layer buttons are shown only while the main track plays. Code 2 hides
                    // them again.
                    guitarButton.setVisibility(View.VISIBLE);
                    pianoButton.setVisibility(View.VISIBLE);
                    musicBoxButton.setVisibility(View.VISIBLE);
                    violinButton.setVisibility(View.VISIBLE);
                    ambienceIntent4Button.setVisibility(View.VISIBLE);
                    marimbaButton.setVisibility(View.VISIBLE);

                    refreshOnlineState();

                    if(!connected){
                        offlineIcon.setVisibility(View.VISIBLE);
                    }else if(connected){
                        offlineIcon.setVisibility(View.INVISIBLE);
                    }
                    // The volume control is usable only while playing. Code 2 dims it to half
                    // alpha and disables it.
                    volumeButton.setAlpha(1);
                    volumeButton.setEnabled(true);

                }else if(instanceCounter == 2){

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

                    // Each key is written false, so a later read of the preferences sees nothing
                    // playing.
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


                    // Each layer is hidden, its slider zeroed and its effect button deselected.
                    // Layers do not outlive the main track.
                    guitarButton.setVisibility(View.INVISIBLE);
                    guitarSeekBar.setProgress(0);
                    guitarEffectButton.setBackgroundResource(R.drawable.guitar_deselect);

                    pianoButton.setVisibility(View.INVISIBLE);
                    pianoSeekBar.setProgress(0);
                    pianoEffectButton.setBackgroundResource(R.drawable.piano_deselect);

                    musicBoxButton.setVisibility(View.INVISIBLE);
                    musicBoxSeekBar.setProgress(0);
                    musicBoxEffectButton.setBackgroundResource(R.drawable.musicbox_deselect);

                    violinButton.setVisibility(View.INVISIBLE);
                    violinSeekBar.setProgress(0);
                    violinEffectButton.setBackgroundResource(R.drawable.violin_deselect);

                    ambienceIntent4Button.setVisibility(View.INVISIBLE);
                    treeSeekBar.setProgress(0);
                    treeEffectButton.setBackgroundResource(R.drawable.tree_button_deselect);

                    marimbaButton.setVisibility(View.INVISIBLE);
                    marimbaSeekBar.setProgress(0);
                    marimbaEffectButton.setBackgroundResource(R.drawable.marimba_deselect);


                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);

                    // The details panel collapses and scrolls back to the top. The next expansion
                    // then starts at the top.
                    contentScrollView.setVisibility(View.GONE);
                    // The overlay images are only up while details are expanded, so they are
                    // hidden only in that case.
                    if(detailsExpanded){
                        blackTransparentImage.setVisibility(View.GONE);
                        blackGradientImage.setVisibility(View.GONE);
                        albumArt.setVisibility(View.GONE);
                    }
                    contentScrollView.scrollTo(0, 0);
                    detailsExpanded = false;
                    volumeButton.setAlpha((float) 0.5);
                    volumeButton.setEnabled(false);

                }else if(instanceCounter == 3 ) {
                    // progressDialog holds only the newest dialog. Code 4 and buffering code 0
                    // dismiss whatever it holds.
                    progressDialog = ProgressDialog.show(SongDetailActivity.this, "Buffering...", "Please wait...", true);
                    refreshOnlineState();
                    // When offline, the method returns early, but the buffering dialog stays open
                    // until a later dismiss code arrives.
                    if(!connected){
                        offlineIcon.setVisibility(View.VISIBLE);
                        return;
                    }else if (connected){
                        offlineIcon.setVisibility(View.INVISIBLE);
                    }
                }else
                if(instanceCounter == 4) {
                    // Null check, because code 4 can arrive before any dialog was ever shown.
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
                }else if(instanceCounter == 5){

                    CardView cv = songCard = findViewById(R.id.cardView_detail_song);
                    ViewHelpers.runAnimation(ViewHelpers.scaleCard(cv, 1, 1, 700));

                    playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                    ViewHelpers.runAnimation(ViewHelpers.scaleButton(playButton, 1, 1, 200));


                    musicPlaying = true;

                    guitarButton.setVisibility(View.VISIBLE);
                    pianoButton.setVisibility(View.VISIBLE);
                    musicBoxButton.setVisibility(View.VISIBLE);
                    violinButton.setVisibility(View.VISIBLE);
                    ambienceIntent4Button.setVisibility(View.VISIBLE);
                    marimbaButton.setVisibility(View.VISIBLE);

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

    // Buffering and audio-route notices: 1 buffering, 0 done, 2 headphones unplugged.
    bufferingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String stringextra = intent.getStringExtra("buffering");
            // A missing or bad extra keeps the previous currentTrack, so the last case runs again.
            if (stringextra != null) {
                try {
                    currentTrack = Integer.parseInt(stringextra);
                } catch (NumberFormatException e) {
                    System.out.println("Error occured with during conversion");
                }
            }

            switch(currentTrack) {
                case 1:
                    // The buffering dialog is shown only for online categories. Offline playback
                    // never waits on the network.
                    if (ViewHelpers.textEquals(categoryText, "Forest (Online)") || ViewHelpers.textEquals(categoryText , "Water (Online)") || ViewHelpers.textEquals(categoryText, "Fire (Online)")) {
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
                    // 17 is Gravity.CENTER. The color is an opaque near-black ARGB value used to
                    // tint the toast background.
                    final int backgroundColor = 0xff121212; toast.setGravity(17, 0, 0);

                    View view = toast.getView();
                    view.getBackground().setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
                    TextView text = (TextView) view.findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);

                    toast.show();
                    break;
            }



        }
    };

}

/**
 * Sets connected to true when Wi-Fi or mobile data is connected or still connecting. A connection
 * still being set up therefore already counts as online.
 */
public final void refreshOnlineState(){
    ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    if ( conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting ()
            || conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting () ) {
        connected = true;
    }
    else {
        connected = false;
    }
}

/**
 * Lists running services with Integer.MAX_VALUE, so the list is not capped, and matches on the
 * fully qualified class name.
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
 * Asks the service to pause the main track and records it as not playing. The service's own
 * "counter" extra is passed back under "counterforPause".
 */
public final void resetPlaybackState() {

    String counter = serviceIntent.getStringExtra("counter");

    // The extra value is read from serviceIntent, so serviceIntent must already be assigned. If it
    // lacks "counter", null is forwarded.
    pauseIntent.putExtra("counterforPause", counter);
    sendBroadcast(pauseIntent);
    musicPlaying = false;
    // The persisted flag is written after the broadcast is sent. Readers of "boolMusicPlaying" see
    // false only once apply() runs.
    SharedPreferences.Editor editor = ViewHelpers.editPrefsRemoving(this,"MY_PREFS_NAME",MODE_PRIVATE, "boolMusicPlaying");
    editor.putBoolean("boolMusicPlaying", musicPlaying);
    editor.apply();
}

/**
 * Pauses the guitar layer. It uses the same pattern as resetPlaybackState, with extra key
 * "counterforGuitarPause" and pref "boolGuitarPlaying".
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
 * Pauses the marimba layer. The extra is "counterforMarimbaPause" and the pref is
 * "boolMarimbaPlaying".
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
 * Pauses the music box layer. The extra is "counterforMusicBoxPause" and the pref is
 * "boolMusicBoxPlaying".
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
 * Pauses the piano layer. The extra is "counterforPianoPause" and the pref is "boolPianoPlaying".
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
 * Pauses the tree layer. The extra is "counterforTreePause" and the pref is "boolTreePlaying".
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
 * Pauses the violin layer. The extra is "counterforViolinPause" and the pref is
 * "boolViolinPlaying".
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

}
