/*
 * Builds its two text views in code and drives one MediaPlayer through them. play() resets the
 * player and prepares the new source asynchronously, and taps on the play text do nothing until
 * the prepared callback sets the flag. The prepared callback writes the length and completion
 * resets the label. The player is created with the view and is not released anywhere in this
 * class.
 */
package com.cyrivan.commonlib.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivan.commonlib.R;

import java.io.IOException;

/**
 * An audio item: play(url) loads the audio, the button then starts and pauses it and the text
 * shows the length. The owner releases getMediaPlayer() when its screen goes.
 */
public class MediaPlays extends LinearLayout {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final TextView tvPlay;
    private final TextView tvTime;
    private boolean prepared;

    public MediaPlays(Context context) {
        this(context, null);
    }

    public MediaPlays(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // padding() is in dp, and multiplying by density gives pixels. For example, 10 dp at
        // density 3 is 30 px, used on all sides and before the time text.
        int pad = (int) (padding() * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(0xFFF2F2F2);
        tvPlay = new TextView(context);
        tvPlay.setText(R.string.media_play);
        tvPlay.setTextColor(0xFFE6507A);
        tvTime = new TextView(context);
        tvTime.setPadding(pad, 0, 0, 0);
        tvTime.setTextColor(0xFF666666);
        addView(tvPlay);
        addView(tvTime);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // The duration is cut to whole seconds, then shown as minutes and zero-padded
                // seconds: 125,000 ms gives 125 s and "2:05".
                int seconds = mp.getDuration() / 1000;
                tvTime.setText(String.format("%d:%02d", seconds / 60, seconds % 60));
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At the end the label goes back to play, and a later start plays again from the
                // beginning.
                tvPlay.setText(R.string.media_play);
            }
        });
        tvPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    /** dp of padding; the small variant uses less. */
    int padding() {
        return 10;
    }

    public void play(String url) {
        // The flag is cleared first so taps are ignored while the new source loads.
        prepared = false;
        tvPlay.setText(R.string.media_play);
        try {
            // reset returns the player to the idle state, which setDataSource needs when an
            // earlier source was set.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            // A failed setup shows the load-failure text. prepared stays false, so the button
            // stays inert.
            tvTime.setText(R.string.media_load_fail);
        }
    }

    private void toggle() {
        // start is not valid before preparation finishes, so taps are ignored until then.
        if (!prepared) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            tvPlay.setText(R.string.media_play);
        } else {
            mediaPlayer.start();
            tvPlay.setText(R.string.media_pause);
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
}
