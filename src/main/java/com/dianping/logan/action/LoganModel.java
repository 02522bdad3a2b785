/*
 * Bundles one request: action names its kind, and the matching action field carries that request's
 * data.
 */
package com.dianping.logan.action;

public class LoganModel {
    public Action action;
    public WriteLogAction writeLogAction;
    public SendLogAction sendLogAction;
    public ReOpenAction reOpenAction;
    public ArrangeAction arrangeAction;

    public enum Action {
        WRITE,
        SEND,
        FLUSH,
        REOPEN,
        ARRANGE
    }
}
