package com.Lanrinix.StudyAmbience.ui;
import android.content.ComponentCallbacks2;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.Lanrinix.StudyAmbience.R;

import eightbitlab.com.blurview.BlurView;
import java.util.concurrent.TimeUnit;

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
    public int position;
    public Button button6Hour;
    public Button button8Hour;
    public Button button10Hour;
    public Button button12Hour;
    public CardView songCard;
    public SeekBar violinSeekBar;
    public SeekBar marimbaSeekBar;
    public CountDownTimer firstPresetTimer;
    public CountDownTimer secondPresetTimer;
    public CountDownTimer thirdPresetTimer;
    public Button marimbaButton;
    public CountDownTimer fadeCountDown;
    public CountDownTimer fifthPresetTimer;
    public ImageView albumArt;
    public CountDownTimer sixthPresetTimer;
    public CountDownTimer seventhPresetTimer;
    public CountDownTimer eighthPresetTimer;
    public CountDownTimer eightHourTimer;
    public CountDownTimer eighthTimer;
    public CountDownTimer ninthTimer;
    public ImageView timerIcon;
    public BlurView blurView;
    public boolean firstPresetActive = false;
    public boolean secondPresetActive = false;
    public boolean thirdPresetActive = false;
    public boolean fourthPresetActive = false;
    public boolean fifthPresetActive = false;
    public boolean sixthPresetActive = false;
    public boolean seventhPresetActive = false;
    public boolean eighthPresetActive = false;
    public boolean eightHourActive = false;
    public boolean eighthTimerActive = false;
    public boolean ninthTimerActive = false;
    public boolean treePlaying = false;

    /**
     * Attaches the one-hour click handler to button1Hour. Clicks do nothing from here until this
     * has run. Running it again replaces the listener rather than adding a second one.
     */
    public final class FifthButtonSetup implements Runnable {
        @Override
        public void run() {
            // Stops whichever other preset is running, marks one hour as selected and starts its
            // countdown. fifthPresetActive is not in the chain below because button1Hour is
            // unclickable while its own timer runs, so this handler cannot fire over itself.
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
                        // fourthPresetActive guards fadeCountDown, which is the timer the
                        // 45-minute button starts.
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
                    } else if (SongDetailActivity.this.eighthTimerActive) {
                        SongDetailActivity.this.eighthTimer.cancel();
                        SongDetailActivity.this.eighthTimerActive = false;
                    } else if (SongDetailActivity.this.ninthTimerActive) {
                        SongDetailActivity.this.ninthTimer.cancel();
                        SongDetailActivity.this.ninthTimerActive = false;
                    }
                    // A cancelled CountDownTimer never calls onFinish, so the earlier preset's
                    // button is put back to idle by this block rather than by its own timer. 8 is
                    // View.GONE; the countdown text and icon stay hidden until the new timer's
                    // first tick.
                    SongDetailActivity.this.timerText.setVisibility(8);
                    SongDetailActivity.this.timerIcon.setVisibility(8);
                    SongDetailActivity.this.button5Minutes.setClickable(true);
                    SongDetailActivity.this.button5Minutes.setBackgroundResource(R.drawable.capsule_sape);
                    // -16777216 is 0xFF000000, opaque black, the idle text colour. Every other
                    // preset button gets the same clickable, capsule_sape, black-text state.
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
                    // The chosen button is disabled while its timer runs. White text, -1 or
                    // 0xFFFFFFFF, on the green capsule marks it as selected. Only its onFinish or
                    // another preset's handler makes it clickable again.
                    SongDetailActivity.this.button1Hour.setClickable(false);
                    SongDetailActivity.this.button1Hour.setBackgroundResource(R.drawable.capsule_sape_green);
                    SongDetailActivity.this.button1Hour.setTextColor(-1);
                    // Shown whenever a preset starts. In this class only a timer's onFinish hides
                    // it again.
                    SongDetailActivity.this.cancelTimerButton.setVisibility(View.VISIBLE);
                    SongDetailActivity.this.timerButton.setBackgroundResource(R.drawable.timer_button2green);
                    // 3,600,000 ms is 60 minutes, ticking every 1,000 ms. start() returns the same
                    // timer, so the field holds the running instance that other handlers cancel.
                    // The timer is created on the UI thread here, so onTick and onFinish are
                    // delivered there too and may touch views.
                    SongDetailActivity.this.fifthPresetTimer = new CountDownTimer(3600000L, 1000L) {
                        @Override
                        public void onFinish() {
                            // Runs only when the full hour elapses uninterrupted. A cancel from
                            // another preset skips all of this, including resetPlaybackState.
                            SongDetailActivity.this.button1Hour.setClickable(true);
                            SongDetailActivity.this.fifthPresetActive = false;
                            SongDetailActivity.this.button1Hour.setBackgroundResource(R.drawable.capsule_sape);
                            SongDetailActivity.this.button1Hour.setTextColor(-16777216);
                            SongDetailActivity.this.cancelTimerButton.setVisibility(View.GONE);
                            c.b.a.a.a_2.E(SongDetailActivity.this.songCard, 0.85f, 0.85f, 700L).setInterpolator(new b.p.a.a.b_2()).start();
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
                            // Shows minutes within the hour and seconds within the minute, and
                            // drops the hours. For example, 2,615,000 ms gives 43 minutes and
                            // 2,615 - 43*60 = 35 seconds, shown as "43:35". Just under an hour,
                            // 3,599,400 ms shows "59:59". Values round down, so anything under
                            // 1,000 ms shows "00:00".
                            String timeFormatted = String.format("%02d:%02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))});
                            SongDetailActivity.this.timerText.setText(timeFormatted);
                            SongDetailActivity.this.timerText.setVisibility(0);
                            SongDetailActivity.this.timerIcon.setVisibility(0);
                            // The active flag is set on every tick, not when the timer starts, so
                            // it reads false until the first tick has been delivered. The cancel
                            // chains in the other handlers test this flag, not the timer.
                            SongDetailActivity.this.fifthPresetActive = true;
                        }
                    }.start();
                }
            });
        }
    }

    /**
     * Same pattern as FifthButtonSetup for 45 minutes, but the timer goes into fadeCountDown and
     * its flag is fourthPresetActive. The other handlers cancel fadeCountDown whenever
     * fourthPresetActive is set.
     */
    public final class FortyFiveMinuteButtonSetup implements Runnable {
        @Override
        public void run() {
            SongDetailActivity.this.button45Minutes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // fourthPresetActive is not tested here because button45Minutes is unclickable
                    // while its own countdown runs.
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
                    } else if (SongDetailActivity.this.eighthTimerActive) {
                        SongDetailActivity.this.eighthTimer.cancel();
                        SongDetailActivity.this.eighthTimerActive = false;
                    } else if (SongDetailActivity.this.ninthTimerActive) {
                        SongDetailActivity.this.ninthTimer.cancel();
                        SongDetailActivity.this.ninthTimerActive = false;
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
                    // 2,700,000 ms is 45 minutes. Keep this field paired with fourthPresetActive;
                    // the cancel chains in the one-hour and 30-minute handlers rely on that
                    // pairing.
                    SongDetailActivity.this.fadeCountDown = new CountDownTimer(2700000L, 1000L) {
                        @Override
                        public void onFinish() {
                            // Reached only when 45 minutes pass without another preset cancelling
                            // fadeCountDown. The flag is cleared here so the next handler's chain
                            // does not cancel a finished timer.
                            SongDetailActivity.this.button45Minutes.setClickable(true);
                            SongDetailActivity.this.fourthPresetActive = false;
                            SongDetailActivity.this.button45Minutes.setBackgroundResource(R.drawable.capsule_sape);
                            SongDetailActivity.this.button45Minutes.setTextColor(-16777216);
                            SongDetailActivity.this.cancelTimerButton.setVisibility(View.GONE);
                            c.b.a.a.a_2.E(SongDetailActivity.this.songCard, 0.85f, 0.85f, 700L).setInterpolator(new b.p.a.a.b_2()).start();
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
                            // Under 45 minutes the hours part is always zero. A first tick near
                            // 2,699,500 ms gives 44 minutes and 2,699 - 2,640 = 59 seconds, shown
                            // as "44:59".
                            String timeFormatted = String.format("%02d:%02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))});
                            SongDetailActivity.this.timerText.setText(timeFormatted);
                            SongDetailActivity.this.timerText.setVisibility(0);
                            SongDetailActivity.this.timerIcon.setVisibility(0);
                            // The flag stays fourthPresetActive to match the check in the one-hour
                            // and 30-minute handlers.
                            SongDetailActivity.this.fourthPresetActive = true;
                        }
                    }.start();
                }
            });
        }
    }

    /**
     * The 30-minute version of the same handler, with the timer in thirdPresetTimer and the flag
     * in thirdPresetActive.
     */
    public final class ThirtyMinuteButtonSetup implements Runnable {
        @Override
        public void run() {
            SongDetailActivity.this.button30Minutes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // thirdPresetActive is skipped for the same reason: button30Minutes is
                    // disabled while its own timer runs.
                    if (SongDetailActivity.this.firstPresetActive) {
                        SongDetailActivity.this.firstPresetTimer.cancel();
                        SongDetailActivity.this.firstPresetActive = false;
                    } else if (SongDetailActivity.this.secondPresetActive) {
                        SongDetailActivity.this.secondPresetTimer.cancel();
                        SongDetailActivity.this.secondPresetActive = false;
                    } else if (SongDetailActivity.this.fourthPresetActive) {
                        // fourthPresetActive guards fadeCountDown, the 45-minute timer, so these
                        // two must be cancelled and cleared together.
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
                    } else if (SongDetailActivity.this.eighthTimerActive) {
                        SongDetailActivity.this.eighthTimer.cancel();
                        SongDetailActivity.this.eighthTimerActive = false;
                    } else if (SongDetailActivity.this.ninthTimerActive) {
                        SongDetailActivity.this.ninthTimer.cancel();
                        SongDetailActivity.this.ninthTimerActive = false;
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
                    // 1,800,000 ms is 30 minutes, with one tick per 1,000 ms. Under an hour the
                    // display runs from "29:59" down to "00:00".
                    SongDetailActivity.this.thirdPresetTimer = new CountDownTimer(1800000L, 1000L) {
                        @Override
                        public void onFinish() {
                            // Only reached when the 30 minutes run out. Cancelling from another
                            // preset skips this cleanup, so the other handlers reset this button
                            // themselves.
                            SongDetailActivity.this.button30Minutes.setClickable(true);
                            SongDetailActivity.this.thirdPresetActive = false;
                            SongDetailActivity.this.button30Minutes.setBackgroundResource(R.drawable.capsule_sape);
                            SongDetailActivity.this.button30Minutes.setTextColor(-16777216);
                            SongDetailActivity.this.cancelTimerButton.setVisibility(View.GONE);
                            c.b.a.a.a_2.E(SongDetailActivity.this.songCard, 0.85f, 0.85f, 700L).setInterpolator(new b.p.a.a.b_2()).start();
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
    }}
