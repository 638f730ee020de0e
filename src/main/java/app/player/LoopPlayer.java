/*
 * Keeps one raw track playing without end by always holding a second player for the same resource
 * queued behind the current one. On each completion the finished player is released, the queued
 * one becomes currentPlayer and a fresh one is queued, so no more than two players are alive at
 * once. Nothing here starts playback; callers start currentPlayer.
 */
package app.player;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one raw track in a seamless endless loop: nextPlayer holds the same track and is chained
 * to currentPlayer with setNextMediaPlayer, so it takes over without a gap when currentPlayer
 * completes. The finished player is then released and a fresh one is chained behind.
 */
public class LoopPlayer {
    public MediaPlayer currentPlayer;
    public MediaPlayer nextPlayer;
    private final Context context;
    private final int resId;

    public LoopPlayer(Context context, int resId) {
        this.context = context;
        this.resId = resId;
        // MediaPlayer.create returns a prepared player but does not start it.
        currentPlayer = MediaPlayer.create(context, resId);
        chainNextPlayer();
    }

    private void chainNextPlayer() {
        nextPlayer = MediaPlayer.create(context, resId);
        currentPlayer.setNextMediaPlayer(nextPlayer);
        currentPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The completed player is released before currentPlayer moves on, leaving only the
                // promoted player and its new successor.
                mp.release();
                currentPlayer = nextPlayer;
                // The recursive call registers the listener on the new currentPlayer, so every
                // completion creates exactly one new player and the loop continues.
                chainNextPlayer();
            }
        });
    }

    public boolean isPlaying() {
        return currentPlayer.isPlaying();
    }
}
