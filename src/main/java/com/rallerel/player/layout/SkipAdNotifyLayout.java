/*
 * Inflates a notice layout with a tip text and a close icon and hands its root to the caller.
 * Closing is delegated to a SkipAdNotifyCallback rather than handled here.
 */
package com.rallerel.player.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.player.R;
import com.rallerel.player.layout.callback.SkipAdNotifyCallback;

/**
 * 跳过片花广告提示layout
 */

public class SkipAdNotifyLayout {
    private Context mContext;

    private RelativeLayout mRlSkipAdNotifyLayout;
    private TextView mTvSkipAdNotifyTips;
    private ImageView mIvSkipAdNotifyCloser;

    //跳过广告提示回调
    private SkipAdNotifyCallback mSkipAdNotifyCallback;

    public SkipAdNotifyLayout(@NonNull Context context, @NonNull SkipAdNotifyCallback callback) {
        this.mContext = context;
        this.mSkipAdNotifyCallback = callback;
        initNotifyViews();
    }

    /**
     * Runs once from the constructor. The root is inflated without a parent, so the caller must
     * attach the view returned by getSkipAdNotifyLayout. The cast requires the layout's root to be
     * a RelativeLayout.
     */
    private void initNotifyViews() {
        mRlSkipAdNotifyLayout = (RelativeLayout) View.inflate(mContext, R.layout.layout_player_notify_skip_ad, null);
        mTvSkipAdNotifyTips = (TextView) mRlSkipAdNotifyLayout.findViewById(R.id.tvNotifyTips);
        mIvSkipAdNotifyCloser = (ImageView) mRlSkipAdNotifyLayout.findViewById(R.id.ivNotifyCloser);
        // The close icon does not hide the view itself; it only calls hideSkipAdNotify, so the
        // callback's owner must hide or remove it.
        mIvSkipAdNotifyCloser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSkipAdNotifyCallback.hideSkipAdNotify();
            }
        });
    }

    public RelativeLayout getSkipAdNotifyLayout() {
        return mRlSkipAdNotifyLayout;
    }
}
