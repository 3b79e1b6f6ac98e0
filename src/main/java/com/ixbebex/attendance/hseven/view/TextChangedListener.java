/*
 * Empty before-change and on-change callbacks let an anonymous subclass override only
 * afterTextChanged, which stays abstract.
 */
package com.ixbebex.attendance.hseven.view;

import android.text.TextWatcher;

/**
 * A TextWatcher whose subclasses give only afterTextChanged.
 */
public abstract class TextChangedListener implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
