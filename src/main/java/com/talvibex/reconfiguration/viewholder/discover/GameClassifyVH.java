/*
 * Caches a category row's name label and its nested RecyclerView of games, built on
 * BaseViewHolder.
 */
package com.talvibex.reconfiguration.viewholder.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.viewholder.choiceness.BaseViewHolder;

/**
 * 游戏——游戏分类
 */

public class GameClassifyVH extends BaseViewHolder {
    public TextView mGameClassifyName;//游戏分类名称
    public RecyclerView mGameClassifyList;//游戏列表
    public GameClassifyVH(View itemView) {
        super(itemView, 0);
        // Storing the holder as the view's tag lets code that holds only the row view get back to
        // this holder.
        itemView.setTag(this);
        mGameClassifyName=itemView.findViewById(R.id.id_tv_item_gameClassify_title);
        mGameClassifyList=itemView.findViewById(R.id.id_rv_item_gameClassify_container);
    }
}
