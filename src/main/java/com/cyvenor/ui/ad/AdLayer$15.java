/*
 * Dismisses the enclosing layer's halfWebFragment when the web page closes its entrance, so that
 * fragment must be non-null.
 */
package com.cyvenor.ui.ad;

import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;

class AdLayer$15 extends H5LifeCycleImpl {
    final /* synthetic */ AdLayer adLayer;


    AdLayer$15(AdLayer adlayer) {
        adLayer = adlayer;
    }

    @Override
    public void closeEntrance() {
        super.closeEntrance();
        adLayer.halfWebFragment.dismiss();
    }
}
