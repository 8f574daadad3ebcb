/*
 * A filter entry with a fixed display name and id, plus an integer selection status that can
 * change after construction.
 */
package com.prisarel.LandKing.entity;

import com.prisarel.LandKing.widget.filtertab.base.FilterItem;

public class StringItem extends FilterItem {

    private String name;
    private int id;
    private int select;

    /**
     * The two-argument form leaves select at 0, the int default.
     */
    public StringItem(String n, int id) {
        this.name = n;
        this.id = id;
    }

    public StringItem(String n, int id, int selecte) {
        this.name = n;
        this.id = id;
        this.select = selecte;
    }

    @Override
    public String getItemName() {
        return name;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getSelecteStatus() {
        return select;
    }

    /**
     * Only the selection status can change after construction; the name and id have no setters.
     */
    @Override
    public void setSelecteStatus(int selecte) {
        this.select = selecte;
    }

}
