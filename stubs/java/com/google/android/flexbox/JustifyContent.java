// Stand-in for flexbox-layout (com.google.android:flexbox, not served): alignment along the main axis.
package com.google.android.flexbox;

public interface JustifyContent {
    /** Items are packed toward the start of each line. */
    int FLEX_START = 0;
}
