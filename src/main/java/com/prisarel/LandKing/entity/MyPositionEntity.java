/*
 * Holds one job posting with its age, salary and seniority ranges, place, level, education code,
 * and the posting user's contact data and company. Most fields are read-only. cityCn, provinceCn,
 * state, position and viewNum have setters, so callers can change an item in place.
 */
package com.prisarel.LandKing.entity;

/**
 * Job posting, from api/hr/*.
 */
public class MyPositionEntity extends BaseRefresh {

    /**
     * Age, salary and seniority each come as separate min and max ints, so a caller reads both
     * ends to show a range.
     */
    private int ageMax;
    private int ageMin;
    private int certVipLevel;
    /**
     * Place is kept twice: province and city as int codes, and provinceCn and cityCn as text. The
     * text setters change only the text, not the codes.
     */
    private int city;
    private String cityCn;
    private String content;
    private int education;
    private int hr;
    private String hrAvatar;
    private String hrCompany;
    private String hrEmail;
    private String hrName;
    private String hrPosition;
    private String hrTel;
    private int level;
    private String levelCn;
    private int province;
    private String provinceCn;
    private int salaryMax;
    private int salaryMin;
    private int score;
    private int seniorityMax;
    private int seniorityMin;
    private String shadowAccount;
    /**
     * state has a setter, so a caller can record a new status on a loaded item without reloading
     * it.
     */
    private int state;
    private String title;
    private int vipLevel;
    /**
     * position is read back through getPosition and written through setPosition. Nothing here
     * checks its range.
     */
    private int position;
    private int viewNum;

    public int getAgeMax() {
        return ageMax;
    }

    public int getAgeMin() {
        return ageMin;
    }

    public int getCertVipLevel() {
        return certVipLevel;
    }

    public int getCity() {
        return city;
    }

    public String getCityCn() {
        return cityCn;
    }

    public void setCityCn(String cityCn) {
        this.cityCn = cityCn;
    }

    public String getContent() {
        return content;
    }

    public int getEducation() {
        return education;
    }

    public int getHr() {
        return hr;
    }

    public String getHrAvatar() {
        return hrAvatar;
    }

    public String getHrCompany() {
        return hrCompany;
    }

    public String getHrEmail() {
        return hrEmail;
    }

    public String getHrName() {
        return hrName;
    }

    public String getHrPosition() {
        return hrPosition;
    }

    public String getHrTel() {
        return hrTel;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelCn() {
        return levelCn;
    }

    public int getProvince() {
        return province;
    }

    public String getProvinceCn() {
        return provinceCn;
    }

    public void setProvinceCn(String provinceCn) {
        this.provinceCn = provinceCn;
    }

    public int getSalaryMax() {
        return salaryMax;
    }

    public int getSalaryMin() {
        return salaryMin;
    }

    public int getScore() {
        return score;
    }

    public int getSeniorityMax() {
        return seniorityMax;
    }

    public int getSeniorityMin() {
        return seniorityMin;
    }

    public String getShadowAccount() {
        return shadowAccount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }
}
