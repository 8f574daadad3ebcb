/*
 * Wraps one demand for the dynamics list. The constructor forwards s to BaseRecommendEntity and
 * stores the DBean. DBean describes the demand by location, category, quantity and expiry, and
 * names its poster both through userId and through a nested UserBean. star is its only writable
 * field.
 */
package com.prisarel.LandKing.entity;

/**
 * Dynamics entry for a demand (t = CHAIN); the demand is in d.
 */
public class DynamicDemandEntity extends BaseRecommendEntity {

    private DBean d;

    public DynamicDemandEntity(String s, DBean dBean) {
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

        /**
         * avatar appears both here and in UserBean. The two are filled separately, and nothing
         * here makes them agree.
         */
        private String avatar;
        private String cityCn;
        private String ctgCn;
        /**
         * expireTime and quantity are Strings, so comparing dates or amounts needs parsing first.
         */
        private String expireTime;
        private int id;
        /**
         * isOfficial is an int, not a boolean, so a test must compare it to a number.
         */
        private int isOfficial;
        private String provinceCn;
        private String quantity;
        private int score;
        private String title;
        private UserBean user;
        /**
         * userId is kept beside user, and nothing here checks that they refer to the same account.
         */
        private int userId;
        /**
         * star defaults to false and changes only through setStar.
         */
        private boolean star;

        public String getAvatar() {
            return avatar;
        }

        public String getCityCn() {
            return cityCn;
        }

        public String getCtgCn() {
            return ctgCn;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public int getId() {
            return id;
        }

        public int getIsOfficial() {
            return isOfficial;
        }

        public String getProvinceCn() {
            return provinceCn;
        }

        public String getQuantity() {
            return quantity;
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

        public int getUserId() {
            return userId;
        }

        public boolean isStar() {
            return star;
        }

        public void setStar(boolean star) {
            this.star = star;
        }

        public static class UserBean {

            private String avatar;
            private int certVipLevel;
            private String nickName;
            private String shadowAccount;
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

            public String getShadowAccount() {
                return shadowAccount;
            }

            public int getVipLevel() {
                return vipLevel;
            }
        }
    }
}
