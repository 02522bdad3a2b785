package com.dorvinia.lizhi.lzauthorize.bean;

/**
 * How a login or a registration ended.
 */
public class AuthReType {
    public enum LoginState {
        TYPE_USER_LOGIN_SUCCESS,
        TYPE_USER_LOGIN_FAIL
    }

    public enum RegisterState {
        TYPE_USER_REGISTER_SUCCESS,
        TYPE_USER_REGISTER_FAIL
    }
}
