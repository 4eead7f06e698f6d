/*
 * Builds the rank overview list, where each RankEntity's style picks its row. Style 1 becomes a
 * banner fed with the entity's sub-list. Any other style becomes a card with a title, a nested
 * vertical list of the sub-list's games and a "show all" link. That link opens the full rank page
 * with the entity's id and name and reports a click under code "6101".
 */
package com.ixvonor.gamecenter.ui.rank.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.rank.RankEntity;
import com.ixvonor.gamecenter.system.MangoGamesActivityManager;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseAdapter;
import com.ixvonor.gamecenter.ui.components.viewholder.MangoGamesBaseViewHolder;
import com.ixvonor.gamecenter.ui.rank.viewholder.RankBannerViewHolder;
import com.ixvonor.gamecenter.ui.rank.viewholder.RankCardViewHolder;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataClickEvent;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

public class RankAdapter extends MangoGamesBaseAdapter<RankEntity> {

    public RankAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    @WithTryCatchRuntime
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        MangoGamesBaseViewHolder viewHolder;
        switch (viewType) {
            // Only style 1 gets a banner. Every other value, including unknown styles, falls
            // through to the card layout.
            case 1:
                viewHolder = new RankBannerViewHolder(inflate(R.layout.game_center_item_rank_banner, viewGroup, false));
                break;
            default:
                viewHolder = new RankCardViewHolder(inflate(R.layout.game_center_item_rank_card, viewGroup, false));
                break;
        }

        return viewHolder;
    }


    @Override
    @WithTryCatchRuntime
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        RankEntity itemData = getItemData(i);
        if (itemData != null) {
            if (viewHolder instanceof RankBannerViewHolder) {
                bindBannerViewHolder((RankBannerViewHolder) viewHolder, itemData);
            } else if (viewHolder instanceof RankCardViewHolder) {
                bindCardViewHolder((RankCardViewHolder) viewHolder, itemData);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public int getItemViewType(int position) {
        List<RankEntity> rankEntities = getDatas();
        // A null list or null item falls back to type 1, a banner. onBindViewHolder then skips
        // null items, so that banner stays unbound.
        if (rankEntities != null && rankEntities.get(position) != null) {
            return rankEntities.get(position).getStyle();
        } else {
            return 1;
        }
    }

    @WithTryCatchRuntime
    private void bindCardViewHolder(RankCardViewHolder viewHolder, @NonNull final RankEntity rankEntity) {
        // The listener captures the entity passed to this call. It is set again on every bind, so
        // a recycled holder opens the rank it currently shows.
        viewHolder.cardShowAllTv.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                MangoGamesActivityManager.showAllRankGamesActivity(getContext(),
                        String.valueOf(rankEntity.getId()), rankEntity.getName());

                MangoGamesBigDataClickEvent.report(new MangoGamesBigDataClickEvent.Creator()
                        .setPos("10")
                        .setCpid("")
                        .setCpn("6101")
                        .putValue("moduleid", String.valueOf(rankEntity.getId()))
                        .create());
            }
        });

        viewHolder.cardTitleTv.setText(rankEntity.getName());
        // A new layout manager and inner adapter are made on each bind, so nothing from a previous
        // entity is reused in the nested list.
        viewHolder.cardGames.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));

        RankCardItemAdapter cardItemAdapter = new RankCardItemAdapter(getContext());
        cardItemAdapter.setCpn("6101");
        cardItemAdapter.setPageCode("gamelist");
        viewHolder.cardGames.setAdapter(cardItemAdapter);
        // The sub-list is handed over only after the inner adapter is attached to the nested view.
        cardItemAdapter.notifyDataSetChanged(rankEntity.getSubList());
    }

    @WithTryCatchRuntime
    private void bindBannerViewHolder(RankBannerViewHolder viewHolder, RankEntity rankEntity) {
        viewHolder.rankBanner.setup(rankEntity.getSubList());
    }

    /**
     * Adds nothing to the base clear.
     */
    @Override
    public void clear() {
        super.clear();
    }
}
