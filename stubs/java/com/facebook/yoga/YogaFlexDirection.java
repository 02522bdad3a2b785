// Stand-in for the Yoga layout library's enum YogaFlexDirection (the app uses a custom Yoga fork that is not served).
package com.facebook.yoga;

public enum YogaFlexDirection {
    COLUMN,
    COLUMN_REVERSE,
    ROW,
    ROW_REVERSE
}
