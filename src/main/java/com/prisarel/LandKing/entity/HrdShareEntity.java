/*
 * Wraps one job posting as a dynamics entry. The constructor hands the type string s to
 * BaseRecommendEntity and keeps the posting in d. DBean holds the posting's place, salary,
 * seniority, score and level fields, and nests HrUserBean for the posting user's company, nickname
 * and shadow account. Only d itself can be replaced; the DBean fields have getters only.
 */
package com.prisarel.LandKing.entity;

/**
 * Dynamics entry for a job posting (t = HRD); the posting is in d.
 */
public class HrdShareEntity extends BaseRecommendEntity {

    private DBean d;

    public HrdShareEntity(String s, DBean dBean) {
        super(s);
        this.d = dBean;
    }

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    /**
     * Salary and seniority each come as a pair of min and max ints, so a caller reads both ends to
     * show a range. Level comes both as the int level and as the text levelCn, and place only as
     * the texts provinceCn and cityCn.
     */
    public static class DBean {

        private String cityCn;
        private int education;
        private int hr;
        private HrUserBean hrUser;
        private int id;
        private int level;
        private String levelCn;
        private String provinceCn;
        private int salaryMax;
        private int salaryMin;
        private int score;
        private int seniorityMax;
        private int seniorityMin;
        private String title;

        public String getCityCn() {
            return cityCn;
        }

        public int getEducation() {
            return education;
        }

        public int getHr() {
            return hr;
        }

        public HrUserBean getHrUser() {
            return hrUser;
        }

        public int getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public String getLevelCn() {
            return levelCn;
        }

        public String getProvinceCn() {
            return provinceCn;
        }

        public int getSalaryMax() {
            return salaryMax;
        }

        public int getSalaryMin() {
            return salaryMin;
        }

        public int getScore() {
            return score;
        }

        public int getSeniorityMax() {
            return seniorityMax;
        }

        public int getSeniorityMin() {
            return seniorityMin;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Read-only user record reached through DBean.getHrUser; every field is a plain string.
         */
        public static class HrUserBean {

            private String hrCompany;
            private String nickName;
            private String shadowAccount;

            public String getHrCompany() {
                return hrCompany;
            }

            public String getNickName() {
                return nickName;
            }

            public String getShadowAccount() {
                return shadowAccount;
            }
        }
    }
}
