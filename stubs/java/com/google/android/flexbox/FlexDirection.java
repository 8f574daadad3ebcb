// Stand-in for flexbox-layout (com.google.android:flexbox, not served): the main-axis directions.
package com.google.android.flexbox;

public interface FlexDirection {
    /** Items run left to right, as text does. */
    int ROW = 0;
}
