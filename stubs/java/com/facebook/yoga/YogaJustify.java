// Stand-in for the Yoga layout library's enum YogaJustify (the app uses a custom Yoga fork that is not served).
package com.facebook.yoga;

public enum YogaJustify {
    FLEX_START,
    CENTER,
    FLEX_END,
    SPACE_BETWEEN,
    SPACE_AROUND,
    SPACE_EVENLY
}
