package com.cyvenor.ui.audioroom.player.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.ui.liveroom.player.layout.BaseLayout;
import com.cyvenor.ui.liveroom.player.layout.LayoutListener;

/**
 * The audio room player's layers: the live player's (LayoutListener) with the audio room's own
 * layers, its cover kept under them and its definitions panel, made by the play view and handed
 * in through the builder.
 */
public class AudioLiveDisplayController extends LayoutListener implements CameraPanelCallback {

    @Nullable
    private final AudioLiveControlLayout controlLayout;
    @Nullable
    private final AudioLiveVideoControlLayout secondaryControlLayout;

    private AudioLiveDisplayController(@NonNull Builder builder) {
        super(builder.context);
        loadingLayout = builder.loadingLayout;
        freeLayout = builder.freeLayout;
        cameraLayout = builder.cameraLayout;
        tryLookLayout = builder.tryLookLayout;
        errorLayout = builder.errorLayout;
        controlLayout = builder.controlLayout;
        secondaryControlLayout = builder.secondaryControlLayout;
    }

    @Override
    public void init() {
        super.init();
        if (controlLayout != null && controlLayout.getView().getParent() == null) {
            getParentContainer().addView(controlLayout.getView(), 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @NonNull
    @Override
    public View getContentView() {
        return getView();
    }

    @Override
    public void showLiveEndView() {
        showEndView();
    }

    @Override
    public void restorePortraitLayout() {
        hideLandscapeControls();
        hideLandscapeMenus();
        if (secondaryControlLayout != null && secondaryControlLayout.getView().getParent() == getParentContainer()) {
            getParentContainer().removeView(secondaryControlLayout.getView());
        }
    }

    @Override
    public void restorePortraitState() {
        hideLandscapePanels();
    }

    @Override
    public void resetView() {
        hideAllLayers();
    }

    @Override
    public void showShareView() {
        enterShareMode();
    }

    @Override
    public void hideShareView() {
        exitShareMode();
    }

    @Override
    public void onCameraPanelShow() {
        onShow();
    }

    @NonNull
    @Override
    public ViewGroup getCameraPanelContainer() {
        return getParentContainer();
    }

    public static class Builder {
        private final Context context;
        private BaseLayout loadingLayout;
        private BaseLayout freeLayout;
        private BaseLayout cameraLayout;
        private BaseLayout tryLookLayout;
        private BaseLayout errorLayout;
        private AudioLiveControlLayout controlLayout;
        private AudioLiveVideoControlLayout secondaryControlLayout;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setLoadingLayout(@Nullable BaseLayout layout) {
            loadingLayout = layout;
            return this;
        }

        public Builder setFreeLayout(@Nullable BaseLayout layout) {
            freeLayout = layout;
            return this;
        }

        public Builder setCameraLayout(@Nullable BaseLayout layout) {
            cameraLayout = layout;
            return this;
        }

        public Builder setTryLookLayout(@Nullable BaseLayout layout) {
            tryLookLayout = layout;
            return this;
        }

        public Builder setErrorLayout(@Nullable BaseLayout layout) {
            errorLayout = layout;
            return this;
        }

        public Builder setControlLayout(@Nullable AudioLiveControlLayout layout) {
            controlLayout = layout;
            return this;
        }

        public Builder setSecondaryControlLayout(@Nullable AudioLiveVideoControlLayout layout) {
            secondaryControlLayout = layout;
            return this;
        }

        @NonNull
        public AudioLiveDisplayController build() {
            return new AudioLiveDisplayController(this);
        }
    }
}
