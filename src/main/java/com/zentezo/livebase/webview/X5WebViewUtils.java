/*
 * Starts setup of the QbSdk X5 web engine for the given context. A TbsListener for download and
 * install events is registered first, then initX5Environment runs with a pre-init callback. Every
 * callback only logs its event, and any exception thrown during setup is swallowed.
 */
package com.zentezo.livebase.webview;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class X5WebViewUtils {
    public static void initX5(Context context) {
        Ln.e("initX5");
        try {
            final QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

                @Override
                public final void onViewInitFinished(boolean success) {
                    Ln.e("CylaVikApplication  initX5 onViewInitFinished is :%s", success);
                }

                @Override
                public final void onCoreInitFinished() {
                    Ln.e("CylaVikApplication  initX5 onCoreInitFinished");
                }
            };
            final TbsListener tbsListener = new TbsListener() {
                @Override
                public final void onDownloadFinish(int i) {
                    Ln.e("CylaVikApplication  initX5 onDownloadFinish");
                }

                @Override
                public final void onInstallFinish(int i) {
                    Ln.e("CylaVikApplication initX5 onInstallFinish");
                }

                @Override
                public final void onDownloadProgress(int i) {
                    Ln.e("CylaVikApplication initX5 onDownloadProgress:%s", i);
                }
            };

            // The listener is registered before initX5Environment is called, so it is in place
            // before setup begins.
            QbSdk.setTbsListener(tbsListener);
            QbSdk.initX5Environment(context, cb);
        } catch (Exception e) {
        }
    }
}
