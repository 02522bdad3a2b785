/*
 * Holds the callback for an arrange request; it is valid only once that callback is set.
 */
package com.dianping.logan.action;

import com.dianping.logan.route.IFileArrangeCallback;

public class ArrangeAction {
    public IFileArrangeCallback callback;

    public boolean isValid() {
        return callback != null;
    }
}
