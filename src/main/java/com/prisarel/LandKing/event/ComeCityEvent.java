/*
 * Holds a title and an int position, created through the nested builder because the constructor is
 * package-private; setters can change both fields after build.
 */
package com.prisarel.LandKing.event;

public class ComeCityEvent {
    private String title;
    private int position;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Package-private, so code outside this package uses builder(); if the builder never set them,
     * title is null and position 0.
     */
    ComeCityEvent(String title, int position) {
        this.title = title;
        this.position = position;
    }

    public static ComeCityEventBuilder builder() {
        return new ComeCityEventBuilder();
    }

    public String getTitle() {
        return this.title;
    }

    public int getPosition() {
        return this.position;
    }

    /**
     * Each setter returns this for chaining; build() reads the current values, so one builder can
     * produce several events.
     */
    public static class ComeCityEventBuilder {
        private String title;
        private int position;

        ComeCityEventBuilder() {
        }

        public ComeCityEvent build() {
            return new ComeCityEvent(this.title, this.position);
        }

        public ComeCityEvent.ComeCityEventBuilder position(int position) {
            this.position = position;
            return this;
        }

        public ComeCityEvent.ComeCityEventBuilder title(String title) {
            this.title = title;
            return this;
        }

        public String toString() {
            return "ComeCityEvent.ComeCityEventBuilder(title=" + this.title + ", position=" + this.position + ")";
        }
    }
}
