/*
 * Lists the games inside one rank card. RankAdapter makes one per card and sets its cpn and page
 * code.
 */
package com.ixvonor.gamecenter.ui.rank.adapter;

import android.content.Context;

import com.ixvonor.gamecenter.ui.components.adapter.VerticalListGameAdapter;

/**
 * @desc 排行卡片上的游戏Adapter
 */

public class RankCardItemAdapter extends VerticalListGameAdapter {

    public RankCardItemAdapter(Context context) {
        super(context);
    }
}
