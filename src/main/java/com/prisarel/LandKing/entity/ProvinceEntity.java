/*
 * Holds one province's id, name and list of cities, read through getters only; childrens is null
 * until assigned, so check it before iterating.
 */
package com.prisarel.LandKing.entity;

import com.prisarel.glidemodel.db.entities.CityEntity;
import java.util.List;

/**
 * Province with its cities, from api/region/getAll.
 */
public class ProvinceEntity {

    private List<CityEntity> childrens;
    private int id;
    private String name;

    public List<CityEntity> getChildrens() {
        return childrens;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
