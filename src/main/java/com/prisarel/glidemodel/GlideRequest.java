package com.prisarel.glidemodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.e_2;
import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.load.b.i;

import java.io.File;

/**
 * A request builder whose option setters go through {@link GlideOptions}
 * and return {@link GlideRequest}.
 */
public class GlideRequest<TranscodeType> extends k<TranscodeType> implements Cloneable {

  /**
   * The raw overrides of k delegate to the typed methods below, so chained calls keep returning
   * GlideRequest.
   */
  @Override
  @CheckResult
  @NonNull
  public k a(@NonNull com.bumptech.glide.e.e requestOptions) {
    return apply(requestOptions);
  }

  @Override
  @CheckResult
  @NonNull
  public k a(@Nullable File file) {
    return load(file);
  }

  @Override
  @CheckResult
  @NonNull
  public k a(@DrawableRes @Nullable @RawRes Integer resourceId) {
    return load(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public k a(@Nullable Object model) {
    return load(model);
  }

  @Override
  @CheckResult
  @NonNull
  public k a(@Nullable String path) {
    return load(path);
  }

  /**
   * b() and clone() both return cloneRequest, so a clone keeps the GlideRequest type.
   */
  @Override
  @CheckResult
  public k b() {
    return cloneRequest();
  }

  @Override
  @CheckResult
  public Object clone() throws CloneNotSupportedException {
    return cloneRequest();
  }

  /**
   * Package-private, so requests of this type are only created from within this package.
   */
  GlideRequest(@NonNull e_2 glide, @NonNull l requestManager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Typed option setters follow one pattern. If a() already returns GlideOptions, the setter is
   * applied to it directly. Otherwise the field b is first copied into a new GlideOptions via
   * apply. The result replaces b, and this same request is returned rather than a new one.
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> typedB(@NonNull i strategy) {
    // The result must be assigned back to b. GlideOptions setters may return a copy instead of
    // changing the existing instance, and that change would otherwise be lost.
    if (a() instanceof GlideOptions) {
      b = ((GlideOptions) a()).typedB(strategy);
    } else {
      b = new GlideOptions().apply(b).typedB(strategy);
    }
    return this;
  }

  /**
   * Same pattern as typedB(strategy).
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> typedA(@DrawableRes int resourceId) {
    if (a() instanceof GlideOptions) {
      b = ((GlideOptions) a()).typedA(resourceId);
    } else {
      b = new GlideOptions().apply(b).typedA(resourceId);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> typedB(@DrawableRes int resourceId) {
    if (a() instanceof GlideOptions) {
      b = ((GlideOptions) a()).typedB(resourceId);
    } else {
      b = new GlideOptions().apply(b).typedB(resourceId);
    }
    return this;
  }

  /**
   * Same pattern as typedB(strategy); width and height are passed on unchanged.
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> typedA(int width, int height) {
    if (a() instanceof GlideOptions) {
      b = ((GlideOptions) a()).typedA(width, height);
    } else {
      b = new GlideOptions().apply(b).typedA(width, height);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> typedE() {
    if (a() instanceof GlideOptions) {
      b = ((GlideOptions) a()).typedE();
    } else {
      b = new GlideOptions().apply(b).typedE();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> typedG() {
    if (a() instanceof GlideOptions) {
      b = ((GlideOptions) a()).typedG();
    } else {
      b = new GlideOptions().apply(b).typedG();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> typedI() {
    if (a() instanceof GlideOptions) {
      b = ((GlideOptions) a()).typedI();
    } else {
      b = new GlideOptions().apply(b).typedI();
    }
    return this;
  }

  /**
   * Only Bitmap transformations are accepted here.
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> typedA(@NonNull com.bumptech.glide.load.l<Bitmap> transformation) {
    if (a() instanceof GlideOptions) {
      b = ((GlideOptions) a()).typedA(transformation);
    } else {
      b = new GlideOptions().apply(b).typedA(transformation);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> optionalTransformation() {
    if (a() instanceof GlideOptions) {
      b = ((GlideOptions) a()).optionalTransformation();
    } else {
      b = new GlideOptions().apply(b).optionalTransformation();
    }
    return this;
  }

  /**
   * GlideOptions.optionalCenterCrop may return a copy when m() is true. Storing it in b keeps the
   * change.
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    if (a() instanceof GlideOptions) {
      b = ((GlideOptions) a()).optionalCenterCrop();
    } else {
      b = new GlideOptions().apply(b).optionalCenterCrop();
    }
    return this;
  }

  /**
   * Same pattern and copy rule as optionalCenterCrop.
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> optionalCenterInside() {
    if (a() instanceof GlideOptions) {
      b = ((GlideOptions) a()).optionalCenterInside();
    } else {
      b = new GlideOptions().apply(b).optionalCenterInside();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> optionalFitCenter() {
    if (a() instanceof GlideOptions) {
      b = ((GlideOptions) a()).optionalFitCenter();
    } else {
      b = new GlideOptions().apply(b).optionalFitCenter();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> optionalCircleCrop() {
    if (a() instanceof GlideOptions) {
      b = ((GlideOptions) a()).optionalCircleCrop();
    } else {
      b = new GlideOptions().apply(b).optionalCircleCrop();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> dontTransformOptional() {
    if (a() instanceof GlideOptions) {
      b = ((GlideOptions) a()).dontTransformOptional();
    } else {
      b = new GlideOptions().apply(b).dontTransformOptional();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> dontAnimateOptional() {
    if (a() instanceof GlideOptions) {
      b = ((GlideOptions) a()).dontAnimateOptional();
    } else {
      b = new GlideOptions().apply(b).dontAnimateOptional();
    }
    return this;
  }

  /**
   * Merges the options via super.a and casts back so chaining continues on GlideRequest.
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> apply(@NonNull com.bumptech.glide.e.e requestOptions) {
    return (GlideRequest<TranscodeType>) super.a(requestOptions);
  }

  /**
   * The load overloads accept null models and cast the inherited result back to GlideRequest.
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable Object model) {
    return (GlideRequest<TranscodeType>) super.a(model);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable String path) {
    return (GlideRequest<TranscodeType>) super.a(path);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable File file) {
    return (GlideRequest<TranscodeType>) super.a(file);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
    return (GlideRequest<TranscodeType>) super.a(resourceId);
  }

  /**
   * Casts super.b(), so the clone must be a GlideRequest of the same transcode type.
   */
  @CheckResult
  public GlideRequest<TranscodeType> cloneRequest() {
    return (GlideRequest<TranscodeType>) super.b();
  }
}
