/*
 * Holds the footer of a detail section: the clickable LinearLayout area and the TextView with its
 * text, both looked up once by id from the row.
 */
package com.talvibex.reconfiguration.viewholder.details;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;

public class DetailCommonFootVH extends RecyclerView.ViewHolder {

    public LinearLayout moreGiftClickAreaLl;
    public TextView moreGiftTextTv;

    public DetailCommonFootVH(View itemView) {
        super(itemView);
        moreGiftClickAreaLl = (LinearLayout) itemView.findViewById(R.id.id_ll_include_more_clickArea);
        moreGiftTextTv = (TextView) itemView.findViewById(R.id.id_tv_include_more_text);
    }
}
