// Stand-in for the Yoga layout library's enum YogaAlign (the app uses a custom Yoga fork that is not served).
package com.facebook.yoga;

public enum YogaAlign {
    AUTO,
    FLEX_START,
    CENTER,
    FLEX_END,
    STRETCH,
    BASELINE,
    SPACE_BETWEEN,
    SPACE_AROUND
}
