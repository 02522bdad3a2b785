/*
 * Drives RTMPPlayer under Robolectric with JNIRtmpDump replaced by ShadowJNIRtmpDump, and records
 * each listener callback it cares about as a string in Events. The first player runs
 * setDataSource, prepareAsync, waits for "prepared", then resume, and waits for "play". The second
 * player gets a non-rtmp URI and must reach "pause" without ever reporting "prepared". The player
 * calls back on its own threads while the test thread polls the shared list through waitFor.
 */
package com.dorvinia.cylavik.liveplayer;

import android.net.Uri;

import com.dorvinia.cylavik.testing.ShadowJNIRtmpDump;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * RTMPPlayer playing a stream through the native receiver's stand-in (ShadowJNIRtmpDump) once
 * resumed, and pausing with the init error for a stream that can't be opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJNIRtmpDump.class)
public class RTMPPlayerTest {

    /**
     * Records only error, prepared, play and pause, and leaves the other callbacks empty because
     * no check reads them. The list is synchronized because the player adds to it from its worker
     * threads while the test thread reads it.
     */
    static class Events implements RTMPPlayer.OnRTMPTheadListener {
        final List<String> seen = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onError(String msg) {
            seen.add("error");
        }

        @Override
        public void onPrepared() {
            seen.add("prepared");
        }

        @Override
        public void onPlay() {
            seen.add("play");
        }

        @Override
        public void onPrepare() {
        }

        @Override
        public void onPause(int code) {
            seen.add("pause");
        }

        @Override
        public void onGetSynchronData(byte[] data, int msgLenth) {
        }

        @Override
        public void reportData(long reqTime, long respTime, long actTime, int actCount, long actTimeTotal, long size) {
        }
    }

    /**
     * Polls every 20 ms for up to 10 s and returns quietly on timeout, so the assertion that
     * follows is what fails, and it prints the events seen so far.
     */
    private static void waitFor(Events events, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!events.seen.contains(what) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    @Test
    public void playsAStreamAndReportsOneThatCannotOpen() throws Exception {
        RTMPPlayer player = new RTMPPlayer(RuntimeEnvironment.getApplication());
        Events events = new Events();
        player.setOnRTMPTheadListener(events);
        player.setDataSource(RuntimeEnvironment.getApplication(), Uri.parse("rtmp://127.0.0.1/live/1"), 5);
        player.prepareAsync();
        waitFor(events, "prepared");
        // a prepared stream waits, paused, until it is resumed
        player.resume();
        waitFor(events, "play");
        assertTrue(events.seen.toString(), events.seen.contains("play"));
        player.stop();
        player.release();

        RTMPPlayer broken = new RTMPPlayer(RuntimeEnvironment.getApplication());
        Events failed = new Events();
        broken.setOnRTMPTheadListener(failed);
        // For an http URI the shadow's init returns -1, so the player pauses with the init error
        // instead of preparing.
        broken.setDataSource(RuntimeEnvironment.getApplication(), Uri.parse("http://127.0.0.1/not-rtmp"), 5);
        broken.prepareAsync();
        waitFor(failed, "pause");
        assertTrue(failed.seen.toString(), failed.seen.contains("pause") && !failed.seen.contains("prepared"));
        broken.release();
    }
}
