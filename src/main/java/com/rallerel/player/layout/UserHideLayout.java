package com.rallerel.player.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户手动隐藏图层: a full-size container over the player for hints and notices that the user can
 * close. Once the user has closed it, show() keeps it hidden until setUserHide(false).
 */
public class UserHideLayout {
    private final FrameLayout container;
    private final List<View> hideViews = new ArrayList<>();
    private View hintView;
    private boolean userHide;

    public UserHideLayout(Context context) {
        container = new FrameLayout(context);
    }

    public FrameLayout getContainer() {
        return container;
    }

    public void show() {
        if (!userHide) {
            container.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        container.setVisibility(View.GONE);
    }

    /** The hint shown in the container, in place of the one before. */
    public void setHintView(View view) {
        if (hintView != null && hintView != view) {
            container.removeView(hintView);
        }
        hintView = view;
        addToContainer(view);
    }

    /** A view the user may hide with this layer. */
    public void addHideView(View view) {
        if (view != null && !hideViews.contains(view)) {
            hideViews.add(view);
        }
        addToContainer(view);
    }

    public boolean isHideView(View view) {
        return hideViews.contains(view);
    }

    /** true: the user closed the layer. */
    public void setUserHide(boolean userHide) {
        this.userHide = userHide;
        if (userHide) {
            hide();
        }
    }

    private void addToContainer(View view) {
        if (view == null || view.getParent() == container) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
    }
}
