package com.prisarel.LandKing.entity;

import java.util.List;

/**
 * Server response envelope whose payload is a list: code 0 is success, 9005 ends the login, any
 * other code carries a message to show.
 */
public class BaseListEntity<T> {

    private int code;
    private String message;
    private List<T> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
