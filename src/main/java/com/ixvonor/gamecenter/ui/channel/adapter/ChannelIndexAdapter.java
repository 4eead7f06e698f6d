package com.ixvonor.gamecenter.ui.channel.adapter;

import android.content.Context;

import com.ixvonor.gamecenter.ui.components.adapter.MixedGamesIndexAdapter;

/**
 * A channel page's feed of games and videos: the mixed games index feed under the name the channel
 * pages use.
 */
public class ChannelIndexAdapter extends MixedGamesIndexAdapter {

    public ChannelIndexAdapter(Context context) {
        super(context);
    }
}
