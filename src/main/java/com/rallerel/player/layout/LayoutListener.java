package com.rallerel.player.layout;

import android.support.annotation.NonNull;

/**
 * A view over the player that hears when the layer controller (LayoutState) changes its layers,
 * and the callbacks the layers report through.
 */
public interface LayoutListener {

    void onLayoutStateChanged(@NonNull LayoutState state);

    /** A layer of the given report type was shown or hidden. */
    interface StateCallback {
        void onStateChanged(boolean isShown, String type);
    }

    /** Reports a shown layer's type. */
    interface ViewReportCallback {
        void report(String type);
    }

    /** A user action on a layer, by its report type. */
    interface ActionListener {
        void onAction(String type);
    }
}
