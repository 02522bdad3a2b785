// Stand-in for the Easemob kefu-easeui library (not served): UI set-up of the customer-service chat,
// which is not rebuilt; init only keeps the context.
package com.hyphenate.helpdesk.easeui;

import android.content.Context;

public class UIProvider {
    private static final UIProvider instance = new UIProvider();
    private Context context;

    public static UIProvider getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
