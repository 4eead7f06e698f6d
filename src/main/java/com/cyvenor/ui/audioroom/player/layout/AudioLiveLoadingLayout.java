/*
 * Shows a loading overlay whose message can be changed through updateLoadingText.
 */
package com.cyvenor.ui.audioroom.player.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvenor.live.R;

public class AudioLiveLoadingLayout extends BaseLiveLayout {

    @BindView(R.id.tvLoadingText)
    TextView mTvLoadingText;

    public AudioLiveLoadingLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.live_layout_player_loading_view;
    }

    public void updateLoadingText(@Nullable String loadingText) {
        // The field is null before binding and after unbind, so updates made then are dropped; a
        // null text clears the message.
        if(mTvLoadingText != null) {
            mTvLoadingText.setText(loadingText);
        }
    }

}
