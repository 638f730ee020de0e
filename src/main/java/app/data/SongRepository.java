/*
 * Builds, once at class load, a fixed catalogue of six songs kept both in a flat list and grouped
 * by category title. The order of the add calls in the static block fixes each song's position, so
 * position always equals its index in the flat list, and the same Song objects appear in both
 * views. Callers receive the live lists themselves, not copies.
 */
package app.data;

import com.Lanrinix.StudyAmbience.R;
import com.app.main.model.Song;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The offline songs of the categories Forest, Water and Fire. Every song has the category
 * "Ambience"; position is its index in getSongs().
 */
public final class SongRepository {
    private static final List<Song> SONGS = new ArrayList<>();
    /**
     * LinkedHashMap keeps the categories in first-insertion order: Forest, Water, Fire.
     */
    private static final Map<String, List<Song>> BY_CATEGORY = new LinkedHashMap<>();

    static {
        add("Forest", R.string.song_forest1_title, R.drawable.song_forest1, R.raw.song_forest1, R.string.song_forest1_fact);
        add("Forest", R.string.song_forest2_title, R.drawable.song_forest2, R.raw.song_forest2, R.string.song_forest2_fact);
        add("Water", R.string.song_water1_title, R.drawable.song_water1, R.raw.song_water1, R.string.song_water1_fact);
        add("Water", R.string.song_water2_title, R.drawable.song_water2, R.raw.song_water2, R.string.song_water2_fact);
        add("Fire", R.string.song_fire1_title, R.drawable.song_fire1, R.raw.song_fire1, R.string.song_fire1_fact);
        add("Fire", R.string.song_fire2_title, R.drawable.song_fire2, R.raw.song_fire2, R.string.song_fire2_fact);
    }

    private SongRepository() {
    }

    private static void add(String categoryTitle, int title, int image, int resource, int fact) {
        // position is read from SONGS.size() before the song is added, so the first Forest song
        // gets 0 and the first Water song, the third add, gets 2.
        Song song = new Song(title, R.string.song_artist, "Ambience", image, resource, fact, SONGS.size());
        SONGS.add(song);
        List<Song> songs = BY_CATEGORY.get(categoryTitle);
        // The first song of a category creates that category's list; later songs of the same title
        // append to it.
        if (songs == null) {
            songs = new ArrayList<>();
            BY_CATEGORY.put(categoryTitle, songs);
        }
        songs.add(song);
    }

    public static List<Song> getSongs() {
        return SONGS;
    }

    /** The songs shown on the category screen titled categoryTitle ("Forest", "Water", "Fire"). */
    public static List<Song> getSongs(String categoryTitle) {
        List<Song> songs = BY_CATEGORY.get(categoryTitle);
        // An unknown title, or null, yields an empty immutable list instead of null, so callers
        // can iterate without a check.
        return songs != null ? songs : Collections.<Song>emptyList();
    }
}
