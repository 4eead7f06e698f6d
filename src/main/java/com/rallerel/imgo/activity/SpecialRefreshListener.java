/*
 * Pull-to-refresh handler for the special screen: pulling is allowed only when the content is at
 * its top, and a refresh reloads the data with no footer.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class SpecialRefreshListener implements PtrHandler {

    final SpecialActivity activity;

    SpecialRefreshListener(SpecialActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrframelayout, View view, View view1) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrframelayout, view, view1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrframelayout) {
        activity.loadSpecialData(null);
    }

}
