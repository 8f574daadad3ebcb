/*
 * The base for rows in filter lists. Subclasses supply the name, the id and a 0/1 selection flag
 * that adapters read and rewrite.
 */
package com.prisarel.LandKing.widget.filtertab.base;

/**
 * 筛选列表中的一项
 */
public abstract class FilterItem {

    public abstract String getItemName();

    public abstract int getId();

    /**
     * @return 1 为选中，0 为未选中
     */
    public abstract int getSelecteStatus();

    public abstract void setSelecteStatus(int selecte);
}
