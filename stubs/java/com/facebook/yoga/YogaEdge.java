// Stand-in for the Yoga layout library's enum YogaEdge (the app uses a custom Yoga fork that is not served).
package com.facebook.yoga;

public enum YogaEdge {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    START,
    END,
    HORIZONTAL,
    VERTICAL,
    ALL
}
