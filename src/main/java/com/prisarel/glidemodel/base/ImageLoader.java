/*
 * Static helpers that each start a Glide request through GlideWith, choose a source (URL string,
 * resource id or File), apply a placeholder preset and optionally a crop or transform, and load
 * the result into the given ImageView. The methods share no state and differ only in the options
 * they chain, so picking a method means picking that combination.
 */
package com.prisarel.glidemodel.base;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prisarel.glidemodel.GlideWith;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImageLoader {
    /**
     * width and height go straight to the BlurTransformation.
     */
    public static void loadTransformed(Context context, ImageView imageView, String imageUrl, int width, int height) {
        GlideWith.with(context)
                        .load(imageUrl)
                        .applyHorizontalCropPlaceholder()
                        .transform(new BlurTransformation(width, height))
                        .into(imageView);
    }

    /**
     * Horizontal crop placeholder preset with centerCrop; loadBitmap differs only in using the
     * plain horizontal preset.
     */
    public static void loadCropped(Context context, ImageView imageView, String imageUrl) {
        GlideWith.with(context)
                        .load(imageUrl)
                        .applyHorizontalCropPlaceholder()
                        .centerCrop()
                        .into(imageView);
    }

    public static void loadBitmap(Context context, ImageView imageView, String imageUrl) {
        GlideWith.with(context)
                        .load(imageUrl)
                        .applyHorizontalPlaceholder()
                        .centerCrop()
                        .into(imageView);
    }

    /**
     * loadGifResource, loadGifFile and loadGif share one chain, the header placeholder then
     * circleCrop, and differ only in taking a resource id, a File or a URL.
     */
    public static void loadGifResource(Context context, ImageView imageView, int resId) {
        GlideWith.with(context)
                        .load(resId)
                        .applyHeaderPlaceholder()
                        .circleCrop()
                        .into(imageView);
    }

    public static void loadGifFile(Context context, ImageView imageView, File file) {
        GlideWith.with(context)
                        .load(file)
                        .applyHeaderPlaceholder()
                        .circleCrop()
                        .into(imageView);
    }

    public static void loadGif(Context context, ImageView imageView, String imageUrl) {
        GlideWith.with(context)
                        .load(imageUrl)
                        .applyHeaderPlaceholder()
                        .circleCrop()
                        .into(imageView);
    }

    /**
     * Same chain as loadGif without the trailing circleCrop().
     */
    public static void loadAnimated(Context context, ImageView imageView, String imageUrl) {
        GlideWith.with(context)
                        .load(imageUrl)
                        .applyHeaderPlaceholder()
                        .into(imageView);
    }

    /**
     * Vertical crop placeholder preset and no explicit transform; loadDrawable below uses the
     * plain vertical preset instead.
     */
    public static void loadPreview(Context context, ImageView imageView, String imageUrl) {
        GlideWith.with(context)
                        .load(imageUrl)
                        .applyVerticalCropPlaceholder()
                        .into(imageView);
    }

    public static void loadDrawable(Context context, ImageView imageView, String imageUrl) {
        GlideWith.with(context)
                        .load(imageUrl)
                        .applyVerticalPlaceholder()
                        .into(imageView);
    }

    /**
     * Square placeholder preset and no transform; loadResourceCropped adds circleCrop, and
     * loadPlain is the URL form.
     */
    public static void loadResource(Context context, ImageView imageView, int resId) {
        GlideWith.with(context)
                 .load(resId)
                 .applySquarePlaceholder()
                 .into(imageView);
    }

    /**
     * The same placeholderId is passed to both placeholder(...) and error(...).
     */
    public static void loadWithPlaceholder(Context context, ImageView imageView, String imageUrl, int placeholderId) {
        // A later Glide option overwrites an earlier one, so placeholderId takes precedence over
        // any placeholder or error image the square preset set.
        GlideWith.with(context)
                 .load(imageUrl)
                 .applySquarePlaceholder()
                 .placeholder(placeholderId)
                 .error(placeholderId)
                 .into(imageView);
    }

    public static void loadPlain(Context context, ImageView imageView, String imageUrl) {
        GlideWith.with(context)
                 .load(imageUrl)
                 .applySquarePlaceholder()
                 .into(imageView);
    }

    public static void loadResourceCropped(Context context, ImageView imageView, int resourceId) {
        GlideWith.with(context)
                .load(resourceId)
                .applySquarePlaceholder()
                .circleCrop()
                .into(imageView);
    }

    /**
     * The caller's strategy value is applied as the only option on the request.
     */
    public static void loadWithOptions(Context context, ImageView imageView, int resourceId, DiskCacheStrategy strategy) {
        GlideWith.with(context)
                .load(resourceId)
                .diskCacheStrategy(strategy)
                .into(imageView);
    }

    /**
     * Adds no options to the request: no preset, transform or placeholder.
     */
    public static void loadSimple(Context context, ImageView imageView, String imageUrl) {
        GlideWith.with(context)
                .load(imageUrl)
                .into(imageView);
    }

    /**
     * Like loadWithPlaceholder, but without applySquarePlaceholder() and with dontAnimate() after both placeholder calls.
     */
    public static void loadPlaceholder(Context context, ImageView imageView, String imageUrl, int placeholderId) {
        // dontAnimate() makes Glide decode animated images as static ones.
        GlideWith.with(context)
                .load(imageUrl)
                .placeholder(placeholderId)
                .error(placeholderId)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Resource-id form of loadPlaceholder, with the same placeholder, error and dontAnimate
     * options.
     */
    public static void loadResourceWithPlaceholder(Context context, ImageView imageView, int resourceId, int placeholderId) {
        GlideWith.with(context)
                .load(resourceId)
                .placeholder(placeholderId)
                .error(placeholderId)
                .dontAnimate()
                .into(imageView);
    }
}
