/*
 * Holds the views of one star card: a title, a show-all label and a nested RecyclerView for the
 * card's stars, looked up once so binding code can reuse them.
 */
package com.ixvonor.gamecenter.ui.star.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.ui.components.viewholder.MangoGamesBaseViewHolder;

public class StarCardViewHolder extends MangoGamesBaseViewHolder {
    public TextView starTitleTv;
    public TextView showAllTv;
    public RecyclerView starRecycler;

    public StarCardViewHolder(@NonNull View itemView) {
        super(itemView);
        // Storing the holder as the view's tag lets code that only has the view get the holder
        // back with getTag().
        itemView.setTag(this);
        starTitleTv = itemView.findViewById(R.id.tv_star_type_name);
        showAllTv = itemView.findViewById(R.id.tv_star_show_all);
        starRecycler = itemView.findViewById(R.id.rv_star_list);
    }
}
