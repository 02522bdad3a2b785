/*
 * Wraps the web view's ConsoleMessage and exposes its text, source and line.
 */
package com.dorvinia.cylavik.sdk.platformtools.ui.webview;

import android.webkit.ConsoleMessage;

/**
 * A line the page wrote to its console.
 */
public class LConsoleMessage {
    private final ConsoleMessage message;

    public LConsoleMessage(ConsoleMessage message) {
        this.message = message;
    }

    public String message() {
        return message.message();
    }

    public String sourceId() {
        return message.sourceId();
    }

    public int lineNumber() {
        return message.lineNumber();
    }

    @Override
    public String toString() {
        // Formats as source:line message, e.g. "page.js:12 hello".
        return message.sourceId() + ":" + message.lineNumber() + " " + message.message();
    }
}
