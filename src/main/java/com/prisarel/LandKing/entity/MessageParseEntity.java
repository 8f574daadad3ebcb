/*
 * Bundles a to account, a from account and a time window, all as strings. The constructor sets all
 * four at once, and setters can change each of them later.
 */
package com.prisarel.LandKing.entity;

// 信息解析参数实体类
public class MessageParseEntity {

    private String toAccount;
    private String fromAccount;
    private String utcFromTime;// 开始时间
    private String utcToTime;// 结束时间

    /**
     * This is the only constructor, so every instance starts with all four values. The argument
     * order is to, from, start time, end time, and because all four are Strings, swapping two of
     * them still compiles.
     */
    public MessageParseEntity(String toAccount, String fromAccount, String utcFromTime, String utcToTime) {
        this.toAccount = toAccount;
        this.fromAccount = fromAccount;
        this.utcFromTime = utcFromTime;
        this.utcToTime = utcToTime;
    }

    public String getToAccount() {
        return toAccount;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getUtcFromTime() {
        return utcFromTime;
    }

    public void setUtcFromTime(String utcFromTime) {
        this.utcFromTime = utcFromTime;
    }

    public String getUtcToTime() {
        return utcToTime;
    }

    public void setUtcToTime(String utcToTime) {
        this.utcToTime = utcToTime;
    }
}
