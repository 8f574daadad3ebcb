/*
 * Implements all three SeekBar.OnSeekBarChangeListener callbacks as no-ops, so subclasses override
 * only the events they need.
 */
package com.prisarel.LandKing.listener;

import android.widget.SeekBar;

public abstract class BaseSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
