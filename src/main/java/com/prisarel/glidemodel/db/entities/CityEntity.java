/*
 * Holds one row of the city table in nullable boxed fields, which the StorIO resolvers in this
 * package read and write directly while callers use the getters and setters. The numeric getters
 * turn a missing value into 0, and getName and getTopName turn null or empty text into "". Callers
 * reading ids or those names through getters therefore never see null, though 0 cannot be told
 * apart from a missing id.
 */
package com.prisarel.glidemodel.db.entities;

import android.support.annotation.Nullable;
import android.text.TextUtils;

public class CityEntity {

    @Nullable
    String code;
    /**
     * Boxed so a row whose id column is NULL can stay null. The put resolver then writes NULL
     * back, while getId reports 0.
     */
    @Nullable
    Integer id;
    @Nullable
    String name;
    @Nullable
    Integer pid;
    @Nullable
    String postcode;
    @Nullable
    String topName;
    @Nullable
    Integer topId;
    @Nullable
    String defaultName;
    @Nullable
    String pName;

    public CityEntity() {
    }

    /**
     * Each int is autoboxed, so an object built here has non-null id, pid and topId; pName is not
     * a parameter and stays null.
     */
    public CityEntity(@Nullable String code, @Nullable int id, @Nullable String name,
                      @Nullable int pid, @Nullable String postcode, @Nullable String topName,
                      @Nullable int topId, @Nullable String defaultName) {
        this.code = code;
        this.id = id;
        this.name = name;
        this.pid = pid;
        this.postcode = postcode;
        this.topName = topName;
        this.topId = topId;
        this.defaultName = defaultName;
    }

    @Nullable
    public String getCode() {
        return code;
    }

    public void setCode(@Nullable String code) {
        this.code = code;
    }

    @Nullable
    public int getId() {
        // Unboxing with a fallback avoids a NullPointerException when id is null, for example
        // after reading a row whose id column is NULL.
        return id == null ? 0 : id;
    }

    /**
     * The parameter is a primitive, so this setter cannot return id to null.
     */
    public void setId(@Nullable int id) {
        this.id = id;
    }

    @Nullable
    public String getName() {
        // Both null and "" come back as "", so callers can use the result without a null check.
        if (TextUtils.isEmpty(name)) return "";
        return name;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    @Nullable
    public int getPid() {
        return pid == null ? 0 : pid;
    }

    public void setPid(@Nullable int pid) {
        this.pid = pid;
    }

    @Nullable
    public String getPostcode() {
        // Unlike getName, this returns the raw field, which may be null.
        return postcode;
    }

    public void setPostcode(@Nullable String postcode) {
        this.postcode = postcode;
    }

    @Nullable
    public String getTopName() {
        if (TextUtils.isEmpty(topName)) return "";
        return topName;
    }

    public void setTopName(@Nullable String topName) {
        this.topName = topName;
    }

    @Nullable
    public int getTopId() {
        return topId == null ? 0 : topId;
    }

    public void setTopId(@Nullable int topId) {
        this.topId = topId;
    }


    @Nullable
    public String getDefaultName() {
        return defaultName;
    }

    public void setDefaultName(@Nullable String defaultName) {
        this.defaultName = defaultName;
    }

    @Nullable
    public String getpName() {
        return pName;
    }

    public void setpName(@Nullable String pName) {
        this.pName = pName;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a missing value shows as "null" rather than the 0 or "" the
        // getters return.
        return "CityEntity{" +
                "code='" + code + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", pid=" + pid +
                ", postcode='" + postcode + '\'' +
                ", topName='" + topName + '\'' +
                ", topId=" + topId +
                ", defaultName='" + defaultName + '\'' +
                '}';
    }

}
