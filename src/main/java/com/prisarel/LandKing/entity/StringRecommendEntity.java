package com.prisarel.LandKing.entity;

/**
 * Raw feed item (api/flow/*): d is parsed again per type t by BaseRecommendEntity.
 */
public class StringRecommendEntity {

    private String a;
    private Object d;
    private String t;
    private String ts;

    public String getA() {
        return a;
    }

    public Object getD() {
        return d;
    }

    public String getT() {
        return t;
    }

    public String getTs() {
        return ts;
    }
}
