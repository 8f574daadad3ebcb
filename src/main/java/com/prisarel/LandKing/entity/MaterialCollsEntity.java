/*
 * Holds one list of MaterialCollEntity items, which is read and replaced whole through its getter
 * and setter and is null until set.
 */
package com.prisarel.LandKing.entity;

import java.util.List;

public class MaterialCollsEntity {

    private List<MaterialCollEntity> list;

    public List<MaterialCollEntity> getList() {
        return list;
    }

    public void setList(List<MaterialCollEntity> list) {
        this.list = list;
    }
}
