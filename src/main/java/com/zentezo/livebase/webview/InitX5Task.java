package com.zentezo.livebase.webview;

import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;

/**
 * Starts the X5 web engine when the live core is created.
 */
public class InitX5Task implements Runnable {

    @Override
    public void run() {
        X5WebViewUtils.initX5(ApplicationContext.getContext());
    }
}
