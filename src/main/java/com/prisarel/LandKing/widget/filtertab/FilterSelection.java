/*
 * Holds the id, mode and name of a filter chosen in the popup, with setters only.
 */
package com.prisarel.LandKing.widget.filtertab;

/**
 * 筛选弹窗中选中的一项
 */
public class FilterSelection {
    private int id;
    private int mode;
    private String name;

    public void setId(int id) {
        this.id = id;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }
}
