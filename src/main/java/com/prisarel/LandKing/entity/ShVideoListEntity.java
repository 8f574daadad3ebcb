/*
 * Holds a list of video entries, each a DBean carrying an id, a title, two URLs and a score, and
 * both the holder and every entry extend BaseRecommendEntity. The constructors build the holder
 * with or without an action passed to the parent, and with or without the list. Every entry
 * reports "-1" from getT, whatever its other fields hold.
 */
package com.prisarel.LandKing.entity;

import java.util.List;

/**
 * 刷视频列表
 */
public class ShVideoListEntity extends BaseRecommendEntity {

    /**
     * The list reference is kept exactly as passed, not copied. It stays null after the
     * no-argument or action-only constructor, so callers of getD must handle null.
     */
    private List<DBean> d;

    public ShVideoListEntity(String action) {
        super(action);
    }

    public ShVideoListEntity() {
    }

    /**
     * This form sets only the list, leaving the parent's state to BaseRecommendEntity's own
     * no-argument constructor.
     */
    public ShVideoListEntity(List<DBean> d) {
        this.d = d;
    }

    public ShVideoListEntity(String action, List<DBean> d) {
        super(action);
        this.d = d;
    }

    public List<DBean> getD() {
        return d;
    }

    public void setD(List<DBean> d) {
        this.d = d;
    }

    @Override
    public String toString() {
        return "ShVideoListEntity{" +
                "d=" + d +
                '}';
    }

    public static class DBean extends BaseRecommendEntity {

        private int id;
        private String title;
        private String transOriginalUrl;
        private String posterUrl;
        /**
         * The score is a long, while id is an int.
         */
        private long score;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTransOriginalUrl() {
            return transOriginalUrl;
        }

        public void setTransOriginalUrl(String transOriginalUrl) {
            this.transOriginalUrl = transOriginalUrl;
        }

        public String getPosterUrl() {
            return posterUrl;
        }

        public void setPosterUrl(String posterUrl) {
            this.posterUrl = posterUrl;
        }

        public long getScore() {
            return score;
        }

        public void setScore(long score) {
            this.score = score;
        }

        /**
         * Fixed return value shared by all entries; it does not depend on id, title, the URLs or
         * the score.
         */
        @Override
        public String getT() {
            return "-1";
        }

        @Override
        public String toString() {
            // The label printed here is the literal text below rather than the nested class's own
            // name.
            return "RecommendShVideoEntity{" +
                    "id=" + id +
                    ", title='" + title + '\'' +
                    ", transOriginalUrl='" + transOriginalUrl + '\'' +
                    ", posterUrl='" + posterUrl + '\'' +
                    ", score=" + score +
                    '}';
        }
    }
}
