// Stand-in for core-ktx (androidx.core:core-ktx, not served): the View.isVisible extension property.
package androidx.core.view

import android.view.View

/** True when the view is VISIBLE; setting false makes it GONE. */
inline var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
