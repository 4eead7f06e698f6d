/*
 * Holds the views of one grid game item: image, tag, extra content, name, description, type, size
 * and download button. All are looked up once per holder, and the holder is attached to its item
 * view.
 */
package com.talvibex.reconfiguration.subviewholder.choiceness;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;

public class GridSubVH extends RecyclerView.ViewHolder {

    public ImageView gameImgIv;
    public TextView gameTagTv;
    public TextView gamePlusContentTv;
    public TextView gameNameTv;
    public TextView gameDescTv;
    public TextView gameTypeTv;
    public TextView gameSizeTv;
    public Button downloadBtn;

    public GridSubVH(View itemView) {
        super(itemView);

        // Stores the holder as the item view's tag, so code that holds only the view can get the
        // holder back through getTag().
        itemView.setTag(this);

        // Each lookup returns null if the inflated layout lacks that id; the casts assume each id
        // names a view of the declared type.
        gameImgIv = (ImageView) itemView.findViewById(R.id.id_iv_subitem_grid_game_img);
        gameTagTv = (TextView) itemView.findViewById(R.id.id_tv_subitem_grid_game_tag);
        gamePlusContentTv = (TextView) itemView.findViewById(R.id.id_tv_subitem_grid_game_plus_content);
        gameNameTv = (TextView) itemView.findViewById(R.id.id_tv_subitem_grid_game_name);
        gameDescTv = (TextView) itemView.findViewById(R.id.id_tv_subitem_grid_game_desc);
        gameTypeTv = (TextView) itemView.findViewById(R.id.id_tv_subitem_grid_game_type);
        gameSizeTv = (TextView) itemView.findViewById(R.id.id_tv_subitem_grid_game_size);
        downloadBtn = (Button) itemView.findViewById(R.id.id_btn_subitem_grid_game_download);
    }
}
