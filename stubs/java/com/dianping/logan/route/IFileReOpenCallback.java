// Stand-in for the Logan log library's core (not served): told when the log file has been reopened
// (held by the in-tree com.dianping.logan.action.ReOpenAction).
package com.dianping.logan.route;

public interface IFileReOpenCallback {
    void onReOpen(boolean success);
}
