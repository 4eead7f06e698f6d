/*
 * Reactivates the enclosing layer's halfWebFragment, but only if it exists and is attached when
 * the task runs.
 */
package com.cyvenor.ui.ad;

class AdLayer$18 implements Runnable {

    final /* synthetic */ AdLayer adLayer;

    AdLayer$18(AdLayer adlayer) {
        adLayer = adlayer;
    }

    @Override
    public void run() {
        if (adLayer.halfWebFragment != null && adLayer.halfWebFragment.isAdded()) {
            adLayer.halfWebFragment.setActive(true);
        }
    }
}
