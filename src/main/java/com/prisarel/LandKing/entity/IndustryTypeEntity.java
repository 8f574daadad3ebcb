/*
 * Models a type tree. Each entry has an id, name, title and icon url, and subtypes holds child
 * entries of the same class, so a caller walks nested levels by recursion. The icon ints and the
 * flags are writable for display.
 */
package com.prisarel.LandKing.entity;

import java.util.List;

/**
 * Type with subtypes, from the types endpoints of each area. check, showBottom and the icons
 * are set locally.
 */
public class IndustryTypeEntity {

    private String icon;
    private int iconBg;
    private int iconResource;
    private int iconResource1;
    private int id;
    private String name;
    /**
     * Children use this same class, so a subtype can hold its own subtypes. No default list is
     * created here, so callers should check for null before iterating.
     */
    private List<IndustryTypeEntity> subtypes;
    private String title;
    private boolean check;
    private boolean showBottom;

    public String getIcon() {
        return icon;
    }

    public int getIconBg() {
        return iconBg;
    }

    public void setIconBg(int iconBg) {
        this.iconBg = iconBg;
    }

    public int getIconResource() {
        return iconResource;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    public int getIconResource1() {
        return iconResource1;
    }

    public void setIconResource1(int iconResource1) {
        this.iconResource1 = iconResource1;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<IndustryTypeEntity> getSubtypes() {
        return subtypes;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isShowBottom() {
        return showBottom;
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }
}
