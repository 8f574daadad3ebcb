/*
 * Wraps one case video for a feed. The constructor forwards s to BaseRecommendEntity and stores
 * the DBean, which holds the video's cover, url, duration, share link, score and description. star
 * is the only DBean field with a setter.
 */
package com.prisarel.LandKing.entity;

import com.prisarel.glidemodel.db.entities.CityEntity;

/**
 * Feed entry for a case video (t = COMECITY); the video is in d.
 */
public class ComeCityEntity extends BaseRecommendEntity {

    private DBean d;

    public ComeCityEntity(String s, DBean dBean) {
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

        private String cover;
        private String description;
        private int duration;
        private int id;
        private int score;
        private String shareUrl;
        private String title;
        private String video;
        /**
         * star defaults to false and can be changed in place, so any holder of this same DBean
         * instance sees the change.
         */
        private boolean star;

        public String getCover() {
            return cover;
        }

        public String getDescription() {
            return description;
        }

        public int getDuration() {
            return duration;
        }

        public int getId() {
            return id;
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

        public String getVideo() {
            return video;
        }

        public boolean isStar() {
            return star;
        }

        public void setStar(boolean star) {
            this.star = star;
        }
    }
}
