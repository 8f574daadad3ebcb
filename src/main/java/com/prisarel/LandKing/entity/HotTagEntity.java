package com.prisarel.LandKing.entity;

/**
 * Hot search tag, from api/tag/getTags.
 */
public class HotTagEntity {

    private String name;

    public String getName() {
        return name;
    }
}
