/*
 * Mutable description of one video file: path, duration, a thumbnail kept both as an in-memory
 * Bitmap and as a file path, display name, MIME type, title, and a boolean check flag.
 * displayName, mimeType and title have setters but no getters, so they can be stored here but not
 * read back through this class.
 */
package com.prisarel.LandKing.entity;

import android.graphics.Bitmap;

/**
 * Local video file found through the media store; not sent by the server.
 */
public class VideoInfoEntity {

    private int duration;
    private String path;
    /**
     * This field keeps the Bitmap, and so its pixel memory, reachable for as long as this object
     * is; setThumbBitmap(null) drops the reference.
     */
    private Bitmap thumbBitmap;
    private String thumbPath;
    private boolean check;
    private String displayName;
    private String mimeType;
    private String title;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    public void setThumbBitmap(Bitmap thumbBitmap) {
        this.thumbBitmap = thumbBitmap;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
