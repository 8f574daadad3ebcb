/*
 * Keeps one floating view above an Activity's content, placed by FrameLayout margins.
 * setAlertEvent must come first: it takes the view, size, gravity, offsets and slide margins from
 * the event, picks the PlayerControl and installs the touch listener. show then adds the view to
 * android.R.id.content with those params. Drags rewrite the margins; a release past a slide margin
 * calls onErrorMessage("Left") or ("Right") on the PlayerControl and snaps the view to that edge.
 * refresh and setSong push play state and song into the PlayerControl.
 */
package com.prisarel.LandKing.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.event.AlertEvent;
import com.prisarel.LandKing.listener.PlayerControl;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.glidemodel.base.AppState;

/**
 * 悬浮播放窗：把 AlertEvent 的 view 放在 Activity 的内容层之上，可拖动。
 * 拖出左右边缘时由 PlayerControl 收起到该边，view 的状态由 PlayerControl（默认 FloatPlayerWidget）维护。
 */
public class FloatAlert {

    private final BaseActivity activity;

    private AlertEvent alertEvent;

    private View view;

    private PlayerControl playerControl;

    private FrameLayout.LayoutParams params;

    /**
     * True until show; isShowing also needs the view attached, so a view removed elsewhere counts
     * as not showing.
     */
    private boolean dismissed = true;

    private final int screenWidth;

    private final int screenHeight;

    /**
     * Moves up to this many pixels on both axes still count as a press.
     */
    private final int touchSlop;

    /**
     * Drag positions come from the press point and the margins at press, not from sums of move
     * events, so rounding does not build up.
     */
    private float downRawX;

    private float downRawY;

    private int downX;

    private int downY;

    private boolean dragging;

    public FloatAlert(BaseActivity activity) {
        this.activity = activity;
        this.screenWidth = CommonUtils.getScreenWidth(activity);
        this.screenHeight = CommonUtils.getScreenHeight(activity);
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /**
     * Size and place come from the event (width, height, gravity, x and y offsets). Without a
     * view state listener in the event, a FloatPlayerWidget drives the view.
     */
    public void setAlertEvent(AlertEvent alertEvent) {
        this.alertEvent = alertEvent;
        this.view = alertEvent.getView();
        this.playerControl = alertEvent.getViewStateListener() != null
                ? alertEvent.getViewStateListener()
                : new FloatPlayerWidget(view, this, screenWidth);
        params = new FrameLayout.LayoutParams(alertEvent.getWidth(), alertEvent.getHeight(), alertEvent.getGravity());
        params.leftMargin = alertEvent.getXOffset();
        params.topMargin = alertEvent.getYOffset();
        view.setOnTouchListener(this::onTouch);
    }

    public void show() {
        if (view == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // A view can have only one parent, so it leaves any other before being added; one already
        // in content stays in place.
        if (view.getParent() != content) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            content.addView(view, params);
        }
        dismissed = false;
        // Keeps it above views added to content after it.
        view.bringToFront();
    }

    public void dismiss() {
        dismissed = true;
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public boolean isShowing() {
        return !dismissed && view != null && view.getParent() != null;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    /**
     * Lays the view out again at its size and place, and refreshes the play state it shows.
     */
    public void update() {
        if (!isShowing()) {
            return;
        }
        view.setLayoutParams(params);
        refresh();
    }

    /**
     * The play icon and the cover follow the player.
     */
    public void refresh() {
        if (playerControl == null) {
            return;
        }
        playerControl.onPlayStart();
        playerControl.onMusicChanged(AppState.getCurrentSong());
    }

    public void setVisible(boolean visible) {
        if (view == null) {
            return;
        }
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            refresh();
        }
    }

    public void setSong(SongInfo song) {
        if (playerControl != null) {
            playerControl.onMusicChanged(song);
        }
    }

    public void updateWidth(int width) {
        if (params == null) {
            return;
        }
        // Stored in params even while detached; show uses them when the view is next added.
        params.width = width;
        applyParams();
    }

    public void updateX(int x) {
        if (params == null) {
            return;
        }
        params.leftMargin = x;
        applyParams();
    }

    public int getX() {
        return params == null ? 0 : params.leftMargin;
    }

    private void applyParams() {
        if (view != null && view.getParent() != null) {
            view.setLayoutParams(params);
        }
    }

    /**
     * A press re-expands the window; a drag moves it. Let go beyond the left or right margin of
     * the event, it is docked at that side.
     */
    private boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = params.leftMargin;
                downY = params.topMargin;
                dragging = false;
                if (playerControl != null) {
                    // Only the press is forwarded to the PlayerControl; moves and releases are
                    // handled here.
                    playerControl.onTouch(v, event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - downRawX);
                int dy = (int) (event.getRawY() - downRawY);
                // E.g. with a slop of 8, dx 9 starts a drag, which lasts until the next press even
                // if the finger comes back.
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    // Horizontal moves are not clamped, so the view can be pulled past either side
                    // for dock to detect; the top margin stays between 0 and screen height minus
                    // view height, e.g. 0 to 1720 for 1920 and 200.
                    params.leftMargin = downX + dx;
                    params.topMargin = Math.max(0, Math.min(downY + dy, screenHeight - v.getHeight()));
                    applyParams();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dock(v);
                } else {
                    // A press without a drag becomes a click, so the view's click listener runs.
                    v.performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag still docks, but a cancelled press is not a click.
                if (dragging) {
                    dock(v);
                }
                return true;
            default:
                return false;
        }
    }

    private void dock(View v) {
        if (playerControl == null) {
            return;
        }
        // E.g. screen width 1080, right slide margin 0, view width 300: a release at leftMargin
        // 800 ends at 1100 > 1080, so it docks right at 780. A leftMargin below the left slide
        // margin docks at 0, and a release within both limits stays put.
        int leftLimit = alertEvent.getSlideLeftMargin();
        int rightLimit = screenWidth + alertEvent.getSlideRightMargin();
        if (params.leftMargin < leftLimit) {
            playerControl.onErrorMessage("Left");
            params.leftMargin = 0;
            applyParams();
        } else if (params.leftMargin + v.getWidth() > rightLimit) {
            playerControl.onErrorMessage("Right");
            // params.width is negative for MATCH_PARENT or WRAP_CONTENT, so the measured width is
            // used then.
            params.leftMargin = screenWidth - (params.width >= 0 ? params.width : v.getWidth());
            applyParams();
        }
    }
}
