/*
 * Holds one list of FishCollsEntity items, which is read and replaced as a whole through its
 * getter and setter.
 */
package com.prisarel.LandKing.entity;

import java.util.List;

public class CollsEntity {

    private List<FishCollsEntity> list;

    public List<FishCollsEntity> getList() {
        return list;
    }

    public void setList(List<FishCollsEntity> list) {
        this.list = list;
    }
}
