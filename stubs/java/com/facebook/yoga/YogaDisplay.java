// Stand-in for the Yoga layout library's enum YogaDisplay (the app uses a custom Yoga fork that is not served).
package com.facebook.yoga;

public enum YogaDisplay {
    FLEX,
    NONE
}
