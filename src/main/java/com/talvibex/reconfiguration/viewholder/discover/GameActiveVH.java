/*
 * Holds the image, title, intro and time views of one game-activity row, looked up once by id so
 * an adapter can bind data on each bind without searching the layout again.
 */
package com.talvibex.reconfiguration.viewholder.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.widget.GHSimpleDraweeView;

/**
 * 游戏——游戏活动
 */
public class GameActiveVH extends RecyclerView.ViewHolder {

    public GHSimpleDraweeView activeImage;
    public TextView activeTitle;
    public TextView activeIntro;
    public TextView activeTime;

    /**
     * Any id missing from the inflated layout leaves its field null.
     */
    public GameActiveVH(View itemView) {
        super(itemView);
        activeImage=itemView.findViewById(R.id.id_iv_item_gameActive_img);
        activeTitle=itemView.findViewById(R.id.id_tv_item_gameActive_title);
        activeIntro=itemView.findViewById(R.id.id_tv_item_gameActive_intro);
        activeTime=itemView.findViewById(R.id.id_tv_item_gameActive_time);
    }
}
