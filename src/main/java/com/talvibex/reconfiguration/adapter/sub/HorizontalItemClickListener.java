/*
 * Handles a tap on a whole horizontal list item: it first reports a module click event, then
 * routes to the tapped game using the adapter's context.
 */
package com.talvibex.reconfiguration.adapter.sub;

import android.view.View;

import com.talvibex.reconfiguration.entity.ChoicenessEntity;
import com.talvibex.reconfiguration.statistics.click.ClickEventDataReporter;
import com.talvibex.reconfiguration.subviewholder.choiceness.HorizontalListSubVH;
import com.talvibex.reconfiguration.util.GHRouter;

class HorizontalItemClickListener implements View.OnClickListener {

    final HorizontalListAdapter adapter;
    final HorizontalListSubVH holder;
    final ChoicenessEntity.ListBean gameEntity;

    HorizontalItemClickListener(HorizontalListAdapter adapter, HorizontalListSubVH holder, ChoicenessEntity.ListBean gameEntity) {
        this.adapter = adapter;
        this.holder = holder;
        this.gameEntity = gameEntity;
    }

    @Override
    public void onClick(View v) {

        // The position is read from the holder at tap time, not captured at bind time, so it
        // reflects where the item sits now; the module id and the fixed "1" go in together with
        // the item's name and id.
        ClickEventDataReporter.Builder.createModuleClickEvent(holder.getAdapterPosition(),
                gameEntity.getModule_id(), "1")
                .setItemName(gameEntity.getName())
                .setItemId(gameEntity.getId())
                .report();

        // Routing comes after reporting, so the click is recorded before navigation starts.
        GHRouter.getInstance().route(adapter.mContext, gameEntity);
    }
}
