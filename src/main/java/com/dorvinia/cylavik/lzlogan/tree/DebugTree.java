/*
 * Tree that writes formatted log lines to Logcat. The base Tree calls actualLog with a priority, a
 * tag and the built message; actualLog fills in a default tag, drops empty messages and routes the
 * rest to the android.util.Log method matching the priority. Configuration comes from the global
 * Logz config, and setTag keeps its own copy of the tag while also passing it to the base class.
 */
package com.dorvinia.cylavik.lzlogan.tree;

import android.text.TextUtils;
import android.util.Log;

import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.lzlogan.base.Tree;
import com.dorvinia.cylavik.lzlogan.config.ILogzConfig;

/**
 * 将日志输出到 Logcat
 */
public class DebugTree extends Tree {

    private String mTag;

    @Override
    public ITree setTag(String tag) {
        mTag = tag;
        return super.setTag(tag);
    }

    public String getTag(){
        return mTag;
    }

    @Override
    protected ILogzConfig configer() {
        // Uses the shared Logz configuration, so changes made there apply to this tree.
        return Logz.getLogConfiger();
    }

    /**
     * 实际打印操作，可在此方法添加自定义日志输出方式
     */
    @Override
    protected void actualLog(int priority, String time_tag, String message) {
        // A null tag falls back to "LzLive_" so Log is never called with a null tag.
        if (time_tag == null) {
            time_tag = "LzLive_";
        }
        // Null or empty messages produce no output.
        if (!TextUtils.isEmpty(message)) {
            LogOutput(priority, time_tag, message);
        }
    }


    /**
     * 获取类信息
     */
    private String getClassTag() {
        // Takes the class name of the stack frame at index 9, assumed to be the caller's frame;
        // the loop breaks at the first index reaching 9, and a shorter stack or any exception
        // returns "".
        String tag = "";
        try {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            for (int i = 0; i < stackTrace.length; i++) {
                if (i >= 9) {

                    tag = stackTrace[i].getClassName();
                    break;
                }
            }
        } catch (Exception e) {
        }
        return tag;
    }

    /**
     * 分日志优先级输出日志
     */
    protected void LogOutput(int priority, String tag, String message) {
        // Unknown priority values fall back to Log.d; subclasses can override this method to send
        // output elsewhere.
        switch (priority) {
            case Log.VERBOSE:
                Log.v(tag, message);
                break;
            case Log.DEBUG:
                Log.d(tag, message);
                break;
            case Log.INFO:
                Log.i(tag, message);
                break;
            case Log.WARN:
                Log.w(tag, message);
                break;
            case Log.ERROR:
                Log.e(tag, message);
                break;
            case Log.ASSERT:
                Log.wtf(tag, message);
                break;
            default:
                Log.d(tag, message);
                break;
        }
    }
}
