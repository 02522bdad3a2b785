/*
 * Starts playing an audio clip in the small media player view as soon as the screen is created.
 * When the screen is destroyed, that view's MediaPlayer is reset.
 */
package com.galrafen.you.home_module;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.view.MediaPlays_small;
import com.cyrivan.commonlib.view.VideoPlays;

public class ReportActivity extends NetActivity {

    private MediaPlays_small mediaPlays;
    private VideoPlays videoPlays;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        mediaPlays = findViewById(R.id.media_actions);
        videoPlays = findViewById(R.id.video);
        mediaPlays.play("https://www.w3school.com.cn/i/horse.ogg");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset returns the player to its idle state so playback does not go on after the screen
        // is gone.
        MediaPlayer mediaPlayer = mediaPlays.getMediaPlayer();
        mediaPlayer.reset();
    }
}
