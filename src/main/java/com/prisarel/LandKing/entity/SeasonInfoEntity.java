package com.prisarel.LandKing.entity;

/**
 * Current season, from api/season/info.
 */
public class SeasonInfoEntity {

    private String season;

    public String getSeason() {
        return season;
    }
}
