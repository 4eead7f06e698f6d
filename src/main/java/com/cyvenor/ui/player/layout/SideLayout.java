package com.cyvenor.ui.player.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The side area over the video that holds notices such as "play next" and the thumbnail; a
 * notice that the user closed stays hidden until the player resets.
 */
public class SideLayout {
    private final FrameLayout container;
    private boolean userHide;

    public SideLayout(Context context) {
        container = new FrameLayout(context);
    }

    public FrameLayout getView() {
        return container;
    }

    public void show() {
        container.setVisibility(View.VISIBLE);
    }

    public void hide() {
        container.setVisibility(View.GONE);
    }

    public void setUserHide(boolean hide) {
        userHide = hide;
    }

    /** Shows a notice at the side's bottom right, unless the user closed the notices. */
    public void showSideView(View view) {
        if (userHide || view == null) {
            return;
        }
        addChildView(view);
    }

    public void addChildView(View view) {
        if (view == null || view.getParent() == container) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public boolean isViewShown(View view) {
        return view != null && view.getParent() == container && container.getVisibility() == View.VISIBLE;
    }
}
