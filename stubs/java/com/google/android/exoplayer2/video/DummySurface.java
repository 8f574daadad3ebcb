// Stand-in for ExoPlayer (com.google.android.exoplayer:exoplayer-core, not served): a surface that takes video output when no view surface is attached; nothing is drawn.
package com.google.android.exoplayer2.video;

import android.content.Context;
import android.view.Surface;

public final class DummySurface extends Surface {

    public final boolean secure;

    private DummySurface(boolean secure) {
        super();
        this.secure = secure;
    }

    public static DummySurface newInstanceV17(Context context, boolean secure) {
        return new DummySurface(secure);
    }
}
