/*
 * Routes a tap on a service card. In edit mode the card moves between the two lists. Otherwise one
 * special card opens the skin list and reports the click, and every other card goes to the generic
 * jumper.
 */
package com.cyvenor.personalcenter.main.me;

import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.personalcenter.main.me.adpater.MeServiceAdapter;
import com.cyvenor.personalcenter.main.me.bean.CardData;
import com.cyvenor.personalcenter.main.me.helper.MeJumper;
import com.cyvenor.personalcenter.main.me.helper.MeReporter;

class MeMoreServiceActivity$3 implements MeServiceAdapter.OnServiceClickListener {
    final MeMoreServiceActivity activity;

    MeMoreServiceActivity$3(final MeMoreServiceActivity activity) {
        this.activity = activity;
    }

    @WithTryCatchRuntime
    @Override
    public void click(final boolean isEditMode, final CardData.CardModuleData cardModuleData) {
        if(isEditMode) {
            this.activity.innerDelOrJoin(cardModuleData);
            // Edit mode is announced again after the move so both adapters redraw with the card in
            // its new list.
            this.activity.notifyEditMode(true);
        }
        else if(MeJumper.isJumpId12Card(cardModuleData)) {
            (new MGRouter.Builder()).create("/mgtv/SkinListActivity").build().open(this.activity);
            MeReporter.reportItemClick(cardModuleData.itemId, true);
        }
        else {
            MeJumper.jump(this.activity, cardModuleData);
        }
    }
}
