/*
 * Holds one question with its type, score and update time, the best answer's content, author,
 * avatar and ids, and the answer count. Most fields are read-only. answerStar and waitAns have
 * setters, so a caller can update them in place.
 */
package com.prisarel.LandKing.entity;

/**
 * Question of the professional Q&A with its best answer (api/ask/*).
 */
public class PopularRecommendationEntity extends BaseRefresh {

    private String ansUserAvatar;
    private String answerContent;
    private int answerId;
    private int answerNum;
    private String answerUser;
    private int answerUserId;
    /**
     * certVipLevel and vipLevel are separate ints with their own getters; this class holds no
     * logic tying them together.
     */
    private int certVipLevel;
    private String content;
    private int score;
    private String title;
    private String type;
    private String updateTime;
    private int vipLevel;
    private boolean answerStar;
    /**
     * Anonymity is read through isIsAnonymous and cannot be changed here.
     */
    private boolean isAnonymous;
    private boolean waitAns;

    public String getAnsUserAvatar() {
        return ansUserAvatar;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public int getAnswerId() {
        return answerId;
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public String getAnswerUser() {
        return answerUser;
    }

    public int getAnswerUserId() {
        return answerUserId;
    }

    public int getCertVipLevel() {
        return certVipLevel;
    }

    public String getContent() {
        return content;
    }

    public int getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public boolean isAnswerStar() {
        return answerStar;
    }

    public void setAnswerStar(boolean answerStar) {
        this.answerStar = answerStar;
    }

    public boolean isIsAnonymous() {
        return isAnonymous;
    }

    public boolean isWaitAns() {
        return waitAns;
    }

    public void setWaitAns(boolean waitAns) {
        this.waitAns = waitAns;
    }
}
