/*
 * Holds one page of ranking data: a total, urank, and a list of RowsBean rows. Each row carries a
 * user's id, nickname, avatar, level details, VIP levels, practice count, keyboard model name and
 * a star flag. Only RowsBean implements Serializable, so a single row can be serialized, for
 * example into an Intent extra, while the outer class cannot. Every member except toString simply
 * stores or returns a field.
 */
package com.prisarel.LandKing.entity;

import java.io.Serializable;
import java.util.List;

public class LeaderBoardEntity {

    private int total;
    private int urank;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getUrank() {
        return urank;
    }

    public void setUrank(int urank) {
        this.urank = urank;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this entity.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    @Override
    public String toString() {
        // Prints total, urank and the row list, with each row formatted by RowsBean.toString.
        return "DataBean{" +
                "total=" + total +
                ", urank=" + urank +
                ", rows=" + rows +
                '}';
    }

    /**
     * Default serialization covers every field here, since ints, a boolean and Strings are all
     * serializable. No serialVersionUID is declared, so the JVM derives one from the class shape,
     * and adding or removing fields changes it, which makes rows serialized before the change fail
     * to deserialize.
     */
    public static class RowsBean implements Serializable {

        private int level;// 等级
        private int avatarId;// 头像id
        private int userId;// 用户id
        private String nickName;// 用户昵称
        private String avatar;// 头像
        private int levelStar;// 等级级别
        private String levelCn;// 等级
        private int vipLevel;// 会员等级
        private int certVipLevel;// 证书等级
        private int practiceNum;//小节数
        private String modelName;// 用户当前使用的键盘
        private boolean star;// 是否被点赞

        public int getAvatarId() {
            return avatarId;
        }

        public void setAvatarId(int avatarId) {
            this.avatarId = avatarId;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getLevelStar() {
            return levelStar;
        }

        public void setLevelStar(int levelStar) {
            this.levelStar = levelStar;
        }

        public String getLevelCn() {
            return levelCn;
        }

        public void setLevelCn(String levelCn) {
            this.levelCn = levelCn;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }

        public int getCertVipLevel() {
            return certVipLevel;
        }

        public void setCertVipLevel(int certVipLevel) {
            this.certVipLevel = certVipLevel;
        }

        public int getPracticeNum() {
            return practiceNum;
        }

        public void setPracticeNum(int practiceNum) {
            this.practiceNum = practiceNum;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public boolean isStar() {
            return star;
        }

        public void setStar(boolean star) {
            this.star = star;
        }

        @Override
        public String toString() {
            // Prints ten of the fields; modelName and star do not appear in the output.
            return "RowsBean{" +
                    "level=" + level +
                    ", avatarId=" + avatarId +
                    ", userId=" + userId +
                    ", nickName='" + nickName + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", levelStar=" + levelStar +
                    ", levelCn='" + levelCn + '\'' +
                    ", vipLevel=" + vipLevel +
                    ", certVipLevel=" + certVipLevel +
                    ", practiceNum=" + practiceNum +
                    '}';
        }
    }
}
