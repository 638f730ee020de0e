/*
 * A plain mutable holder for a song's resource ids, its category text and its position. All fields
 * are public, are set once by the constructor, and are not checked.
 */
package com.app.main.model;

/**
 * One offline song: string resource ids for title, artist and fact, a drawable id for its image,
 * a raw id for its track, and its index in SongRepository.getSongs().
 */
public class Song {
    public int title, artist;
    public String category;
    public int image, resource, fact, position;

    public Song(int title, int artist, String category, int image, int resource, int fact, int position) {
        this.title = title;
        this.artist = artist;
        this.category = category;
        this.image = image;
        this.resource = resource;
        this.fact = fact;
        this.position = position;
    }
}
