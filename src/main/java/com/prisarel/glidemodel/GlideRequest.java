/*
 * Extends Glide's RequestBuilder so a load chain can use the app's GlideOptions setters, including
 * the placeholder presets, and still return GlideRequest. Option setters read the current options
 * through getMutableOptions(), turn them into GlideOptions when needed, write the result back to
 * the inherited requestOptions field, and return this builder. apply, load and clone instead
 * delegate to the parent and cast, relying on it to return this builder or a copy of the same
 * class. Instances come only from the package-private constructor.
 */
package com.prisarel.glidemodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * A request builder whose option setters go through {@link GlideOptions}
 * and return {@link GlideRequest}.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

  /**
   * Package-private, so only code in com.prisarel.glidemodel can create one.
   */
  GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Typed option setters follow one pattern. If getMutableOptions() already returns GlideOptions, the setter is
   * applied to it directly. Otherwise the field requestOptions is first copied into a new GlideOptions via
   * apply. The result replaces requestOptions, and this same request is returned rather than a new one.
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    // The result must be assigned back to requestOptions. GlideOptions setters may return a copy instead of
    // changing the existing instance, and that change would otherwise be lost.
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).diskCacheStrategy(strategy);
    } else {
      // new GlideOptions().apply(requestOptions) copies every option already set into a
      // GlideOptions, so nothing earlier in the chain is lost. For example, a plain RequestOptions
      // with centerCrop becomes a GlideOptions with centerCrop plus the new strategy.
      requestOptions = new GlideOptions().apply(requestOptions).diskCacheStrategy(strategy);
    }
    // The same builder is returned, not a copy, so the chain keeps working on one object.
    return this;
  }

  /**
   * Same pattern as diskCacheStrategy(strategy).
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
    // Once any setter has stored a GlideOptions, later setters in the chain take this branch and
    // skip the copy.
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).placeholder(resourceId);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).placeholder(resourceId);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
    // Same pattern; the resource id is passed on unchanged.
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).error(resourceId);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).error(resourceId);
    }
    return this;
  }

  /**
   * Same pattern as diskCacheStrategy(strategy); width and height are passed on unchanged.
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> override(int width, int height) {
    if (getMutableOptions() instanceof GlideOptions) {
      // A zero or negative size reaches the parent unchecked by this builder.
      requestOptions = ((GlideOptions) getMutableOptions()).override(width, height);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).override(width, height);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> centerCrop() {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).centerCrop();
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).centerCrop();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> fitCenter() {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).fitCenter();
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).fitCenter();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> circleCrop() {
    if (getMutableOptions() instanceof GlideOptions) {
      // Same pattern; the crop itself is done by the parent's transformation.
      requestOptions = ((GlideOptions) getMutableOptions()).circleCrop();
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).circleCrop();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).transform(transformation);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).transform(transformation);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> dontAnimate() {
    if (getMutableOptions() instanceof GlideOptions) {
      // dontAnimate is only recorded in the options here; nothing in this builder touches a target
      // view.
      requestOptions = ((GlideOptions) getMutableOptions()).dontAnimate();
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).dontAnimate();
    }
    return this;
  }

  /**
   * GlideOptions.applyHorizontalCropPlaceholder may return a copy when isAutoCloneEnabled() is true. Storing it in requestOptions keeps the
   * change.
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> applyHorizontalCropPlaceholder() {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).applyHorizontalCropPlaceholder();
    } else {
      // When the options are not yet GlideOptions, they are copied first. The preset lands on the
      // copy, and the previous RequestOptions object is not changed by this line.
      requestOptions = new GlideOptions().apply(requestOptions).applyHorizontalCropPlaceholder();
    }
    return this;
  }

  /**
   * Same pattern and copy rule as applyHorizontalCropPlaceholder.
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> applyHorizontalPlaceholder() {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).applyHorizontalPlaceholder();
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).applyHorizontalPlaceholder();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> applyHeaderPlaceholder() {
    // Same pattern and copy rule as applyHorizontalCropPlaceholder.
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).applyHeaderPlaceholder();
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).applyHeaderPlaceholder();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> applyVerticalCropPlaceholder() {
    // Same pattern; the stored result may be a copy when auto-clone is on.
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).applyVerticalCropPlaceholder();
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).applyVerticalCropPlaceholder();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> applyVerticalPlaceholder() {
    // Same pattern and copy rule as the other placeholder presets.
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).applyVerticalPlaceholder();
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).applyVerticalPlaceholder();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> applySquarePlaceholder() {
    // Same pattern and copy rule as applyHorizontalCropPlaceholder.
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).applySquarePlaceholder();
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).applySquarePlaceholder();
    }
    return this;
  }

  /**
   * Merges the options via super.apply and casts back so chaining continues on GlideRequest.
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> apply(@NonNull RequestOptions requestOptions) {
    // The parameter shadows the requestOptions field, so inside this method the name means the
    // argument.
    return (GlideRequest<TranscodeType>) super.apply(requestOptions);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable Object model) {
    // load only records the model, and the request runs later. A null model is accepted and passed
    // to the parent.
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable String path) {
    return (GlideRequest<TranscodeType>) super.load(path);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable File file) {
    return (GlideRequest<TranscodeType>) super.load(file);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
    // This overload is annotated for both drawable and raw resource ids, so either kind is
    // accepted.
    return (GlideRequest<TranscodeType>) super.load(resourceId);
  }

  /**
   * Casts super.clone(), so the clone must be a GlideRequest of the same transcode type.
   */
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> clone() {
    return (GlideRequest<TranscodeType>) super.clone();
  }
}
