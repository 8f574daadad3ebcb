package com.prisarel.glidemodel;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.i;
import com.bumptech.glide.load.d.a.k;
import com.bumptech.glide.load.g;
import com.bumptech.glide.load.h;
import com.bumptech.glide.load.l;

/**
 * Request options whose setters return {@link GlideOptions}.
 * Each typedX method applies the inherited option X and returns this type.
 */
public final class GlideOptions extends com.bumptech.glide.e.e implements Cloneable {

    /**
     * Both a() and clone() return copy(), so copies keep the GlideOptions type.
     */
    @Override
    @CheckResult
    public com.bumptech.glide.e.e a() {
        return copy();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.e a(@FloatRange(from = 0.0, to = 1.0) float value) {
        return typedA(value);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.e a(@DrawableRes int resourceId) {
        return typedA(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.e a(int width, int height) {
        return typedA(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.e a(@IntRange(from = 0L) long value) {
        return typedA(value);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.e a(@NonNull com.bumptech.glide.e.e options) {
        // Merging other options goes through apply, which casts the merged result back to
        // GlideOptions.
        return apply(options);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.e a(@NonNull i level) {
        return typedA(level);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.e a(@NonNull k mode) {
        return typedA(mode);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.e a(@NonNull h option, @NonNull Object value) {
        return typedA(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.e a(@NonNull l transformation) {
        return typedA(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.e b(@DrawableRes int resourceId) {
        return typedB(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.e b(@NonNull com.bumptech.glide.load.b.i strategy) {
        return typedB(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.e b(@NonNull g key) {
        return typedB(key);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.e b(@NonNull Class resourceClass) {
        return typedB(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.e b(boolean enabled) {
        return typedB(enabled);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.e c(boolean enabled) {
        return typedC(enabled);
    }

    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.e d() {
        return typedD();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.e e() {
        return typedE();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.e f() {
        return typedF();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.e g() {
        return typedG();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.e h() {
        return typedH();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.e i() {
        return typedI();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.e j() {
        // j() maps to optionalTransformation rather than to a typedJ method.
        return optionalTransformation();
    }

    @Override
    @NonNull
    public com.bumptech.glide.e.e k() {
        // k() and l() carry no @CheckResult, matching typedK and typedL.
        return typedK();
    }

    @Override
    @NonNull
    public com.bumptech.glide.e.e l() {
        return typedL();
    }

    /**
     * Each typedX method calls the inherited setter and casts its result. The cast throws
     * ClassCastException if the superclass returns an object that is not a GlideOptions.
     */
    @CheckResult
    @NonNull
    public final GlideOptions typedA(@FloatRange(from = 0.0, to = 1.0) float value) {
        return (GlideOptions) super.a(value);
    }

    @CheckResult
    @NonNull
    public final GlideOptions typedB(boolean enabled) {
        return (GlideOptions) super.b(enabled);
    }

    @CheckResult
    @NonNull
    public final GlideOptions typedB(@NonNull com.bumptech.glide.load.b.i strategy) {
        return (GlideOptions) super.b(strategy);
    }

    @CheckResult
    @NonNull
    public final GlideOptions typedA(@NonNull i level) {
        return (GlideOptions) super.a(level);
    }

    @CheckResult
    @NonNull
    public final GlideOptions typedA(@DrawableRes int resourceId) {
        return (GlideOptions) super.a(resourceId);
    }

    @CheckResult
    @NonNull
    public final GlideOptions typedB(@DrawableRes int resourceId) {
        return (GlideOptions) super.b(resourceId);
    }

    @CheckResult
    @NonNull
    public final GlideOptions typedC(boolean enabled) {
        return (GlideOptions) super.c(enabled);
    }

    @CheckResult
    @NonNull
    public final GlideOptions typedA(int width, int height) {
        return (GlideOptions) super.a(width, height);
    }

    @CheckResult
    @NonNull
    public final GlideOptions typedB(@NonNull g key) {
        return (GlideOptions) super.b(key);
    }

    /**
     * Casts super.a(), so the copy must come back as a GlideOptions.
     */
    @CheckResult
    public final GlideOptions copy() {
        return (GlideOptions) super.a();
    }

    /**
     * The generic signature ties the option's type to its value. The untyped override a(h, Object)
     * forwards here without that check.
     */
    @CheckResult
    @NonNull
    public final <T> GlideOptions typedA(@NonNull h<T> option, @NonNull T value) {
        return (GlideOptions) super.a(option, value);
    }

    @CheckResult
    @NonNull
    public final GlideOptions typedB(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.b(resourceClass);
    }

    @CheckResult
    @NonNull
    public final GlideOptions typedA(@IntRange(from = 0L) long value) {
        return (GlideOptions) super.a(value);
    }

    @CheckResult
    @NonNull
    public final GlideOptions typedA(@NonNull k mode) {
        return (GlideOptions) super.a(mode);
    }

    @CheckResult
    @NonNull
    public final GlideOptions typedD() {
        return (GlideOptions) super.d();
    }

    @CheckResult
    @NonNull
    public final GlideOptions typedE() {
        return (GlideOptions) super.e();
    }

    @CheckResult
    @NonNull
    public final GlideOptions typedF() {
        return (GlideOptions) super.f();
    }

    @CheckResult
    @NonNull
    public final GlideOptions typedG() {
        return (GlideOptions) super.g();
    }

    @CheckResult
    @NonNull
    public final GlideOptions typedH() {
        return (GlideOptions) super.h();
    }

    @CheckResult
    @NonNull
    public final GlideOptions typedI() {
        return (GlideOptions) super.i();
    }

    /**
     * Accepts only Bitmap transformations. The raw override a(l) forwards here with no
     * element-type check.
     */
    @CheckResult
    @NonNull
    public final GlideOptions typedA(@NonNull l<Bitmap> transformation) {
        return (GlideOptions) super.a(transformation);
    }

    @CheckResult
    @NonNull
    public final GlideOptions optionalTransformation() {
        return (GlideOptions) super.j();
    }

    /**
     * Merges the given options into this one via super.a and keeps the GlideOptions type.
     */
    @CheckResult
    @NonNull
    public final GlideOptions apply(@NonNull com.bumptech.glide.e.e options) {
        return (GlideOptions) super.a(options);
    }

    @NonNull
    public final GlideOptions typedK() {
        return (GlideOptions) super.k();
    }

    @NonNull
    public final GlideOptions typedL() {
        return (GlideOptions) super.l();
    }

    /**
     * When m() is true, the change is applied to a copy and that copy is returned, leaving this
     * instance untouched. Otherwise this instance is changed in place. Callers must use the return
     * value either way. The recursive call returns only once m() is false for the copy.
     */
    @CheckResult
    @NonNull
    public GlideOptions optionalCenterCrop() {
        if (m()) {
            return copy().optionalCenterCrop();
        }
        // OptionsExtension mutates this instance directly.
        OptionsExtension.optionalCenterCrop(this);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideOptions optionalCenterInside() {
        // Same copy-or-mutate rule as optionalCenterCrop.
        if (m()) {
            return copy().optionalCenterInside();
        }
        OptionsExtension.optionalCenterInside(this);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideOptions optionalFitCenter() {
        // Same copy-or-mutate rule as optionalCenterCrop.
        if (m()) {
            return copy().optionalFitCenter();
        }
        OptionsExtension.optionalFitCenter(this);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideOptions optionalCircleCrop() {
        // Same copy-or-mutate rule as optionalCenterCrop.
        if (m()) {
            return copy().optionalCircleCrop();
        }
        OptionsExtension.optionalCircleCrop(this);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideOptions dontTransformOptional() {
        // Same copy-or-mutate rule as optionalCenterCrop.
        if (m()) {
            return copy().dontTransformOptional();
        }
        OptionsExtension.dontTransformOptional(this);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideOptions dontAnimateOptional() {
        // Same copy-or-mutate rule as optionalCenterCrop.
        if (m()) {
            return copy().dontAnimateOptional();
        }
        OptionsExtension.dontAnimateOptional(this);
        return this;
    }
}
