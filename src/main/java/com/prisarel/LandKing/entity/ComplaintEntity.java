/*
 * Pairs a complaint type's id and title with a select flag. The flag is false on each new instance
 * and is changed through setSelect, and title also has a setter.
 */
package com.prisarel.LandKing.entity;

/**
 * Complaint type, from api/complain/types; select is set locally.
 */
public class ComplaintEntity {

    private int id;
    private String title;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
