/*
 * Bundles an int id, goods type, pay type, platform, a boolean status and an ids string. Callers
 * build one with the builder, use the six-argument or no-argument constructor, or change fields
 * through setters. On every path, fields never set stay null, 0 or false. Nothing here parses or
 * validates ids or the type strings.
 */
package com.prisarel.LandKing.event;

public class OrderEvent {
    private int id;
    private String goodsType;
    private String payType;
    private String platform;
    /**
     * False when created without it, whether through the no-argument constructor or a builder that
     * never called status(...).
     */
    private boolean status;
    /**
     * A single string kept separate from the int id; this class neither splits nor checks it.
     */
    private String ids;


    public static OrderEventBuilder builder() {
        return new OrderEventBuilder();
    }


    /**
     * Reads every field through its getter, in declaration order.
     */
    public String toString() {
        return "OrderEvent(id=" + this.getId() + ", goodsType=" + this.getGoodsType() + ", payType=" + this.getPayType() + ", platform=" + this.getPlatform() + ", status=" + this.isStatus() + ", ids=" + this.getIds() + ")";
    }


    /**
     * Parameter order is id, goodsType, payType, platform, status, ids; the three adjacent Strings
     * can be swapped by mistake and still compile.
     */
    public OrderEvent(int id, String goodsType, String payType, String platform, boolean status, String ids) {
        this.id = id;
        this.goodsType = goodsType;
        this.payType = payType;
        this.platform = platform;
        this.status = status;
        this.ids = ids;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGoodsType() {
        return this.goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getPayType() {
        return this.payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPlatform() {
        return this.platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public boolean isStatus() {
        return this.status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getIds() {
        return this.ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    /**
     * Leaves every field at its default so the setters can fill it.
     */
    public OrderEvent() {

    }

    /**
     * Setters may be called in any order and each returns this; build() creates a new event from
     * the current values on every call.
     */
    public static class OrderEventBuilder {
        private int id;
        private String goodsType;
        private String payType;
        private String platform;
        private boolean status;
        private String ids;

        OrderEventBuilder() {
        }

        public OrderEvent build() {
            // Arguments follow the six-argument constructor's order, not the order the setters
            // appear in below.
            return new OrderEvent(this.id, this.goodsType, this.payType, this.platform, this.status, this.ids);
        }

        public OrderEvent.OrderEventBuilder goodsType(String goodsType) {
            this.goodsType = goodsType;
            return this;
        }

        public OrderEvent.OrderEventBuilder id(int id) {
            this.id = id;
            return this;
        }

        public OrderEvent.OrderEventBuilder ids(String ids) {
            this.ids = ids;
            return this;
        }

        public OrderEvent.OrderEventBuilder payType(String payType) {
            this.payType = payType;
            return this;
        }

        public OrderEvent.OrderEventBuilder platform(String platform) {
            this.platform = platform;
            return this;
        }

        public OrderEvent.OrderEventBuilder status(boolean status) {
            this.status = status;
            return this;
        }

        public String toString() {
            return "OrderEvent.OrderEventBuilder(id=" + this.id + ", goodsType=" + this.goodsType + ", payType=" + this.payType + ", platform=" + this.platform + ", status=" + this.status + ", ids=" + this.ids + ")";
        }
    }
}
