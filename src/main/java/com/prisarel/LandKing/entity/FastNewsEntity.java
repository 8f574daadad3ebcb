/*
 * Wraps one fast news item for the recommend feed. The constructor passes the type string s up to
 * BaseRecommendEntity and keeps the item in d. DBean exposes only getters for content, creation
 * time, origin url and title, so a caller can replace the whole item but not change its fields.
 */
package com.prisarel.LandKing.entity;

/**
 * Recommend-feed entry for a fast news item (t = FASTNEWS); the item is in d.
 */
public class FastNewsEntity extends BaseRecommendEntity {

    private DBean d;

    public FastNewsEntity(String s, DBean dBean) {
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
