// Stand-in for the Logan log library's core (not served): told when the log files have been arranged
// (held by the in-tree com.dianping.logan.action.ArrangeAction).
package com.dianping.logan.route;

public interface IFileArrangeCallback {
    void onArrange(boolean success);
}
