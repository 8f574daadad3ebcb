/*
 * Holds one named group and the list of HonorsBean medals in it; both are read-only through
 * getters.
 */
package com.prisarel.LandKing.entity;

import java.util.List;

/**
 * Group of honor medals, from api/honor/all.
 */
public class HonorEntity {

    private String groupName;
    private List<HonorsBean> honors;

    public String getGroupName() {
        return groupName;
    }

    public List<HonorsBean> getHonors() {
        return honors;
    }

    /**
     * One medal with two image urls, url and urlActive, and two ints, honorType and type. mine is
     * the only field with a setter, so it is the only value that can be changed after loading.
     */
    public static class HonorsBean {

        private int honorType;
        private String name;
        private String title;
        private int type;
        private String url;
        private String urlActive;
        private boolean mine;

        public int getHonorType() {
            return honorType;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getUrlActive() {
            return urlActive;
        }

        public boolean isMine() {
            return mine;
        }

        public void setMine(boolean mine) {
            this.mine = mine;
        }
    }
}
