/*
 * Turns a server Prompt into a toast, a confirm dialog, a confirm-or-cancel dialog or a direct
 * action, then runs the Prompt's action JSON through LiveActionManager. Every public parsePrompt
 * overload ends in promptInternal, which fills in a null title and the application context when
 * they are omitted. Dialogs need a BaseActivity, taken from the given context or else the top
 * activity. An optional Runnable runs each time the action step is reached.
 */
package com.zentezo.livebase.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.zentezo.livebase.R;
import com.zentezo.livebase.common.manager.ActivityTaskManager;
import com.zentezo.livebase.common.views.SafeDialog;
import com.zentezo.livebase.msgcenter.manager.LiveActionManager;
import com.zentezo.livebase.msgcenter.models.bean.Action;
import com.zentezo.livebase.msgcenter.view.BaseActivity;
import com.dorvinia.cylavik.protocol.LZModelsPtlbuf.Prompt;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务端通用提示协议,弹窗、toast等
 */
public class PromptUtil {

    /**
     * These values are matched against prompt.getType(); any other value is handled like a toast.
     */
    private interface Type {
        int TYPE_TOAST = 0;//toast
        int TYPE_DIALOG = 1;//弹窗
        int TYPE_DIALOG_CANCEL = 2;//弹窗
        int TYPE_ACTION = 3; //直接动作
    }

    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile PromptUtil singleton = null;

    private PromptUtil() {
    }

    /**
     * Lazily creates the single instance; only the first caller that still finds it null inside
     * the lock constructs it.
     */
    public static PromptUtil getInstance() {
        if (singleton == null) {
            synchronized (PromptUtil.class) {
                if (singleton == null) {
                    singleton = new PromptUtil();
                }
            }
        }
        return singleton;
    }

    /**
     * @param prompt 服务端协议数据
     */
    public void parsePrompt(Prompt prompt) {
        // Uses the application context, which is not a BaseActivity, so the dialog types then rely
        // on the top activity.
        parsePrompt(prompt, ApplicationContext.getContext());
    }

    public void parsePrompt(int type, Prompt prompt, Context context) {
        parsePrompt(prompt, context);
    }

    /**
     * @param prompt  服务端协议数据
     * @param context 上下文
     */
    public void parsePrompt(Prompt prompt, Context context) {
        parsePrompt(null, prompt, context, null);
    }

    public void parsePrompt(Prompt prompt, Runnable actionCallBack) {
        parsePrompt(null, prompt, ApplicationContext.getContext(), actionCallBack);
    }

    /**
     * The title is shown only by the two dialog types; toasts and direct actions ignore it.
     */
    public void parsePrompt(String title, Prompt prompt, Runnable actionCallBack) {
        parsePrompt(title, prompt, ApplicationContext.getContext(), actionCallBack);
    }

    /**
     * @param prompt         服务端协议数据
     * @param context        上下文
     * @param actionCallback 执行协议时回调
     */
    public void parsePrompt(Prompt prompt, Context context, Runnable actionCallback) {
        parsePrompt(null, prompt, context, actionCallback);
    }

    /**
     * @param title          标题
     * @param prompt         信息体
     * @param context        上下文
     * @param actionCallback 执行协议时回调
     */
    public void parsePrompt(String title, Prompt prompt, Context context, Runnable actionCallback) {
        promptInternal(title, prompt, context, actionCallback);
    }


    private void promptInternal(String title, Prompt prompt, Context context, Runnable actionCallback) {
        // With no prompt, no type set, or no context, nothing is shown and neither the action nor
        // the callback runs.
        if (prompt == null || !prompt.hasType() || context == null) {
            return;
        }
        switch (prompt.getType()) {
            // The action runs right after the toast, even when the message is empty.
            case Type.TYPE_TOAST: {
                if (!TextUtils.isEmpty(prompt.getMsg())) {
                    ShowUtils.toastMsg(context, prompt.getMsg());
                }
                parseAction(context, prompt.getAction(), prompt.getMsg(), actionCallback);
                break;
            }
            case Type.TYPE_DIALOG: {
                Context baseContext = context;
                // A dialog needs a BaseActivity. If the given context is not one, the top activity
                // is used; if that is not one either, nothing is shown and the action never runs.
                if (!(baseContext instanceof BaseActivity)) {
                    baseContext = ActivityTaskManager.getInstance().getTopActivity();
                }
                if (baseContext instanceof BaseActivity) {
                    // Title and message fall back to "" when empty, and the action runs only when
                    // the confirm button is pressed.
                    Dialog prompDialog = CommonDialog.confirmDialog(
                            (BaseActivity) baseContext,
                            TextUtils.isEmpty(title) ? "" : title,
                            TextUtils.isEmpty(prompt.getMsg()) ? "" : prompt.getMsg(),
                            context.getString(R.string.lz_base_confirm),
                            new Runnable() {
                                @Override
                                public void run() {
                                    // The action uses the original context, not the activity
                                    // hosting the dialog.
                                    parseAction(context, prompt.getAction(), prompt.getMsg(), actionCallback);
                                }
                            },
                            false
                    );
                    showDialog((BaseActivity) baseContext, prompDialog);
                }
                break;
            }
            case Type.TYPE_DIALOG_CANCEL: {

                Context baseContext = context;
                if (!(baseContext instanceof BaseActivity)) {
                    baseContext = ActivityTaskManager.getInstance().getTopActivity();
                }
                if (baseContext instanceof BaseActivity) {
                    // Cancel gets a null Runnable, so pressing cancel runs neither the action nor
                    // actionCallback.
                    Dialog prompDialog = CommonDialog.dialog((BaseActivity) baseContext,
                            TextUtils.isEmpty(title) ? "" : title,
                            TextUtils.isEmpty(prompt.getMsg()) ? "" : prompt.getMsg(),
                            context.getString(R.string.lz_base_cancel), null,
                            context.getString(R.string.lz_base_confirm), new Runnable() {
                                @Override
                                public void run() {
                                    parseAction(context, prompt.getAction(), prompt.getMsg(), actionCallback);
                                }
                            });
                    showDialog((BaseActivity) baseContext, prompDialog);
                }
                break;
            }
            case Type.TYPE_ACTION: {
                parseAction(context, prompt.getAction(), prompt.getMsg(), actionCallback);
                break;
            }
            default: {
                if (!TextUtils.isEmpty(prompt.getMsg())) {
                    ShowUtils.toastMsg(context, prompt.getMsg());
                }
                parseAction(context, prompt.getAction(), prompt.getMsg(), actionCallback);
            }
        }
    }

    private void showDialog(BaseActivity baseContext, Dialog dialog) {
        if (baseContext instanceof BaseActivity) {
            new SafeDialog(baseContext, dialog).show();
        } else {
            dialog.show();
        }
    }

    /**
     * 执行action协议
     *
     * @param actionJsonStr json
     * @param msg           提示文案
     */
    private void parseAction(Context context, String actionJsonStr, String msg, Runnable actionCallback) {
        if (actionCallback != null) {
            // The callback runs first, whatever the action JSON holds, so it still runs when the
            // action is empty or fails to parse.
            actionCallback.run();
        }
        if (TextUtils.isEmpty(actionJsonStr)) {
            return;
        }
        try {
            JSONObject actionJsonObj = new JSONObject(actionJsonStr);
            // An empty message becomes "" before it is handed to Action.parseJson with the parsed
            // object; the resulting Action is posted to the LiveActionManager default instance.
            Action action = Action.parseJson(actionJsonObj, TextUtils.isEmpty(msg) ? "" : msg);
            //执行action
            LiveActionManager.getDefault().post(action);
        } catch (JSONException e) {
            // Bad JSON is only logged with the raw string, and nothing is posted.
            Ln.e(e + ",jsonStr=" + actionJsonStr);
        }
    }

}
