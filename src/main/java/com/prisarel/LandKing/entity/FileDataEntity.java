package com.prisarel.LandKing.entity;

/**
 * Result of an upload to fileUpload/*: the stored file's url and resource id.
 */
public class FileDataEntity {

    private int resId;
    private String url;

    public int getResId() {
        return resId;
    }

    public String getUrl() {
        return url;
    }
}
