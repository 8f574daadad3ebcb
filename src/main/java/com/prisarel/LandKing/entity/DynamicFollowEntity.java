/*
 * Pairs a string, passed up to BaseRecommendEntity, with a DBean that holds an author's profile:
 * avatar, nickname, level, fan and subscription counts, author type and signature. Two DBean
 * getters substitute fallback text when data is missing. getLevelCn picks a column label from
 * ffAuthorType when no usable level text is set. getSignature returns a default line when the
 * signature is empty. Every other member stores or returns its field as given.
 */
package com.prisarel.LandKing.entity;

import android.text.TextUtils;

/**
 * The string argument is handled by BaseRecommendEntity; this class adds only the DBean.
 */
public class DynamicFollowEntity extends BaseRecommendEntity {

    /**
     * Written by the constructor and by setD; null stays null, and getD then returns null.
     */
    private DBean d;

    /**
     * The string goes straight to the BaseRecommendEntity constructor, and dBean is stored as
     * given without a null check.
     */
    public DynamicFollowEntity(String s, DBean dBean) {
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
     * Static nested, so it can be built without a DynamicFollowEntity; unset fields keep Java
     * defaults, 0 for ints and null for strings.
     */
    public static class DBean {

        private String avatar;// 头像
        private int certVipLevel;// 证书等级
        private int fanNum;// 粉丝数
        private int ffArticleNum;
        /**
         * getLevelCn reads this field to choose its fallback text; any value other than 1 or 2
         * leads to the no-rank text.
         */
        private int ffAuthorType;// 认证类型 1个人 2企业
        private int ffSubscribeNum;
        private String hrCompany;// 公司
        private int id;// id
        private int level;// 等级
        private String levelCn;// 等级 文字
        private String nickName;// 昵称
        private String shadowAccount;// 影子账户
        private String signature;// 签名
        private int topCmtNum;
        private int vipLevel;// 会员等级

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        // 无有效段位时按认证类型返回专栏名称
        public String getLevelCn() {
            // TextUtils.isEmpty treats null and "" alike, so an unset levelCn and the literal "未知"
            // both fall through to the author-type branch; e.g. levelCn null with ffAuthorType 2
            // returns "企业专栏", and levelCn "未知" with ffAuthorType 0 returns "暂无段位".
            if (TextUtils.isEmpty(levelCn) || "未知".equals(levelCn)) {
                if (ffAuthorType == 1) {
                    return "个人专栏";
                } else if (ffAuthorType == 2) {
                    return "企业专栏";
                } else {
                    return "暂无段位";
                }
            } else {
                // Any other non-empty text is returned unchanged, including text made only of
                // spaces, since isEmpty checks length only.
                return levelCn;
            }
        }

        public void setLevelCn(String levelCn) {
            this.levelCn = levelCn;
        }

        public String getShadowAccount() {
            return shadowAccount;
        }

        public void setShadowAccount(String shadowAccount) {
            this.shadowAccount = shadowAccount;
        }

        public int getCertVipLevel() {
            return certVipLevel;
        }

        public void setCertVipLevel(int certVipLevel) {
            this.certVipLevel = certVipLevel;
        }

        public String getHrCompany() {
            return hrCompany;
        }

        public void setHrCompany(String hrCompany) {
            this.hrCompany = hrCompany;
        }

        public String getSignature() {
            // A null or empty signature yields the fixed default line, so this getter never
            // returns null; a set value, even one that is only spaces, is returned as is.
            if (TextUtils.isEmpty(signature)) {
                return "没完成一个亿的小目标，不改签名~";
            } else {
                return signature;
            }

        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public int getFanNum() {
            return fanNum;
        }

        public void setFanNum(int fanNum) {
            this.fanNum = fanNum;
        }

        public int getTopCmtNum() {
            return topCmtNum;
        }

        public void setTopCmtNum(int topCmtNum) {
            this.topCmtNum = topCmtNum;
        }

        public int getFfAuthorType() {
            return ffAuthorType;
        }

        public void setFfAuthorType(int ffAuthorType) {
            this.ffAuthorType = ffAuthorType;
        }

        public int getFfSubscribeNum() {
            return ffSubscribeNum;
        }

        public void setFfSubscribeNum(int ffSubscribeNum) {
            this.ffSubscribeNum = ffSubscribeNum;
        }

        public int getFfArticleNum() {
            return ffArticleNum;
        }

        public void setFfArticleNum(int ffArticleNum) {
            this.ffArticleNum = ffArticleNum;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }
    }
}
