/*
 * Places one short-video payload, DBean, in a BaseRecommendEntity subclass and passes the string s
 * to the super constructor. DBean holds an id, poster URL, score, title and the author's nickname
 * inside UserBean.
 */
package com.prisarel.LandKing.entity;

/**
 * Dynamics entry for a short video (t = SHORTVIDEO); the video is in d.
 */
public class ShVideoEntity extends BaseRecommendEntity {

    private DBean d;

    /**
     * The constructor stores dBean without a null check, and setD can replace it later, so getD
     * may return null.
     */
    public ShVideoEntity(String s, DBean dBean) {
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

        private int id;
        private String posterUrl;
        private int score;
        private String title;
        private UserBean user;

        public int getId() {
            return id;
        }

        public String getPosterUrl() {
            return posterUrl;
        }

        public int getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {

            private String nickName;

            public String getNickName() {
                return nickName;
            }
        }
    }
}
