/*
 * Bridge exposed to a WebView's JavaScript. Each @JavascriptInterface method lets page script
 * close the hosting screen, open RuleActivity, or navigate by ARouter path.
 */
package com.cyrivan.commonlib.jsInterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrivan.commonlib.RuleActivity;

public class MyJaveScriptInterface {

    private Context mContext;
    public MyJaveScriptInterface(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * Casts the stored context to Activity, so the bridge must be built with an Activity or this
     * call throws.
     */
    @JavascriptInterface
    public void goBack(){
        ((Activity)mContext).finish();
    }

    @JavascriptInterface
    public void goRuleLink(){
        mContext.startActivity(new Intent(mContext, RuleActivity.class).putExtra("rule", "gold"));
    }

    /**
     * Routes purely by path string, so it needs no context.
     */
    @JavascriptInterface
    public void goMyYYD(){
        ARouter.getInstance().build("/mine/love_bean").navigation();
    }
}
