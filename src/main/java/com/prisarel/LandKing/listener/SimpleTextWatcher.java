package com.prisarel.LandKing.listener;

import android.text.TextWatcher;

/**
 * Leaves afterTextChanged abstract; the other callbacks default to doing nothing.
 */
public abstract class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
