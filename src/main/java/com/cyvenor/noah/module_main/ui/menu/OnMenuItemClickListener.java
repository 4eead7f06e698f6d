package com.cyvenor.noah.module_main.ui.menu;

import android.view.View;

/**
 * Hears a click on an item of a pop-up menu.
 */
public interface OnMenuItemClickListener {
    void onItemClick(View view);
}
