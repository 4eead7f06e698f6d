/*
 * Caches the views of one weekly game-update row (icon, game name, update summary, update time and
 * a server-opening label), found once by id so an adapter can fill them on every bind.
 */
package com.talvibex.reconfiguration.viewholder.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;

/**
 * 游戏——一周游戏更新资讯
 */

public class GameUpdateInfoVH extends RecyclerView.ViewHolder {
    public ImageView gameIcon;//游戏图标
    public TextView gameUpdateInfoTitle;//游戏名称
    public TextView gameUpdateInfoIntro;//游戏更新简介
    public TextView gameUpdateInfoTime;//游戏更新时间
    public TextView open;//开服信息
    /**
     * Unlike the category and download holders, this one sets no view tag, so it is reachable only
     * through the adapter.
     */
    public GameUpdateInfoVH(View itemView) {
        super(itemView);
        gameIcon=itemView.findViewById(R.id.id_iv_item_gameUpdateInfo_img);
        gameUpdateInfoTitle=itemView.findViewById(R.id.id_tv_item_gameUpdateInfo_name);
        gameUpdateInfoIntro=itemView.findViewById(R.id.id_tv_item_gameUpdateInfo_intro);
        gameUpdateInfoTime=itemView.findViewById(R.id.id_tv_item_gameUpdateInfo_time);
        open=itemView.findViewById(R.id.id_tv_item_gameUpdateInfo_open);
    }
}
