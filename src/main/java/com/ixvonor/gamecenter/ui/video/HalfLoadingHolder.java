/*
 * Loading layout for half-screen playback; it matches the full-screen holder except for the
 * inflated layout, and both look up the same container and image ids.
 */
package com.ixvonor.gamecenter.ui.video;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.ixvonor.gamecenter.R;
import com.rallerel.imgo.widget.MgFrescoImageView;

public class HalfLoadingHolder implements LoadingHolder {
    private View mCoverView;
    private MgFrescoImageView mCoverIconView;
    private View mRootView;


    public HalfLoadingHolder(Context context) {
        // With a null parent the root stays detached until added to a ViewGroup, and its XML
        // layout params are not applied.
        mRootView = LayoutInflater.from(context).inflate(R.layout.game_center_layout_video_cover_loading, null);
        mCoverView = mRootView.findViewById(R.id.video_preview_container);
        // findViewById returns null when the layout lacks an id, in line with the Nullable
        // getters.
        mCoverIconView = mRootView.findViewById(R.id.video_preview_image);
    }

    @Nullable
    @Override
    public View getRootView() {
        return mRootView;
    }

    @Nullable
    @Override
    public View getCoverView() {
        return mCoverView;
    }

    @Nullable
    @Override
    public MgFrescoImageView getCoverIconView() {
        return mCoverIconView;
    }
}
