// Stand-in for Banner (com.ms:Banner, not served): the page animations the app picks by name.
package com.ms.banner;

import android.support.v4.view.ViewPager.PageTransformer;

import com.ms.banner.transformer.ScaleRightTransformer;
import com.ms.banner.transformer.ScaleTransformer;

public class Transformer {
    public static Class<? extends PageTransformer> Scale = ScaleTransformer.class;
    public static Class<? extends PageTransformer> ScaleRight = ScaleRightTransformer.class;
}
