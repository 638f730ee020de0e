package com.Lanrinix.StudyAmbience.ui;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import java.util.concurrent.TimeUnit;

import com.Lanrinix.StudyAmbience.R;
import common.ui.animation.util.ViewAnimations;

/**
 * Sleep-timer screen for one track. At most one preset timer is meant to run at a time: each
 * preset button cancels whichever one is flagged active before starting its own. The stop button
 * can cancel any of them.
 */
public class SongDetailActivity extends b.b.c.j implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2, View.OnTouchListener {
    public ImageView albumArt;
    public TextView timerText;
    public ImageView timerIcon;
    public Button playButton;
    public Button button5Minutes, button10Minutes, button30Minutes, button45Minutes;
    public Button button1Hour, button2Hour, button4Hour, button6Hour, button8Hour;
    public Button button10Hour, button12Hour, timerButton, cancelTimerButton, marimbaButton;
    public CardView songCard;
    public NestedScrollView scrollView;
    /**
     * Each preset flag is set to true by its timer's onTick, not when start() is called. So a
     * preset counts as active only once its first tick has run. Every cancel chain below depends
     * on these flags.
     */
    public boolean firstPresetActive = false;
    public boolean secondPresetActive = false;
    public boolean thirdPresetActive = false;
    public boolean fourthPresetActive = false;
    public boolean fifthPresetActive = false;
    public boolean sixthPresetActive = false;
    /**
     * The flags are not named after durations. Eighth is the 6-hour button, and eightHour, tenHour
     * and twelveHour are the 8-, 10- and 12-hour buttons.
     */
    public boolean seventhPresetActive = false;
    public boolean eighthPresetActive = false;
    public boolean eightHourActive = false;
    public boolean tenHourActive = false;
    public boolean twelveHourActive = false;
    /**
     * fadeCountDown belongs to the fourth preset (the 45-minute button). It is cancelled wherever
     * fourthPresetActive is cleared.
     */
    public CountDownTimer secondPresetTimer, fadeCountDown, thirdPresetTimer;
    public CountDownTimer fifthPresetTimer, sixthPresetTimer, seventhPresetTimer, twelveHourTimer;
    public CountDownTimer eighthPresetTimer, eightHourTimer, tenHourTimer;
    public CountDownTimer firstPresetTimer;
    public GestureDetector gestureDetector;
    public boolean treePlaying = false;
    public int savedProgress;
    public int savedPosition;

    /**
     * Installs the 5-minute click handler. Run it only after the button and timer views are
     * assigned, because run() dereferences them right away.
     */
    public final class FiveMinuteButtonSetup implements Runnable {
        @Override
        public void run() {
            button5Minutes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is an else-if chain, so only the first active flag found is cancelled.
                    // That is enough only while at most one preset runs. The 5-minute preset is
                    // absent here because its own button is made unclickable while it runs.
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
                    // The countdown text is hidden until the new timer's first tick shows it
                    // again.
                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);
                    button10Minutes.setClickable(true);
                    button10Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    // -16777216 is the ARGB int for opaque black, and -1 further down is opaque
                    // white. Every other preset returns to the unselected look: capsule
                    // background, black text, clickable.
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
                    // The selected preset becomes unclickable, so tapping it again cannot restart
                    // it. This is why its own flag is never checked in the chain above.
                    button5Minutes.setClickable(false);
                    button5Minutes.setBackgroundResource(R.drawable.capsule_sape_green);
                    button5Minutes.setTextColor(-1);
                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);
                    // 300000 ms is 5 minutes, ticking every 1000 ms. The new instance replaces the
                    // field without cancelling the old one, which relies on the button being
                    // unclickable while its preset runs.
                    firstPresetTimer = new CountDownTimer(300000L, 1000L) {
                        @Override
                        public void onFinish() {
                            button5Minutes.setClickable(true);
                            firstPresetActive = false;
                            button5Minutes.setBackgroundResource(R.drawable.capsule_sape);
                            button5Minutes.setTextColor(-16777216);
                            cancelTimerButton.setVisibility(View.GONE);
                            // When time runs out, the song card scales to 85% over 700 ms.
                            // Playback is then reset and the play button shows its play icon.
                            ViewAnimations.cardScaleAnimator(songCard, 0.85f, 0.85f, 700L)
                                    .setInterpolator(new b.p.a.a.b_2())
                                    .start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            resetPlaybackState();
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            // The timer icon was hidden two lines above, so at this point the GONE
                            // branch applies.
                            if (timerIcon.getVisibility() == View.VISIBLE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button2);
                            } else if (timerIcon.getVisibility() == View.GONE) {
                                timerButton.setBackgroundResource(R.drawable.timer_button);
                            }
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Formats the remaining time as MM:SS, with hours dropped. For
                            // example, 299000 ms gives 04:59, and 3725000 ms would give 02:05.
                            String time = String.format("%02d:%02d",
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(time);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            // The active flag is set on every tick, so it stays true until
                            // cancel() or onFinish clears it.
                            firstPresetActive = true;
                        }
                    }.start();
                }
            });
        }
    }

    /**
     * Same as the 5-minute handler, but for the 10-minute preset (the second preset). Its chain
     * checks the first preset and leaves out its own.
     */
    public final class TenMinuteButtonSetup implements Runnable {
        @Override
        public void run() {
            button10Minutes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same else-if chain. It stops only the first active preset found.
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
                    // While this preset counts down, the 10-minute button stays green with white
                    // text and cannot be clicked.
                    button10Minutes.setClickable(false);
                    button10Minutes.setBackgroundResource(R.drawable.capsule_sape_green);
                    button10Minutes.setTextColor(-1);
                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);
                    // 600000 ms is 10 minutes. On the first tick the display shows 10:00 or just
                    // under.
                    secondPresetTimer = new CountDownTimer(600000L, 1000L) {
                        @Override
                        public void onFinish() {
                            // Only this button is restored here. Every other preset button was
                            // already reset when this timer started.
                            button10Minutes.setClickable(true);
                            secondPresetActive = false;
                            button10Minutes.setBackgroundResource(R.drawable.capsule_sape);
                            button10Minutes.setTextColor(-16777216);
                            cancelTimerButton.setVisibility(View.GONE);
                            ViewAnimations.cardScaleAnimator(songCard, 0.85f, 0.85f, 700L)
                                    .setInterpolator(new b.p.a.a.b_2())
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

    /**
     * Installs the press feedback and stop logic on the cancel-timer button. This uses a touch
     * listener rather than a click listener, so the button can scale down on press and back up on
     * release.
     */
    public final class StopButtonTouchSetup implements Runnable {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {
            cancelTimerButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Pressing shrinks the button to 75% with an overshoot. Releasing (below)
                    // scales it back to full size.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ViewAnimations.scaleAnimator(cancelTimerButton, 0.75f, 0.75f, 200L)
                                .setInterpolator(new OvershootInterpolator())
                                .start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Every preset button becomes clickable again whether or not a timer is
                        // found below. This undoes the lock placed on the running preset's button.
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
                            // Stopping by hand sets the timer button background to timer_button2.
                            // When a timer finishes on its own, it ends with timer_button instead.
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
                            // No flag was set, for example when no timer has ticked yet. The
                            // cancel button and countdown views keep their current visibility.
                            stopped = false;
                        }
                        if (stopped) {
                            cancelTimerButton.setVisibility(View.GONE);
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                        }
                        // The button always springs back to full size on release, even when
                        // nothing was stopped.
                        ViewAnimations.scaleAnimator(cancelTimerButton, 1f, 1f, 200L)
                                .setInterpolator(new OvershootInterpolator())
                                .start();
                    }
                    // The event is consumed so that this listener keeps receiving the ACTION_UP
                    // that follows ACTION_DOWN. As a result, the button's own click handling never
                    // runs.
                    return true;
                }
            });
        }
    }
}
