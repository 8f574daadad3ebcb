/*
 * init replaces the static config, an empty CaseInsensitiveMap at first, with the one an
 * ItemViewHolder builds from the given context.
 */
package com.prisarel.glidemodel.base;

import android.content.Context;

public class GlideInitializer {
    private static CaseInsensitiveMap config = new CaseInsensitiveMap();

    public static void init(Context context) {
        buildConfig(context);
    }

    private static void buildConfig(Context context) {
        ItemViewHolder builder = new ItemViewHolder();
        builder.init(context);
        config = builder.build();
    }
}
