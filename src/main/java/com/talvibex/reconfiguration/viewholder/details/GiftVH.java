/*
 * Holds the views of one gift row on a detail page: icon, name, content, action label and cost,
 * each found once by id in the constructor so binding can set them directly.
 */
package com.talvibex.reconfiguration.viewholder.details;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;

public class GiftVH extends RecyclerView.ViewHolder {

    public ImageView icon;
    public TextView name;
    public TextView content;
    public TextView action;
    public TextView cost;

    public GiftVH(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.id_iv_gift_icon);
        name = (TextView) itemView.findViewById(R.id.id_tv_gift_name);
        content = (TextView) itemView.findViewById(R.id.id_tv_gift_content);
        // action is only looked up here; any click handling on it is attached by other code.
        action = (TextView) itemView.findViewById(R.id.id_tv_gift_action);
        cost = (TextView) itemView.findViewById(R.id.id_tv_gift_cost);
    }
}
