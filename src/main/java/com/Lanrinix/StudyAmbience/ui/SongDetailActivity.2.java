package com.Lanrinix.StudyAmbience.ui;

import android.content.ComponentCallbacks2;
import android.content.SharedPreferences;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.data.SongRepository;
import app.util.view.anim.ViewAnimations;

public class SongDetailActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, ComponentCallbacks2, View.OnTouchListener {

    /**
     * Name of the private preferences file that holds the current track's state.
     */
    public static final String sharedPrefs = "MY_PREFS_NAME";
    /**
     * Shared by all instances of this class, not per activity.
     */
    public static int instanceCounter = 0;
    /**
     * songTitle, songArtist and songFact go to TextView.setText(int), so they hold string resource
     * ids, not literal text.
     */
    public int songResource, songTitle, songArtist;
    public int songFact, position, imageId;
    public String songCategory;
    public TextView songTitleView;
    public TextView artistText;
    public TextView categoryText;
    public TextView factTextView;
    public ImageView backgroundImage;
    public ImageView backgroundImage2;
    public ImageView albumArt;
    public ImageView overlayImage;
    public TextView factHeader;
    public ImageView blackTransparentImage;
    public ImageView blackGradientImage;
    public NestedScrollView contentScrollView;
    public boolean factShown = false;
    public boolean panelShown = false;
    public boolean overlayShown = false;
    public CardView songCard;
    public ImageView timerIcon;
    public Button timerButton, playButton, ampulButton, volumeButton, violinButton, marimbaButton, cancelTimerButton;

    public TextView overlayText;
    public NestedScrollView overlayScrollView;

    public boolean musicPlaying;
    public boolean treePlaying;

    // Advances to the next ambience track, wrapping around to the first one after the last.
    public final void playNextSong(){
        // Compares the displayed text, not songCategory, so any other label makes this method do
        // nothing.
        if(categoryText.getText().toString().equals("Ambience")){
            if (position < (SongRepository.getSongs().size() - 1)) {
                SharedPreferences.Editor mEdit1 = getSharedPreferences(sharedPrefs, MODE_PRIVATE).edit();
                // clear() followed at once by apply() empties the whole preferences file, so keys
                // that other code may have written to it are removed as well, not just the ones
                // put below.
                mEdit1.clear().apply();
                mEdit1.putInt("songTitlePref", songTitle);
                mEdit1.putInt("songArtistPref", songArtist);
                mEdit1.putString("songCategoryPref", songCategory);
                mEdit1.putInt("songResourcePref", songResource);
                mEdit1.putInt("songFactPref", songFact);
                mEdit1.putInt("positionPref", position);
                mEdit1.putInt("imgURLPref", imageId);
                mEdit1.apply();

                position++;
                // Read after the increment, so every field below describes the new entry at
                // position.
                imageId = (SongRepository.getSongs().get(position).image);
                ((RequestBuilder) Glide.with(this).load(imageId).transition(DrawableTransitionOptions.withCrossFade()).i(R.drawable.grikaresarkiekrani)).into(backgroundImage);
                ((RequestBuilder) Glide.with(this).load(imageId).transition(DrawableTransitionOptions.withCrossFade()).i(R.drawable.kopkoyugrikare)).into(backgroundImage2);
                songTitle = SongRepository.getSongs().get(position).title;
                songTitleView.setText(songTitle);
                songArtist = SongRepository.getSongs().get(position).artist;
                artistText.setText(songArtist);
                songCategory = SongRepository.getSongs().get(position).category;
                categoryText.setText(songCategory);
                songFact = SongRepository.getSongs().get(position).fact;
                factTextView.setText(songFact);

                {
                    contentScrollView.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    albumArt.setVisibility(View.GONE);
                    factTextView.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    factHeader.setVisibility(View.GONE);
                    // A timerIcon that is INVISIBLE matches neither branch, and the timer button
                    // keeps whatever background it had.
                    if (timerIcon.getVisibility() == View.VISIBLE) {
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    } else if (timerIcon.getVisibility() == View.GONE) {
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }
                    overlayImage.setVisibility(View.GONE);
                    overlayScrollView.setVisibility(View.GONE);
                    overlayText.setVisibility(View.GONE);
                    // Reset together with the views hidden above, so the flags match a collapsed
                    // screen.
                    panelShown = false;
                    factShown = false;
                    overlayShown = false;
                }

                // Set before the second save, so the stored resource is the new track's and not
                // the old one.
                songResource = SongRepository.getSongs().get(position).resource;
                // Reusing the editor works because apply() does not reset it. This clear() empties
                // the file again, so the earlier save of the previous track's state does not
                // survive and only the new track's keys remain.
                mEdit1.clear().apply();
                mEdit1.putInt("songTitlePref", songTitle);
                mEdit1.putInt("songArtistPref", songArtist);
                mEdit1.putString("songCategoryPref", songCategory);
                mEdit1.putInt("songResourcePref", songResource);
                mEdit1.putInt("songFactPref", songFact);
                mEdit1.putInt("positionPref", position);
                mEdit1.putInt("imgURLPref", imageId);
                // Stored with the track so the saved state records playback as running.
                musicPlaying = true;
                mEdit1.putBoolean("boolMusicPlaying", musicPlaying);
                mEdit1.apply();

                // Runs only after the fields and preferences all describe the new track.
                playNewSong();
                // This field is static, so resetting it affects every instance of this activity.
                instanceCounter = 0;
                // Shows the pause icon because playback has just been started.
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);

                ViewAnimations.animate(songCard, 1.0F, 1.0F, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            }
            else {
                SharedPreferences.Editor mEdit1 = getSharedPreferences(sharedPrefs, MODE_PRIVATE).edit();
                mEdit1.clear().apply();
                mEdit1.putInt("songTitlePref", songTitle);
                mEdit1.putInt("songArtistPref", songArtist);
                mEdit1.putString("songCategoryPref", songCategory);
                mEdit1.putInt("songResourcePref", songResource);
                mEdit1.putInt("songFactPref", songFact);
                mEdit1.putInt("positionPref", position);
                mEdit1.putInt("imgURLPref", imageId);
                mEdit1.apply();

                position = 0;
                imageId = (SongRepository.getSongs().get(position).image);
                ((RequestBuilder) Glide.with(this).load(imageId).transition(DrawableTransitionOptions.withCrossFade()).i(R.drawable.grikaresarkiekrani)).into(backgroundImage);
                ((RequestBuilder) Glide.with(this).load(imageId).transition(DrawableTransitionOptions.withCrossFade()).i(R.drawable.kopkoyugrikare)).into(backgroundImage2);
                songTitle = SongRepository.getSongs().get(position).title;
                songTitleView.setText(songTitle);
                songArtist = SongRepository.getSongs().get(position).artist;
                artistText.setText(songArtist);
                songCategory = SongRepository.getSongs().get(position).category;
                categoryText.setText(songCategory);
                songFact = SongRepository.getSongs().get(position).fact;
                factTextView.setText(songFact);

                {
                    contentScrollView.setVisibility(View.GONE);
                    volumeButton.setBackgroundResource(R.drawable.volumeslider1);
                    blackTransparentImage.setVisibility(View.GONE);
                    blackGradientImage.setVisibility(View.GONE);
                    albumArt.setVisibility(View.GONE);
                    factTextView.setVisibility(View.GONE);
                    ampulButton.setBackgroundResource(R.drawable.ampul1);
                    factHeader.setVisibility(View.GONE);
                    if (timerIcon.getVisibility() == View.VISIBLE) {
                        timerButton.setBackgroundResource(R.drawable.timer_button_green);
                        cancelTimerButton.setVisibility(View.GONE);
                    } else if (timerIcon.getVisibility() == View.GONE) {
                        timerButton.setBackgroundResource(R.drawable.timer_button);
                        cancelTimerButton.setVisibility(View.GONE);
                    }
                    overlayImage.setVisibility(View.GONE);
                    overlayScrollView.setVisibility(View.GONE);
                    overlayText.setVisibility(View.GONE);
                    panelShown = false;
                    factShown = false;
                    overlayShown = false;
                }

                songResource = SongRepository.getSongs().get(position).resource;
                // As above, this empties the file again, so only the state of the first track,
                // which position 0 has just selected, ends up stored.
                mEdit1.clear().apply();
                mEdit1.putInt("songTitlePref", songTitle);
                mEdit1.putInt("songArtistPref", songArtist);
                mEdit1.putString("songCategoryPref", songCategory);
                mEdit1.putInt("songResourcePref", songResource);
                mEdit1.putInt("songFactPref", songFact);
                mEdit1.putInt("positionPref", position);
                mEdit1.putInt("imgURLPref", imageId);
                musicPlaying = true;
                mEdit1.putBoolean("boolMusicPlaying", musicPlaying);
                mEdit1.apply();

                playNewSong();
                instanceCounter = 0;
                playButton.setBackgroundResource(R.drawable.rounded_pause_button);

                ViewAnimations.animate(songCard, 1.0F, 1.0F, 700L)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            }
        }
    }
}
