package com.cyvenor.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher whose steps do nothing, so that a caller overrides only the one it needs.
 */
public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
