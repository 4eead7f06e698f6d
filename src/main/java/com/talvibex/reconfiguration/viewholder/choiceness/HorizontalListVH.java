/*
 * Holds the nested RecyclerView showing a horizontal game list and the row divider, found once by
 * id; the row view's tag is set to this holder.
 */
package com.talvibex.reconfiguration.viewholder.choiceness;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallerel.imgo.activity.library.R;

public class HorizontalListVH extends BaseViewHolder {

    public RecyclerView gameListRv;
    public View netDivider;

    public HorizontalListVH(View itemView, int type) {
        super(itemView, type);
        itemView.setTag(this);
        gameListRv = (RecyclerView) itemView.findViewById(R.id.id_rv_item_horizontal_game_list);
        netDivider = itemView.findViewById(R.id.net_divider);
    }
}
