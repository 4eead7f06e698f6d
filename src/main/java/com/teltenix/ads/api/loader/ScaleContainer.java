package com.teltenix.ads.api.loader;

import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The layer over a player that corner and float ads go into: it keeps the video's shown size,
 * so that ads placed in it stay over the picture when the player changes between half and full
 * screen.
 */
public class ScaleContainer {

    private final ViewGroup parent;
    private FrameLayout container;
    private boolean fullScreen;
    private int videoWidth;
    private int videoHeight;
    /** The layer's size in pixels (the picture's, or the player's); 0 before it is laid out. */
    public int containerWidth;
    public int containerHeight;

    public ScaleContainer(ViewGroup parent) {
        this.parent = parent;
    }

    /** The player's view that the layer hangs in. */
    public ViewGroup getViewParent() {
        return parent;
    }

    /** The layer itself, made and added over the player on the first call. */
    public ViewGroup getContainerView() {
        if (container == null && parent != null) {
            container = new FrameLayout(parent.getContext());
            parent.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            applySize();
        }
        return container != null ? container : parent;
    }

    public void updateSize(boolean fullScreen, int videoWidth, int videoHeight) {
        this.fullScreen = fullScreen;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        applySize();
    }

    public void updateLayout(boolean fullScreen, int videoWidth, int videoHeight) {
        updateSize(fullScreen, videoWidth, videoHeight);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Centres the layer on the picture: the player's size scaled to the video's ratio. */
    private void applySize() {
        if (container == null || parent == null) {
            return;
        }
        ViewGroup.LayoutParams params = container.getLayoutParams();
        int width = parent.getWidth();
        int height = parent.getHeight();
        containerWidth = width;
        containerHeight = height;
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            if (width * videoHeight > height * videoWidth) {
                width = height * videoWidth / videoHeight;
            } else {
                height = width * videoHeight / videoWidth;
            }
            params.width = width;
            params.height = height;
            containerWidth = width;
            containerHeight = height;
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = android.view.Gravity.CENTER;
        }
        container.setLayoutParams(params);
    }

    /** Takes the layer and the ads in it off the player. */
    public void clear() {
        if (container != null) {
            container.removeAllViews();
            if (container.getParent() == parent && parent != null) {
                parent.removeView(container);
            }
            container = null;
        }
    }
}
