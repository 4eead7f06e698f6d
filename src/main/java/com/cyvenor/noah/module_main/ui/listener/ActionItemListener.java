package com.cyvenor.noah.module_main.ui.listener;

import android.view.View;

/**
 * Hears a click on an item of an action sheet.
 */
public interface ActionItemListener {
    void onItemClick(View view);
}
