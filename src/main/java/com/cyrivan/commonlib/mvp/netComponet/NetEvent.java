/*
 * Describes one request: the call, free-form flag values a caller can use to tell requests apart,
 * the auto-cancel flag, and the response state that NetModel sets before dispatching callbacks.
 * Setters return this for chaining, and execute hands the event to the model given at
 * construction.
 */
package com.cyrivan.commonlib.mvp.netComponet;

/**
 * 请求 事件 标识(NetEvent)
 */
public class NetEvent<Call> {

    /**
     * Success is -1 and the errors are 0 and 1; a new event's state is 0, equal to
     * STATE_RESPONSE_ERROR, until a response sets it.
     */
    public static final int STATE_RESPONSE_SUSSEED = -1;
    public static final int STATE_RESPONSE_ERROR = 0;
    public static final int STATE_RESPONSE_CODE_ERROR = 1;

    public Call mCall;
    /**
     * 事件完成后，是否自动取消请求
     */
    public boolean isAutoCancel = true;
    public String flagString = "";
    public int flagInt;
    public Object flagObj = "";
    public boolean flagBoolean;
    private final NetEventModel<Call> mNetEventModel;
    /**
     * 请求的响应状态；
     */
    private int state;

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }


    public NetEvent(NetEventModel<Call> networkModel) {
        mNetEventModel = networkModel;
    }

    /**
     * 执行请求
     */
    public void execute() {
        mNetEventModel.execute(this);
    }

    /**
     * call
     */
    public NetEvent<Call> call(Call call) {
        mCall = call;
        return this;
    }

    /**
     * 是否自动取消请求回调，默认是 true
     */
    public NetEvent<Call> isAutoCancel(boolean autoCancel) {
        isAutoCancel = autoCancel;
        return this;
    }

    public NetEvent<Call> flagString(String flagString) {
        this.flagString = flagString;
        return this;
    }

    public NetEvent<Call> flagInt(int flagInt) {
        this.flagInt = flagInt;
        return this;
    }

    public NetEvent<Call> flagObj(Object flagObj) {
        this.flagObj = flagObj;
        return this;
    }


    public NetEvent<Call> flagBoolean(boolean flagBoolean) {
        this.flagBoolean = flagBoolean;
        return this;
    }
}
