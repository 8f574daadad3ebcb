/*
 * Wraps a response holding an int code and a list of DataBean items. Each DataBean describes a
 * grading exam: its names and icons, fee and diamond values as strings, and counts and flags as
 * ints. Both classes override toString to print their fields. The outer toString prints the list
 * through each DataBean's own toString.
 */
package com.prisarel.LandKing.entity;

import java.util.List;

public class KingBattlefieldEntity {

    private int code;
    /**
     * Null until set; toString then prints data=null.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Concatenation calls List.toString, which calls DataBean.toString on each element, so the
        // output nests one bracketed block per item.
        return "KingBattlefieldEntity{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested, so items can be created without an outer instance.
     */
    public static class DataBean {

        private String aname;// 名称
        private String discount;
        private String dwy;
        /**
         * Kept as text rather than a number, as are discount and fishfee, so any arithmetic on
         * these values needs parsing first.
         */
        private String fee;// 考级价格
        private String fishfee;// 兑换钻石
        private String icon;// 考级标志图
        private String iconMini;
        private int id;// id
        private int isbuy;
        private String name;// 考级名字
        private int paynum;
        private int quesnum;// 题目数量
        private int supportfish;// 钻石支付
        private int usefee;

        public String getAname() {
            return aname;
        }

        public void setAname(String aname) {
            this.aname = aname;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getDwy() {
            return dwy;
        }

        public void setDwy(String dwy) {
            this.dwy = dwy;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getFishfee() {
            return fishfee;
        }

        public void setFishfee(String fishfee) {
            this.fishfee = fishfee;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIconMini() {
            return iconMini;
        }

        public void setIconMini(String iconMini) {
            this.iconMini = iconMini;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsbuy() {
            return isbuy;
        }

        public void setIsbuy(int isbuy) {
            this.isbuy = isbuy;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPaynum() {
            return paynum;
        }

        public void setPaynum(int paynum) {
            this.paynum = paynum;
        }

        public int getQuesnum() {
            return quesnum;
        }

        public void setQuesnum(int quesnum) {
            this.quesnum = quesnum;
        }

        public int getSupportfish() {
            return supportfish;
        }

        public void setSupportfish(int supportfish) {
            this.supportfish = supportfish;
        }

        public int getUsefee() {
            return usefee;
        }

        public void setUsefee(int usefee) {
            this.usefee = usefee;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes and ints are left bare, so a null string
            // prints as 'null' inside quotes; e.g. an unset icon appears as icon='null'.
            return "DataBean{" +
                    "aname='" + aname + '\'' +
                    ", discount='" + discount + '\'' +
                    ", dwy='" + dwy + '\'' +
                    ", fee='" + fee + '\'' +
                    ", fishfee='" + fishfee + '\'' +
                    ", icon='" + icon + '\'' +
                    ", iconMini='" + iconMini + '\'' +
                    ", id=" + id +
                    ", isbuy=" + isbuy +
                    ", name='" + name + '\'' +
                    ", paynum=" + paynum +
                    ", quesnum=" + quesnum +
                    ", supportfish=" + supportfish +
                    ", usefee=" + usefee +
                    '}';
        }
    }
}
