/*
 * Carries a list of strings together with a position and a title, and implements Serializable so
 * it can go through Java serialization. For that to work, the runtime List passed in must be
 * serializable as well. Instances come from either constructor, the setters or the builder.
 */
package com.prisarel.LandKing.event;

import java.io.Serializable;
import java.util.List;

public class ImageEvent implements Serializable {
    private int position;
    /**
     * Holds the very list reference passed in, since the constructor, setter and builder all
     * assign it directly, so later changes made by the caller show through getImageList.
     */
    private List<String> imageList;
    private String title;

    public static ImageEventBuilder builder() {
        return new ImageEventBuilder();
    }

    /**
     * Nothing here ties position to the list's size; an empty or null list is accepted.
     */
    public ImageEvent(int position, List<String> imageList, String title) {
        this.position = position;
        this.imageList = imageList;
        this.title = title;
    }

    /**
     * Leaves the list and title null and position 0.
     */
    public ImageEvent() {

    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<String> getImageList() {
        return this.imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * The list prints through its own string form, and a null list prints as null.
     */
    public String toString() {
        return "ImageEvent{" +
                "position=" + position +
                ", imageList=" + imageList +
                ", title='" + title + '\'' +
                '}';
    }

    public static class ImageEventBuilder {
        private int position;
        private List<String> imageList;
        private String title;

        ImageEventBuilder() {
        }

        public ImageEvent build() {
            return new ImageEvent(this.position, this.imageList, this.title);
        }

        public ImageEvent.ImageEventBuilder imageList(List<String> imageList) {
            this.imageList = imageList;
            return this;
        }

        public ImageEvent.ImageEventBuilder position(int position) {
            this.position = position;
            return this;
        }

        public ImageEvent.ImageEventBuilder title(String title) {
            this.title = title;
            return this;
        }

        public String toString() {
            return "ImageEvent.ImageEventBuilder(position=" + this.position + ", imageList=" + this.imageList + ", title=" + this.title + ")";
        }
    }
}
