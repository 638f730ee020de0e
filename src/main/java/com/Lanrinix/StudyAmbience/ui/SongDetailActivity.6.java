package com.Lanrinix.StudyAmbience.ui;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;
import android.content.SharedPreferences;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.SeekBar;

import com.Lanrinix.StudyAmbience.R;

import common.base.app.helpers.UiHelpers;

/**
 * Detail screen for one ambience entry, with three optional instrument layers (music box, violin,
 * marimba) that are switched on and off by touch.
 */
public class SongDetailActivity extends b.b.c.j implements
        SeekBar.OnSeekBarChangeListener, ComponentCallbacks2,
        View.OnTouchListener {

    /**
     * selectedIndex, songCategory and imageId identify the shown entry; the touch handlers below
     * never read them.
     */
    public int selectedIndex;
    public String songCategory;
    public int imageId;

    public boolean stateFlag = false;
    public boolean toggleFlag = false;
    public boolean eightHourActive = false;
    public boolean eighthTimerActive = false;
    /**
     * One playing flag per instrument, shared by its toggle and its button. A tap on either view
     * reverses the state left by the other, so both views must always show the same state.
     */
    public boolean musicBoxPlaying = false;
    public boolean violinPlaying = false;
    public boolean marimbaPlaying = false;

    public Button musicBoxToggle;
    public Button violinToggle;
    public Button marimbaToggle;
    public Button musicBoxButton;
    public Button violinButton;
    public Button marimbaButton;

    public SeekBar musicBoxSeekBar;
    public SeekBar violinSeekBar;
    public SeekBar marimbaSeekBar;

    public GestureDetector gestureDetector;

    /**
     * Installs the music box touch handlers on both musicBoxToggle and musicBoxButton. Run it only
     * after both buttons and musicBoxSeekBar are assigned; the handlers read those fields on every
     * touch.
     */
    public final class MusicBoxButtonTouch implements Runnable {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {

            // Only ACTION_DOWN and ACTION_UP have an effect here. Every other action is still
            // consumed because the handler returns true.
            musicBoxToggle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Pressing shrinks the view to 75% with an overshoot, as feedback before the
                    // state changes on release.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        UiHelpers.scaleAnimator(musicBoxToggle, 0.75f, .75f, 200)
                                .setInterpolator(new OvershootInterpolator())
                                .start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The state flips on release, not on press, so the flag is checked at
                        // ACTION_UP.
                        if (musicBoxPlaying) {
                            // Stop the sound first, then reset the seek bar and the flag. The seek
                            // bar stays visible at 0 rather than being hidden.
                            stopMusicBox();
                            musicBoxSeekBar.setProgress(0);
                            musicBoxPlaying = false;
                            // The flag is updated before it is written, so the stored value is
                            // always the new state. apply() saves in the background and does not
                            // block the touch thread.
                            SharedPreferences.Editor editor = UiHelpers.editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", 0, "boolMusicBoxPlaying");
                            editor.putBoolean("boolMusicBoxPlaying", musicBoxPlaying);
                            editor.apply();
                            // Both views of this instrument get the deselected background, not
                            // just the one that was touched.
                            musicBoxToggle.setBackgroundResource(R.drawable.musicbox_deselect);
                            musicBoxButton.setBackgroundResource(R.drawable.musicbox_deselect);
                            // Only the touched view was shrunk on press, so only it is scaled back
                            // to full size.
                            UiHelpers.scaleAnimator(musicBoxToggle, 1f, 1f, 200)
                                    .setInterpolator(new OvershootInterpolator())
                                    .start();
                        } else {
                            if (musicBoxPlaying) {
                                return true;
                            }

                            // Starting playback goes through a static method that is given this
                            // activity.
                            SongDetailActivity.playMusicBox(SongDetailActivity.this);

                            // The seek bar is made visible and set to 100 when playback starts,
                            // which undoes the 0 set on stop.
                            musicBoxSeekBar.setVisibility(View.VISIBLE);
                            musicBoxSeekBar.setProgress(100);
                            musicBoxPlaying = true;
                            // This writes the same key as the stop branch, so the saved value is
                            // the last state either view produced.
                            SharedPreferences.Editor editor = UiHelpers.editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", 0, "boolMusicBoxPlaying");
                            editor.putBoolean("boolMusicBoxPlaying", musicBoxPlaying);
                            editor.apply();
                            musicBoxToggle.setBackgroundResource(R.drawable.musicbox_select);
                            musicBoxButton.setBackgroundResource(R.drawable.musicbox_select);
                            UiHelpers.scaleAnimator(musicBoxToggle, 1f, 1f, 200)
                                    .setInterpolator(new OvershootInterpolator())
                                    .start();
                        }
                    }
                    // Returning true consumes the whole gesture. No click or long-click listener
                    // on this view will fire, which is why the accessibility lint warning is
                    // suppressed above.
                    return true;
                }
            });

            // The same handler as on musicBoxToggle, with the roles of the two views swapped. Keep
            // the two handlers in step when either changes.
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
                    }
                    // Consumes the gesture, as on the toggle.
                    return true;
                }
            });
        }
    }

    /**
     * Violin counterpart of MusicBoxButtonTouch. It uses violinPlaying, violinSeekBar and the
     * "boolViolinPlaying" key.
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
                        // The state flips on release. Stop first, then reset the seek bar, the
                        // flag and the stored value, in that order.
                        if (violinPlaying) {
                            stopViolin();
                            violinSeekBar.setProgress(0);
                            violinPlaying = false;
                            SharedPreferences.Editor editor = UiHelpers.editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", 0, "boolViolinPlaying");
                            editor.putBoolean("boolViolinPlaying", violinPlaying);
                            editor.apply();
                            // Both violin views change background together.
                            violinToggle.setBackgroundResource(R.drawable.violin_deselect);
                            violinButton.setBackgroundResource(R.drawable.violin_deselect);
                            UiHelpers.scaleAnimator(violinToggle, 1f, 1f, 200)
                                    .setInterpolator(new OvershootInterpolator())
                                    .start();
                        } else {
                            if (violinPlaying) {
                                return true;
                            }
                            // Starting playback goes through a static method that is given this
                            // activity; the seek bar is then shown at 100.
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
                    }
                    // Consumes the gesture; no click listener fires.
                    return true;
                }
            });

            // Mirrors the violinToggle handler; keep the two in step.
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
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Marimba counterpart of MusicBoxButtonTouch. It uses marimbaPlaying, marimbaSeekBar and the
     * "boolMarimbaPlaying" key.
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
                        // The state flips on release. Stop first, then reset the seek bar, the
                        // flag and the stored value, in that order.
                        if (marimbaPlaying) {
                            stopMarimba();
                            marimbaSeekBar.setProgress(0);
                            marimbaPlaying = false;
                            SharedPreferences.Editor editor = UiHelpers.editPrefs(SongDetailActivity.this, "MY_PREFS_NAME", 0, "boolMarimbaPlaying");
                            editor.putBoolean("boolMarimbaPlaying", marimbaPlaying);
                            editor.apply();
                            // Both marimba views change background together.
                            marimbaToggle.setBackgroundResource(R.drawable.marimba_deselect);
                            marimbaButton.setBackgroundResource(R.drawable.marimba_deselect);
                            UiHelpers.scaleAnimator(marimbaToggle, 1f, 1f, 200)
                                    .setInterpolator(new OvershootInterpolator())
                                    .start();
                        } else {
                            if (marimbaPlaying) {
                                return true;
                            }
                            // Starting playback goes through a static method that is given this
                            // activity; the seek bar is then shown at 100.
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
                    }
                    // Consumes the gesture; no click listener fires.
                    return true;
                }
            });

            // Mirrors the marimbaToggle handler; keep the two in step.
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
                    }
                    return true;
                }
            });
        }
    }
}
