// Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer, not served): the global show type of the render view.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    private static int sShowType;

    public static void setShowType(int type) {
        sShowType = type;
    }
}
