/*
 * Single-method contract for running a NetEvent; NetEvent.execute passes itself here.
 */
package com.cyrivan.commonlib.mvp.netComponet;

public interface NetEventModel<Call> {

    void execute(NetEvent<Call> event);

}
