/*
 * Shows a skip-ad notice whose close icon hands control back to the ControlLayer given at
 * construction. The view keeps no state beyond that reference. Closing goes through the layer's
 * hide method and its handler.
 */
package com.rallerel.player.control.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.rallerel.player.R;
import com.rallerel.player.control.ControlLayer;

public class SkipAdNotifyView extends MgFrameLayout {
    private static final String TAG = "SkipAdNotifyView";
    private ControlLayer mControlLayer;

    /**
     * The layer is stored before initViews runs because the close listener reads it on every
     * click.
     */
    public SkipAdNotifyView(@NonNull Context context, ControlLayer controlLayer) {
        super(context);
        mControlLayer = controlLayer;
        initViews();
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_player_notify_skip_ad, this, true);
        findViewById(R.id.ivNotifyCloser).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding first and then dropping queued MSG_AUTO_HIDE_SKIP_AD_NOTIFY messages means
                // a message already posted cannot act once the user has closed the view.
                mControlLayer.hideSkipAdNotifyView();
                mControlLayer.handler.removeMessages(ControlLayer.MSG_AUTO_HIDE_SKIP_AD_NOTIFY);
            }
        });
    }
}
