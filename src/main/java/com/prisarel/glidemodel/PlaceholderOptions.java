/*
 * Static helpers that each call a fixed chain on the given RequestOptions. Every chain caches
 * source data on disk (DiskCacheStrategy.DATA), uses one mipmap as both the placeholder and the
 * error image, and turns off animation. The chains differ only in that mipmap (horizontal,
 * vertical, header or square) and in the scaling call: centerCrop, fitCenter or none. Nothing is
 * returned, so callers must pass the options object they go on to use.
 */
package com.prisarel.glidemodel;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.prisarel.LandKing.R;

public class PlaceholderOptions {
    public static void applyHorizontalCropPlaceholder(RequestOptions options) {
        // Differs from applyHorizontalPlaceholder only by the extra centerCrop() call.
        options.diskCacheStrategy(DiskCacheStrategy.DATA)
            .centerCrop()
            .placeholder(R.mipmap.ic_default_horizontal)
            .error(R.mipmap.ic_default_horizontal)
            .dontAnimate();
    }

    public static void applyHorizontalPlaceholder(RequestOptions options) {
        options.diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(R.mipmap.ic_default_horizontal)
            .error(R.mipmap.ic_default_horizontal)
            .dontAnimate();
    }

    /**
     * fitCenter scales the whole image to fit inside the target instead of cropping it.
     */
    public static void applyHeaderPlaceholder(RequestOptions options) {
        options.diskCacheStrategy(DiskCacheStrategy.DATA)
            .fitCenter()
            .placeholder(R.mipmap.ic_defaultheader)
            .error(R.mipmap.ic_defaultheader)
            .dontAnimate();
    }

    public static void applyVerticalCropPlaceholder(RequestOptions options) {
        // Differs from applyVerticalPlaceholder only by the extra centerCrop() call.
        options.diskCacheStrategy(DiskCacheStrategy.DATA)
            .centerCrop()
            .placeholder(R.mipmap.ic_default_vertical)
            .error(R.mipmap.ic_default_vertical)
            .dontAnimate();
    }

    public static void applyVerticalPlaceholder(RequestOptions options) {
        options.diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(R.mipmap.ic_default_vertical)
            .error(R.mipmap.ic_default_vertical)
            .dontAnimate();
    }

    /**
     * Same chain as applyHeaderPlaceholder, but with the square default image.
     */
    public static void applySquarePlaceholder(RequestOptions options) {
        options.diskCacheStrategy(DiskCacheStrategy.DATA)
            .fitCenter()
            .placeholder(R.mipmap.ic_default_square)
            .error(R.mipmap.ic_default_square)
            .dontAnimate();
    }
}
