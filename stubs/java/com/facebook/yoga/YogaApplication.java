// Stand-in for com.facebook.yoga.YogaApplication of the live SDK's custom Yoga fork (not served):
// holds the Application the page layout converts dp with.
package com.facebook.yoga;

import android.app.Application;

public class YogaApplication {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
