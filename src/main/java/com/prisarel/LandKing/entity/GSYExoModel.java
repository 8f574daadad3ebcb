/*
 * Bundles the options for one player source; the constructor fills them once and callers read them
 * through getters, since there are no setters.
 */
package com.prisarel.LandKing.entity;

import java.util.List;
import java.util.Map;
import java.io.File;

/**
 * Settings of one ExoPlayer source: urls, headers, looping, speed and cache.
 */
public class GSYExoModel {

    private Map<String, String> mapHeadData;
    private float speed;
    private List<String> urls;
    private boolean cache;
    private boolean looping;
    private File cachePath;

    /**
     * Stores the urls list, header map and cache file by reference, so later changes to the
     * caller's list or map show through the getters. The loop argument is kept as looping.
     */
    public GSYExoModel(List<String> urls, Map<String, String> mapHeadData, boolean cache, float speed, boolean loop, File cachePath) {
        this.urls = urls;
        this.mapHeadData = mapHeadData;
        this.looping = loop;
        this.speed = speed;
        this.cache = cache;
        this.cachePath = cachePath;
    }

    public Map<String, String> getMapHeadData() {
        return mapHeadData;
    }

    public float getSpeed() {
        return speed;
    }

    public List<String> getUrls() {
        return urls;
    }

    public boolean isCache() {
        return cache;
    }

    public boolean isLooping() {
        return looping;
    }

    public File getCachePath() {
        return cachePath;
    }
}
