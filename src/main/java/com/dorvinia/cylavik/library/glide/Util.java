/*
 * Decides whether a failed Glide image load should be retried, and how. It descends through nested
 * GlideException causes to the innermost one and reads the HTTP status of that exception's first
 * cause. shouldRetry combines that status with the URL scheme: a 403 asks for RETRY_403, and any
 * other 4xx blocks retrying. Otherwise a non-https URL that is not told to skip https asks for
 * RETRY_HTTPS.
 */
package com.dorvinia.cylavik.library.glide;

import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.engine.GlideException;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

import java.util.List;

/**
 * 工具类
 */
public class Util {

    public static final int RETRY_NONE = 0;
    public static final int RETRY_HTTPS = 1;
    public static final int RETRY_403 = 2;

    /**
     * Worked cases: a 403 gives RETRY_403 even for an https URL. An http URL failing with 404
     * gives RETRY_NONE, because the 4xx test wins. An http URL whose first cause is not an
     * HttpException gives RETRY_HTTPS. An https URL, an empty URL or skipHttps=true without a 403
     * gives RETRY_NONE. The prefix test is case-sensitive.
     */
    public static int shouldRetry(String url, boolean skipHttps, GlideException exception) {
        boolean notHttps = !TextUtils.isEmpty(url) && !skipHttps && !url.startsWith("https");
        GlideException directCause = findDirectCause(exception);
        boolean is4XXError = is4XXCodeErrorIgnore403(directCause);
        boolean is403CodeError = is403CodeError(directCause);
        if (is403CodeError) {
            return RETRY_403;
        } else if (!is4XXError && notHttps) {
            return RETRY_HTTPS;
        } else {
            return RETRY_NONE;
        }
    }

    /**
     * 寻找最原始的GlideException（GlideException可能会有嵌套）
     */
    public static GlideException findDirectCause(GlideException exception) {
        if (exception == null) {
            return null;
        }

        // Only the first cause is followed; any later causes in the list are ignored.
        List<Throwable> causes = exception.getCauses();
        if (causes == null || causes.isEmpty() || causes.get(0) == null) {
            return exception;
        }

        Throwable cause = causes.get(0);
        if (!(cause instanceof GlideException)) {
            return exception;
        }

        // Recursion stops at the first exception whose first cause is missing or is not a
        // GlideException.
        return findDirectCause((GlideException) cause);
    }

    /**
     * 检测是否为4XX错误
     */
    private static boolean is4XXCodeErrorIgnore403(GlideException exception) {
        if (exception == null) {
            return false;
        }

        List<Throwable> causes = exception.getCauses();
        if (causes != null && !causes.isEmpty() && causes.get(0) != null) {
            if (causes.get(0) instanceof HttpException) {
                HttpException conException = (HttpException) causes.get(0);
                // The range is 400 inclusive to 500 exclusive, so 403 also returns true here.
                // shouldRetry tests 403 first, so that case never reaches the 4xx branch.
                return conException.getStatusCode() >= 400 && conException.getStatusCode() < 500;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 检测是否为403错误
     */
    private static boolean is403CodeError(GlideException exception) {
        if (exception == null) {
            return false;
        }

        List<Throwable> causes = exception.getCauses();
        if (causes != null && !causes.isEmpty() && causes.get(0) != null) {
            if (causes.get(0) instanceof HttpException) {
                HttpException conException = (HttpException) causes.get(0);
                return conException.getStatusCode() == 403;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

}
