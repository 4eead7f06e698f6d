/*
 * Holds the icon and name views for one item in a diversification list, looked up once per holder
 * so binding code can reuse them.
 */
package com.talvibex.reconfiguration.subviewholder.choiceness;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;

public class DiversificationSubVH extends RecyclerView.ViewHolder {

    public ImageView icon;

    public TextView name;

    public DiversificationSubVH(View itemView) {
        super(itemView);

        // Both lookups search only this item's own view tree.
        icon = (ImageView) itemView.findViewById(R.id.id_iv_subitem_diversification_icon);
        name = (TextView) itemView.findViewById(R.id.id_tv_subitem_diversification_name);
    }
}
