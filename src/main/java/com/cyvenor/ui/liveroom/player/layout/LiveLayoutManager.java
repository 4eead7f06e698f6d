package com.cyvenor.ui.liveroom.player.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The layers of LivePlayView, made by the play view itself and handed in through the builder;
 * the play view places getView() among its children.
 */
public class LiveLayoutManager extends LayoutListener {

    private LiveLayoutManager(@NonNull LiveLayoutBuilder builder) {
        super(builder.context);
        loadingLayout = builder.loadingLayout;
        freeLayout = builder.freeLayout;
        tryLookLayout = builder.tryLookLayout;
        cameraLayout = builder.cameraLayout;
        definitionLayout = builder.definitionLayout;
        errorLayout = builder.errorLayout;
        bottomLayout = builder.bottomLayout;
        placeholderLayout = builder.placeholderLayout;
    }

    public static class LiveLayoutBuilder {
        private final Context context;
        private LiveLoadingLayout loadingLayout;
        private LiveFreeLayout freeLayout;
        private LiveTryLookLayout tryLookLayout;
        private LiveCameraLayout cameraLayout;
        private LiveDefinitionLayout definitionLayout;
        private LiveErrorLayout errorLayout;
        private BottomLayout bottomLayout;
        private LivePlaceholderLayout placeholderLayout;

        public LiveLayoutBuilder(@NonNull Context context) {
            this.context = context;
        }

        public LiveLayoutBuilder setLoadingLayout(@Nullable LiveLoadingLayout layout) {
            loadingLayout = layout;
            return this;
        }

        public LiveLayoutBuilder setFreeLayout(@Nullable LiveFreeLayout layout) {
            freeLayout = layout;
            return this;
        }

        public LiveLayoutBuilder setTryLookLayout(@Nullable LiveTryLookLayout layout) {
            tryLookLayout = layout;
            return this;
        }

        public LiveLayoutBuilder setCameraLayout(@Nullable LiveCameraLayout layout) {
            cameraLayout = layout;
            return this;
        }

        public LiveLayoutBuilder setDefinitionLayout(@Nullable LiveDefinitionLayout layout) {
            definitionLayout = layout;
            return this;
        }

        public LiveLayoutBuilder setErrorLayout(@Nullable LiveErrorLayout layout) {
            errorLayout = layout;
            return this;
        }

        public LiveLayoutBuilder setBottomLayout(@Nullable BottomLayout layout) {
            bottomLayout = layout;
            return this;
        }

        public LiveLayoutBuilder setPlaceholderLayout(@Nullable LivePlaceholderLayout layout) {
            placeholderLayout = layout;
            return this;
        }

        @NonNull
        public LiveLayoutManager build() {
            return new LiveLayoutManager(this);
        }
    }
}
