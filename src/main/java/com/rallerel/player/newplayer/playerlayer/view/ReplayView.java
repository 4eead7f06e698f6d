/*
 * Inflates a replay overlay with a single text view that asks the player controller to replay when
 * tapped. With a null controller the tap does nothing.
 */
package com.rallerel.player.newplayer.playerlayer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallerel.player.PlayerResources;
import com.rallerel.player.newplayer.playerlayer.core.PlayerLayer;

public class ReplayView extends FrameLayout {
    private PlayerLayer controller;
    private TextView replayView;

    public ReplayView(Context context, PlayerLayer controller) {
        super(context);
        this.controller = controller;

        initViews();
    }

    private void initViews() {
        // attachToRoot is true, so tvReplayView becomes a child of this FrameLayout and the lookup
        // below can find it.
        LayoutInflater.from(getContext()).inflate(PlayerResources.layout.layout_player_replay_view,this,true);
        replayView = (TextView) findViewById(PlayerResources.id.tvReplayView);
        replayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controller != null)
                    controller.playerController.replay();
            }
        });
    }
}
