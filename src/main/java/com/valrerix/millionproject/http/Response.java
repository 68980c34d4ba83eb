package com.valrerix.millionproject.http;

/**
 * Reply envelope {code, msg, data}: unwrapped by ResponseParser; the been/** beans extend it with their data type.
 */
public class Response<T> {

    /**
     * These fields have no setters, so they can only be filled by reflection. Their names must
     * match the reply's keys.
     */
    private int code;
    private String msg;
    private T data;

    public int getCode() { return code; }

    public String getMsg() { return msg; }

    public T getData() { return data; }
}
