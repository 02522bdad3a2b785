// Stand-in for the Alipay SDK (not served): payment is not rebuilt, so payV2 answers unpaid, as when
// the user leaves the cashier: resultStatus "6001". Only a test's own call to answerNext(..) may set
// another status (e.g. "9000" paid) for the next payment. No outside host is called.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextStatus;
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For a test: the resultStatus the next payV2 answers. */
    public static synchronized void answerNext(String resultStatus) {
        nextStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextStatus != null ? nextStatus : "6001";
            nextStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "用户中途取消");
        return result;
    }
}
