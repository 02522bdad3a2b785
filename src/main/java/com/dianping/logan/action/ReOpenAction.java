/*
 * Holds the callback for a reopen request; it is valid only when the callback is present.
 */
package com.dianping.logan.action;

import com.dianping.logan.route.IFileReOpenCallback;

public class ReOpenAction {
    public IFileReOpenCallback callback;

    public boolean isValid() {
        return callback != null;
    }
}
