package com.rallerel.imgo.widget;

/**
 * A tab page that goes back to its top when its tab is tapped again.
 */
public interface RefreshableTab {
    void scrollToTop();
}
