/*
 * Wraps one comment or answer for the dynamics list. The constructor forwards s to
 * BaseRecommendEntity and stores the DBean. DBean holds the entry's own content, title, url, type
 * and counters, plus a nested CmtBean with its own content, an id and a user with avatar and
 * nickname. Each entry can therefore carry two separate content strings. Only star has a setter.
 */
package com.prisarel.LandKing.entity;

/**
 * Dynamics entry for a comment or answer; the comment is in d.
 */
public class DynamicAnswerEntity extends BaseRecommendEntity {

    private DBean d;

    public DynamicAnswerEntity(String s, DBean dBean) {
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

        private CmtBean cmt;
        private String content;
        private int id;
        private int likeNum;
        /**
         * resId is kept apart from id, and both are ints filled independently.
         */
        private int resId;
        private int score;
        private String title;
        /**
         * type is a String, unlike the int type in BaseMsgEntity, so checks on it compare strings.
         */
        private String type;
        private String url;
        /**
         * star defaults to false and changes only through setStar.
         */
        private boolean star;

        public CmtBean getCmt() {
            return cmt;
        }

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public int getResId() {
            return resId;
        }

        public int getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public boolean isStar() {
            return star;
        }

        public void setStar(boolean star) {
            this.star = star;
        }

        public static class CmtBean {

            private String content;
            private int id;
            private UserBean user;

            public String getContent() {
                return content;
            }

            public int getId() {
                return id;
            }

            public UserBean getUser() {
                return user;
            }

            public static class UserBean {

                private String avatar;
                private String nickName;

                public String getAvatar() {
                    return avatar;
                }

                public String getNickName() {
                    return nickName;
                }
            }
        }
    }
}
