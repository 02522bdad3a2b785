/*
 * Writes debug-level Android log lines under a fixed tag, formatting each message with
 * String.format.
 */
package com.zentezo.yoga.log;

import android.util.Log;

public class TagLogger {
    private String tag;

    public TagLogger(String tag) {
        this.tag = tag;
    }

    public final void log(String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }


}
