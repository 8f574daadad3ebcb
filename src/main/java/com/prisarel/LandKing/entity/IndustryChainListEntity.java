/*
 * Holds one demand record of the cooperation area with its poster, contact data, place, counters
 * and attachments. Most server fields have getters only. The counters likeNum, shareNum and
 * viewNum, together with state and isOfficial, have setters, so a screen can change an item in
 * place without reloading it.
 */
package com.prisarel.LandKing.entity;

import java.util.List;

/**
 * Demand of the business cooperation area (api/industrialChain/*). star, span and position are
 * set locally.
 */
public class IndustryChainListEntity extends BaseRefresh {

    private String avatar;
    private int category;
    private String categoryCn;
    private int certVipLevel;
    private int city;
    private String cityCn;
    /**
     * The body text arrives as a list of ContentArrBean pieces, each holding one value string,
     * rather than as a single string. A caller joins or iterates the pieces to show the text.
     */
    private List<ContentArrBean> contentArr;
    private String email;
    private String expireTime;
    private int isOfficial;
    private int likeNum;
    private String poster;
    private int province;
    private String provinceCn;
    private String quantity;
    private int score;
    private String shadowAccount;
    private int shareNum;
    private String shareUrl;
    private int state;
    private String subtype;
    private String subtypeCn;
    private String tel;
    private String title;
    private int userId;
    private String userNickname;
    private int viewNum;
    private int vipLevel;
    /**
     * span and star are plain booleans and position a plain int, so they read as false and 0 until
     * a caller sets them.
     */
    private boolean span;
    private boolean star;
    /**
     * Attached files; each DocsArrBean carries type, name and url strings and has getters only.
     */
    private List<DocsArrBean> docsArr;
    private int position;

    public String getAvatar() {
        return avatar;
    }

    public int getCategory() {
        return category;
    }

    public String getCategoryCn() {
        return categoryCn;
    }

    public int getCertVipLevel() {
        return certVipLevel;
    }

    public int getCity() {
        return city;
    }

    public String getCityCn() {
        return cityCn;
    }

    public List<ContentArrBean> getContentArr() {
        return contentArr;
    }

    public String getEmail() {
        return email;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public int getIsOfficial() {
        return isOfficial;
    }

    /**
     * isOfficial is stored as an int rather than a boolean, so its getter and setter both take the
     * raw number.
     */
    public void setIsOfficial(int isOfficial) {
        this.isOfficial = isOfficial;
    }

    public int getLikeNum() {
        return likeNum;
    }

    /**
     * Setter lets a caller store an updated like count in place. The same pattern holds for
     * shareNum, viewNum and state below.
     */
    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getPoster() {
        return poster;
    }

    public int getProvince() {
        return province;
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

    public String getShadowAccount() {
        return shadowAccount;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getSubtypeCn() {
        return subtypeCn;
    }

    public String getTel() {
        return tel;
    }

    public String getTitle() {
        return title;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public boolean isSpan() {
        return span;
    }

    public void setSpan(boolean span) {
        this.span = span;
    }

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public List<DocsArrBean> getDocsArr() {
        return docsArr;
    }

    public int getPosition() {
        return position;
    }

    /**
     * The getter and setter only store the value. Nothing here checks it against the size of any
     * list.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public static class ContentArrBean {

        private String value;

        public String getValue() {
            return value;
        }
    }

    public static class DocsArrBean {

        private String type;
        private String name;
        private String url;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
