package com.prisarel.LandKing.listener;

import android.support.design.widget.AppBarLayout;

/**
 * Turns offset changes into EXPANDED (offset 0), COLLAPSED (fully scrolled away) or IDLE
 * (anywhere between); onStateChanged runs only when the state changes.
 */
public abstract class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State currentState = State.IDLE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public void onStateChanged(AppBarLayout appBarLayout, State state) {

    }
}
