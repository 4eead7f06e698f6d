/*
 * Replay overlay whose only behavior is that a click on tvReplayView calls replay on the player
 * layer's data. The one-argument constructor neither stores a layer nor inflates the layout, so
 * only the two-argument form gives a working view.
 */
package com.rallerel.player.player.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.rallerel.player.R;
import com.rallerel.player.control.view.MgFrameLayout;
import com.rallerel.player.player.PlayerLayer;

/**
 * 重播UI
 */
public class ReplayView extends MgFrameLayout {

    private PlayerLayer mPlayerLayer;

    public ReplayView(@NonNull Context context) {
        super(context);
    }

    public ReplayView(@NonNull Context context,PlayerLayer layer) {
        super(context);
        mPlayerLayer=layer;
        initViews();
    }


    private void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_player_replay_view,this,true);

        findViewById(R.id.tvReplayView).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the layer, which only the two-argument constructor sets.
                if(mPlayerLayer !=null){
                    mPlayerLayer.mPlayerData.replay();
                }
            }
        });


    }
}
