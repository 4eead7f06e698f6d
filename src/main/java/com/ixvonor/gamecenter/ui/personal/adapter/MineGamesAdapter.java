/*
 * Reuses the vertical game list adapter unchanged, except that hideLastDivider returns false so
 * the last divider stays visible.
 */
package com.ixvonor.gamecenter.ui.personal.adapter;

import android.content.Context;

import com.ixvonor.gamecenter.ui.components.adapter.VerticalListGameAdapter;

public class MineGamesAdapter extends VerticalListGameAdapter {
    public MineGamesAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean hideLastDivider() {
        return false;
    }
}
