package com.prisavo.prisavo.base;

import com.google.gson.JsonElement;

/**
 * The envelope of every server answer: {state, msg, data, failData}. state 200 = ok, 210 = token
 * expired or signed in elsewhere, 700/701 = a card write to repair, described by failData (a JSON
 * object the callers parse into CardRepairData).
 */
public class ApiResponse<T> {

    private int state;
    private String msg;
    private T data;
    private JsonElement failData;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public JsonElement getFailData() {
        return failData;
    }
}
