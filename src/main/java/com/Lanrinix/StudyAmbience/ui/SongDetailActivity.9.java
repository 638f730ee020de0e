package com.Lanrinix.StudyAmbience.ui;
import android.content.ComponentCallbacks2;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.Lanrinix.StudyAmbience.R;

import java.util.concurrent.TimeUnit;

/**
 * Detail screen with a set of sleep-timer preset buttons. Each preset pairs a CountDownTimer field
 * with a boolean flag, and the flag is true while that countdown is ticking. Starting a preset
 * cancels the running one, highlights its own button and shows the cancel button. When the
 * countdown finishes, it restores the buttons and calls resetPlaybackState().
 */
public class SongDetailActivity extends b.b.c.j implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2, View.OnTouchListener {


    public SeekBar treeSeekBar, musicBoxSeekBar;
    public Button playButton,  timerButton, marimbaButton, cancelTimerButton,
            button5Minutes, button10Minutes, button30Minutes, button45Minutes,
            button1Hour, button2Hour, button4Hour, button6Hour,
            button8Hour, button10Hour, button12Hour;

    public NestedScrollView contentScrollView;
    public CardView songCard;

    public TextView timerText;
    public ImageView timerIcon;
    /**
     * eighthPresetTimer is the countdown started by the 6-hour button, and eighthPresetActive is
     * its flag, so cancelling eighthPresetTimer anywhere also stops the 6-hour preset.
     */
    public CountDownTimer ninthTimer, eighthTimer, eightHourTimer, eighthPresetTimer;
    public CountDownTimer fadeCountDown;

    public boolean firstPresetActive = false;
    public CountDownTimer firstPresetTimer;
    public boolean secondPresetActive = false;
    public CountDownTimer secondPresetTimer;
    public boolean thirdPresetActive = false;
    public CountDownTimer thirdPresetTimer;
    /**
     * fourthPresetActive has no timer field of its own; every cancel chain pairs it with
     * fadeCountDown.
     */
    public boolean fourthPresetActive = false;
    public boolean fifthPresetActive = false;
    public CountDownTimer fifthPresetTimer;
    public boolean twoHourActive = false;
    public CountDownTimer twoHourTimer;
    public boolean fourHourActive = false;
    public CountDownTimer fourHourTimer;
    public boolean eighthPresetActive = false;
    public boolean eightHourActive = false;
    public boolean eighthTimerActive = false;
    public boolean ninthTimerActive = false;

    public boolean treePlaying = false;

    public ImageView albumArt;

    public int songTitle;

    public int pendingCount;


    /**
     * run() only installs the click listener on button4Hour. No countdown exists until the button
     * is pressed, so run() must have executed before the button responds.
     */
    public final class FourHourTimerStarter implements Runnable {

        public void run() {

            button4Hour.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    // Cancel the timer that is running
                    if (firstPresetActive) {
                        // The else-if chain cancels at most one timer, the first flag found true
                        // in this order. It relies on no more than one flag being true at a time.
                        // fourHourActive is left out because button4Hour is made non-clickable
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
                    } else if (twoHourActive) {
                        twoHourTimer.cancel();
                        twoHourActive = false;
                    } else if (eighthPresetActive) {
                        eighthPresetTimer.cancel();
                        eighthPresetActive = false;
                    } else if (eightHourActive) {
                        eightHourTimer.cancel();
                        eightHourActive = false;
                    } else if (eighthTimerActive) {
                        eighthTimer.cancel();
                        eighthTimerActive = false;
                    } else if (ninthTimerActive) {
                        ninthTimer.cancel();
                        ninthTimerActive = false;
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
                    // Disabling the selected button is what keeps its own countdown from being
                    // started twice, since its flag is absent from the cancel chain above.
                    button4Hour.setBackgroundResource(R.drawable.capsule_sape_green);
                    button4Hour.setTextColor(Color.WHITE);

                    // Show cancel timer button
                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);

                    // Start the 4-hour countdown
                    fourHourTimer = new CountDownTimer(14400000, 1000) {
                        // Fires once after 14400000 ms (4 × 60 × 60 × 1000). It frees button4Hour,
                        // clears fourHourActive and hides the cancel button so the screen matches
                        // the no-timer state.
                        public void onFinish() {
                            button4Hour.setClickable(true);
                            fourHourActive = false;
                            button4Hour.setBackgroundResource(R.drawable.capsule_sape);
                            button4Hour.setTextColor(Color.BLACK);
                            // The cancel button only stays visible while some preset countdown is
                            // running.
                            cancelTimerButton.setVisibility(View.GONE);
                            c.b.a.a.a_2.E(songCard, 0.85f, 0.85f, 700L)
                                    .setInterpolator(new b.p.a.a.b_2()).start();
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

                        // Splits the remainder into h:mm:ss. Example: 14399000 ms gives 3 hours,
                        // 239 − 180 = 59 minutes and 14399 − 14340 = 59 seconds, shown as
                        // "3:59:59". %01d leaves the hour unpadded.
                        public void onTick(long millisUntilFinished) {
                            // Update the UI with the remaining time
                            String hms = String.format("%01d:%02d:%02d",
                                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(hms);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            // The flag becomes true only when the first tick runs, not when
                            // start() returns. Until then the cancel chains in the other buttons
                            // cannot see this countdown.
                            fourHourActive = true;
                        }
                    }.start();
                }
            });
        }
    }


    /**
     * Same pattern as FourHourTimerStarter, bound to button2Hour with twoHourTimer and
     * twoHourActive.
     */
    public final class TwoHourTimerStarter implements Runnable {
        public void run() {

            button2Hour.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Cancels at most one other countdown, the first active flag in this order.
                    // twoHourActive is not checked, because button2Hour is non-clickable while its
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
                    } else if (fourHourActive) {
                        fourHourTimer.cancel();
                        fourHourActive = false;
                    } else if (eighthPresetActive) {
                        eighthPresetTimer.cancel();
                        eighthPresetActive = false;
                    } else if (eightHourActive) {
                        eightHourTimer.cancel();
                        eightHourActive = false;
                    } else if (eighthTimerActive) {
                        eighthTimer.cancel();
                        eighthTimerActive = false;
                    } else if (ninthTimerActive) {
                        ninthTimer.cancel();
                        ninthTimerActive = false;
                    }

                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);

                    // Every preset except button2Hour goes back to the clickable capsule_sape look
                    // with black text, so an earlier selection loses its green highlight.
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

                    // Marks this preset as the running one and blocks a second start until
                    // onFinish or another preset re-enables it.
                    button2Hour.setClickable(false);
                    button2Hour.setBackgroundResource(R.drawable.capsule_sape_green);
                    button2Hour.setTextColor(Color.WHITE);

                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);

                    twoHourTimer = new CountDownTimer(7200000, 1000) {
                        // Fires once after 7200000 ms (2 × 60 × 60 × 1000). It restores
                        // button2Hour, clears twoHourActive, hides the cancel button and resets
                        // playback.
                        public void onFinish() {
                            button2Hour.setClickable(true);
                            twoHourActive = false;
                            button2Hour.setBackgroundResource(R.drawable.capsule_sape);
                            button2Hour.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            c.b.a.a.a_2.E(songCard, 0.85f, 0.85f, 700L)
                                    .setInterpolator(new b.p.a.a.b_2()).start();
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
                            // Example: 7199000 ms gives 1 hour, 119 − 60 = 59 minutes and 7199 −
                            // 7140 = 59 seconds, shown as "1:59:59".
                            String hms = String.format("%01d:%02d:%02d", new Object[]{TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))});
                            timerText.setText(hms);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            // Set on every tick; this is the first moment other presets can see
                            // and cancel twoHourTimer.
                            twoHourActive = true;
                        }
                    }.start();
                }
            });
        }
    }




    /**
     * Same pattern bound to button6Hour. Its countdown lives in eighthPresetTimer and its flag is
     * eighthPresetActive, not fields named after six hours.
     */
    public final class SixHourTimerStarter implements Runnable {
        public void run() {

            button6Hour.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // eighthPresetActive, this preset's own flag, is not in the chain. button6Hour
                    // is non-clickable while that countdown runs, so it cannot be restarted from
                    // here.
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
                    } else if (twoHourActive) {
                        twoHourTimer.cancel();
                        twoHourActive = false;
                    } else if (fourHourActive) {
                        fourHourTimer.cancel();
                        fourHourActive = false;
                    } else if (eightHourActive) {
                        eightHourTimer.cancel();
                        eightHourActive = false;
                    } else if (eighthTimerActive) {
                        eighthTimer.cancel();
                        eighthTimerActive = false;
                    } else if (ninthTimerActive) {
                        ninthTimer.cancel();
                        ninthTimerActive = false;
                    }

                    timerText.setVisibility(View.GONE);
                    timerIcon.setVisibility(View.GONE);

                    // Every preset except button6Hour is reset to clickable, capsule_sape and
                    // black text.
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

                    // Keeps button6Hour from being pressed again while eighthPresetTimer runs.
                    button6Hour.setClickable(false);
                    button6Hour.setBackgroundResource(R.drawable.capsule_sape_green);
                    button6Hour.setTextColor(Color.WHITE);

                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);

                    // 21600000 ms is 6 × 60 × 60 × 1000, ticking every 1000 ms. The new instance
                    // replaces whatever eighthPresetTimer held before.
                    eighthPresetTimer = new CountDownTimer(21600000, 1000) {
                        public void onFinish() {
                            button6Hour.setClickable(true);
                            // Only this onFinish and the cancel chains of other presets clear
                            // eighthPresetActive.
                            eighthPresetActive = false;
                            button6Hour.setBackgroundResource(R.drawable.capsule_sape);
                            button6Hour.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            c.b.a.a.a_2.E(songCard, 0.85f, 0.85f, 700L)
                                    .setInterpolator(new b.p.a.a.b_2()).start();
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
                            // The first tick arrives just under 21600000 ms, for example 21599990
                            // ms. That gives 5 hours, 359 − 300 = 59 minutes and 21599 − 21540 =
                            // 59 seconds, so the display starts at "5:59:59".
                            String hms = String.format("%01d:%02d:%02d", new Object[]{TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))});
                            timerText.setText(hms);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            // The flag is set on tick rather than at start, so it stays false
                            // between start() and the first tick.
                            eighthPresetActive = true;
                        }
                    }.start();
                }
            });
        }
    }
}
