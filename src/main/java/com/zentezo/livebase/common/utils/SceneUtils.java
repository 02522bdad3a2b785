/*
 * Turns a failed network scene into a short toast, or into nothing. defaultEnd logs the error,
 * then builds a hex code suffix from the scene's op, the error type and the error code. It then
 * picks a message string by error type: 1 means a network failure, 3 means a timeout or failure,
 * and 4 means a server result code. Type-4 toasts are limited by the shared mShowedToastScenes
 * set, so each scene hash toasts at most once. All display goes through ShowUtils.toastShortMsg.
 */
package com.zentezo.livebase.common.utils;

import android.content.Context;

import com.zentezo.livebase.R;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

import java.util.HashSet;

public class SceneUtils {

    /**
     * 0xf7 and 0xf6 are 247 and 246, so all the result codes below sit in the 246 to 255 range
     * that the type-4 switch compares errCode against.
     */
    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_REVIEW = 0xf7;
    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_SECURITY = 0xf6;

    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_BUSY = 255;
    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_RULE_BREAK = 248;
    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_PARAMETER = 249;
    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_INVALID_PERMISSIONS = 250;
    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_INVALID_AUTH = 251;
    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_SESSION_TIMEOUT = 252;
    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_INTERNAL = 253;
    public static final int GLOBAL_R_CODE_PARAMETER_ERROR_UNKNOWN = 254;

    public static final int GLOBAL_RCODE_PARAMTER_ERROR_START = 246;
    /**
     * 页面显示过的提示消息 没有必要重复提示
     */
    public static HashSet<Integer> mShowedToastScenes = new HashSet<>();

    /**
     * Other error types get only the log line. A null context or a null scene gives only the log
     * line too, because the return comes before any toast.
     */
    public static void defaultEnd(Context context, boolean showErrTip, int errType, int errCode, String errMsg, ITNetSceneBase sceneBase) {
        Logz.tag("lzLiveErr").e("errType=" + errType + ",errCode=" + errCode);
        if (context == null || sceneBase == null) {
            return;
        }
        // The suffix is "(0x" plus the op in hex, then the type and the code as two hex digits
        // each. For example, op 0x1234, type 4 and code 252 give "(0x123404fc)".
        StringBuilder errStr = new StringBuilder("(0x");
        errStr.append(Integer.toHexString(sceneBase.getOp()));
        errStr.append(String.format("%02x", errType));
        // A negative code is shifted by 256 so it prints as one unsigned byte: -1 becomes 255,
        // printed as "ff".
        errStr.append(String.format("%02x)", errCode < 0 ? (256 + errCode) : errCode));
        switch (errType) {
            case 1:
                ShowUtils.toastShortMsg(context, context.getResources().getString(R.string.lz_base_network_fail) + errStr);
                break;
            case 3:
                // Codes -1 and 2 both show the timeout text with the suffix. Code 4 shows the
                // failure text without the suffix. Any other type-3 code shows nothing.
                if (errCode == -1) {
                    ShowUtils.toastShortMsg(context, context.getResources().getString(R.string.lz_base_network_time_out) + errStr);
                } else if (errCode == 2) {
                    ShowUtils.toastShortMsg(context, context.getResources().getString(R.string.lz_base_network_time_out) + errStr);
                } else if (errCode == 4) {
                    ShowUtils.toastShortMsg(context, context.getResources().getString(R.string.lz_base_network_fail));
                }
                break;
            case 4:
                if (showErrTip) {
                    // The hash is recorded before the code switch, so a code that matches no case
                    // still uses up that scene's one toast. This method never removes entries.
                    if (!mShowedToastScenes.contains(sceneBase.hashCode())) {
                        mShowedToastScenes.add(sceneBase.hashCode());
                        switch (errCode) {
                            case GLOBAL_R_CODE_PARAMETER_ERROR_BUSY:
                                ShowUtils.toastShortMsg(context, context.getResources().getString(R.string.lz_base_network_busy) + errStr);
                                break;
                            case GLOBAL_R_CODE_PARAMETER_ERROR_INVALID_AUTH:
                                ShowUtils.toastShortMsg(context, context.getResources().getString(R.string.lz_base_network_invaild_auth) + errStr);
                                break;
                            case GLOBAL_R_CODE_PARAMETER_ERROR_INVALID_PERMISSIONS:
                                ShowUtils.toastShortMsg(context, context.getResources().getString(R.string.lz_base_network_invaild_permissions) + errStr);
                                break;
                            case GLOBAL_R_CODE_PARAMETER_ERROR_RULE_BREAK:
                                ShowUtils.toastShortMsg(context, context.getResources().getString(R.string.lz_base_network_error_rule_breaked) + errStr);
                                break;
                            case GLOBAL_R_CODE_PARAMETER_ERROR_SESSION_TIMEOUT:
                                ShowUtils.toastShortMsg(context, context.getResources().getString(R.string.lz_base_network_session_timeout) + errStr);
                                break;
                            case GLOBAL_R_CODE_PARAMETER_ERROR_PARAMETER:
                                ShowUtils.toastShortMsg(context, context.getResources().getString(R.string.lz_base_network_error_parameter) + errStr);
                                break;
                            case GLOBAL_R_CODE_PARAMETER_ERROR_SECURITY:
                                ShowUtils.toastShortMsg(context, context.getResources().getString(R.string.lz_base_network_error_security) + errStr);
                                break;
                            case GLOBAL_R_CODE_PARAMETER_ERROR_REVIEW:
                                ShowUtils.toastShortMsg(context, context.getResources().getString(R.string.lz_base_network_error_review) + errStr);
                                break;
                            // Unknown and internal codes both fall through to the same busy text
                            // as code 255.
                            case GLOBAL_R_CODE_PARAMETER_ERROR_UNKNOWN:
                            case GLOBAL_R_CODE_PARAMETER_ERROR_INTERNAL:
                                ShowUtils.toastShortMsg(context, context.getResources().getString(R.string.lz_base_network_busy) + errStr);
                                break;
                        }
                    }
                }
                break;
        }
    }
}
