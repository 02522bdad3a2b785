package com.cyrivan.commonlib.exception;

import java.io.IOException;

/**
 * A backend answer whose status asks the app itself to act (kicked out, forced update): thrown by
 * the response converter, so the request ends in onRequestError with the status, message and data.
 */
public class ErrorResultException extends IOException {
    private final int status;
    private final String data;

    public ErrorResultException(int status, String message, String data) {
        super(message);
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
