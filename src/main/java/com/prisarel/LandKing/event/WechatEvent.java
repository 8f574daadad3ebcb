/*
 * Holds the fields of a WeChat authorization response: an error code, a code, a state, a language
 * and a country. Values come in only through Lombok's @Builder. The class has getters but no
 * setters, so the fields stay fixed once the object is built.
 */
package com.prisarel.LandKing.event;

import lombok.Builder;
import lombok.ToString;

/**
 * 微信授权
 */
@ToString
@Builder
public class WechatEvent {//发送的微信请求的响应结果
    private int errorCode;
    private String code;
    private String state;
    private String lang;
    private String country;

    public int getErrorCode() {
        return errorCode;
    }

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }

    public String getLang() {
        return lang;
    }

    public String getCountry() {
        return country;
    }
}
