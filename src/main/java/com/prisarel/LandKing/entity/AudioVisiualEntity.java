/*
 * Holds one audio or video item as a Serializable bean and turns its raw fields into display
 * values. The duration is scaled by 1000 before DateUtils formats it, an empty status falls back
 * to a fixed label, and progress is measured against duration to choose a completion label or
 * flag. getProgress1 and getProgress2 use the same 96 percent cutoff, so the text label and the
 * boolean agree.
 */
package com.prisarel.LandKing.entity;

import android.text.TextUtils;

import com.prisarel.LandKing.utils.DateUtils;

import java.io.Serializable;

public class AudioVisiualEntity implements Serializable {
    private int id;
    private String title;
    /**
     * Raw duration, returned as is by getDuration1; progress is divided by it, so both must be in
     * the same unit.
     */
    private int duration;
    private boolean isTrial;
    private String status;
    private String label;
    private boolean bought;
    private int progress;
    private boolean type;
    private boolean isRecord;
    private String updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration1() {
        return duration;
    }
    /**
     * Multiplies by 1000 and passes the result to DateUtils.formatDuration, so the stored value is
     * read as seconds when formatted.
     */
    public String getDuration() {
        return DateUtils.formatDuration((long) (duration*1000));
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isIsTrial() {
        return isTrial;
    }

    public void setIsTrial(boolean isTrial) {
        this.isTrial = isTrial;
    }

    public String getStatus() {
        // TextUtils.isEmpty is true for both null and "", so callers get the fixed default label
        // instead of null.
        if (TextUtils.isEmpty(status)){
            return "未听";
        }
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isBought() {
        return bought;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getProgress1() {
        if (progress <= 0){
            return "";
        }
        // Truncates to a whole percent: progress 45 with duration 60 gives 75.0, then 75, then "已学
        // 75%"; with duration 0 the double division gives Infinity, which casts to
        // Integer.MAX_VALUE and counts as completed.
        int i = (int) (progress * 100.0 / duration);
        if (i >= 96) {
            return "已学完";
        }else if (i == 0){
            return "";
        }
        return String.format("已学 %s",i)+"%";
    }

    public boolean getProgress2() {
        if (progress <= 0){
            return false;
        }
        // Same calculation and cutoff as getProgress1, so this is true exactly when that method
        // returns its completed label.
        int i = (int) (progress * 100.0 / duration);
        if (i >= 96) {
            return true;
        }
        return false;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public boolean isRecord() {
        return isRecord;
    }

    public void setRecord(boolean record) {
        isRecord = record;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
