/*
 * Wraps a single comment string created through builder().comment(...).build(); there is no
 * setter, so the text cannot be replaced after build.
 */
package com.prisarel.LandKing.event;

public class CommentEvent {
    private String comment;

    /**
     * If the builder never received comment(...), the comment is null.
     */
    CommentEvent(String comment) {
        this.comment = comment;
    }

    public static CommentEventBuilder builder() {
        return new CommentEventBuilder();
    }

    public String getComment() {
        return this.comment;
    }

    public static class CommentEventBuilder {
        private String comment;

        CommentEventBuilder() {
        }

        public CommentEvent build() {
            return new CommentEvent(this.comment);
        }

        public CommentEvent.CommentEventBuilder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public String toString() {
            return "CommentEvent.CommentEventBuilder(comment=" + this.comment + ")";
        }
    }
}
