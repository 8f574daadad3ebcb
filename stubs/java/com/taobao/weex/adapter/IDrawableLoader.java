// Stand-in for Weex (com.taobao.android:weex_sdk, not served): loads a drawable for a URL into a target.
package com.taobao.weex.adapter;

import android.graphics.drawable.Drawable;

public interface IDrawableLoader {
    void setDrawable(String url, DrawableTarget target, DrawableStrategy strategy);

    interface DrawableTarget {
        void setDrawable(Drawable drawable, boolean resetBounds);
    }
}
