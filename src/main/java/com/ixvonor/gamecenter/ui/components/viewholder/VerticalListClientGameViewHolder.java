/*
 * Holds the views of a downloadable client game in a vertical list: an icon, name, description,
 * download control and divider. It fits the download-holder base by returning its download field.
 */
package com.ixvonor.gamecenter.ui.components.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.ui.components.view.DownloadControllerView;
import com.ixvonor.gamecenter.ui.components.view.DownloadControllerViewM;
import com.rallerel.imgo.widget.MgFrescoImageView;

public class VerticalListClientGameViewHolder extends WithDownloadViewHolder {
    public MgFrescoImageView iconIv;
    public TextView nameTv;
    public TextView descTv;
    public DownloadControllerViewM downloadView;
    public View divider;

    public VerticalListClientGameViewHolder(@NonNull View itemView) {
        super(itemView);
        // Sets the same tag the base constructor already set.
        itemView.setTag(this);
        iconIv = itemView.findViewById(R.id.iv_vertical_list_item_client_game_icon);
        nameTv = itemView.findViewById(R.id.tv_vertical_list_item_client_game_name);
        descTv = itemView.findViewById(R.id.tv_vertical_list_item_client_game_desc);
        // The field is typed DownloadControllerViewM but is returned as DownloadControllerView
        // below, so the first type must be a subtype of the second for this to compile.
        downloadView = itemView.findViewById(R.id.btn_vertical_list_item_client_game_download);
        divider = itemView.findViewById(R.id.v_vertical_list_item_client_game_divider);
    }

    @Override
    public DownloadControllerView downloadControllerView() {
        return downloadView;
    }
}
