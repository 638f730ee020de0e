package com.Lanrinix.StudyAmbience.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.Lanrinix.StudyAmbience.Home.HomeActivity;
import com.Lanrinix.StudyAmbience.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * Detail screen for the current song. It sends playback, seek and volume commands as broadcasts,
 * mirrors play state into the "MY_PREFS_NAME" preferences, and refreshes its text and images from
 * those preferences.
 */
public class SongDetailActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2, View.OnTouchListener {
    public ImageView backgroundImage;
    public ImageView backgroundImage2;
    public TextView songTitleView;
    public TextView artistText;
    public TextView categoryText;
    public TextView factTextView;
    public int songTitle;
    public int songArtist;
    public String songCategory;
    public int songFact;
    public int position;
    public int imageId;
    public String onlineImageUrl;
    public Button secondTreeButton;
    public Button treeButton;
    public Button guitarButton;
    public Button playButton;
    public Button musicBoxButton;
    public Button pianoButton;
    public Button violinButton;
    public Button marimbaButton;
    public Intent newSongIntent;
    public Intent seekIntent;
    public Intent treeVolumeIntent;
    public Intent serviceIntent;
    public Intent playIntent;
    public Intent musicBoxVolumeIntent;
    public Intent pianoVolumeIntent;
    public Intent guitarVolumeIntent;
    public Intent violinVolumeIntent;
    public Intent marimbaVolumeIntent;
    public boolean receiversRegistered;
    public boolean firstPresetActive = false;
    public boolean secondPresetActive = false;
    public boolean thirdPresetActive = false;
    public SeekBar treeSeekBar;
    public SeekBar musicBoxSeekBar;
    public SeekBar pianoSeekBar;
    public SeekBar guitarSeekBar;
    public SeekBar violinSeekBar;
    public SeekBar marimbaSeekBar;
    public int currentTrack;
    public String currentSongName;
    public int songResource;
    public CardView songCard;
    public boolean musicPlaying = false;
    public boolean treePlaying = false;
    public GestureDetector gestureDetector;

    public BroadcastReceiver previousReceiver;
    public BroadcastReceiver nextReceiver;
    public BroadcastReceiver seekReceiver;
    public BroadcastReceiver effectReceiver;



    public final void startPlayback() {
        // getStringExtra returns null when the extra is missing, and in that case null is
        // forwarded as counterforPlay.
        String counter = serviceIntent.getStringExtra("counter");
        // Pass the counter on to playIntent
        playIntent.putExtra("counterforPlay", counter);
        sendBroadcast(playIntent);

        // Mark music as playing
        musicPlaying = true;

        // Save music playback state to preferences
        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        // apply() writes asynchronously, so a read right after this can still see the old value in
        // storage, though not in this SharedPreferences instance.
        editor.putBoolean("boolMusicPlaying", musicPlaying);
        editor.apply();

    }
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
     * Stops the playback service and records music as stopped. The receivers are unregistered
     * first so they do not receive anything after the stop.
     */
    public final void prepareServiceIntent() {
        // Unregister the receivers if they are registered
        if (receiversRegistered) {
            try {
                unregisterReceiver(seekReceiver);
                unregisterReceiver(effectReceiver);
                // The flag is cleared only if both unregister calls succeed. If either throws, the
                // flag stays true and the catch lets stopService still run.
                receiversRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Caught so that the preference update below still runs if stopping the service
            // throws.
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

    @Override
    public void onBackPressed() {

        // super is not called, so this activity is not finished. REORDER_TO_FRONT brings an
        // existing HomeActivity forward instead of stacking a new one.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        startActivity(intent);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (receiversRegistered) {
            try {
                unregisterReceiver(seekReceiver);
                receiversRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // These three are unregistered without a guard, so they must stay registered for the whole
        // life of the activity. unregisterReceiver throws IllegalArgumentException for a receiver
        // that is not registered.
        unregisterReceiver(nextReceiver);
        unregisterReceiver(previousReceiver);
        // effectReceiver is unregistered here while receiversRegistered is already false, so
        // prepareServiceIntent below skips its own unregister block. Reversing that order would
        // unregister effectReceiver twice.
        unregisterReceiver(effectReceiver);

        // Call prepareServiceIntent() to stop the service and update preferences
        prepareServiceIntent();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The headset button toggles between pause and play. Returning true consumes the key so
        // the system does not handle it as well.
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
            if (musicPlaying) {
                // Pausing stops every layer, the music and each instrument and ambience sound,
                // before the card and button show the paused state.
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
            editor.putBoolean("boolMusicPlaying", musicPlaying);
            editor.apply();

            return true;
        }
        // Every other key keeps its default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the entry animation is applied here. The extras of the new intent are not read.
        overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
    }


    /**
     * Wires both tree buttons to one shared tree state. Either button turns it on or off, and the
     * other button mirrors the change.
     */
    public final class TreeButtonListenerSetup implements Runnable {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run() {


            treeButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true below consumes ACTION_DOWN, which is what lets this listener
                    // receive the ACTION_UP of the same gesture. The default click handling of the
                    // button never runs.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        treeButton.animate().scaleX(0.75f).scaleY(0.75f).setDuration(200L)
                                .setInterpolator(new OvershootInterpolator())
                                .start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (treePlaying) {
                            stopTree();
                            // Resetting the thumb to 0 sends no volume broadcast either, because
                            // the change does not come from the user.
                            treeSeekBar.setProgress(0);
                            treePlaying = false;
                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            editor.putBoolean("boolTreePlaying", treePlaying);
                            editor.apply();
                            // Both tree buttons get the same background so they always show the
                            // same treePlaying state.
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
                            // The tree bar's listener only broadcasts when fromUser is true, so
                            // this setProgress moves the thumb without sending a volume. The level
                            // the player uses is whatever playTree and the service set.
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
                    }
                    return true;
                }
            });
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
                    }
                    return true;
                }
            });

        }
    }
    /**
     * Gives each instrument bar its own volume intent and extra key, so a move on one bar changes
     * only that layer.
     */
    public final class VolumeListenerSetup implements Runnable {
        @Override
        public void run() {
            // Unlike the other bars, this listener has no fromUser check, so a setProgress call
            // from code also broadcasts a guitar volume and logs it.
            guitarSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Calculate the volume using Math.log
                    float volume = (float) (1 - Math.log(100 - progress) / Math.log(100));

                    // Update the volume using guitarVolumeIntent
                    guitarVolumeIntent.putExtra("seekGuitarVolume", volume);
                    sendBroadcast(guitarVolumeIntent);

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

                    if (fromUser) {
                        // Calculate the volume using Math.log
                        float volume = (float) (1 - Math.log(100 - progress) / Math.log(100));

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
        musicBoxSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (fromUser) {
                    // Calculate the volume using Math.log
                    float volume = (float) (1 - Math.log(100 - progress) / Math.log(100));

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
            violinSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    if (fromUser) {
                        // Calculate the volume using Math.log
                        float volume = (float) (1 - Math.log(100 - progress) / Math.log(100));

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
            marimbaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    if (fromUser) {
                        // Calculate the volume using Math.log
                        float volume = (float) (1 - Math.log(100 - progress) / Math.log(100));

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
            treeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    if (fromUser) {
                        // Calculate the volume using Math.log
                        float volume = (float) (1 - Math.log(100 - progress) / Math.log(100));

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

        Handler handler = new Handler();
        int delay = 2000; // delay between updates
        // Polls the shared preferences every 2000 ms. The runnable posts itself again at the end
        // of each run, so the loop keeps going after the first delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Handler was created in onStart on the main thread, so this block already
                // runs there and runOnUiThread executes it at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferences sharedPreferences = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                        songTitle = sharedPreferences.getInt("songTitlePref", 0);
                        songArtist = sharedPreferences.getInt("songArtistPref", 0);
                        songCategory = sharedPreferences.getString("songCategoryPref", "Category");
                        songFact = sharedPreferences.getInt("songFactPref", 0);
                        position = sharedPreferences.getInt("positionPref", 0);
                        imageId = sharedPreferences.getInt("imgURLPref", R.drawable.gecislibeyazsaydam);
                        onlineImageUrl = sharedPreferences.getString("imgURLOnlinePref", "imgURLOnlinePref");
                        Boolean bilgiDegis = sharedPreferences.getBoolean("bilgiDegis", false);
                        // bilgiDegis works as a change flag: the views are refreshed only after it
                        // is set to true, and it is cleared at the end so one change gives one
                        // refresh.
                        if(bilgiDegis){


                            categoryText.setText(songCategory);
                            // songFact, songTitle and songArtist go to setText(int), so they are
                            // read as string resource ids. The stored values must be valid ids.
                            factTextView.setText(songFact);
                            // The image source depends on the exact category text: the three
                            // online categories load the stored URL, "Ambience" loads the stored
                            // drawable id, and any other category leaves both backgrounds as they
                            // were.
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

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags send a seek position, so updating the bar from code does not make
        // playback jump.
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

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The gesture detector gets every event, and returning true consumes the whole gesture on
        // this view.
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
