/*
 * Extends BaseMsgEntity with the details of an honor: an id, type codes, a category text, a name,
 * a title and a group number. Every member is a plain accessor except toString.
 */
package com.prisarel.LandKing.entity;

public class MsgHonorEntity extends BaseMsgEntity {
    private int des;
    private int honorId;
    private int honorType;

    private String fType;// 财富积累、乐理成就、古典名曲
    private String honorName;
    private String honorTitle;
    private int group;// 分组，1个人荣誉，2乐团荣誉

    public int getDes() {
        return des;
    }

    public void setDes(int des) {
        this.des = des;
    }

    public int getHonorId() {
        return honorId;
    }

    public void setHonorId(int honorId) {
        this.honorId = honorId;
    }

    public int getHonorType() {
        return honorType;
    }

    public void setHonorType(int honorType) {
        this.honorType = honorType;
    }

    /**
     * Accessor names keep the lowercase f of the field fType, giving getfType and setfType.
     */
    public String getfType() {
        return fType;
    }

    public void setfType(String fType) {
        this.fType = fType;
    }

    public String getHonorName() {
        return honorName;
    }

    public void setHonorName(String honorName) {
        this.honorName = honorName;
    }

    public String getHonorTitle() {
        return honorTitle;
    }

    public void setHonorTitle(String honorTitle) {
        this.honorTitle = honorTitle;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    @Override
    public String toString() {
        // Prints six of the seven fields declared here; group and the fields of BaseMsgEntity are
        // left out.
        return "MsgHonorEntity{" +
                "des=" + des +
                ", honorId=" + honorId +
                ", honorType=" + honorType +
                ", fType='" + fType + '\'' +
                ", honorName='" + honorName + '\'' +
                ", honorTitle='" + honorTitle + '\'' +
                '}';
    }
}
