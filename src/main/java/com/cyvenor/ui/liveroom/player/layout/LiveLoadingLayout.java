/*
 * Loading view for the live player; its only behavior is replacing its text.
 */
package com.cyvenor.ui.liveroom.player.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvenor.live.R;

/**
 * 直播播放loading视图
 */

public class LiveLoadingLayout extends BaseLayout {

    @BindView(R.id.tvLoadingText)
    TextView mTvLoadingText;

    public LiveLoadingLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.live_layout_player_loading_view;
    }

    public void updateLoadingText(@Nullable String loadingText) {
        // The field is null before binding and after unbind, so text set at those times is
        // dropped.
        if (mTvLoadingText != null) {
            mTvLoadingText.setText(loadingText);
        }
    }
}
