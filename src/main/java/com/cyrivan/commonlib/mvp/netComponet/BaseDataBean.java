/*
 * Response envelope: a status code, a message and a typed payload.
 */
package com.cyrivan.commonlib.mvp.netComponet;

/**
 * 统一数据响应格式
 */
public class BaseDataBean<T> {
    public int status;
    public String message;
    public T data;
}
