/*
 * Typed subclass of Glide's RequestOptions, so chained option calls keep returning GlideOptions.
 * Each override delegates to the inherited setter and casts the result. The cast holds because the
 * parent returns either this instance or a clone, and clone keeps the runtime class. The
 * apply*Placeholder methods add preset placeholder settings through PlaceholderOptions, copying
 * first when auto-clone is on. GlideRequest stores an instance of this type as its request
 * options.
 */
package com.prisarel.glidemodel;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose setters return {@link GlideOptions}.
 * Each override applies the inherited option and returns this type.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
  /**
   * clone() casts super.clone(), so copies keep the GlideOptions type.
   */
  @Override
  @CheckResult
  public GlideOptions clone() {
    // Object.clone, reached through the parent, keeps the runtime class, so this cast does not
    // fail for a GlideOptions.
    return (GlideOptions) super.clone();
  }

  @Override
  @CheckResult
  @NonNull
  public final GlideOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float value) {
    // The 0.0 to 1.0 range is only an annotation; this override adds no check and passes the value
    // on unchanged.
    return (GlideOptions) super.sizeMultiplier(value);
  }

  @Override
  @CheckResult
  @NonNull
  public final GlideOptions skipMemoryCache(boolean skip) {
    return (GlideOptions) super.skipMemoryCache(skip);
  }

  @Override
  @CheckResult
  @NonNull
  public final GlideOptions onlyRetrieveFromCache(boolean flag) {
    return (GlideOptions) super.onlyRetrieveFromCache(flag);
  }

  @Override
  @CheckResult
  @NonNull
  public final GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public final GlideOptions priority(@NonNull Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  @Override
  @CheckResult
  @NonNull
  public final GlideOptions placeholder(@DrawableRes int resourceId) {
    return (GlideOptions) super.placeholder(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public final GlideOptions error(@DrawableRes int resourceId) {
    return (GlideOptions) super.error(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public final GlideOptions override(int width, int height) {
    // Width and height are passed to the parent without any check here.
    return (GlideOptions) super.override(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public final GlideOptions signature(@NonNull Key key) {
    return (GlideOptions) super.signature(key);
  }

  @Override
  @CheckResult
  @NonNull
  public final GlideOptions decode(@NonNull Class<?> resourceClass) {
    return (GlideOptions) super.decode(resourceClass);
  }

  @Override
  @CheckResult
  @NonNull
  public final GlideOptions frame(@IntRange(from = 0L) long value) {
    // The value is the video frame time handed to the parent; the annotation requires it to be 0
    // or more.
    return (GlideOptions) super.frame(value);
  }

  @Override
  @CheckResult
  @NonNull
  public final GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public final GlideOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  @Override
  @CheckResult
  @NonNull
  public final GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  @Override
  @CheckResult
  @NonNull
  public final GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @Override
  @CheckResult
  @NonNull
  public final GlideOptions fitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  @Override
  @CheckResult
  @NonNull
  public final GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @Override
  @CheckResult
  @NonNull
  public final GlideOptions circleCrop() {
    return (GlideOptions) super.circleCrop();
  }

  @Override
  @CheckResult
  @NonNull
  public final GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public final GlideOptions dontAnimate() {
    return (GlideOptions) super.dontAnimate();
  }

  /**
   * The generic signature ties the option's type to its value.
   */
  @Override
  @CheckResult
  @NonNull
  public final <T> GlideOptions set(@NonNull Option<T> option, @NonNull T value) {
    // Because option and value share T, a value of the wrong type for the option is rejected at
    // compile time.
    return (GlideOptions) super.set(option, value);
  }

  /**
   * Merges the given options into this one via super.apply and keeps the GlideOptions type.
   */
  @Override
  @CheckResult
  @NonNull
  public final GlideOptions apply(@NonNull RequestOptions options) {
    return (GlideOptions) super.apply(options);
  }

  /**
   * lock() and autoClone() carry no @CheckResult.
   */
  @Override
  @NonNull
  public final GlideOptions lock() {
    // Once locked, a setter on this instance throws in the parent unless autoClone() has made
    // edits go to copies.
    return (GlideOptions) super.lock();
  }

  @Override
  @NonNull
  public final GlideOptions autoClone() {
    // autoClone() locks this instance and makes later setters work on clones; that is the
    // isAutoCloneEnabled() case the apply*Placeholder methods test.
    return (GlideOptions) super.autoClone();
  }

  /**
   * When isAutoCloneEnabled() is true, the change is applied to a clone and that clone is returned,
   * leaving this instance untouched. Otherwise this instance is changed in place. Callers must use
   * the return value either way.
   */
  @CheckResult
  @NonNull
  public GlideOptions applyHorizontalCropPlaceholder() {
    if (isAutoCloneEnabled()) {
      // In the parent, a clone has auto-clone and lock cleared, so this recursive call takes the
      // in-place branch and stops after one level.
      return clone().applyHorizontalCropPlaceholder();
    }
    // PlaceholderOptions mutates this instance directly.
    PlaceholderOptions.applyHorizontalCropPlaceholder(this);
    return this;
  }

  @CheckResult
  @NonNull
  public GlideOptions applyHorizontalPlaceholder() {
    if (isAutoCloneEnabled()) {
      // Same clone-or-mutate rule as applyHorizontalCropPlaceholder; the caller must keep the
      // returned value.
      return clone().applyHorizontalPlaceholder();
    }
    // PlaceholderOptions mutates this instance directly.
    PlaceholderOptions.applyHorizontalPlaceholder(this);
    return this;
  }

  @CheckResult
  @NonNull
  public GlideOptions applyHeaderPlaceholder() {
    if (isAutoCloneEnabled()) {
      // Same clone-or-mutate rule; with auto-clone on, this instance is left unchanged.
      return clone().applyHeaderPlaceholder();
    }
    // PlaceholderOptions mutates this instance directly.
    PlaceholderOptions.applyHeaderPlaceholder(this);
    return this;
  }

  @CheckResult
  @NonNull
  public GlideOptions applyVerticalCropPlaceholder() {
    if (isAutoCloneEnabled()) {
      // Same clone-or-mutate rule as the other placeholder presets.
      return clone().applyVerticalCropPlaceholder();
    }
    // PlaceholderOptions mutates this instance directly.
    PlaceholderOptions.applyVerticalCropPlaceholder(this);
    return this;
  }

  @CheckResult
  @NonNull
  public GlideOptions applyVerticalPlaceholder() {
    if (isAutoCloneEnabled()) {
      // Same clone-or-mutate rule; the recursion on the clone ends after one level.
      return clone().applyVerticalPlaceholder();
    }
    // PlaceholderOptions mutates this instance directly.
    PlaceholderOptions.applyVerticalPlaceholder(this);
    return this;
  }

  @CheckResult
  @NonNull
  public GlideOptions applySquarePlaceholder() {
    if (isAutoCloneEnabled()) {
      // Same clone-or-mutate rule as applyHorizontalCropPlaceholder; use the returned value.
      return clone().applySquarePlaceholder();
    }
    // PlaceholderOptions mutates this instance directly.
    PlaceholderOptions.applySquarePlaceholder(this);
    return this;
  }
}
