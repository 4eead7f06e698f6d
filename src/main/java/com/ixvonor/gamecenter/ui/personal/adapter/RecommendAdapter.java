/*
 * Shows recommended sections as cover images with rounded corners. The first bind of each section
 * reports an exposure event, and a tap reports a click event before opening the section page. The
 * exposed flag lives on the section entity and not on the view, so recycling a row and binding the
 * same entity again does not report it twice.
 */
package com.ixvonor.gamecenter.ui.personal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.personal.SectionEntity;
import com.ixvonor.gamecenter.system.MangoGamesActivityManager;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseAdapter;
import com.ixvonor.gamecenter.ui.personal.viewholder.RecommendViewHolder;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataClickEvent;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataExposedEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class RecommendAdapter extends MangoGamesBaseAdapter<SectionEntity> {
    public RecommendAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecommendViewHolder(inflate(R.layout.game_center_item_personal_recommend, parent, false));
    }

    @Override
    @WithTryCatchRuntime
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SectionEntity itemData = getItemData(position);
        if (itemData == null || !(holder instanceof RecommendViewHolder)) {
            return;
        }
        RecommendViewHolder viewHolder = (RecommendViewHolder) holder;
        // The cover is drawn with a corner value of 2 through the base adapter's helper.
        showCornerImage(viewHolder.recommendImg, 2, itemData.getCoverImg());
        // setExposed runs only after the report, so only the first bind of a given entity reports.
        // A section that scrolls out and back in is skipped here.
        if (!itemData.hasExposed()) {
            MangoGamesBigDataExposedEvent.report(new MangoGamesBigDataExposedEvent.Creator()
                    .setCntp("6104")
                    .setSType("1")
                    .putLob("appid", itemData.getTarget())
                    .putLob("smod", "8")
                    .create());
            itemData.setExposed();
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MangoGamesBigDataClickEvent.report(new MangoGamesBigDataClickEvent.Creator()
                        .setPos("20")
                        .setCpid("")
                        .setCpn("6104")
                        .putValue("appid", itemData.getTarget())
                        .create());
                // The whole section entity is passed on, not just its target, to open the section
                // page.
                MangoGamesActivityManager.openPersonalSection(getContext(), itemData);
            }
        });
    }
}
