/*
 * Wraps one comment entry. The constructor passes s to the BaseRecommendEntity constructor and
 * keeps the nested DBean. Inside it, cmt holds the content, a score and a user that carries only a
 * nickname. Every nested bean has getters only, so d is the one part that code here can replace.
 */
package com.prisarel.LandKing.entity;

/**
 * Recommend-feed entry for a comment (t = OTHER_COMMENT); the comment itself is in d.
 */
public class AnswerEntity extends BaseRecommendEntity {

    private DBean d;

    /**
     * dBean is stored as given, with no null check, so getD can return null.
     */
    public AnswerEntity(String s, DBean dBean) {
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
        private int id;
        private String title;
        private String type;

        public CmtBean getCmt() {
            return cmt;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public static class CmtBean {

            private String content;
            /**
             * score has no setter and reads 0 until the object is filled.
             */
            private int score;
            private UserBean user;

            public String getContent() {
                return content;
            }

            public int getScore() {
                return score;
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
}
