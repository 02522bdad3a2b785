package com.dorvinia.cylavik.testing;

import com.dorvinia.cylavik.liveutilities.JNIRtmpDump;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native RTMP receiver (libapm-rtmpdump.so, a device-level library that can't be
 * had): a stream opens when its URI starts with rtmp://, and reads give 20 ms of 44.1 kHz 16-bit
 * stereo silence, so RTMPPlayer runs its play loop.
 */
@Implements(JNIRtmpDump.class)
public class ShadowJNIRtmpDump {
    private static final int PCM_20MS = 44100 * 2 * 2 / 50;

    @Implementation
    protected long rtmpReceiveAlloc() {
        return 1L;
    }

    @Implementation
    protected int rtmpReceiveInit(long handle, String uri, int hevcFlag) {
        return uri != null && uri.startsWith("rtmp://") ? 0 : -1;
    }

    @Implementation
    protected byte[] rtmpReceiveRead(long handle) {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return new byte[PCM_20MS];
    }

    @Implementation
    protected void rtmpReceiveRelease(long handle) {
    }
}
