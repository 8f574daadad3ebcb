package com.prisarel.glidemodel;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.e_2;

/**
 * Static entry points that return the app's {@link GlideRequests}.
 */
public final class GlideWith {

    /**
     * Each overload casts the result of e_2 to GlideRequests. If a different request manager type
     * comes back, the cast throws ClassCastException.
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) e_2.b(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) e_2.a(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) e_2.a(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) e_2.a(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) e_2.a(view);
    }
}
