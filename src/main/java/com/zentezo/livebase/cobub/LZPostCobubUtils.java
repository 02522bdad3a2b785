/*
 * Sends analytics events through UmsAgent. initCobubAndEventCompetitor sets up the agent: it sets
 * the base URL, initializes it with the app, the channel and PROCUCT_ID, and then binds the
 * session user id. The posting methods each end in one UmsAgent.onEvent call. Their attributes
 * arrive as a JSON string built from a single key and value, as a string the caller gives, or from
 * a list of KeyValuePair via createJSON. Exceptions raised inside those calls go to Ln.e instead
 * of reaching the caller.
 */
package com.zentezo.livebase.cobub;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zentezo.livebase.common.utils.HttpRedirectUtils;
import com.wbtech.ums.UmsAgent;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationUtils;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.LzSession;

import java.util.List;

import org.json.JSONObject;

/**
 * 类的用途:
 * <p>
 * CobubUtils
 */

public class LZPostCobubUtils {

    // 项目ID
    private static final String PROCUCT_ID = "2142";

    /**
     * PRODUCTION version
     */
    public static void initCobubAndEventCompetitor(Context context, String appID, String channelID) {
        // The host passes through HttpRedirectUtils.redirect before use, and
        // ApplicationUtils.IS_DEBUG is forwarded to the agent along with it.
        UmsAgent.setBaseURL(context, HttpRedirectUtils.redirect(CobubConfig.PRODUCTION_HOST), ApplicationUtils.IS_DEBUG);
        // Cobub Config Sdk initialization
        UmsAgent.initUmsAgent(appID, channelID, PROCUCT_ID);
        // Concatenating with an empty string turns the numeric session uid into the identifier
        // string the agent expects.
        UmsAgent.bindUserIdentifier(context, "" + LzSession.getSession().getSessionUid());
    }


    /**
     * 统计 事件 以及 事件属性
     *
     * @param eventId    事件标识
     * @param key        字段名称
     * @param valueParam 字段内容参数
     */
    public static void postFieldEvent(String eventId, String key, Object valueParam) {
        try {
            JSONObject json = new JSONObject();
            // The single pair becomes a one-key object, so key "a" with value 1 gives {"a":1}.
            json.put(key, valueParam);
            UmsAgent.onEvent(ApplicationContext.getContext(), eventId, json.toString());
        } catch (Exception e) {
            Ln.e(e);
        }
    }


    /**
     * 统计 事件 以及 事件属性
     *
     * @param msgParam 事件属性 详细说明JSON 参数包
     *                 参数添加示例：
     *                 JSONObject json = new JSONObject();
     *                 json.put("播放_名称_播放类型", "声音名称");
     */
    private static void postJsonEvent(Context context, String eventId, String msgParam) {
        try {
            UmsAgent.onEvent(context, eventId, msgParam);
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    //立即统计 Json事件
    public static void postJsonEventImmediately(String eventId, String msgParam) {
        try {
            // Differs from the private postJsonEvent only in passing two extra int arguments, both
            // 1, to onEvent.
            UmsAgent.onEvent(ApplicationContext.getContext(), eventId, msgParam, 1, 1);
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * 统计事件
     *
     * @param eventId 统计 eventId
     */
    public static void postEvent(String eventId) {
        try {
            UmsAgent.onEvent(ApplicationContext.getContext(), eventId);
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    public static void postJsonEvent(String eventID, List<KeyValuePair> msgParam) {
        postJsonEvent(ApplicationContext.getContext(), eventID, createJSONString(msgParam));
    }

    public static String createJSONString(List<KeyValuePair> msg) {
        return createJSON(msg).toString();
    }

    /**
     * Never returns null, because a null or empty list gives an empty object. Each pair is put as
     * a long or a String according to isUseString. A repeated key keeps the later value. An
     * exception ends the loop but keeps the pairs already added.
     */
    @NonNull
    public static JSONObject createJSON(List<KeyValuePair> msg) {
        JSONObject json = new JSONObject();

        if (msg == null || msg.isEmpty()) {
            return json;
        }

        try {
            for (KeyValuePair aMsg : msg) {
                if (!(aMsg.isUseString())) {
                    json.put(aMsg.getKey(), aMsg.getNumValue());
                } else {
                    json.put(aMsg.getKey(), aMsg.getValue());
                }
            }

        } catch (Exception ex) {
            Ln.e(ex);
        }
        return json;
    }
}
