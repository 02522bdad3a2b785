/*
 * Shows long and short toasts, and passes server prompt messages on to PromptUtil. When
 * notifications are off for the app and the device maker matches a fixed list, the string toasts
 * go through showSystemToast. That method swaps Toast's static service for a proxy through
 * reflection and rewrites the package argument of the enqueue calls to "android". The real service
 * is held in iNotificationManagerObj, and the proxy is installed only on the first such call.
 */
package com.zentezo.livebase.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.StringRes;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.Toast;

import com.dorvinia.cylavik.protocol.LZModelsPtlbuf;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ShowUtils {
    /**
     * These are the method names the proxy watches for. The first argument of either one is the
     * caller's package.
     */
    private static final String HOST_TOAST_METHOD = "enqueueToast";//enqueueToast(java.lang.String pkg, android.app.ITransientNotification callback)
    private static final String HOST_TOAST_METHOD_EX = "enqueueToastEx";//enqueueToastEx(java.lang.String pkg, android.app.ITransientNotification callback, int duration)
    /**
     * This is the real notification service from the first showSystemToast call. Its being
     * non-null also marks that the proxy is already installed.
     */
    private static Object iNotificationManagerObj;

    public ShowUtils()
    {

    }

    public static void toastMsg(Context context, @StringRes int messageId)
    {
        // This overload shows the toast directly and skips the notification-state check that the
        // string overload makes.
        Toast.makeText(context, context.getString(messageId), Toast.LENGTH_LONG).show();
    }

    public static void toastMsg(Context context, String message)
    {
        if (message != null && message.length() > 0)
        {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            if (!isNotificationEnabled(context) && needFixToastForPhone())
            {
                showSystemToast(toast);
                return;
            }
            toast.show();
        }
    }


    public static void toastShortMsg(Context context, int messageId) {
        // A message id of zero or below is ignored, so no resource lookup is tried.
        if (messageId > 0) {
            toastShortMsg(context, context.getString(messageId));
        }
    }


    public static void toastShortMsg(Context context, String message)
    {
        if (message != null && message.length() > 0)
        {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            if (!isNotificationEnabled(context) && needFixToastForPhone())
            {
                showSystemToast(toast);
                return;
            }
            toast.show();
        }
    }

    /**
     * The activity argument is ignored. The call goes on with no message and no re-run action.
     */
    @Deprecated
    public static void prompt( final Activity activity,LZModelsPtlbuf.Prompt prompt) {
        prompt(prompt, null);
    }

    public static void prompt(LZModelsPtlbuf.Prompt prompt) {
        prompt(null, prompt, null);
    }

    @Deprecated
    public static void prompt(String msg, LZModelsPtlbuf.Prompt prompt) {
        prompt(msg, prompt, null);
    }

    @Deprecated
    public static void prompt(@StringRes int msgId, LZModelsPtlbuf.Prompt prompt) {
        prompt(ApplicationContext.getContext().getResources().getString(msgId), prompt, null);
    }

    @Deprecated
    public static void prompt(LZModelsPtlbuf.Prompt prompt, Runnable reExecuteNetSceneRunnable) {
        prompt(null, prompt, reExecuteNetSceneRunnable);
    }

    @Deprecated
    public static void prompt(@StringRes int msgId, LZModelsPtlbuf.Prompt prompt, Runnable reExecuteNetSceneRunnable) {
        prompt(ApplicationContext.getContext().getResources().getString(msgId), prompt, reExecuteNetSceneRunnable);
    }

    /**
     * All prompt overloads end here. The message may be null, in which case it comes from a
     * resource id resolved through the application context.
     */
    @Deprecated
    public static void prompt(String msg, LZModelsPtlbuf.Prompt prompt, Runnable reExecuteNetSceneRunnable) {
        PromptUtil.getInstance().parsePrompt(msg, prompt, reExecuteNetSceneRunnable);
    }

    private static void showSystemToast(Toast toast)
    {
        try
        {
            //private method
            Method getServiceMethod = Toast.class.getDeclaredMethod("getService");
            getServiceMethod.setAccessible(true);
            // The proxy is installed only on the first call. Later calls find the static field
            // already replaced and just show the toast.
            if (iNotificationManagerObj == null)
            {
                iNotificationManagerObj = getServiceMethod.invoke(null);
                Class iNotificationManagerCls = Class.forName("android.app.INotificationManager");
                Object iNotificationManagerProxy = Proxy.newProxyInstance(toast.getClass().getClassLoader(),
                        new Class[]{iNotificationManagerCls}, new InvocationHandler()
                        {

                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
                            {
                                if (HOST_TOAST_METHOD.equals(method.getName()) || HOST_TOAST_METHOD_EX.equals(method.getName()))
                                {
                                    args[0] = "android";//replace host
                                }
                                // Every call goes on to the real service. Only the two enqueue
                                // methods have their package argument changed first.
                                return method.invoke(iNotificationManagerObj, args);
                            }
                        });
                //private field
                Field sServiceFiled = Toast.class.getDeclaredField("sService");
                sServiceFiled.setAccessible(true);
                sServiceFiled.set(null, iNotificationManagerProxy);
            }
            toast.show();
        }catch (Exception e)
        {
            // If any reflective step throws before the show call, the exception is printed and the
            // toast is not shown at all.
            e.printStackTrace();
        }

    }


    private static boolean isNotificationEnabled(Context context)
    {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    private static boolean needFixToastForPhone() {
        final String manufacturer = Build.MANUFACTURER;

        // The check is a case-insensitive substring match of the build's manufacturer against a
        // fixed list of five names.
        return manufacturer.toLowerCase().contains("huawei") || manufacturer.toLowerCase().contains("samsung") || manufacturer.toLowerCase().contains("meizu") || manufacturer.toLowerCase().contains("motorola") || manufacturer.toLowerCase().contains("meitu");
    }

}
