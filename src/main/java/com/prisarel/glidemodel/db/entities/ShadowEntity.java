/*
 * Plain holder for one shadow_entity row: the get resolver fills it through its setters, and the
 * put and delete resolvers read it through its getters. id and time are boxed, so they can stay
 * null when the stored column is NULL, while isMobile is a primitive and starts as false. status
 * serves as the row key, since the table's primary key and the update and delete where clauses all
 * use it.
 */
package com.prisarel.glidemodel.db.entities;

import android.support.annotation.Nullable;

public class ShadowEntity {
    @Nullable
    String shadowPassword;
    @Nullable
    Integer id;
    @Nullable
    String shadowAccount;
    @Nullable
    String token;
    @Nullable
    String status;
    @Nullable
    Long time;
    @Nullable
    boolean isMobile;

    /**
     * Leaves every reference field null and isMobile false; the get resolver starts from this
     * object and sets only what it reads.
     */
    public ShadowEntity() {

    }

    /**
     * Fields are stored exactly as given; no value is checked or defaulted.
     */
    public ShadowEntity(@Nullable String shadowPassword, @Nullable Integer id, @Nullable String shadowAccount, @Nullable String token, @Nullable String status, @Nullable Long time, @Nullable boolean isMobile) {
        this.shadowPassword = shadowPassword;
        this.id = id;
        this.shadowAccount = shadowAccount;
        this.token = token;
        this.status = status;
        this.time = time;
        this.isMobile = isMobile;
    }

    @Nullable
    public String getShadowPassword() {
        return shadowPassword;
    }

    public void setShadowPassword(@Nullable String shadowPassword) {
        this.shadowPassword = shadowPassword;
    }

    @Nullable
    public String getShadowAccount() {
        return shadowAccount;
    }

    public void setShadowAccount(@Nullable String shadowAccount) {
        this.shadowAccount = shadowAccount;
    }

    @Nullable
    public String getToken() {
        return token;
    }

    public void setToken(@Nullable String token) {
        this.token = token;
    }

    @Nullable
    public String getStatus() {
        return status;
    }

    public void setStatus(@Nullable String status) {
        this.status = status;
    }

    /**
     * The get resolver calls this only when the id column is not NULL, so a NULL id leaves the
     * field null.
     */
    public void setId(@Nullable Integer id) {
        this.id = id;
    }

    /**
     * Like setId, the get resolver calls this only when the time column is not NULL.
     */
    public void setTime(@Nullable Long time) {
        this.time = time;
    }

    @Nullable
    public boolean isMobile() {
        return isMobile;
    }

    public void setMobile(@Nullable boolean mobile) {
        isMobile = mobile;
    }

    @Nullable
    public Integer getId() {
        return id;
    }

    @Nullable
    public Long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "ShadowEntity{" +
                "shadowPassword='" + shadowPassword + '\'' +
                ", id=" + id +
                ", shadowAccount='" + shadowAccount + '\'' +
                ", token='" + token + '\'' +
                ", status='" + status + '\'' +
                ", time=" + time +
                ", isMobile=" + isMobile +
                '}';
    }
}
