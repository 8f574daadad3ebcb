/*
 * Pairs a content string with an int count; instances come from the public constructors or the
 * builder, and both fields can change later through setters.
 */
package com.prisarel.LandKing.event;

public class CountEvent {
    private String content;
    private int count;

    public static CountEventBuilder builder() {
        return new CountEventBuilder();
    }

    public CountEvent(String content, int count) {
        this.content = content;
        this.count = count;
    }

    /**
     * Leaves content null and count 0 until the setters run.
     */
    public CountEvent() {

    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }


    /**
     * Wraps content in single quotes, so a null content prints as 'null'.
     */
    public String toString() {
        return "CountEvent{" +
                "content='" + content + '\'' +
                ", count=" + count +
                '}';
    }

    /**
     * Builder with no defaults: unset content is null and unset count 0, and build() forwards both
     * to the two-argument constructor.
     */
    public static class CountEventBuilder {
        private String content;
        private int count;

        CountEventBuilder() {
        }

        public CountEvent build() {
            return new CountEvent(this.content, this.count);
        }

        public CountEvent.CountEventBuilder content(String content) {
            this.content = content;
            return this;
        }

        public CountEvent.CountEventBuilder count(int count) {
            this.count = count;
            return this;
        }

        public String toString() {
            return "CountEvent.CountEventBuilder(content=" + this.content + ", count=" + this.count + ")";
        }
    }
}
