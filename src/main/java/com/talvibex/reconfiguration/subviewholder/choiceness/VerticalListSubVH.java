/*
 * Holds the views of one game item in a vertical list: icon, name, description, type, size and
 * download button. All are looked up once per holder.
 */
package com.talvibex.reconfiguration.subviewholder.choiceness;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;

public class VerticalListSubVH extends RecyclerView.ViewHolder {

    public ImageView gameIconIv;
    public TextView gameNameTv;
    public TextView gameDescTv;
    public TextView gameTypeTv;
    public TextView gameSizeTv;
    public Button downloadBtn;

    public VerticalListSubVH(View itemView) {
        super(itemView);
        // Tags the item view with its holder, so code that has only the view can recover the
        // holder through getTag().
        itemView.setTag(this);

        // A missing id leaves the field null; each cast assumes the view has the declared type.
        gameIconIv = (ImageView) itemView.findViewById(R.id.id_iv_subitem_verticalList_game_icon);
        gameNameTv = (TextView) itemView.findViewById(R.id.id_tv_subitem_verticalList_game_name);
        gameDescTv = (TextView) itemView.findViewById(R.id.id_tv_subitem_verticalList_game_desc);
        gameTypeTv = (TextView) itemView.findViewById(R.id.id_tv_subitem_verticalList_game_type);
        gameSizeTv = (TextView) itemView.findViewById(R.id.id_tv_subitem_verticalList_game_size);
        downloadBtn = (Button) itemView.findViewById(R.id.id_btn_subitem_verticalList_download);
    }
}
