package com.zentezo.livebase;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zentezo.livebase.msgcenter.models.bean.Action;
import com.zentezo.livebase.webview.LiveWebViewActivity;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

/**
 * Runs an Action from the server or a page: an internal url opens the SDK's web view, an external
 * url the system browser. Other action types are not handled here and return false.
 */
public class ActionEngine {

    private static final ActionEngine INSTANCE = new ActionEngine();

    public static ActionEngine getInstance() {
        return INSTANCE;
    }

    public boolean action(Action action, Context context, String source) {
        if (action == null || context == null) {
            return false;
        }
        switch (action.type) {
            case Action.TYPE_URL_INTERNAL:
                if (TextUtils.isEmpty(action.url)) {
                    return false;
                }
                LiveWebViewActivity.start(context, action.url, action.urlShareable, action.isFull, action.isLight, action.mSourceTitle);
                return true;
            case Action.TYPE_URL_EXTERNAL:
                if (TextUtils.isEmpty(action.url)) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action.url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            default:
                Ln.d("ActionEngine: action type %s from %s not handled", action.type, source);
                return false;
        }
    }
}
