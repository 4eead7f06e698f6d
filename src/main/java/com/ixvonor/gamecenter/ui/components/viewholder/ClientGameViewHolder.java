/*
 * Holds the child views of one downloadable client game list item, looked up once in the
 * constructor so binding code can reach them through public fields. It fits the download-holder
 * base by returning its download control from downloadControllerView.
 */
package com.ixvonor.gamecenter.ui.components.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.ui.components.view.DownloadControllerView;
import com.ixvonor.gamecenter.ui.components.view.MangoGamesTagLayout;
import com.rallerel.imgo.widget.MgFrescoImageView;

public class ClientGameViewHolder extends WithDownloadViewHolder {
    public MgFrescoImageView iconView;
    public AppCompatTextView gameNameTv;
    public MgFrescoImageView imageView;
    public DownloadControllerView downloadView;
    public View openGameDetailView;
    public MangoGamesTagLayout mangoGamesTagLayout;
    public AppCompatTextView descTv;

    public ClientGameViewHolder(@NonNull View itemView) {
        super(itemView);
        // The base constructor already set this holder as the item view's tag; setting it again
        // leaves the tag pointing at the same holder.
        itemView.setTag(this);
        mangoGamesTagLayout = itemView.findViewById(R.id.item_client_game_tags);
        iconView = itemView.findViewById(R.id.item_client_game_icon);
        imageView = itemView.findViewById(R.id.item_client_game_img);
        downloadView = itemView.findViewById(R.id.item_client_game_download);
        gameNameTv = itemView.findViewById(R.id.item_client_game_name);
        descTv = itemView.findViewById(R.id.item_client_game_desc);
        openGameDetailView = itemView.findViewById(R.id.item_client_game_open_detail);
    }

    @Override
    public DownloadControllerView downloadControllerView() {
        // Returns the view found in the constructor, or null if the inflated layout has no
        // item_client_game_download id.
        return downloadView;
    }
}
