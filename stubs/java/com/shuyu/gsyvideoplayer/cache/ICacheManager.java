// Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer, not served): the play-while-caching hook handed to a player manager; the stand-in caches nothing.
package com.shuyu.gsyvideoplayer.cache;

public interface ICacheManager {

    void release();
}
