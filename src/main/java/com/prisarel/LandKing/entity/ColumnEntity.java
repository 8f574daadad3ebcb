/*
 * Wraps one column article. The constructor passes s up to BaseRecommendEntity and keeps the
 * DBean, which holds the article fields and a nested UserBean with the author's avatar, nickname
 * and two VIP levels. Only d can be replaced, since the nested beans have getters alone.
 */
package com.prisarel.LandKing.entity;

/**
 * Recommend-feed entry for a column article (t = COLUMN); the article is in d.
 */
public class ColumnEntity extends BaseRecommendEntity {

    private DBean d;

    /**
     * dBean is stored without a null check.
     */
    public ColumnEntity(String s, DBean dBean) {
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

        private int author;
        private String description;
        /**
         * id is a String here, while author and the DynamicArticleEntity id are ints, so matching
         * them needs a conversion.
         */
        private String id;
        private int rating;
        private int score;
        private String title;
        private String url;
        private UserBean user;

        public int getAuthor() {
            return author;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public int getRating() {
            return rating;
        }

        public int getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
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
