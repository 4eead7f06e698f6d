/*
 * Bridges edit-mode changes from either grid back to the activity: both lists are first reloaded
 * from the card cache, then the new mode is pushed to both adapters and the header tip.
 */
package com.cyvenor.personalcenter.main.me;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.widget.dynamicgrid.DynamicGridView;

class MeMoreServiceActivity$2 implements DynamicGridView.OnEditModeChangeListener {
    final MeMoreServiceActivity activity;

    MeMoreServiceActivity$2(final MeMoreServiceActivity activity) {
        this.activity = activity;
    }

    @WithTryCatchRuntime
    @Override
    public void onEditModeChanged(final boolean inEditMode) {
        activity.initOrResetData();
        activity.notifyEditMode(inEditMode);
    }
}
