package com.prisarel.glidemodel;

import com.bumptech.glide.load.b.i;
import com.prisarel.LandKing.R;

/**
 * Each method changes the options it is given and discards the chain result, so the caller must go
 * on using that same options object.
 */
public class PlaceholderOptions {
    public static void applyHorizontalCropPlaceholder(com.bumptech.glide.e.e options) {
        // Differs from applyHorizontalPlaceholder only by the extra e() call.
        options.b(i.c)
            .e()
            .a(R.mipmap.ic_default_horizontal)
            .b(R.mipmap.ic_default_horizontal)
            .j();
    }

    public static void applyHorizontalPlaceholder(com.bumptech.glide.e.e options) {
        options.b(i.c)
            .a(R.mipmap.ic_default_horizontal)
            .b(R.mipmap.ic_default_horizontal)
            .j();
    }

    public static void applyHeaderPlaceholder(com.bumptech.glide.e.e options) {
        options.b(i.c)
            .g()
            .a(R.mipmap.ic_defaultheader)
            .b(R.mipmap.ic_defaultheader)
            .j();
    }

    public static void applyVerticalCropPlaceholder(com.bumptech.glide.e.e options) {
        // Differs from applyVerticalPlaceholder only by the extra g() call.
        options.b(i.c)
            .g()
            .a(R.mipmap.ic_default_vertical)
            .b(R.mipmap.ic_default_vertical)
            .j();
    }

    public static void applyVerticalPlaceholder(com.bumptech.glide.e.e options) {
        options.b(i.c)
            .a(R.mipmap.ic_default_vertical)
            .b(R.mipmap.ic_default_vertical)
            .j();
    }

    public static void applySquarePlaceholder(com.bumptech.glide.e.e options) {
        options.b(i.c)
            .g()
            .a(R.mipmap.ic_default_square)
            .b(R.mipmap.ic_default_square)
            .j();
    }
}
