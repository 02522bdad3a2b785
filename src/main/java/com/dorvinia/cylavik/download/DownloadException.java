/*
 * Carries a numeric reason with the message, so a listener can tell connection, HTTP status, I/O,
 * MD5 mismatch and unzip failures apart without parsing text.
 */
package com.dorvinia.cylavik.download;

/**
 * Why a download failed: a code (see the constants) and a message.
 */
public class DownloadException extends Exception {
    public static final int ERROR_CONNECT = 1;
    public static final int ERROR_HTTP = 2;
    public static final int ERROR_IO = 3;
    public static final int ERROR_MD5 = 4;
    public static final int ERROR_UNZIP = 5;

    /**
     * Holds one of the ERROR_ constants above and is fixed at construction.
     */
    private final int errorCode;

    public DownloadException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public DownloadException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
