/*
 * Binds a list of songs to RecyclerView rows, filling the image, title and artist from each song's
 * resource ids. Every bind installs a new click listener that captures that row's song, so a
 * recycled row always reports the song it currently shows. The listener also receives the row's
 * image view.
 */
package com.app.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Lanrinix.StudyAmbience.R;
import com.app.main.listener.OnSongClickListener;
import com.app.main.model.Song;

import java.util.List;

/** The song rows of a category: image, title and artist; a tap tells the listener. */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {
    /**
     * The list is kept as given, not copied; changes to it appear only after the adapter is
     * notified.
     */
    private final List<Song> songs;
    private final OnSongClickListener listener;

    public SongAdapter(List<Song> songs, OnSongClickListener listener) {
        this.songs = songs;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final SongViewHolder holder, int position) {
        final Song song = songs.get(position);
        // song.title and song.artist are string resource ids, so setText(int) loads the text of
        // those resources.
        holder.image.setImageResource(song.image);
        holder.title.setText(song.title);
        holder.artist.setText(song.artist);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSongClick(song, holder.image);
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * Looks up the three child views once per inflated row, so binding does no findViewById.
     */
    static class SongViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title, artist;

        SongViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.song_row_image);
            title = itemView.findViewById(R.id.song_row_title);
            artist = itemView.findViewById(R.id.song_row_artist);
        }
    }
}
