/*
 * Weex drawable adapter that loads images with Glide and hands them to a Weex DrawableTarget.
 * setDrawable hops onto the UI thread, then loadDrawable builds a square-placeholder,
 * center-cropped request sized by the strategy. It forwards the placeholder, the loaded image or
 * the error drawable to the target.
 */
package com.prisarel.glidemodel.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.logger.Logger;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.DrawableStrategy;
import com.taobao.weex.adapter.IDrawableLoader;
import com.prisarel.glidemodel.GlideWith;

public class GlideDrawableLoader implements IDrawableLoader {
    private Context context;

    public GlideDrawableLoader(Context context) {
        this.context = context;
    }

    @Override
    public void setDrawable(final String url, final DrawableTarget target, final DrawableStrategy strategy) {
        // Posted with no delay so the Glide request starts on the UI thread, whatever thread Weex
        // calls from.
        WXSDKManager.getInstance().postOnUiThread(() -> loadDrawable(url,strategy,target), 0);
    }

    private void loadDrawable(String url,DrawableStrategy strategy,DrawableTarget target) {
        String imageUrl = url;
        if (url.startsWith("//")) {
            imageUrl = "http:" + url;
        }
        Logger.e(imageUrl);
        GlideWith.with(context)
                 .load(imageUrl)
                 .applySquarePlaceholder()
                 .override(strategy.width,strategy.height)
                 .centerCrop()
                 .into(new SimpleTarget<Drawable>() {
                     @Override
                     public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                         target.setDrawable(resource,true);
                     }

                     @Override
                     public void onLoadStarted(@Nullable Drawable placeholder) {
                         super.onLoadStarted(placeholder);
                         target.setDrawable(placeholder,true);
                     }

                     @Override
                     public void onLoadFailed(@Nullable Drawable errorDrawable) {
                         super.onLoadFailed(errorDrawable);
                         target.setDrawable(errorDrawable,true);
                     }
                 })
        ;
    }
}
