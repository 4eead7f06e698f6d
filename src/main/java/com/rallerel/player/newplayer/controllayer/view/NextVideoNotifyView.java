/*
 * Shows the upcoming-video notice with a play-now button and a close button. initView wires the
 * buttons once. updateView must be called to fill in the title from nextVideoTitle and to show
 * play-now only in full screen.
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

public class NextVideoNotifyView extends FrameLayout {
    public PlayerController controller;

    public TextView titleText;
    public TextView playNowButton;
    public ImageView closeButton;

    public NextVideoNotifyView(@NonNull Context context, PlayerController controller) {
        super(context);
        this.controller = controller;
        initView();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(PlayerResources.layout.layout_player_notify_next_inner_list, this, true);

        titleText = findViewById(PlayerResources.id.tvNotifyNextTitle);
        playNowButton = findViewById(PlayerResources.id.tvPlayDirect);
        playNowButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.playbackActions.playNextDirectly();
            }
        });
        closeButton = findViewById(PlayerResources.id.ivNotifyCloser);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The skip flag is set first, so it is already true when playNextVideo runs.
                controller.playerState.nextVideoSkipped = true;
                controller.playNextVideo();
            }
        });
    }

    public void updateView() {
        // These values are read on each call, so call again after nextVideoTitle or fullScreen
        // changes.
        titleText.setText(controller.playerState.nextVideoTitle);
        // Outside full screen the play-now button is GONE, which leaves close as the only action.
        if (controller.playerState.fullScreen) {
            playNowButton.setVisibility(View.VISIBLE);
        } else {
            playNowButton.setVisibility(View.GONE);
        }
    }
}
