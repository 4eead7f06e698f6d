/*
 * Inflates the replay overlay once at construction and forwards a tap on its replay text to the
 * callback's onReplay(); getReplayView() exposes the view.
 */
package com.rallerel.player.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.rallerel.player.R;
import com.rallerel.player.layout.callback.ReplayCallback;

/**
 * 全屏播放器重播显示层
 *
 * @see ReplayCallback
 */
public class ReplayLayout implements IDisplayView {

    private Context mContext;
    private ReplayCallback mReplayCallback;
    private View mReplayView;

    public ReplayLayout(@NonNull Context context, @NonNull ReplayCallback callback) {
        mContext = context;
        mReplayCallback = callback;
        initReplayView();
    }

    private void initReplayView() {
        mReplayView = View.inflate(mContext, R.layout.layout_player_replay_view, null);
        mReplayView.findViewById(R.id.tvReplayView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReplayCallback.onReplay();
            }
        });
    }

    public View getReplayView() {
        return mReplayView;
    }

    /**
     * Unlike SelectionLayout, the display layout is not stored here, and nothing in this class
     * places the replay view into it.
     */
    @Override
    public void attachDisplayLayout(@NonNull DisplayLayout displayLayout) {

    }
}
