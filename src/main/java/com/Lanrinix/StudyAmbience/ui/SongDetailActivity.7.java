package com.Lanrinix.StudyAmbience.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Lanrinix.StudyAmbience.Home.HomeActivity;
import com.Lanrinix.StudyAmbience.R;

import common.base.app.util.ViewHelpers;

/**
 * Detail screen for a song, with next and previous navigation, a repeat toggle, and guitar and
 * piano layers. Each listener is installed by one of the Runnable inner classes below, and each of
 * those must run after its buttons and seek bars are assigned, or setting the listener throws a
 * NullPointerException.
 */
public class SongDetailActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2, View.OnTouchListener{

    public int songArtist;
    public int songResId;
    /**
     * The text shown here decides how next and previous behave: "Ambience" plays at once, the
     * three "(Online)" categories check connectivity first, and any other text does nothing beyond
     * the press animation.
     */
    public TextView categoryText;
    public String currentSongName;

    public boolean firstPresetActive = false, thirdPresetActive = false;
    public boolean fifthPresetActive = false, sixthPresetActive = false;
    public boolean eighthPresetActive = false, factShown = false, hintShown = false;
    public boolean guitarPlaying=false, pianoPlaying=false, repeating=false;
    /**
     * Set by refreshOnlineState(), which is called right before each online next or previous press
     * is handled.
     */
    public boolean connected;

    public Button guitarIconButton;
    public Button pianoIconButton;
    public Button previousButton;
    public Button homeButton;
    public Button repeatButton;
    public Button pianoButton;
    public Button guitarButton;
    public Button nextFab;
    public SeekBar guitarSeekBar, pianoSeekBar;

    public GestureDetector gestureDetector;
    /**
     * Debounce window in milliseconds, measured with SystemClock.elapsedRealtime(), which keeps
     * counting through deep sleep.
     */
    private static final int MIN_CLICK_INTERVAL=1000;
    /**
     * Shared by the next and previous buttons, so a press on either one blocks both for 1000 ms.
     * For example, accepting next at 5000 ms ignores previous at 5600 ms and accepts it at 6000
     * ms. Starting at 0 lets the first press through, since elapsedRealtime() counts from boot.
     */
    public long lastClickTime = 0;

    /**
     * Installs the touch handler for nextFab, which moves forward to the next song.
     */
    public final class OnlinePlaySetup implements Runnable {

        /**
         * The listener handles the tap itself and returns true, so performClick() is never called.
         * This annotation silences the lint check about that.
         */
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            nextFab.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View v, final MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // On press the button shrinks to 75% over 200 ms. The release below scales
                        // it back to full size with an overshoot.
                        ViewHelpers.startAnimator(ViewHelpers.scaleAnimator(nextFab, 0.75F, 0.75F, 200));
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The button is restored before the debounce check, so even a rejected tap
                        // gets its size back.
                        ViewHelpers.scaleAnimator(nextFab, 1.0F, 1.0F, 200).setInterpolator(new OvershootInterpolator()).start();

                        // If press is too quick, prevent action
                        if (SystemClock.elapsedRealtime() - lastClickTime < MIN_CLICK_INTERVAL){
                            return true;
                        }
                        // Stamped only for accepted presses. A rejected press does not extend the
                        // window.
                        lastClickTime = SystemClock.elapsedRealtime();

                        if (ViewHelpers.hasText(categoryText, "Ambience")) {
                            playNextSong();
                        }
                        else if (ViewHelpers.hasText(categoryText, "Forest (Online)")
                                || ViewHelpers.hasText(categoryText, "Water (Online)")
                                || ViewHelpers.hasText(categoryText, "Fire (Online)")) {

                            // Connectivity is re-read on every press, so the dialog reflects the
                            // current state rather than the state when the screen opened.
                            refreshOnlineState();
                            if (!connected) {
                                final AlertDialog alertDialog = new AlertDialog.Builder(SongDetailActivity.this).create();
                                alertDialog.setTitle("You're Offline");
                                alertDialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                                // The OK listener is empty. An AlertDialog button dismisses the
                                // dialog on its own.
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                if (!connected){
                                    alertDialog.show();
                                }
                                // No song is played, but lastClickTime is already stamped. A retry
                                // within one second of reconnecting is therefore still ignored.
                                return true;
                            }
                            playNextSong();
                        }
                    }
                    // Every event is consumed, so the view's own click handling never runs. All
                    // behaviour happens on ACTION_UP.
                    return true;
                }
            });
        }
    }

    /**
     * Installs the click handler that returns to HomeActivity.
     */
    public final class HomeButtonSetup implements Runnable {

        @Override
        public void run() {
            homeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    final Intent intent = new Intent(SongDetailActivity.this, HomeActivity.class);
                    // With REORDER_TO_FRONT, an existing HomeActivity instance is brought forward
                    // instead of a new one being created. This activity is not finished and stays
                    // in the task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Installs the touch handler for previousButton. It works like OnlinePlaySetup but calls
     * previousSong(), and it shares the same debounce timestamp and category routing.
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
     * Installs the repeat toggle on repeatButton. Unlike next and previous, it has no debounce, so
     * every release flips the state.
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
                            // The setting is stored in the "MY_PREFS_NAME" preferences under the
                            // key "boolIsRepating", spelled as written. Any code that reads it
                            // must use that exact key. apply() writes to disk asynchronously.
                            final SharedPreferences.Editor repeatEditor = ViewHelpers.prefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                    "boolIsRepating");
                            repeatEditor.putBoolean("boolIsRepating", repeating);
                            repeatEditor.apply();
                            // repeat2 is the background for repeat on, and repeat1 is the
                            // background for repeat off.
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
     * Installs the guitar toggles. guitarIconButton and guitarButton both flip the same
     * guitarPlaying flag, so either button can stop what the other started.
     */
    public final class GuitarToggleSetup implements Runnable {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            // Both buttons' backgrounds are changed together on every toggle, so the two always
            // show the same state.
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
                            // The seek bar is reset to 0 but left visible. Only starting playback
                            // changes its visibility.
                            guitarSeekBar.setProgress(0);
                            guitarPlaying = false;
                            // The new state is saved under "boolGuitarPlaying" in "MY_PREFS_NAME"
                            // right after the flag changes.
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
                            // The seek bar is shown and set to 100 on each start, whatever level
                            // it showed before.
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
                    return true;
                }
            });

            // Same toggle as guitarIconButton, except that playGuitar() runs before the seek bar
            // is shown and set to 100.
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
                    return true;
                }
            });
        }
    }

    /**
     * Installs the piano toggles. pianoIconButton and pianoButton share the pianoPlaying flag and
     * the "boolPianoPlaying" key, and each updates both backgrounds so they stay in step.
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
                            // The seek bar returns to 0 but stays visible after stopping.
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
                            // Playback starts first, and then the seek bar is shown and set to 100
                            // whatever its earlier level.
                            playPiano(SongDetailActivity.this);
                            pianoSeekBar.setVisibility(View.VISIBLE);
                            pianoSeekBar.setProgress(100);
                            pianoPlaying = true;
                            // The state is saved in "MY_PREFS_NAME" under "boolPianoPlaying".
                            // apply() makes the write asynchronous.
                            final SharedPreferences.Editor pianoEditor = ViewHelpers.prefsEditor(SongDetailActivity.this, "MY_PREFS_NAME", MODE_PRIVATE,
                                    "boolPianoPlaying");
                            pianoEditor.putBoolean("boolPianoPlaying", pianoPlaying);
                            pianoEditor.apply();
                            pianoIconButton.setBackgroundResource(R.drawable.piano_select);
                            pianoButton.setBackgroundResource(R.drawable.piano_select);

                            ViewHelpers.scaleAnimator(pianoIconButton, 1.0F, 1.0F, 200).setInterpolator(new OvershootInterpolator()).start();
                        }
                    }
                    return true;
                }
            });

            // Same toggle as pianoIconButton, kept in sync through the shared flag and the
            // matching background updates.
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
                    return true;
                }
            });
        }
    }
}
