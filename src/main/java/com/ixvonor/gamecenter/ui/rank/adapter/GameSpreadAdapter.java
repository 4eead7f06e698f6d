/*
 * Reuses the vertical game list for the full rank page, but keeps the divider under the last row.
 */
package com.ixvonor.gamecenter.ui.rank.adapter;

import android.content.Context;

import com.ixvonor.gamecenter.ui.components.adapter.VerticalListGameAdapter;

public class GameSpreadAdapter extends VerticalListGameAdapter {

    public GameSpreadAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean hideLastDivider() {
        return false;
    }
}
