/*
 * A dismissable notice showing the controller's asyncDefinitionTips text, built once at
 * construction. The close button always hands dismissal to controller.dismissNotify.
 * scheduleAutoDismiss does the same after a delay when autoDismiss is set.
 */
package com.rallerel.player.newplayer.controllayer.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.player.PlayerResources;
import com.rallerel.player.newplayer.controllayer.controller.PlayerController;

public class AsyncDefinitionNotifyView extends FrameLayout {
    public PlayerController controller;

    public TextView tipsText;
    public ImageView closeButton;

    public AsyncDefinitionNotifyView(@NonNull Context context, PlayerController controller) {
        super(context);
        this.controller = controller;
        initView();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(PlayerResources.layout.layout_player_notify_async_definition, this, true);

        tipsText = findViewById(PlayerResources.id.tvNotifyTips);
        closeButton = findViewById(PlayerResources.id.ivNotifyCloser);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.dismissNotify();
            }
        });

        // The tip text is read only once, here; later changes to asyncDefinitionTips do not reach
        // an existing view.
        tipsText.setText(controller.playerState.asyncDefinitionTips);
    }

    public void scheduleAutoDismiss() {
        if (controller.playerState.autoDismiss) {
            // autoDismiss is checked when the timer is scheduled, not when it fires. Each call
            // posts its own 3000 ms callback, so two calls queue two dismissNotify calls.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    controller.dismissNotify();
                }
            }, 3000);
        }
    }
}
