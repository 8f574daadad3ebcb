/*
 * Holds an icon resource id, a title and a selected flag. Only the flag can change after
 * construction.
 */
package com.prisarel.LandKing.entity;

/**
 * Pay method shown on the pay screen; built locally.
 */
public class PayMethodEntity {

    private int resourceId;
    private boolean select;
    private String title;

    /**
     * The arguments come in the order resource id, title, then select, which differs from the
     * order the fields are declared in.
     */
    public PayMethodEntity(int resourceId, String title, boolean select) {
        this.resourceId = resourceId;
        this.title = title;
        this.select = select;
    }

    public int getResourceId() {
        return resourceId;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getTitle() {
        return title;
    }
}
