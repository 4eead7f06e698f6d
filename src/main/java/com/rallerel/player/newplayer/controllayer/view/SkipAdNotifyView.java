/*
 * Shows the skip-ad notice inflated from layout_player_notify_skip_ad into this FrameLayout; its
 * only behavior is the close icon, which asks the controller to hide the notice.
 */
package com.rallerel.player.newplayer.controllayer.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rallerel.player.PlayerResources;
import com.rallerel.player.newplayer.controllayer.controller.PlayerController;

/**
 * 播放页跳过广告提示信息.
 */


public class SkipAdNotifyView extends FrameLayout {

    public PlayerController controller;

    public ImageView closeImage;

    public SkipAdNotifyView(@NonNull Context context, PlayerController controller) {
        super(context);
        this.controller = controller;
        initViews();
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(PlayerResources.layout.layout_player_notify_skip_ad, this, true);
        closeImage = findViewById(PlayerResources.id.ivNotifyCloser);
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.hideSkipAd();
                // Drops any pending messages with what 256 from the controller's handler after
                // hiding, so a queued one is not delivered once the notice has been closed.
                controller.handler.removeMessages(256);
            }
        });
    }
}
