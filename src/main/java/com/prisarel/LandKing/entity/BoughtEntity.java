/*
 * Describes one purchased item for display. id, type, the titles, poster and updateTime have
 * getters only. showTitle, stepScheme and show have setters, so a list can rewrite them for each
 * item.
 */
package com.prisarel.LandKing.entity;

/**
 * Something the user has bought, from api/user/properties.
 */
public class BoughtEntity {

    private int id;
    private String poster;
    private String showTitle;
    private String stepScheme;
    private String subtitle;
    private String title;
    private int type;
    private String updateTime;
    /**
     * show defaults to false on each new instance until setShow is called.
     */
    private boolean show;

    public int getId() {
        return id;
    }

    public String getPoster() {
        return poster;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getStepScheme() {
        return stepScheme;
    }

    /**
     * stepScheme can be overwritten, so a later read may differ from the value first filled.
     */
    public void setStepScheme(String stepScheme) {
        this.stepScheme = stepScheme;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
