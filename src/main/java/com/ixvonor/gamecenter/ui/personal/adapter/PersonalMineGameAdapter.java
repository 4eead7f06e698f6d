/*
 * Binds game entities to personal game rows that show an icon and a name. Tapping a row reports a
 * click event and then opens that game's detail screen. Every row is inflated from the same
 * layout, and binding fetches the entity for its position from the base adapter's data.
 */
package com.ixvonor.gamecenter.ui.personal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.system.MangoGamesActivityManager;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseAdapter;
import com.ixvonor.gamecenter.ui.personal.viewholder.PersonalMineGameViewHolder;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataClickEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class PersonalMineGameAdapter extends MangoGamesBaseAdapter<ImgoGameEntity> {
    public PersonalMineGameAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PersonalMineGameViewHolder(inflate(R.layout.game_center_item_personal_game, parent, false));
    }

    @Override
    @WithTryCatchRuntime
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ImgoGameEntity itemData = getItemData(position);
        // Skips binding when there is no entity at this position or when the holder is of another
        // type.
        if (itemData == null || !(holder instanceof PersonalMineGameViewHolder)) {
            return;
        }
        PersonalMineGameViewHolder viewHolder = (PersonalMineGameViewHolder) holder;
        showImage(viewHolder.mIconView, itemData.getIcon());
        viewHolder.mNameTv.setText(itemData.getName());
        // The listener is set again on every bind, so a recycled row opens the game it shows now.
        // itemData is final so that the anonymous listener can capture it.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before navigation, with fixed pos and cpn values and an
                // empty cpid.
                MangoGamesBigDataClickEvent.report(new MangoGamesBigDataClickEvent.Creator()
                        .setPos("16")
                        .setCpid("")
                        .setCpn("6104")
                        .create());
                // Navigation uses the entity's appid and the adapter's context.
                MangoGamesActivityManager.openGameDetailActivity(getContext(), itemData.getAppid());
            }
        });
    }
}
