package com.Lanrinix.StudyAmbience.ui;

import android.content.ComponentCallbacks2;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import java.util.concurrent.TimeUnit;

import com.Lanrinix.StudyAmbience.R;

/**
 * Hosts a set of sleep timers, each with its own CountDownTimer field and active flag. Starting
 * any one cancels whichever other is running, so at most one countdown is meant to run at a time.
 */
public class SongDetailActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2, View.OnTouchListener {

    public TextView timerText;
    public Button playButton;
    public Button timerButton;
    public Button cancelTimerButton;
    public Button button5Minutes;
    public Button button10Minutes;
    public Button button30Minutes;
    public Button button45Minutes;
    public Button button1Hour;
    public int songTitle;
    public Button button2Hour;
    public Button button4Hour;
    public int pendingIndex;
    public Button button6Hour;
    public Button button8Hour;
    public Button button10Hour;
    public Button button12Hour;
    public CardView songCard;
    /**
     * A timer field is replaced on every click of its button. Its paired flag, not a null check,
     * tells whether it is running.
     */
    public CountDownTimer firstPresetTimer;
    public CountDownTimer secondPresetTimer;
    public CountDownTimer thirdPresetTimer;
    public Button marimbaButton;
    public CountDownTimer fourthPresetTimer;
    public CountDownTimer fifthPresetTimer;
    public CountDownTimer sixthPresetTimer;
    public ImageView albumArt;
    public CountDownTimer seventhPresetTimer;
    public CountDownTimer eighthPresetTimer;
    public CountDownTimer eightHourTimer;
    public CountDownTimer tenHourTimer;
    public CountDownTimer twelveHourTimer;
    public ImageView timerIcon;
    public ConstraintLayout rootLayout;
    /**
     * A flag is set to true only from its timer's onTick and back to false in onFinish or when
     * another button cancels it. The cancel chains below rely on at most one flag being true.
     */
    public boolean firstPresetActive = false;
    public boolean secondPresetActive = false;
    public boolean thirdPresetActive = false;
    public boolean fourthPresetActive = false;
    public boolean fifthPresetActive = false;
    public boolean sixthPresetActive = false;
    public boolean seventhPresetActive = false;
    public boolean eighthPresetActive = false;
    public boolean eightHourActive = false;
    public boolean tenHourActive = false;
    public boolean twelveHourActive = false;
    public boolean treePlaying = false;

    // Wires the 12-hour sleep timer button: stops any other running timer and starts a 12-hour countdown.
    public final class TwelveHourStarter implements Runnable {
        /**
         * Nothing happens until run() executes: it only installs the click listener. Running it
         * again replaces the listener and does not start a timer.
         */
        @Override
        public void run() {


            button12Hour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Only the first active flag found is cancelled, so this is correct only while
                    // at most one flag is true. This button's own flag is absent because its
                    // button is made unclickable while its timer runs. A flag still false because
                    // no tick has run yet leaves that timer running.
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
                        fourthPresetTimer.cancel();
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


                    // The countdown text and icon stay hidden from the click until the new timer's
                    // first onTick shows them again.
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
                    // Disabling this button is what keeps a second 12-hour timer from being
                    // started over a running one. onFinish re-enables it.
                    button12Hour.setClickable(false);
                    button12Hour.setBackgroundResource(R.drawable.capsule_sape_green);
                    button12Hour.setTextColor(Color.WHITE);
                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);

                    // 43200000 ms = 12 h × 60 min × 60 s × 1000 ms, ticking once a second.
                    twelveHourTimer = new CountDownTimer(43200000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                            // Formatted as hours, minutes left after whole hours, and seconds left
                            // after whole minutes. For example 3723000 ms gives "1:02:03", and the
                            // full 43200000 ms gives "12:00:00". %01d pads nothing, so two-digit
                            // hours print as they are.
                            String hms = String.format("%01d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(hms);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            // Raised on every tick rather than at start(), so the flag turns true
                            // only once the first tick has run.
                            twelveHourActive = true;

                        }

                        @Override
                        public void onFinish() {

                            // Only this button is restored here. The click handler already
                            // re-enabled every other button when this timer started.
                            button12Hour.setClickable(true);
                            twelveHourActive = false;
                            button12Hour.setBackgroundResource(R.drawable.capsule_sape);
                            button12Hour.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            c.b.a.a.a_2.E(songCard, 0.85F, 0.85F, 700L)
                                    .setInterpolator(new b.p.a.a.b_2()).start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            resetPlaybackState();
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            // timerIcon was hidden just above, so this ends on the plain
                            // timer_button background.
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


            // Same flow as the 12-hour button, for a 10-hour countdown.
            button10Hour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Cancels the first active timer other than the 10-hour one. The 10-hour
                    // button is unclickable while its own timer runs.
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
                        fourthPresetTimer.cancel();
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

                    // Disabling this button is what keeps a second 10-hour timer from being
                    // started over a running one. onFinish re-enables it.
                    button10Hour.setClickable(false);
                    button10Hour.setBackgroundResource(R.drawable.capsule_sape_green);
                    button10Hour.setTextColor(Color.WHITE);
                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);

                    // 36000000 ms = 10 h × 3600 s × 1000 ms.
                    tenHourTimer = new CountDownTimer(36000000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                            // For example 36000000 ms formats as "10:00:00" and 59000 ms as
                            // "0:00:59".
                            String hms = String.format("%01d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(hms);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            // Set on each tick, so it turns true only after the first tick, not at
                            // start().
                            tenHourActive = true;

                        }

                        @Override
                        public void onFinish() {

                            // Restores only this button. The others were re-enabled when this
                            // timer started.
                            button10Hour.setClickable(true);
                            tenHourActive = false;
                            button10Hour.setBackgroundResource(R.drawable.capsule_sape);
                            button10Hour.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            c.b.a.a.a_2.E(songCard, 0.85F, 0.85F, 700L)
                                    .setInterpolator(new b.p.a.a.b_2()).start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            resetPlaybackState();
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            // timerIcon was hidden just above, so this ends on the plain
                            // timer_button background.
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


            // Same flow as the 12-hour button, for an 8-hour countdown.
            button8Hour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Cancels the first active timer other than the 8-hour one. The 8-hour button
                    // is unclickable while its own timer runs.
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
                        fourthPresetTimer.cancel();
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
                    // Disabling this button is what keeps a second 8-hour timer from being started
                    // over a running one. onFinish re-enables it.
                    button8Hour.setClickable(false);
                    button8Hour.setBackgroundResource(R.drawable.capsule_sape_green);
                    button8Hour.setTextColor(Color.WHITE);
                    cancelTimerButton.setVisibility(View.VISIBLE);
                    timerButton.setBackgroundResource(R.drawable.timer_button2green);

                    // 28800000 ms = 8 h × 3600 s × 1000 ms.
                    eightHourTimer = new CountDownTimer(28800000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                            // For example 28800000 ms formats as "8:00:00" and 5400000 ms as
                            // "1:30:00".
                            String hms = String.format("%01d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                            timerText.setText(hms);
                            timerText.setVisibility(View.VISIBLE);
                            timerIcon.setVisibility(View.VISIBLE);
                            // Set on each tick, so it turns true only after the first tick, not at
                            // start().
                            eightHourActive = true;

                        }

                        @Override
                        public void onFinish() {

                            // Restores only this button. The others were re-enabled when this
                            // timer started.
                            button8Hour.setClickable(true);
                            eightHourActive = false;
                            button8Hour.setBackgroundResource(R.drawable.capsule_sape);
                            button8Hour.setTextColor(Color.BLACK);
                            cancelTimerButton.setVisibility(View.GONE);
                            c.b.a.a.a_2.E(songCard, 0.85F, 0.85F, 700L)
                                    .setInterpolator(new b.p.a.a.b_2()).start();
                            playButton.setBackgroundResource(R.drawable.rounded_play_button);
                            resetPlaybackState();
                            timerText.setVisibility(View.GONE);
                            timerIcon.setVisibility(View.GONE);
                            // timerIcon was hidden just above, so this ends on the plain
                            // timer_button background.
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
}
