/*
 * Shows the songs of one category and reacts to taps on them. onCreate reads the title, detail
 * text and a thumbnail (a resource id or a string source) from the launching Intent, fills the
 * RecyclerView through SongAdapter with the SongRepository songs for that title, loads a Glide
 * background and starts loading an interstitial ad. Taps come back through onSongClick, which
 * branches on the shown title: titles without a trailing dot use bundled resources, and dotted
 * titles first need a network check. If myPlayService is not running, the tap opens
 * SongDetailActivity. If it is running, a broadcast tells the service about the new audio, the
 * song is saved to SharedPreferences and HomeActivity is brought forward, with the ad shown
 * afterwards when one has loaded.
 */
package com.Lanrinix.StudyAmbience.ui;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.data.SongRepository;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.Lanrinix.StudyAmbience.Home.HomeActivity;
import com.Lanrinix.StudyAmbience.R;
import com.Lanrinix.StudyAmbience.myPlayService;
import com.app.main.adapter.SongAdapter;
import com.app.main.click.BackButtonClickListener;
import com.app.main.listener.OnSongClickListener;
import com.app.main.model.Song;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class CategoryActivity extends AppCompatActivity implements OnSongClickListener {
    public Button backButton;
    public TextView titleText, detailText;
    public String categoryTitle;
    public String categoryDetail;
    /**
     * Drawable resource id used as the background for the plain titles; it stays 0 when the extra
     * is missing or zero.
     */
    public int categoryThumbnail;
    /**
     * String source handed to Glide for the dotted titles; it stays null when the extra is absent.
     */
    public String categoryThumbnailOnline;
    public ImageView backgroundImage;
    /**
     * Assigned later by the load callback, so it is null until an ad arrives and again after a
     * failed load; every show call checks it first.
     */
    public InterstitialAd interstitialAd;
    public boolean songPrefsChanged = false;
    /**
     * SystemClock.elapsedRealtime() of the last accepted tap, used for a one-second debounce;
     * starting at 0 lets the first tap through once the device has been up for more than a second.
     */
    public long lastClickTime = 0L;
    /**
     * Both broadcast Intents are built once in onCreate and reused, and each tap overwrites their
     * extra before sending.
     */
    public Intent sendNewAudioIntent;
    public Intent sendNewAudioOnlineIntent;
    /**
     * Only the dotted-title branch updates this; if the connectivity lookup throws
     * IllegalStateException, it keeps its previous value, which is false before the first check.
     */
    public boolean isConnected;

    public CategoryActivity() {
        new Intent("com.example.StudyAmbience.sendactivity");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        sendNewAudioIntent = new Intent("com.Lanrinix.StudyAmbience.sendnewaudio");
        sendNewAudioOnlineIntent = new Intent("com.Lanrinix.StudyAmbience.sendnewaudioonline");
        // getExtras() is dereferenced directly, so the activity must be started with a Bundle or
        // it throws NullPointerException; each field is copied only when its extra is present or
        // non-zero.
        if (getIntent().getExtras().getString("categorytitle") != null)
            categoryTitle = getIntent().getExtras().getString("categorytitle");
        if (getIntent().getExtras().getString("categorydetail") != null)
            categoryDetail = getIntent().getExtras().getString("categorydetail");
        if (getIntent().getExtras().getInt("categorythumbnail") != 0)
            categoryThumbnail = getIntent().getExtras().getInt("categorythumbnail");
        if (getIntent().getExtras().getString("categorythumbnailOnline") != null)
            categoryThumbnailOnline = getIntent().getExtras().getString("categorythumbnailOnline");

        RecyclerView categoryRv = findViewById(R.id.category_Rv);
        titleText = findViewById(R.id.category_title_text);
        titleText.setText(categoryTitle);
        detailText = findViewById(R.id.category_detail_text);
        detailText.setText(categoryDetail);
        // Songs are looked up by the displayed title string, so the title extra must match a key
        // SongRepository knows; passing this routes adapter taps to onSongClick.
        categoryRv.setAdapter(new SongAdapter(SongRepository.getSongs(titleText.getText().toString()), this));

        // Plain titles get their background from the drawable id; the placeholder shows while it
        // loads and the error image replaces it if loading fails.
        if (titleText.getText().toString().equals("Forest") || titleText.getText().toString().equals("Water") || titleText.getText().toString().equals("Fire")) {
            backgroundImage = findViewById(R.id.category_background_img);

            Glide.with(this)
                    .load(categoryThumbnail)
                    .placeholder(R.drawable.kopkoyugrikare)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.grikaresarkiekrani)
                    .into(backgroundImage);
        } else if (titleText.getText().toString().equals("Water.") || titleText.getText().toString().equals("Forest.") || titleText.getText().toString().equals("Fire.") || titleText.getText().toString().equals("Memorize.")) {
            // Dotted titles, including "Memorize.", load from the string source; for any other
            // title backgroundImage is never looked up and stays null.
            backgroundImage = findViewById(R.id.category_background_img);

            Glide.with(this)
                    .load(categoryThumbnailOnline)
                    .placeholder(R.drawable.kopkoyugrikare)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.grikaresarkiekrani)
                    .into(backgroundImage);
        }
        backButton = findViewById(R.id.custom_category_back_button);
        backButton.setOnClickListener(new BackButtonClickListener(this));

        // The completion callback is empty, and the ad load below starts straight away without
        // waiting for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // The load runs asynchronously; until one of the callbacks fires, taps see interstitialAd
        // as null and skip the ad.
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("ContentValues", loadAdError.getMessage());
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.i("ContentValues", "onAdLoaded");
                    }
                });
    }

    //Check whether the music service is running or not
    public final boolean isServiceRunning(Class<?> serviceClass) {
        // Walks the running-service list from ActivityManager and compares fully qualified class
        // names; it returns true at the first match, and false for an empty list.
        // Integer.MAX_VALUE asks for the list with no size cap.
        ActivityManager manager =
                (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service :
                manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(
                    service.service.getClassName()))
                return true;
        }
        return false;
    }

    @Override
    public void onSongClick(Song songInfo, ImageView songImage) {
        // Titles outside both sets, such as "Memorize.", fall through every branch, so their taps
        // do nothing.
        if (titleText.getText().toString().equals("Forest") || titleText.getText().toString().equals("Water") || titleText.getText().toString().equals("Fire")) {
            // Ignore clicks that come within one second of the previous one
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();

            // With no service running, the song's fields go to SongDetailActivity as extras.
            if (!isServiceRunning(myPlayService.class)) { //Check whether the music service is running or not.
                Intent intent = new Intent(CategoryActivity.this, SongDetailActivity.class);
                intent.putExtra("title", songInfo.title);
                intent.putExtra("artist", songInfo.artist);
                intent.putExtra("category", songInfo.category);
                intent.putExtra("imgURL", songInfo.image);
                intent.putExtra("resource", songInfo.resource);
                intent.putExtra("fact", songInfo.fact);
                intent.putExtra("position", songInfo.position);
                startActivity(intent);

                // overridePendingTransition must follow startActivity directly to apply the
                // slide-up animation to that transition.
                overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
                if (interstitialAd != null) {
                    interstitialAd.show(CategoryActivity.this);
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                }
                // intent to song detail
            } else {
                // This repeats the service lookup; if the service stopped between the two checks,
                // the tap does nothing.
                if (isServiceRunning(myPlayService.class)) {
                    //Check whether the music service is running or not.
                    sendNewAudioIntent.putExtra("newSongResource", songInfo.resource);
                    // The broadcast carries only the resource id; the rest of the song reaches
                    // storage through saveApplicationMusic.
                    sendBroadcast(sendNewAudioIntent);

                    int title = songInfo.title;
                    int artist = songInfo.artist;
                    String category = songInfo.category;
                    int resource = songInfo.resource;
                    int fact = songInfo.fact;
                    int position = songInfo.position;
                    int image = songInfo.image;
                    saveApplicationMusic(title, artist, category, resource, fact, position, image);
                    Intent intent = new Intent(CategoryActivity.this, HomeActivity.class);
                    // REORDER_TO_FRONT moves an existing HomeActivity instance forward instead of
                    // stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    if (interstitialAd != null) {
                        interstitialAd.show(CategoryActivity.this);
                    } else {
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    }
                }
            }
        } else if (titleText.getText().toString().equals("Water.") || titleText.getText().toString().equals("Forest.") || titleText.getText().toString().equals("Fire.")) {
            // Ignore clicks that come within one second of the previous one
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();

            try {
                // Wi-Fi and mobile are checked separately, and a link that is still connecting
                // counts as connected, so a tap during connection setup proceeds.
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if ((wifiInfo != null && wifiInfo.isConnectedOrConnecting()) || (mobileInfo != null && mobileInfo.isConnectedOrConnecting())) {
                    isConnected = true;
                } else {
                    isConnected = false;//Check for whether the activity is offline.
                }
            } catch (IllegalStateException e) {
                // do nothing
            }
            // Of the four service/network combinations, not running and connected opens the detail
            // screen, running and connected switches audio and returns home, and both offline
            // cases show the same dialog.
            if (!isServiceRunning(myPlayService.class) && isConnected) {
                Intent intent = new Intent(CategoryActivity.this, SongDetailActivity.class);
                intent.putExtra("title", songInfo.title);
                intent.putExtra("artist", songInfo.artist);
                intent.putExtra("category", songInfo.category);
                intent.putExtra("imgURLOnline", (String) null);
                intent.putExtra("resourceOnline", (String) null);
                intent.putExtra("fact", songInfo.fact);
                intent.putExtra("position", songInfo.position);
                startActivity(intent);

                overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
                if (interstitialAd != null) {
                    interstitialAd.show(CategoryActivity.this);
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                }
                // intent to song detail
            } else {
                if (isServiceRunning(myPlayService.class) && isConnected) {

                    //Check whether the music service is running or not.
                    sendNewAudioOnlineIntent.putExtra("newSongResourceOnline", (String) null);
                    sendBroadcast(sendNewAudioOnlineIntent);

                    int title = songInfo.title;
                    int artist = songInfo.artist;
                    String category = songInfo.category;
                    String resource = null;
                    int fact = songInfo.fact;
                    int position = songInfo.position;
                    saveOnlineMusic(title, artist, category, resource, fact, position);
                    Intent intent = new Intent(CategoryActivity.this, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    if (interstitialAd != null) {
                        interstitialAd.show(CategoryActivity.this);
                    } else {
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    }
                } else if (!isServiceRunning(myPlayService.class) && !isConnected) {
                    // The OK button's handler is empty, so pressing it only dismisses the dialog.
                    AlertDialog alertDialog = new AlertDialog.Builder(CategoryActivity.this).create();
                    alertDialog.setTitle("You're Offline");
                    alertDialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() { //AlertDialog show
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.show();
                } else if (isServiceRunning(myPlayService.class) && !isConnected) {
                    AlertDialog alertDialog = new AlertDialog.Builder(CategoryActivity.this).create();
                    alertDialog.setTitle("You're Offline");
                    alertDialog.setMessage("Turn off Airplane Mode or connect to a Wi-Fi to play online songs.");
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() { //AlertDialog show
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.show();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(CategoryActivity.this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void saveApplicationMusic(int title, int artist, String category, int resource, int fact, int position, int image) {
        // Callers pass the song fields that were read into locals in onSongClick; the same file
        // name is used by saveOnlineMusic.
        SharedPreferences sharedPreferences = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        //Insert Song Variables into the SharedPreferences.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The clear is committed by its own apply, which empties every key in MY_PREFS_NAME,
        // including online-only keys such as imgURLOnlinePref; the same editor then gathers the
        // new values, and the final apply commits them.
        editor.clear().apply();
        editor.putInt("songTitlePref", title);
        editor.putInt("songArtistPref", artist);
        editor.putString("songCategoryPref", category);
        editor.putInt("songResourcePref", resource);
        editor.putInt("songFactPref", fact);
        editor.putInt("positionPref", position);
        editor.putInt("imgURLPref", image);
        editor.putBoolean("bilgiDegis", true);
        // Within one editor a put after a remove of the same key wins, so boolMusicPlaying ends up
        // true; bilgiDegis is also set to true.
        editor.remove("boolMusicPlaying");
        songPrefsChanged = true;
        editor.putBoolean("boolMusicPlaying", true);
        editor.apply();
    }

    /**
     * Unlike saveApplicationMusic this does not clear the file, so keys it does not touch, such as
     * imgURLPref, keep their earlier values.
     */
    public void saveOnlineMusic(int title, int artist, String category, String resource, int fact, int position) {
        SharedPreferences sharedPreferences = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        //Insert Song Variables into the SharedPreferences.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("songTitlePref");
        editor.putInt("songTitlePref", title);
        editor.remove("songArtistPref");
        editor.putInt("songArtistPref", artist);
        editor.remove("songCategoryPref");
        editor.putString("songCategoryPref", category);
        editor.remove("songResourcePref");
        // songResourcePref is written as a String here and as an int by saveApplicationMusic, so
        // its stored type depends on which method ran last.
        editor.putString("songResourcePref", resource);
        editor.remove("songFactPref");
        editor.putInt("songFactPref", fact);
        editor.remove("positionPref");
        editor.putInt("positionPref", position);
        editor.remove("imgURLOnlinePref");
        editor.putString("imgURLOnlinePref", null);
        editor.remove("bilgiDegis");
        editor.putBoolean("bilgiDegis", true);
        editor.remove("boolMusicPlaying");
        songPrefsChanged = true;
        editor.putBoolean("boolMusicPlaying", true);
        editor.apply();
    }
}
