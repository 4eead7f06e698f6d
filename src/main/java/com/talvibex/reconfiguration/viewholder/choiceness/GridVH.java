/*
 * Holds the nested RecyclerView for a grid of games and the row divider; the row view is tagged
 * with this holder for lookup through getTag().
 */
package com.talvibex.reconfiguration.viewholder.choiceness;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallerel.imgo.activity.library.R;

public class GridVH extends BaseViewHolder {

    public RecyclerView gameListRv;
    public View netDivider;

    public GridVH(View itemView, int type) {
        super(itemView, type);
        itemView.setTag(this);
        gameListRv = (RecyclerView) itemView.findViewById(R.id.id_rv_item_grid_game_list);
        netDivider = itemView.findViewById(R.id.net_divider);
    }
}
