/*
 * Returns the logged-in user's profile to page script. With no session it answers "{}" at once.
 * Otherwise it asks LiveUserCache for the session user and, inside the callback, sends getUserJson
 * for each returned UserPlus whose userId equals the session id. The answer therefore comes from
 * the callback rather than from invoke itself.
 */
package com.zentezo.livebase.webview.js.functions;

import android.content.Context;

import com.zentezo.livebase.common.models.bean.UserPlus;
import com.zentezo.livebase.common.models.cache.LiveUserCache;
import com.zentezo.livebase.webview.js.JSFunction;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.LzSession;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSessionUserFunction extends JSFunction {

    private static final String JsFunctionTag = "JSFunction";

    @Override
    public void invoke(Context activity, LWebView webView, JSONObject params) throws JSONException {
        if (LzSession.getSession().hasSession()) {
            final long sessionId = LzSession.getSession().getSessionUid();
            // Entries for other users are skipped, so a list with no matching userId produces no
            // answer; a JSONException while building is only printed.
            LiveUserCache.getInstance().getUserPlus(sessionId, 0L, list -> {
                for (UserPlus plus : list) {
                    if (plus.userId == sessionId) {
                        try {
                            callOnFunctionResultInvokedListener(getUserJson(plus));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            callOnFunctionResultInvokedListener("{}");
        }
    }

    /**
     * Builds a flat object of string values, or "{}" for a null user. String.valueOf renders a
     * null reference as the text "null", whereas a null country, province or city becomes an empty
     * string.
     */
    public String getUserJson(UserPlus userPlus) throws JSONException {
        JSONObject userParams = new JSONObject();
        if (userPlus != null) {
            userParams.put("id", String.valueOf(userPlus.userId));
            userParams.put("name", String.valueOf(userPlus.name));
            userParams.put("gender", String.valueOf(userPlus.gender));
            userParams.put("birthday", String.valueOf(userPlus.birthday));
            userParams.put("age", String.valueOf(userPlus.age));
            userParams.put("country", userPlus.country == null ? "" : userPlus.country);
            userParams.put("province", userPlus.province == null ? "" : userPlus.province);
            userParams.put("city", userPlus.city == null ? "" : userPlus.city);
            userParams.put("signature", String.valueOf(userPlus.signature));
        }

        Logz.tag(JsFunctionTag).i("GetSessionUserFunction >> getUserJson json=%s", userParams.toString());
        return userParams.toString();
    }
}
