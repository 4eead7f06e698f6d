package com.talvibex.reconfiguration.util;

import android.view.View;

/**
 * A click listener that lets a repeated tap within FastClickChecker's interval pass without effect.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (!FastClickChecker.isFastClick()) {
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);
}
