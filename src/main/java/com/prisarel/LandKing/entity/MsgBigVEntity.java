package com.prisarel.LandKing.entity;

/**
 * IM payload of type 100: the user got the big-V medal.
 */
public class MsgBigVEntity extends BaseMsgEntity {

    private String content;

    public String getContent() {
        return content;
    }
}
