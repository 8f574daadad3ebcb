package com.prisarel.glidemodel.base;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.b.i;
import com.prisarel.glidemodel.GlideWith;

import java.io.File;

import jp.wasabeef.glide.transformations.b;

/**
 * Static helpers that each start from GlideWith.with(context) and end with into(imageView).
 */
public class ImageLoader {
    /**
     * width and height go straight to the transformation b.
     */
    public static void loadTransformed(Context context, ImageView imageView, String imageUrl, int width, int height) {
        GlideWith.with(context)
                        .load(imageUrl)
                        .g()
                        .a(new b(width, height))
                        .into(imageView);
    }

    public static void loadCropped(Context context, ImageView imageView, String imageUrl) {
        GlideWith.with(context)
                        .load(imageUrl)
                        .g()
                        .c()
                        .into(imageView);
    }

    public static void loadBitmap(Context context, ImageView imageView, String imageUrl) {
        GlideWith.with(context)
                        .load(imageUrl)
                        .h()
                        .c()
                        .into(imageView);
    }

    /**
     * loadGifResource, loadGifFile and loadGif use the same chain and differ only in the type of
     * source.
     */
    public static void loadGifResource(Context context, ImageView imageView, int resId) {
        GlideWith.with(context)
                        .load(resId)
                        .i()
                        .e()
                        .into(imageView);
    }

    public static void loadGifFile(Context context, ImageView imageView, File file) {
        GlideWith.with(context)
                        .load(file)
                        .i()
                        .e()
                        .into(imageView);
    }

    public static void loadGif(Context context, ImageView imageView, String imageUrl) {
        GlideWith.with(context)
                        .load(imageUrl)
                        .i()
                        .e()
                        .into(imageView);
    }

    /**
     * Same chain as loadGif without the trailing e().
     */
    public static void loadAnimated(Context context, ImageView imageView, String imageUrl) {
        GlideWith.with(context)
                        .load(imageUrl)
                        .i()
                        .into(imageView);
    }

    public static void loadPreview(Context context, ImageView imageView, String imageUrl) {
        GlideWith.with(context)
                        .load(imageUrl)
                        .j()
                        .into(imageView);
    }

    public static void loadDrawable(Context context, ImageView imageView, String imageUrl) {
        GlideWith.with(context)
                        .load(imageUrl)
                        .k()
                        .into(imageView);
    }

    public static void loadResource(Context context, ImageView imageView, int resId) {
        GlideWith.with(context)
                 .load(resId)
                 .l()
                 .into(imageView);
    }

    /**
     * The same placeholderId is passed to both a(...) and b(...).
     */
    public static void loadWithPlaceholder(Context context, ImageView imageView, String imageUrl, int placeholderId) {
        GlideWith.with(context)
                 .load(imageUrl)
                 .l()
                 .a(placeholderId)
                 .b(placeholderId)
                 .into(imageView);
    }

    public static void loadPlain(Context context, ImageView imageView, String imageUrl) {
        GlideWith.with(context)
                 .load(imageUrl)
                 .l()
                 .into(imageView);
    }

    public static void loadResourceCropped(Context context, ImageView imageView, int resourceId) {
        GlideWith.with(context)
                .load(resourceId)
                .l()
                .e()
                .into(imageView);
    }

    /**
     * The caller's i value is applied as the only option on the request.
     */
    public static void loadWithOptions(Context context, ImageView imageView, int resourceId, i strategy) {
        GlideWith.with(context)
                .load(resourceId)
                .a(strategy)
                .into(imageView);
    }

    /**
     * No options are added, so only the defaults of the request from GlideWith.with apply.
     */
    public static void loadSimple(Context context, ImageView imageView, String imageUrl) {
        GlideWith.with(context)
                .load(imageUrl)
                .into(imageView);
    }

    /**
     * Like loadWithPlaceholder, but without l() and with f() after both placeholder calls.
     */
    public static void loadPlaceholder(Context context, ImageView imageView, String imageUrl, int placeholderId) {
        GlideWith.with(context)
                .load(imageUrl)
                .a(placeholderId)
                .b(placeholderId)
                .f()
                .into(imageView);
    }

    /**
     * Same chain as loadPlaceholder, with a resource id as the source.
     */
    public static void loadResourceWithPlaceholder(Context context, ImageView imageView, int resourceId, int placeholderId) {
        GlideWith.with(context)
                .load(resourceId)
                .a(placeholderId)
                .b(placeholderId)
                .f()
                .into(imageView);
    }
}
