/*
 * The contract that both the Logz facade and every output tree implement. There are six priority
 * families. Each family has a format-with-arguments form, a throwable-plus-format form, a
 * throwable-only form and a plain-object form.
 */
package com.dorvinia.cylavik.lzlogan.tree;

/**
 * A log output: printf-style messages, throwables or any object, at each priority.
 */
public interface ITree {
    /**
     * Returns an ITree so a call can chain straight into a level method; in Tree, the tag lasts
     * only for that thread's next log.
     */
    ITree setTag(String tag);

    void v(String message, Object... args);

    void v(Throwable throwable, String message, Object... args);

    void v(Throwable throwable);

    void v(Object obj);

    void d(String message, Object... args);

    void d(Throwable throwable, String message, Object... args);

    void d(Throwable throwable);

    void d(Object obj);

    void i(String message, Object... args);

    void i(Throwable throwable, String message, Object... args);

    void i(Throwable throwable);

    void i(Object obj);

    void w(String message, Object... args);

    void w(Throwable throwable, String message, Object... args);

    void w(Throwable throwable);

    void w(Object obj);

    void e(String message, Object... args);

    void e(Throwable throwable, String message, Object... args);

    void e(Throwable throwable);

    void e(Object obj);

    void wtf(String message, Object... args);

    void wtf(Throwable throwable, String message, Object... args);

    void wtf(Throwable throwable);

    void wtf(Object obj);
}
