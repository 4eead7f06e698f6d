/*
 * Adapts the grids' standard item clicks to the activity's service-click listener, passing along
 * the grid's own edit flag and the card at the clicked position.
 */
package com.cyvenor.personalcenter.main.me;

import android.view.View;
import android.widget.AdapterView;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.personalcenter.main.me.bean.CardData;
import com.cyvenor.widget.dynamicgrid.DynamicGridView;

class MeMoreServiceActivity$7 implements AdapterView.OnItemClickListener {
    final MeMoreServiceActivity activity;

    MeMoreServiceActivity$7(final MeMoreServiceActivity activity) {
        this.activity = activity;
    }

    @WithTryCatchRuntime
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // Clicks from any other AdapterView are dropped, because only a DynamicGridView carries
        // the edit flag the listener needs to choose between moving and opening a card.
        if(adapterView instanceof DynamicGridView) {
            this.activity.itemClickListener.click(((DynamicGridView)adapterView).isEditMode(), (CardData.CardModuleData)adapterView.getItemAtPosition(position));
        }
    }
}
