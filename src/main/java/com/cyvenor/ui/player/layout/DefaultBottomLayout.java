package com.cyvenor.ui.player.layout;

import android.content.Context;

/**
 * The middle panel as the plain players use it.
 */
public class DefaultBottomLayout extends BottomPanelLayout {

    public DefaultBottomLayout(Context context) {
        super(context);
    }
}
