/*
 * One-shot layout listener that stores the measured height of the given layout as the fragment's
 * totalScrollDy, the threshold the list click handler compares scroll offsets against.
 */
package com.cyvenor.ui.channel.selected;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class ChannelLibraryHomeFragment$6 implements ViewTreeObserver.OnGlobalLayoutListener {
    final ChannelLibraryHomeFragment fragment;
    final LinearLayout layout;

    ChannelLibraryHomeFragment$6(ChannelLibraryHomeFragment fragment, LinearLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        // It removes itself first, so later layout passes cannot overwrite the stored height.
        this.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.totalScrollDy = this.layout.getHeight();
    }
}
