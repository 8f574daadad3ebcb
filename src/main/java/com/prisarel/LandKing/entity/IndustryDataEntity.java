/*
 * Holds one material file's names, size, url, type data and timestamps as read from the response,
 * plus local flags for purchase and collection state that callers set through setters. fileName,
 * tag and packageX are also writable, so a caller can change them on an item already loaded.
 */
package com.prisarel.LandKing.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Industry material file, from api/material/*. bought, collect and collectPackage are set
 * locally.
 */
public class IndustryDataEntity {

    private String createTime;
    private String fileName;
    private String fileRealName;
    /**
     * fileSize is kept as a string, so any size arithmetic needs parsing first.
     */
    private String fileSize;
    private String fileUrl;
    private int id;
    private String tag;
    private String typePoster;
    private String typeTitle;
    private int unused;
    private String updateTime;
    private boolean bought;
    private boolean collect;
    private boolean collectPackage;
    /**
     * isFeatured is read through isIsFeatured, because the getter name puts is in front of the
     * field name. It has no setter.
     */
    private boolean isFeatured;
    /**
     * The JSON key package is a Java keyword, so the field is named packageX and mapped back with
     * Gson's SerializedName. Renaming the field keeps the mapping as long as the annotation stays;
     * removing the annotation would stop the field being filled.
     */
    @SerializedName("package")
    private boolean packageX;

    public String getCreateTime() {
        return createTime;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileRealName() {
        return fileRealName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTypePoster() {
        return typePoster;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public int getUnused() {
        return unused;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isBought() {
        return bought;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public boolean isCollectPackage() {
        return collectPackage;
    }

    public void setCollectPackage(boolean collectPackage) {
        this.collectPackage = collectPackage;
    }

    public boolean isIsFeatured() {
        return isFeatured;
    }

    public boolean isPackageX() {
        return packageX;
    }

    public void setPackageX(boolean packageX) {
        this.packageX = packageX;
    }
}
