package com.prisarel.LandKing.entity;

/**
 * Dynamics entry for a shared fast news item; the item is in d.
 */
public class FastNewShareEntity extends BaseRecommendEntity {

    private DBean d;

    public FastNewShareEntity(String s, DBean dBean) {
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

        private String content;
        private String createtime;
        private String originUrl;
        private String title;

        public String getContent() {
            return content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getOriginUrl() {
            return originUrl;
        }

        public String getTitle() {
            return title;
        }
    }
}
