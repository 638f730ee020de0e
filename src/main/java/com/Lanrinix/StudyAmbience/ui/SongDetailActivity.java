package com.Lanrinix.StudyAmbience.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import app.player.model.SongEntry;
import com.Lanrinix.StudyAmbience.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.ads.AdView;
import core.data.SongRepository;

import eightbitlab.com.blurview.BlurView;

/**
 * Song screen for the player. The activity is also its own seek-bar, ComponentCallbacks2 and touch
 * listener. Several int fields (songTitle, songArtist, songFact, imageId, songResource) hold
 * resource ids, and the same values are mirrored into "MY_PREFS_NAME" on each track change.
 */
public class SongDetailActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2, View.OnTouchListener {

    public static int sessionCounter;
    public static int instanceCounter = 0;
    public int songResource;
    public TextView optionsLabel;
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
    public int songTitle;
    public Button button2Hour;
    public Intent playWaveIntent;
    public int songArtist;
    public Button button4Hour;
    public Intent treeVolumeIntent;
    public int songFact;
    public Button button6Hour;
    public Intent marimbaIntent;
    public String songCategory;
    public Button button8Hour;
    public Intent marimbaVolumeIntent;
    public String currentSongName;
    public Button button10Hour;
    public Intent guitarStopIntent;
    public String onlineImageUrl;
    public Button button12Hour;
    public Intent pianoStopIntent;
    public int imageId;
    public Button volumeButton;
    public Intent musicBoxStopIntent;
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
    public Button volume1Button;
    public SeekBar marimbaSeekBar;
    public Button guitarButton;
    public NestedScrollView optionsScrollView;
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
    public ImageView panelImage;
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
    public boolean connected;
    public GestureDetector gestureDetector;
    public TextView artistText;
    public ConstraintLayout rootLayout;
    public TextView categoryText;
    public BlurView blurView;
    public TextView factTextView;
    public int currentTrack;
    /**
     * One active flag per fixed timer length, paired with the CountDownTimer fields above.
     */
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
    public boolean factShown = false;
    public boolean contentPanelShown = false;
    public boolean optionsPanelShown = false;
    public boolean musicPlaying = false;
    /**
     * Per-layer playing flags. The play methods set them and persist them as bool*Playing in
     * prefs.
     */
    public boolean guitarPlaying = false;
    public boolean pianoPlaying = false;
    public boolean musicBoxPlaying = false;
    public boolean violinPlaying = false;
    public boolean treePlaying = false;
    public boolean marimbaPlaying = false;
    public ProgressDialog progressDialog = null;
    public boolean serviceBound = false;
    public long lastClickTime = 0L;
    public BroadcastReceiver nextReceiver;
    public BroadcastReceiver previousReceiver;
    public BroadcastReceiver seekReceiver;
    public BroadcastReceiver effectReceiver;
    public BroadcastReceiver stateReceiver;

    /**
     * Puts the raw resource id on the reused guitarIntent under "guitar", broadcasts it, and
     * stores boolGuitarPlaying in "MY_PREFS_NAME" (mode 0, private). sendBroadcast returns without
     * waiting for receivers, so the flag is true as soon as the intent is sent. Because the intent
     * object is reused, the extra stays on it for later sends.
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
     * Same pattern as playGuitar, with key "piano" on pianoIntent and flag boolPianoPlaying.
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
     * Same pattern as playGuitar, with key "musicbox" on musicBoxIntent and flag
     * boolMusicBoxPlaying.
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
     * Saves the current song to prefs, then, only when the shown category is "Ambience", steps
     * back one track (wrapping from the first to the last), refreshes the screen, closes every
     * panel, saves the new track and starts it. For any other category only the first save
     * happens.
     */
    public static void previousSong(SongDetailActivity activity) {
        final SharedPreferences.Editor editor = activity.getSharedPreferences("MY_PREFS_NAME", 0).edit();
        // clear() removes every key in "MY_PREFS_NAME", not just the song keys written next. The
        // bool*Playing flags stored by the play methods are gone after this call.
        editor.clear().apply();
        editor.putInt("songTitlePref", activity.songTitle);
        editor.putInt("songArtistPref", activity.songArtist);
        editor.putString("songCategoryPref", activity.songCategory);
        editor.putInt("songResourcePref", activity.songResource);
        editor.putInt("songFactPref", activity.songFact);
        editor.putInt("positionPref", activity.position);
        editor.putInt("imgURLPref", activity.imageId);
        editor.apply();

        // The check reads the text currently shown in categoryText, not the songCategory field, so
        // it depends on whatever that view last displayed.
        boolean isAmbience = "Ambience".equals(activity.categoryText.getText().toString());
        if (isAmbience) {
            if (activity.position <= 0) {
                // At the start of the list, wrap around to the last song
                activity.position = SongRepository.getSongs().size()
                        - 1;

                // Worked example: with 10 songs, position 0 (or any negative value) becomes 9. If
                // the repository list is empty, size() - 1 is -1 and this get(-1) throws
                // IndexOutOfBoundsException.
                activity.imageId = SongRepository.getSongs()
                        .get(activity.position).imageId;
                // Both background images load the same imageId with a cross-fade, each passing its
                // own drawable to i().
                Glide.with(activity).load(
                        activity.imageId)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .i(R.drawable.grikaresarkiekrani)
                        .into(activity.backgroundImage);

                Glide.with(activity).load(
                        activity.imageId)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .i(R.drawable.kopkoyugrikare)
                        .into(activity.backgroundImage2);
                activity.songTitle = SongRepository.getSongs()
                        .get(activity.position).title;
                // songTitle is an int, so setText(int) treats it as a string resource id. A value
                // that is not a string resource throws Resources.NotFoundException. The same
                // applies to the artist and fact ids below.
                activity.songTitleView.setText(activity.songTitle);
                activity.songArtist = SongRepository.getSongs()
                        .get(activity.position).artist;
                activity.artistText.setText(activity.songArtist);
                activity.songCategory = SongRepository.getSongs()
                        .get(activity.position).category;
                activity.categoryText.setText(activity.songCategory);
                // The assignment stores the new fact id in songFact and passes that same value to
                // setText.
                activity.factTextView.setText(activity.songFact = SongRepository.getSongs()
                        .get(activity.position).fact);
                // Every panel is closed on a track change, and the matching ...Shown flags are
                // reset below so the next toggle starts from the closed state.
                activity.contentScrollView.setVisibility(View.GONE);
                activity.volume1Button.setBackgroundResource(R.drawable.volumeslider1);
                activity.blackTransparentImage.setVisibility(View.GONE);
                activity.blackGradientImage.setVisibility(View.GONE);
                activity.albumArt.setVisibility(View.GONE);
                activity.factTextView.setVisibility(View.GONE);
                activity.ampulButton.setBackgroundResource(R.drawable.ampul1);
                activity.factHeader.setVisibility(View.GONE);
                // Only VISIBLE and GONE are handled. If timerIcon is INVISIBLE, neither branch
                // runs and cancelTimerButton keeps its current visibility.
                if (activity.timerIcon.getVisibility() == View.VISIBLE) {
                    activity.timerButton.setBackgroundResource(R.drawable.timer_button_green);
                    activity.cancelTimerButton.setVisibility(View.GONE);
                } else if (activity.timerIcon.getVisibility() == View.GONE) {
                    activity.timerButton.setBackgroundResource(R.drawable.timer_button);
                    activity.cancelTimerButton.setVisibility(View.GONE);
                }

                activity.panelImage.setVisibility(View.GONE);
                activity.optionsScrollView.setVisibility(View.GONE);
                activity.optionsLabel.setVisibility(View.GONE);
                activity.contentPanelShown = false;
                activity.factShown = false;
                activity.optionsPanelShown = false;
                // The resource id is read after position has moved, so the snapshot saved below
                // holds the new track's resource.
                activity.songResource = SongRepository.getSongs()
                        .get(activity.position).resource;
                // Second clear: the snapshot written at the top of the method, which still
                // describes the old track, is discarded here and replaced with the new track's
                // values.
                editor.clear().apply();

                editor.putInt("songTitlePref", activity.songTitle);
                editor.putInt("songArtistPref", activity.songArtist);
                editor.putString("songCategoryPref", activity.songCategory);
                editor.putInt("songResourcePref", activity.songResource);
                editor.putInt("songFactPref", activity.songFact);
                editor.putInt("positionPref", activity.position);
                editor.putInt("imgURLPref", activity.imageId);
                editor.apply();
                // Called only after the fields and prefs already hold the new track. The pause
                // icon is set afterwards.
                activity.playNewSong();
                activity.playButton.setBackgroundResource(R.drawable.rounded_pause_button);
                // Brings the card back to full size over 700 ms. OvershootInterpolator passes 1.0
                // briefly before settling.
                activity.songCard.animate().scaleX(1.0F).scaleY(1.0F).setDuration(700L)
                        .setInterpolator(new OvershootInterpolator()).start();
            } else {

                // Here position is at least 1, so position - 1 is never negative.
                activity.position =
                        activity.position - 1;
                // Same refresh as the wrap-around branch, but for the previous index.
                activity.imageId = SongRepository.getSongs()
                        .get(activity.position).imageId;
                Glide.with(activity).load(
                        activity.imageId)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .i(R.drawable.grikaresarkiekrani)
                        .into(activity.backgroundImage);

                Glide.with(activity).load(
                        activity.imageId)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .i(R.drawable.kopkoyugrikare)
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
                activity.volume1Button.setBackgroundResource(R.drawable.volumeslider1);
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

                activity.panelImage.setVisibility(View.GONE);
                activity.optionsScrollView.setVisibility(View.GONE);
                activity.optionsLabel.setVisibility(View.GONE);
                activity.contentPanelShown = false;
                activity.factShown = false;
                activity.optionsPanelShown = false;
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
     * Same pattern as playGuitar, with key "violin" on playViolinIntent and flag
     * boolViolinPlaying.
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
     * Same pattern as playGuitar, with key "marimba" on marimbaIntent and flag boolMarimbaPlaying.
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
     * Same pattern as playGuitar, but the "tree" extra goes on playWaveIntent, and the flag is
     * boolTreePlaying.
     */
    public static void playTree(SongDetailActivity activity) {
        activity.playWaveIntent.putExtra("tree", R.raw.tree);
        activity.sendBroadcast(activity.playWaveIntent);
        activity.treePlaying = true;
        SharedPreferences.Editor editor = activity.getSharedPreferences("MY_PREFS_NAME", 0).edit();
        editor.putBoolean("boolTreePlaying", activity.treePlaying);
        editor.apply();
    }

}
