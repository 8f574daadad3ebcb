/*
 * Keeps a static reference to a video view that callers can reset to null.
 */
package com.prisarel.LandKing.utils;

import com.prisarel.LandKing.view.SampleCoverVideo;

public class CoverVideoHolder {

    private static SampleCoverVideo currentVideo;

    public static void clearCurrentVideo() {
        currentVideo = null;
    }

}
