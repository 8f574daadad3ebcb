/*
 * Wraps one column article for the dynamics list. The constructor forwards s to
 * BaseRecommendEntity and stores the DBean, which carries the article text, rating, score,
 * shareUrl and urlActive. It also holds a UserBean with the author's avatar, nickname and VIP
 * levels. Every DBean field has a getter only, so d is the one part that can be swapped.
 */
package com.prisarel.LandKing.entity;

/**
 * Dynamics entry for a column article (t = COLUMN); the article is in d.
 */
public class DynamicArticleEntity extends BaseRecommendEntity {

    private DBean d;

    /**
     * dBean is stored as given, with no null check.
     */
    public DynamicArticleEntity(String s, DBean dBean) {
        super(s);
        this.d = dBean;
    }

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        private String description;
        /**
         * Unlike ColumnEntity.DBean, id here is an int and the only URL fields are shareUrl and
         * urlActive. Code moved between the two entry types needs adjusting.
         */
        private int id;
        private String name;
        private int rating;
        private int score;
        private String shareUrl;
        private String title;
        private String urlActive;
        private UserBean user;

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getRating() {
            return rating;
        }

        public int getScore() {
            return score;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getUrlActive() {
            return urlActive;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {

            private String avatar;
            private int certVipLevel;
            private String nickName;
            private int vipLevel;

            public String getAvatar() {
                return avatar;
            }

            public int getCertVipLevel() {
                return certVipLevel;
            }

            public String getNickName() {
                return nickName;
            }

            public int getVipLevel() {
                return vipLevel;
            }
        }
    }
}
