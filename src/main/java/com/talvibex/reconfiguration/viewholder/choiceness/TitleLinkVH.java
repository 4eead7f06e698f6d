/*
 * Holds the custom TitleLinkView of a title row and the row's divider, found by id once in the
 * constructor; the row view's tag is left unset.
 */
package com.talvibex.reconfiguration.viewholder.choiceness;

import android.view.View;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.widget.TitleLinkView;

public class TitleLinkVH extends BaseViewHolder {

    public TitleLinkView titleLinkView;
    public View netDivider;

    public TitleLinkVH(View itemView, int type) {
        super(itemView, type);
        titleLinkView = (TitleLinkView) itemView.findViewById(R.id.id_tlv_item_title_link);
        netDivider = itemView.findViewById(R.id.net_divider);
    }
}
