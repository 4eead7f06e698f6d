/*
 * Assembles a DisplayLayout from optional sub-layouts (share, replay, accelerate, error, loading,
 * VIP, definition, just-look, free, selection) and the callbacks some of them need. Builder fills
 * a private Params, then create() makes a new DisplayLayout and copies every field into that
 * layout's own mParams through apply. Only the context is set at construction. Any setter left
 * uncalled leaves its field null in the result, so DisplayLayout receives absent sub-layouts as
 * null. Calling a setter twice keeps the last value.
 */
package com.rallerel.player.layout.creator;

import android.content.Context;
import android.support.annotation.NonNull;

import com.rallerel.player.layout.BaseDefinitionLayout;
import com.rallerel.player.layout.BaseVipLayout;
import com.rallerel.player.layout.DisplayLayout;
import com.rallerel.player.layout.ErrorLayout;
import com.rallerel.player.layout.FreeLayout;
import com.rallerel.player.layout.JustLookLayout;
import com.rallerel.player.layout.LoadingLayout;
import com.rallerel.player.layout.ReplayLayout;
import com.rallerel.player.layout.SelectionLayout;
import com.rallerel.player.layout.ShareLayout;
import com.rallerel.player.layout.callback.AccelerateLayoutCallback;
import com.rallerel.player.layout.callback.JustLookCallback;
import com.rallerel.player.layout.callback.SelectionCallback;
import com.rallerel.player.widget.AccelerateRocketLayout;

public class DisplayLayoutCreator {

    /**
     * Holds references only: the created layout shares the very sub-layout and callback objects
     * passed to the builder.
     */
    public static class Params {
        public AccelerateLayoutCallback mAccelerateLayoutCallback;
        public JustLookCallback mJustLookCallback;
        public SelectionCallback mSelectionCallback;
        public Context mContext;
        public ShareLayout mShareLayout;
        public ReplayLayout mReplayLayout;
        public AccelerateRocketLayout mAccelerateLayout;
        public ErrorLayout mErrorLayout;
        public LoadingLayout mLoadingLayout;
        public BaseVipLayout mVipLayout;
        public BaseDefinitionLayout mDefinitionLayout;
        public JustLookLayout mJustLookLayout;
        public FreeLayout mFreeLayout;
        public SelectionLayout mSelectionLayout;

        /**
         * Writes into the target's fields instead of returning a new object, because DisplayLayout
         * already owns its Params instance. Each field is copied by hand, so a field added to
         * Params must also be added here, or created layouts will always see null.
         */
        private void apply(DisplayLayoutCreator.Params params) {
            params.mShareLayout = mShareLayout;
            params.mAccelerateLayout = mAccelerateLayout;
            params.mReplayLayout = mReplayLayout;
            params.mErrorLayout = mErrorLayout;
            params.mFreeLayout = mFreeLayout;
            params.mLoadingLayout = mLoadingLayout;
            params.mVipLayout = mVipLayout;
            params.mDefinitionLayout = mDefinitionLayout;
            params.mJustLookLayout = mJustLookLayout;
            params.mSelectionLayout = mSelectionLayout;
            params.mAccelerateLayoutCallback = mAccelerateLayoutCallback;
            params.mJustLookCallback = mJustLookCallback;
            params.mSelectionCallback = mSelectionCallback;
            params.mContext = mContext;

        }
    }

    public static class Builder {
        /**
         * One Params per builder. Since create() copies from it, calling create() twice gives two
         * layouts that share the same sub-layout objects.
         */
        private Params mParams;

        public Builder(@NonNull Context context) {
            mParams = new Params();
            mParams.mContext = context;
        }

        public Builder setShareLayout(ShareLayout shareLayout) {
            mParams.mShareLayout = shareLayout;
            return this;
        }

        /**
         * The accelerate layout and its callback are stored in one call, so the callback is set
         * whenever the layout is.
         */
        public Builder setAccelerateLayout(AccelerateRocketLayout accelerateLayout, @NonNull AccelerateLayoutCallback callback) {
            mParams.mAccelerateLayout = accelerateLayout;
            mParams.mAccelerateLayoutCallback = callback;
            return this;
        }

        public Builder setReplayLayout(ReplayLayout replayLayout) {
            mParams.mReplayLayout = replayLayout;
            return this;
        }

        public Builder setErrorLayout(ErrorLayout errorLayout) {
            mParams.mErrorLayout = errorLayout;
            return this;
        }

        public Builder setFreeLayout(FreeLayout freeLayout) {
            this.mParams.mFreeLayout = freeLayout;
            return this;
        }

        public Builder setLoadingLayout(LoadingLayout loadingLayout) {
            mParams.mLoadingLayout = loadingLayout;
            return this;
        }

        public Builder setVipLayout(BaseVipLayout vipLayout) {
            this.mParams.mVipLayout = vipLayout;
            return this;
        }

        public Builder setDefinitionLayout(BaseDefinitionLayout baseDefinitionLayout) {
            mParams.mDefinitionLayout = baseDefinitionLayout;
            return this;
        }

        public Builder setJustLookLayout(JustLookLayout justLookLayout) {
            this.mParams.mJustLookLayout = justLookLayout;
            return this;
        }

        public Builder setSelectionLayout(SelectionLayout selectionLayout) {
            this.mParams.mSelectionLayout = selectionLayout;
            return this;
        }

        /**
         * Copies into the new layout's mParams rather than handing over this builder's Params.
         * Setter calls made after create() therefore do not change a layout that was already
         * returned.
         */
        public DisplayLayout create() {
            DisplayLayout layout = new DisplayLayout();
            mParams.apply(layout.mParams);
            return layout;
        }

    }

}
