package com.prisarel.LandKing.entity;

/**
 * Banner, from api/advertisement/getList; schema is the route opened on a tap.
 */
public class BannerEntity {

    private String content;
    private String poster;
    private String schema;
    private String title;

    public String getContent() {
        return content;
    }

    public String getPoster() {
        return poster;
    }

    public String getSchema() {
        return schema;
    }

    public String getTitle() {
        return title;
    }
}
