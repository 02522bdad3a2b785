/*
 * Common base for log outputs. Each level method funnels into one private step that does the
 * following in order: it takes the thread's pending tag, filters by the subclass's config, formats
 * the message and appends any throwable's stack trace. It then adds the tag prefix and hands the
 * result to the subclass's actualLog. Object overloads first turn the object into text with
 * LogzConvert, using the same config. Subclasses supply only configer and actualLog, and a null
 * config means no filtering and no prefix.
 */
package com.dorvinia.cylavik.lzlogan.base;

import android.util.Log;

import com.dorvinia.cylavik.lzlogan.common.LogzConvert;
import com.dorvinia.cylavik.lzlogan.config.ILogzConfig;
import com.dorvinia.cylavik.lzlogan.tree.ITree;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Base of every log output: builds the message (format, throwable stack, object through the
 * parsers) and hands it to actualLog under the tag set last.
 */
public abstract class Tree implements ITree {
    /**
     * Per-thread, so tags set on different threads never mix; one tree instance holds at most one
     * pending tag per thread.
     */
    private final ThreadLocal<String> localTag = new ThreadLocal<>();

    @Override
    public ITree setTag(String tag) {
        localTag.set(tag);
        return this;
    }

    protected String takeTag() {
        String tag = localTag.get();
        // Removed on read, so a tag applies to a single log call and is not left behind on a
        // reused thread.
        localTag.remove();
        return tag;
    }

    protected abstract ILogzConfig configer();

    protected abstract void actualLog(int priority, String tag, String message);

    protected boolean isLoggable(int priority) {
        ILogzConfig config = configer();
        // A null config logs everything. Otherwise the config must be enabled and the priority at
        // least its minimum; for example, minLevel Log.INFO drops VERBOSE and DEBUG.
        return config == null || (config.isEnable() && priority >= config.getMinLevel());
    }

    private void log(int priority, Throwable t, String message, Object... args) {
        // Taken before the loggable check, so even a filtered-out call clears the tag and it
        // cannot stick to a later log.
        String tag = takeTag();
        if (!isLoggable(priority)) {
            return;
        }
        String msg = message;
        // Formats only when args are given, so a message containing a literal % logs unchanged
        // when called without args. A format that throws leaves the raw message instead of failing
        // the call.
        if (msg != null && args != null && args.length > 0) {
            try {
                msg = String.format(msg, args);
            } catch (Exception ignored) {
            }
        }
        if (t != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            t.printStackTrace(pw);
            pw.flush();
            // With no message text, the stack trace is the whole message; otherwise it follows the
            // message on a new line.
            msg = msg == null || msg.isEmpty() ? sw.toString() : msg + "\n" + sw;
        }
        ILogzConfig config = configer();
        String prefix = config == null ? null : config.getTagPrefix();
        // An empty prefix counts as no prefix.
        if (prefix != null && prefix.isEmpty()) {
            prefix = null;
        }
        // Prefix and tag join with nothing between them, so prefix "App-" and tag "Net" give
        // "App-Net". With no tag, the prefix alone is used. With no prefix, the tag stays as it
        // is, possibly null.
        if (prefix != null && tag != null) {
            tag = prefix + tag;
        } else if (tag == null) {
            tag = prefix;
        }
        actualLog(priority, tag, msg);
    }

    private void logObject(int priority, Object obj) {
        // Converts with the same config the filter uses, and passes no args, so the converted text
        // never goes through String.format.
        log(priority, null, LogzConvert.objectToString(configer(), obj));
    }

    @Override
    public void v(String message, Object... args) {
        log(Log.VERBOSE, null, message, args);
    }

    @Override
    public void v(Throwable throwable, String message, Object... args) {
        log(Log.VERBOSE, throwable, message, args);
    }

    @Override
    public void v(Throwable throwable) {
        log(Log.VERBOSE, throwable, null);
    }

    @Override
    public void v(Object obj) {
        logObject(Log.VERBOSE, obj);
    }

    @Override
    public void d(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    @Override
    public void d(Throwable throwable, String message, Object... args) {
        log(Log.DEBUG, throwable, message, args);
    }

    @Override
    public void d(Throwable throwable) {
        log(Log.DEBUG, throwable, null);
    }

    @Override
    public void d(Object obj) {
        logObject(Log.DEBUG, obj);
    }

    @Override
    public void i(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    @Override
    public void i(Throwable throwable, String message, Object... args) {
        log(Log.INFO, throwable, message, args);
    }

    @Override
    public void i(Throwable throwable) {
        log(Log.INFO, throwable, null);
    }

    @Override
    public void i(Object obj) {
        logObject(Log.INFO, obj);
    }

    @Override
    public void w(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    @Override
    public void w(Throwable throwable, String message, Object... args) {
        log(Log.WARN, throwable, message, args);
    }

    @Override
    public void w(Throwable throwable) {
        log(Log.WARN, throwable, null);
    }

    @Override
    public void w(Object obj) {
        logObject(Log.WARN, obj);
    }

    @Override
    public void e(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }

    @Override
    public void e(Throwable throwable, String message, Object... args) {
        log(Log.ERROR, throwable, message, args);
    }

    @Override
    public void e(Throwable throwable) {
        log(Log.ERROR, throwable, null);
    }

    @Override
    public void e(Object obj) {
        logObject(Log.ERROR, obj);
    }

    @Override
    public void wtf(String message, Object... args) {
        log(Log.ASSERT, null, message, args);
    }

    @Override
    public void wtf(Throwable throwable, String message, Object... args) {
        log(Log.ASSERT, throwable, message, args);
    }

    @Override
    public void wtf(Throwable throwable) {
        log(Log.ASSERT, throwable, null);
    }

    @Override
    public void wtf(Object obj) {
        logObject(Log.ASSERT, obj);
    }
}
