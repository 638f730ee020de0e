package com.Lanrinix.StudyAmbience.ui;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import com.Lanrinix.StudyAmbience.R;
import com.Lanrinix.StudyAmbience.myPlayService;

/**
 * Screen for one track: a main play button, six extra instrument layers with their own select
 * buttons and seek bars, and three overlay panels (fact, timer, volume). At most one panel is open
 * at a time, because each panel's handler closes the other two before toggling its own. The
 * darkening images and album art are shared by all three panels.
 */
public class SongDetailActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2,
        View.OnTouchListener {

    /**
     * The fact, timer and volume panel flags must stay in step with what is on screen. The
     * handlers below pick "close" or "open" from these flags, not from view visibility.
     */
    public boolean activeState = false, pendingState = false, factShown = false, timerPanelShown = false,
            volumePanelShown = false, musicPlaying = false, guitarPlaying = false, pianoPlaying = false,
            musicBoxPlaying = false, violinPlaying = false, treePlaying = false, marimbaPlaying = false;
    public int currentTrack, currentVolume, maxVolume, savedCount;
    public CountDownTimer fadeCountDown, timerCountDown;
    /**
     * Time of the last accepted play tap, from SystemClock.elapsedRealtime(). Ignored taps do not
     * update it.
     */
    public long lastClickTime = 0L;
    public Intent serviceIntent, seekBarIntent, playIntent, pauseIntent, newAudioIntent, newAudioOnlineIntent,
            guitarIntent, pauseGuitarIntent, guitarVolumeIntent,
            pianoIntent, pausePianoIntent, pianoVolumeIntent,
            musicBoxIntent, pauseMusicBoxIntent, musicBoxVolumeIntent,
            playViolinIntent, pauseViolinIntent, violinVolumeIntent,
            playWaveIntent, pauseWaveIntent, waveVolumeIntent,
            marimbaIntent, pauseMarimbaIntent, marimbaVolumeIntent;
    public TextView factTextView, factHeader, timerLabel;
    public GestureDetector gestureDetector;
    public Button button, guitarButton, pianoButton, musicBoxButton, violinButton, treeButton, marimbaButton;
    public ImageView albumArt, blackTransparentImage, blackGradientImage, timerIcon, timerBackground;
    public Button timerButton, ampulButton, volumeButton, cancelTimerButton, guitarSelectButton, pianoSelectButton,
            musicBoxSelectButton, violinSelectButton, treeSelectButton, marimbaSelectButton;
    public CardView songCard;
    public SeekBar guitarSeekBar, pianoSeekBar, musicBoxSeekBar, violinSeekBar,
            treeSeekBar, marimbaSeekBar;
    public NestedScrollView scrollView, timerScrollView;

    /**
     * Only attaches the listener. It has to run after the play button and every view the listener
     * touches are assigned, or the first tap hits a null field.
     */
    public final class PlayButtonSetup implements Runnable {   //Runnable for Play button
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            button.setOnTouchListener(new OnButtonTouch());
        }

        class OnButtonTouch implements View.OnTouchListener{    //onTouchListener for play button
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every handler here shrinks the button to 75% on press and restores it to 100% on
                // release, so the press shows even though no click handler is used.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    button.animate().scaleX(.75f).scaleY(.75f).setDuration(200L)
                            .setInterpolator(new OvershootInterpolator()).start();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    //preventing double, using threshold of 300 ms
                    if (SystemClock.elapsedRealtime() - lastClickTime < 300L){
                        return true;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();

                    // Pausing clears every layer flag too, because stopping the main sound stops
                    // all layers together.
                    if(musicPlaying){   //if main SFX was playing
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
                        button.setBackgroundResource(R.drawable.rounded_play_button);
                        button.animate().scaleX(1f).scaleY(1f).setDuration(200L)
                                .setInterpolator(new OvershootInterpolator()).start();

                        //hide sfx selection buttons, set sfx button icons and seekbars to default
                        guitarSelectButton.setVisibility(View.INVISIBLE);
                        guitarSeekBar.setProgress(0);
                        guitarButton.setBackgroundResource(R.drawable.guitar_deselect);
                        pianoSelectButton.setVisibility(View.INVISIBLE);
                        pianoSeekBar.setProgress(0);
                        pianoButton.setBackgroundResource(R.drawable.piano_deselect);
                        musicBoxSelectButton.setVisibility(View.INVISIBLE);
                        musicBoxSeekBar.setProgress(0);
                        musicBoxButton.setBackgroundResource(R.drawable.musicbox_deselect);
                        violinSelectButton.setVisibility(View.INVISIBLE);
                        violinSeekBar.setProgress(0);
                        violinButton.setBackgroundResource(R.drawable.violin_deselect);
                        treeSelectButton.setVisibility(View.INVISIBLE);
                        treeSeekBar.setProgress(0);
                        treeButton.setBackgroundResource(R.drawable.tree_button_deselect);
                        marimbaSelectButton.setVisibility(View.INVISIBLE);
                        marimbaSeekBar.setProgress(0);
                        marimbaButton.setBackgroundResource(R.drawable.marimba_deselect);

                        volumeButton.setBackgroundResource(R.drawable.volumeslider1);   //hide volume panel
                        scrollView.setVisibility(View.GONE);
                        // The shared darkening images are hidden only when the volume panel owned
                        // them. If the fact or timer panel is open, it keeps its backdrop.
                        if(volumePanelShown){
                            blackTransparentImage.setVisibility(View.GONE);
                            blackGradientImage.setVisibility(View.GONE);
                            albumArt.setVisibility(View.GONE);
                        }
                        // Scroll is reset so the volume panel opens at the top next time.
                        scrollView.scrollTo(0,0);
                        volumePanelShown = false;

                        // A disabled view also stops receiving touches in its listener, so the
                        // volume panel cannot be opened while paused.
                        volumeButton.setAlpha(.5f); //set volume button to half transparency and disable
                        volumeButton.setEnabled(false);
                    } else if(!musicPlaying) {  //start playback and show sfx buttons
                        // Only the main flag is saved on resume. The layer flags are already false
                        // after a pause, and each layer starts only when picked.
                        startPlayback();
                        songCard.animate().scaleX(1f).scaleY(1f).setDuration(700L)
                                .setInterpolator(new OvershootInterpolator()).start();
                        musicPlaying = true;

                        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                        editor.remove("boolMusicPlaying");
                        editor.putBoolean("boolMusicPlaying", musicPlaying);
                        editor.apply();

                        button.setBackgroundResource(R.drawable.rounded_pause_button);
                        button.animate().scaleX(1f).scaleY(1f).setDuration(200L)
                                .setInterpolator(new OvershootInterpolator()).start();
                        guitarSelectButton.setVisibility(View.VISIBLE);
                        pianoSelectButton.setVisibility(View.VISIBLE);
                        musicBoxSelectButton.setVisibility(View.VISIBLE);
                        violinSelectButton.setVisibility(View.VISIBLE);
                        treeSelectButton.setVisibility(View.VISIBLE);
                        marimbaSelectButton.setVisibility(View.VISIBLE);
                        //re-enable Volume button
                        volumeButton.setAlpha(1f);
                        volumeButton.setEnabled(true);
                    }
                }
                // Every event is consumed, so the button's own click handling never runs and this
                // listener alone drives it.
                return true;
            }
        }
    }

    /**
     * Builds the service intent and the broadcast intents for each control. Each action string
     * must match what the receiving side listens for, or that control does nothing. This must run
     * before any handler sends one of these intents.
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
        }
    }

    /**
     * Attaches the fact (lamp) button listener. The same rule about assigned views applies as for
     * the play button.
     */
    public final class FactButtonSetup implements Runnable {   //Runnable to set Fact Button and related components behaviours
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            ampulButton.setOnTouchListener(new OnButtonTouch());
        }

        class OnButtonTouch implements View.OnTouchListener {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) { //simulate button press
                    ampulButton.animate().scaleX(.75f).scaleY(.75f).setDuration(200L)
                            .setInterpolator(new OvershootInterpolator()).start();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The timer panel is closed without hiding the shared backdrop, because the
                    // fact branch below sets the backdrop either way. The button icon goes back to
                    // green while a timer runs, which timerIcon being VISIBLE signals. If
                    // timerIcon is INVISIBLE, neither branch runs and the icon is left as is.
                    if(timerPanelShown){   //close timer panel if shown
                        if(timerIcon.getVisibility() == View.VISIBLE){
                            timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        } else if (timerIcon.getVisibility() == View.GONE){
                            timerButton.setBackgroundResource(R.drawable.timer_button);
                        }
                        timerLabel.setVisibility(View.GONE);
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

                    // Either branch below sets the shared backdrop, which is why the panels above
                    // do not need to.
                    if(factShown) { //hide Fact panel if shown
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

                        // The stored int is passed to setText(int), so it is read as a string
                        // resource id rather than as text.
                        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                        Integer savedFact = prefs.getInt("songFactPref", 0);
                        factTextView.setText(savedFact);
                        factTextView.setVisibility(View.VISIBLE);
                        factHeader.setVisibility(View.VISIBLE);
                    }

                    ampulButton.animate().scaleX(1f).scaleY(1f).setDuration(200L)
                            .setInterpolator(new OvershootInterpolator()).start();

                    // Flipped after either branch so the flag matches the state just drawn.
                    factShown = !factShown; //switch bool factShown
                }
                return true;
            }
        }
    }

    /**
     * Attaches the timer button listener, which toggles the timer panel. Going by the code, it
     * opens a panel and does not start a countdown.
     */
    public final class FifteenMinuteTimerRunnable implements Runnable{ //Runnable to set Timer Button and related components Behaviours
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            timerButton.setOnTouchListener(new OnButtonTouch());
        }

        class OnButtonTouch implements View.OnTouchListener {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) { //simulate button press
                    timerButton.animate().scaleX(.75f).scaleY(.75f).setDuration(200L)
                            .setInterpolator(new OvershootInterpolator()).start();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The fact panel is closed without hiding the shared backdrop, because the
                    // timer branch below sets it either way.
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
                        timerLabel.setVisibility(View.GONE);

                        cancelTimerButton.setVisibility(View.GONE);
                        // Scroll is reset so the timer list opens at the top next time.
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
                        timerLabel.setVisibility(View.VISIBLE);

                        // The cancel button appears only when the panel opens while a timer is
                        // running. Closing always hides it.
                        if (timerIcon.getVisibility() == View.VISIBLE) {    //show cancel button while a timer is running
                            cancelTimerButton.setVisibility(View.VISIBLE);
                            timerButton.setBackgroundResource(R.drawable.timer_button2green);
                        } else if (timerIcon.getVisibility() == View.GONE) {
                            timerButton.setBackgroundResource(R.drawable.timer_button2);
                        }
                    }
                    // Flipped once after either branch. The earlier closes set only the other
                    // panels' flags.
                    timerPanelShown = !timerPanelShown;
                    timerButton.animate().scaleX(1f).scaleY(1f).setDuration(200L)
                            .setInterpolator(new OvershootInterpolator()).start();
                }
                return true;
            }
        }
    }

    /**
     * Going by the code, this attaches the volume button listener, which toggles the volume panel.
     */
    public final class FortyFiveMinuteTimerRunnable implements Runnable{   //Runnable to set Volume Button and related components Behaviours
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            volumeButton.setOnTouchListener(new OnButtonTouch());
        }

        class OnButtonTouch implements View.OnTouchListener {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) { //simulate button press
                    volumeButton.animate().scaleX(.75f).scaleY(.75f).setDuration(200L)
                            .setInterpolator(new OvershootInterpolator()).start();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    // The timer and fact panels are closed first without touching the shared
                    // backdrop. The volume branch below then either hides it or shows it.
                    if (timerPanelShown) {
                        if(timerIcon.getVisibility() == View.VISIBLE){
                            timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        } else if (timerIcon.getVisibility() == View.GONE){
                            timerButton.setBackgroundResource(R.drawable.timer_button);
                        }
                        timerLabel.setVisibility(View.GONE);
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
                        // The volume button is made visible again while the panel opens. It is
                        // disabled rather than hidden while paused.
                        volumeButton.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.VISIBLE);
                        blackTransparentImage.setVisibility(View.VISIBLE);
                        blackGradientImage.setVisibility(View.VISIBLE);
                        albumArt.setVisibility(View.VISIBLE);
                    }
                    // One flip covers both branches. The "else if" above is just the plain else,
                    // since the flag is a boolean.
                    volumePanelShown = !volumePanelShown;
                    volumeButton.animate().scaleX(1f).scaleY(1f).setDuration(200L)
                            .setInterpolator(new OvershootInterpolator()).start();
                }
                return true;
            }
        }
    }

}
