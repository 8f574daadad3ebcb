/*
 * Holds a title, a select flag and an int etype, created through the nested builder because the
 * constructor is package-private. Setters can change all three after build, so a shared instance
 * can be updated in place.
 */
package com.prisarel.LandKing.event;

public class QuestionErrorEntity {
    private String title;
    private boolean select;
    /**
     * An int with no range check; it is 0 when never set.
     */
    private int etype;

    public void setEtype(int etype) {
        this.etype = etype;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "QuestionErrorEntity(title=" + this.getTitle() + ", select=" + this.isSelect() + ", etype=" + this.getEtype() + ")";
    }

    /**
     * Assigns the builder's values as given; an unset title is null and an unset select is false.
     */
    QuestionErrorEntity(String title, boolean select, int etype) {
        this.title = title;
        this.select = select;
        this.etype = etype;
    }

    public static QuestionErrorEntityBuilder builder() {
        return new QuestionErrorEntityBuilder();
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isSelect() {
        return this.select;
    }

    public int getEtype() {
        return this.etype;
    }

    /**
     * Each setter returns this and the last call wins; build() reads the current values, so one
     * builder can produce several entities.
     */
    public static class QuestionErrorEntityBuilder {
        private String title;
        private boolean select;
        private int etype;

        QuestionErrorEntityBuilder() {
        }

        public QuestionErrorEntity build() {
            return new QuestionErrorEntity(this.title, this.select, this.etype);
        }

        public QuestionErrorEntity.QuestionErrorEntityBuilder etype(int etype) {
            this.etype = etype;
            return this;
        }

        public QuestionErrorEntity.QuestionErrorEntityBuilder select(boolean select) {
            this.select = select;
            return this;
        }

        public QuestionErrorEntity.QuestionErrorEntityBuilder title(String title) {
            this.title = title;
            return this;
        }

        public String toString() {
            return "QuestionErrorEntity.QuestionErrorEntityBuilder(title=" + this.title + ", select=" + this.select + ", etype=" + this.etype + ")";
        }
    }
}
