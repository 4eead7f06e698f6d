/*
 * Caches the title, show-all text and game RecyclerView of a rank card item so binding code can
 * fill them without repeated lookups.
 */
package com.ixvonor.gamecenter.ui.rank.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.ui.components.TextViewBoldHelper;
import com.ixvonor.gamecenter.ui.components.viewholder.MangoGamesBaseViewHolder;

public class RankCardViewHolder extends MangoGamesBaseViewHolder {
    public TextView cardShowAllTv;
    public RecyclerView cardGames;
    public TextView cardTitleTv;

    public RankCardViewHolder(@NonNull View view) {
        super(view);
        // Tagging the view with this holder lets code holding only the view recover the holder
        // with getTag().
        view.setTag(this);

        this.cardTitleTv = (TextView) view.findViewById(R.id.tv_rank_card_title);
        // The title's fake bold styling is applied once, when the holder is created, not on each
        // bind.
        TextViewBoldHelper.setFakeBold(cardTitleTv);
        this.cardShowAllTv = (TextView) view.findViewById(R.id.tv_rank_card_show_all);
        this.cardGames = (RecyclerView) view.findViewById(R.id.tv_rank_card_games);
    }
}
