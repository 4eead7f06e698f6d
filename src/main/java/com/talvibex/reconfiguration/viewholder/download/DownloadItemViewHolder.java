/*
 * Caches the views of one download-manager row: icon, name, size, a progress bar, an action button
 * and a delete label. Each view is looked up once and cast to its widget type, so a layout whose
 * ids point at other widget types fails with ClassCastException when the holder is built.
 */
package com.talvibex.reconfiguration.viewholder.download;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;

/**
 * 下载管理-下载单个游戏的item布局
 */

public class DownloadItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView  name;
    public TextView  size;
    public ProgressBar downloadProgress;
    public Button        downloadBtn;
    public TextView      deleteTv;
    public DownloadItemViewHolder(View itemView) {
        super(itemView);
        // The tag lets click listeners that receive only the row view reach this holder.
        itemView.setTag(this);
        icon = (ImageView)itemView.findViewById(R.id.id_iv_item_download_icon);
        name = (TextView)itemView.findViewById(R.id.id_tv_item_download_name);
        size = (TextView)itemView.findViewById(R.id.id_tv_item_download_size);
        downloadProgress = (ProgressBar)itemView.findViewById(R.id.id_pb_item_download_progress);
        downloadBtn = (Button)itemView.findViewById(R.id.id_btn_item_download_download);
        deleteTv = (TextView)itemView.findViewById(R.id.id_tv_item_download_delete);
    }
}
