/*
 * Holds the nested RecyclerView with a vertical list of games, the get-more LinearLayout and the
 * divider of the row.
 */
package com.talvibex.reconfiguration.viewholder.choiceness;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.rallerel.imgo.activity.library.R;

public class VerticalListVH extends BaseViewHolder {

    public RecyclerView gameListRv;
    public LinearLayout getMoreLl;
    public View netDivider;
    public VerticalListVH(View itemView, int type) {
        super(itemView, type);
        // Tags the row view with this holder so getTag() on the row hands it back.
        itemView.setTag(this);
        gameListRv = (RecyclerView) itemView.findViewById(R.id.id_rv_item_verticalList_game_list);
        getMoreLl = (LinearLayout)itemView.findViewById(R.id.id_ll_item_verticalList_getMore);
        netDivider = itemView.findViewById(R.id.net_divider);
    }

}
