package com.prisarel.glidemodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.b.h;
import com.bumptech.glide.b.m;
import com.bumptech.glide.e_2;
import com.bumptech.glide.k;
import com.bumptech.glide.l;

import java.io.File;

/**
 * Overrides below narrow return types to GlideRequest and GlideRequests so that chained calls keep
 * the generated request type.
 */
public class GlideRequests extends l {
    public GlideRequests(@NonNull e_2 glide, @NonNull h lifecycle, @NonNull m requestManagerTreeNode, @NonNull Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @CheckResult
    @Override
    @NonNull
    public <ResourceType> GlideRequest<ResourceType> a(@NonNull Class<ResourceType> resourceClass) {
        // Every typed request is built here. The casts in the methods below hold only while the
        // superclass builds its requests through this method.
        return new GlideRequest<>(a, this, resourceClass, b);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public GlideRequests b(@NonNull com.bumptech.glide.e.e requestOptions) {
        // Narrowed so callers can keep chaining on GlideRequests. The cast fails if the superclass
        // returns an object of another class.
        return (GlideRequests)super.b(requestOptions);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void a(@NonNull com.bumptech.glide.e.e toSet) {
        // Plain options are wrapped in a GlideOptions, so super.a always receives a GlideOptions.
        // An object already of that type is passed through unchanged.
        if (toSet instanceof GlideOptions) {
            super.a(toSet);
        } else {
            super.a(new GlideOptions().b(toSet));
        }
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<Bitmap> f() {
        return (GlideRequest<Bitmap>)super.f();
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<com.bumptech.glide.load.d.e.c> g() {
        return (GlideRequest<com.bumptech.glide.load.d.e.c>)super.g();
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<Drawable> h() {
        return (GlideRequest<Drawable>)super.h();
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<Drawable> a(@Nullable String string) {
        return (GlideRequest<Drawable>)super.a(string);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<Drawable> a(@Nullable File file) {
        return (GlideRequest<Drawable>)super.a(file);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<Drawable> a(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequest<Drawable>)super.a(resourceId);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<File> i() {
        return (GlideRequest<File>)super.i();
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<File> a(@Nullable Object model) {
        // Unlike a(String), a(File) and a(Integer), which give Drawable requests, this overload is
        // typed to File.
        return (GlideRequest<File>)super.a(model);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<File> j() {
        return (GlideRequest<File>)super.j();
    }
}
