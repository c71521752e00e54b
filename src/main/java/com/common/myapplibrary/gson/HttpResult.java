package com.common.myapplibrary.gson;

/**
 * The server's reply envelope: state ("200" is success), msg, and the data.
 */
public class HttpResult<T> {
    private String state;
    private String msg;
    private T data;

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
