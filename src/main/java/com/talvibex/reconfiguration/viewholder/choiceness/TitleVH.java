/*
 * Holds the text views of a section title row, the title name and the refresh label, plus the
 * divider, each found once by id so binding code can set them directly.
 */
package com.talvibex.reconfiguration.viewholder.choiceness;

import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;

public class TitleVH extends BaseViewHolder {

    public TextView titleNameTv;
    public TextView refreshTv;
    public View netDivider;

    public TitleVH(View itemView, int type) {
        super(itemView, type);
        titleNameTv = (TextView) itemView.findViewById(R.id.id_tv_item_title_name);
        refreshTv = (TextView) itemView.findViewById(R.id.id_tv_item_title_refresh);
        netDivider = itemView.findViewById(R.id.net_divider);
    }
}
