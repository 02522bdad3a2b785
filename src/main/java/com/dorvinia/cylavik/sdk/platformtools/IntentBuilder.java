/*
 * Wraps one Intent. The constructor targets a component class, each withExtra overload adds a
 * typed extra, and withFlags ORs in more flags. build() returns that same Intent, so later builder
 * calls still change it.
 */
package com.dorvinia.cylavik.sdk.platformtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Builds the Intent that opens a screen, with its extras; started from outside an Activity it
 * opens a new task.
 */
public class IntentBuilder {
    private final Intent intent;

    public IntentBuilder(Context context, Class<?> target) {
        intent = new Intent(context, target);
        // An activity started from a context that is not an Activity, such as the application or a
        // service, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    public IntentBuilder withExtra(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder withExtra(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder withExtra(String key, long value) {
        intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder withExtra(String key, boolean value) {
        intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder withExtra(String key, float value) {
        intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder withExtra(String key, double value) {
        intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder withExtra(String key, Parcelable value) {
        intent.putExtra(key, value);
        return this;
    }

    /**
     * Overloads are picked at compile time, so a value that is both Parcelable and Serializable
     * needs a cast to pick one.
     */
    public IntentBuilder withExtra(String key, Serializable value) {
        intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder withFlags(int flags) {
        intent.addFlags(flags);
        return this;
    }

    public Intent build() {
        return intent;
    }
}
