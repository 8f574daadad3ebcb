/*
 * Detects the soft keyboard opening and closing by measuring the visible height of a window's
 * decor view on every global layout pass. Jumps larger than a fixed threshold are reported to an
 * optional listener as show or hide, together with the size of the change.
 */
package com.prisarel.LandKing.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;

public class KeyboardVisibilityWatcher {
    private View decorView;
    private KeyboardListener listener;
    /**
     * Visible height at the last reported change; zero means not yet measured, so the first layout
     * pass only records a baseline.
     */
    int lastHeight;

    public KeyboardVisibilityWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        registerLayoutListener();
    }

    public KeyboardVisibilityWatcher(DialogFragment dialogFragment) {
        // Resize mode makes the dialog's visible frame shrink when the keyboard opens; the dialog
        // must already exist here.
        decorView = dialogFragment.getDialog().getWindow().getDecorView();
        dialogFragment.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_RESIZE);
        registerLayoutListener();
    }

    private void registerLayoutListener() {
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onLayoutChanged());
    }

    private void onLayoutChanged() {
        Rect r = new Rect();
        decorView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.height();
        if (this.lastHeight == 0) {
            this.lastHeight = visibleHeight;
            return;
        }
        if (this.lastHeight == visibleHeight) {
            return;
        }
// 当前可见高度小于上一次，则界面上移，键盘显示
        if (this.lastHeight - visibleHeight > 200) {
            if (listener != null) {
                listener.keyBoardShow(this.lastHeight - visibleHeight);
            }
            this.lastHeight = visibleHeight;
            return;
        }
// 当前可见高度大于上一次，则界面下移，键盘隐藏
        if (visibleHeight - this.lastHeight > 200) {
            if (listener != null) {
                listener.keyBoardHide(visibleHeight - this.lastHeight);
            }
            this.lastHeight = visibleHeight;
        }
    }

    public interface KeyboardListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /**
     * Until a listener is set, changes are still tracked and the baseline updated, but nothing is
     * reported.
     */
    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }
}
