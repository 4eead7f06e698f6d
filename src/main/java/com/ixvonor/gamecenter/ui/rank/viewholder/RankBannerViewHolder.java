/*
 * Holds the RankBanner found in a rank list item view, so binding code skips the lookup.
 */
package com.ixvonor.gamecenter.ui.rank.viewholder;

import android.support.annotation.NonNull;
import android.view.View;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.ui.components.viewholder.MangoGamesBaseViewHolder;
import com.ixvonor.gamecenter.ui.rank.RankBanner;

public class RankBannerViewHolder extends MangoGamesBaseViewHolder {
    public RankBanner rankBanner;

    public RankBannerViewHolder(@NonNull View view) {
        super(view);
        // The layout must contain this id as a RankBanner, or the field is null or the cast fails.
        this.rankBanner = (RankBanner) view.findViewById(R.id.rb_item_rank_banner);
    }
}
