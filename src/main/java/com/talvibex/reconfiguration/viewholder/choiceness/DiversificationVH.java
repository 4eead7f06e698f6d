/*
 * Holds the nested RecyclerView listing games inside a diversification row and the row's divider,
 * and tags the row view with this holder so getTag() returns it.
 */
package com.talvibex.reconfiguration.viewholder.choiceness;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallerel.imgo.activity.library.R;

public class DiversificationVH extends BaseViewHolder {

    public RecyclerView gameListRv;
    public View netDivider;

    public DiversificationVH(View itemView, int type) {
        super(itemView, type);
        itemView.setTag(this);
        gameListRv = (RecyclerView) itemView.findViewById(R.id.id_rv_item_horizontal_diversification_list);
        netDivider = itemView.findViewById(R.id.net_divider);

    }
}
