/*
 * Holds the new level as both an int and text, a star count, and an honor with its name and active
 * image url. All of these fields are read-only.
 */
package com.prisarel.LandKing.entity;

/**
 * Result of a level test, from api/user/upgradeLevel.
 */
public class LevelEntity {

    private HonorBean honor;
    private int level;
    private String levelCn;
    private int starNum;

    public HonorBean getHonor() {
        return honor;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelCn() {
        return levelCn;
    }

    public int getStarNum() {
        return starNum;
    }

    public static class HonorBean {

        private String name;
        private String urlActive;

        public String getName() {
            return name;
        }

        public String getUrlActive() {
            return urlActive;
        }
    }
}
