/*
 * Callback that a song list uses to report the tapped song together with that row's image view.
 */
package com.app.main.listener;

import android.widget.ImageView;

import com.app.main.model.Song;

/** Told when a song row is tapped, with the song and the row's image. */
public interface OnSongClickListener {
    void onSongClick(Song songInfo, ImageView songImage);
}
