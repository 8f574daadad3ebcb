/*
 * Holds what one course section plays or shows: audio and video sources, a slide list and text
 * content, with the ids and titles of the section and its course. Each SlideEntity has a buy flag
 * with a setter, so slides can be marked one by one. The outer fields have getters only.
 */
package com.prisarel.LandKing.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Resource of one course section, from api/course/resource.
 */
public class CourseResourceEntity implements Serializable {

    private String content;
    private int courseId;
    private String courseTitle;
    private String playingImg;
    private String resAudio;
    /**
     * resSlide stays null when no slides are filled, so check it before iterating.
     */
    private List<SlideEntity> resSlide;
    private String resVideo;
    private int sectionId;
    private String sectionTitle;
    private String shareUrl;

    public String getContent() {
        return content;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getPlayingImg() {
        return playingImg;
    }

    public String getResAudio() {
        return resAudio;
    }

    public List<SlideEntity> getResSlide() {
        return resSlide;
    }

    public String getResVideo() {
        return resVideo;
    }

    public int getSectionId() {
        return sectionId;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public static class SlideEntity implements Serializable {

        private String url;
        private boolean buy;

        public String getUrl() {
            return url;
        }

        public boolean isBuy() {
            return buy;
        }

        public void setBuy(boolean buy) {
            this.buy = buy;
        }
    }
}
