// What Glide's annotation processor (compiler 4.8.0) generates for the app's own GlideRequests: the app has no AppGlideModule, so AppGlideModule's defaults stay.
package com.bumptech.glide;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

/**
 * Found by Glide through reflection. Hands Glide the factory that builds GlideRequests, which
 * GlideWith casts every Glide.with(...) result to.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    GeneratedAppGlideModuleImpl() {
    }

    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    @NonNull
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
