/*
 * Holds one category or collection record. id and name can be overwritten through setters, while
 * the cover image and title have getters only.
 */
package com.prisarel.LandKing.entity;

/**
 * Course category or column collection (api/course/types, api/funnyfish/colls).
 */
public class FishCollsEntity {

    private String coverImg;
    private int id;
    private String name;
    private String title;

    public String getCoverImg() {
        return coverImg;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }
}
