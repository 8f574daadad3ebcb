/*
 * Holds one page of short-video rows. Each RowsBean has mostly read-only fields. Only the comment,
 * like, play and transfer counts and the follow, playing and star flags have setters, so only
 * these can change after a row is built. RowsBean implements Serializable, so a row can be written
 * through Java serialization on its own.
 */
package com.prisarel.LandKing.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of short videos (api/shortVideo/flow, api/shortVideo/userVideo).
 */
public class ShortVideoEntity {

    /**
     * rows is null until assigned; getRows returns this same list, not a copy.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * Declares no serialVersionUID, so the JVM computes one from the class shape; adding, removing
     * or retyping a field changes it, and rows serialized before the change can no longer be read
     * back.
     */
    public static class RowsBean implements Serializable {

        private int authorId;
        private String avatar;
        private int certVipLevel;
        private int commentCount;
        private String h5url;
        private int id;
        private String imgSrc;
        private int likeCount;
        private String nickName;
        private int playedNum;
        private int score;
        private int sourceUserId;
        private String sourceUserName;
        private String title;
        private String transOriginalUrl;
        private int transferCount;
        private String videoDesc;
        private int vipLevel;
        /**
         * The three flags start false and change only through their setters.
         */
        private boolean follow;
        private boolean playing;
        private boolean star;

        public int getAuthorId() {
            return authorId;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getCertVipLevel() {
            return certVipLevel;
        }

        public int getCommentCount() {
            return commentCount;
        }

        /**
         * Stores the value as given with no bounds check; the same applies to the like, played and
         * transfer setters, so callers adjusting a count by hand must keep it in range themselves.
         */
        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public String getH5url() {
            return h5url;
        }

        public int getId() {
            return id;
        }

        public String getImgSrc() {
            return imgSrc;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public String getNickName() {
            return nickName;
        }

        public int getPlayedNum() {
            return playedNum;
        }

        public void setPlayedNum(int playedNum) {
            this.playedNum = playedNum;
        }

        public int getScore() {
            return score;
        }

        public int getSourceUserId() {
            return sourceUserId;
        }

        public String getSourceUserName() {
            return sourceUserName;
        }

        public String getTitle() {
            return title;
        }

        public String getTransOriginalUrl() {
            return transOriginalUrl;
        }

        public int getTransferCount() {
            return transferCount;
        }

        public void setTransferCount(int transferCount) {
            this.transferCount = transferCount;
        }

        public String getVideoDesc() {
            return videoDesc;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public boolean isFollow() {
            return follow;
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }

        public boolean isStar() {
            return star;
        }

        public void setStar(boolean star) {
            this.star = star;
        }
    }
}
