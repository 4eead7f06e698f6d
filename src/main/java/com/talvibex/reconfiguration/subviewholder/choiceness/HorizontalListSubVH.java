/*
 * Holds the views of one game item in a horizontal list: icon, name, description, type, size and
 * download button. All are looked up once per holder.
 */
package com.talvibex.reconfiguration.subviewholder.choiceness;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;

public class HorizontalListSubVH extends RecyclerView.ViewHolder {

    public ImageView gameIconIv;
    public TextView gameNameTv;
    public TextView gameDescTv;
    public TextView gameTypeTv;
    public TextView gameSizeTv;
    public Button downloadBtn;

    public HorizontalListSubVH(View itemView) {
        super(itemView);
        // Tags the item view with its holder so click or download handlers that get only the view
        // can find the holder again.
        itemView.setTag(this);

        // Lookups search only this item's view tree; a missing id leaves the field null.
        gameIconIv = (ImageView) itemView.findViewById(R.id.id_iv_subitem_horizontalList_icon);
        gameNameTv = (TextView) itemView.findViewById(R.id.id_tv_subitem_horizontalList_name);
        gameDescTv = (TextView) itemView.findViewById(R.id.id_tv_subitem_horizontalList_desc);
        gameTypeTv = (TextView) itemView.findViewById(R.id.id_tv_subitem_horizontalList_gameType);
        gameSizeTv = (TextView) itemView.findViewById(R.id.id_tv_subitem_horizontalList_size);
        downloadBtn = (Button) itemView.findViewById(R.id.id_btn_subitem_horizontalList_download);
    }
}
