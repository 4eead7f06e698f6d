/*
 * Holds the LinearLayout containing the module entries of a row and the row's divider, each looked
 * up once by id when the holder is created.
 */
package com.talvibex.reconfiguration.viewholder.choiceness;

import android.view.View;
import android.widget.LinearLayout;

import com.rallerel.imgo.activity.library.R;

public class ModuleEntryVH extends BaseViewHolder {

    public LinearLayout entryListLL;
    public View netDivider;

    public ModuleEntryVH(View itemView, int type) {
        super(itemView, type);
        entryListLL = (LinearLayout) itemView.findViewById(R.id.id_ll_item_moduleEntry_list);
        netDivider = itemView.findViewById(R.id.net_divider);
    }
}
