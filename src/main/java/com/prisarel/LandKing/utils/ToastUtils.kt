package com.prisarel.LandKing.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

object ToastUtils {

    /**
     * Shows the toast on the main thread; a call from another thread is posted there.
     */
    fun showToast(context: Context, toast: Toast) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.show()
        } else {
            Handler(context.mainLooper).post { toast.show() }
        }
    }
}
