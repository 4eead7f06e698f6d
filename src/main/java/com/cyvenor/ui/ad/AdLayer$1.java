/*
 * Forwards page lifecycle events to the enclosing AdLayer: stopping marks it suspended, and
 * resuming clears that flag and may ask the control layer to hide.
 */
package com.cyvenor.ui.ad;

import com.rallerel.player.center.BasePageLifecycleListener;
import com.rallerel.player.msg.MsgEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

// 页面生命周期监听器
class AdLayer$1 extends BasePageLifecycleListener {
    final /* synthetic */ AdLayer adLayer;

    AdLayer$1(AdLayer adlayer) {
        adLayer = adlayer;

    }

    public void onStart() {
        super.onStart();
    }

    @WithTryCatchRuntime
    public void onResume() {
        super.onResume();
        adLayer.isSuspended = false;
        // The hide_control message is sent when there is no halfWebFragment or when it is
        // attached, so an unattached fragment skips it.
        if (adLayer.halfWebFragment == null || adLayer.halfWebFragment.isAdded()) {
            adLayer.mPlayerCenter.dispatchMsg(adLayer, new MsgEntity("hide_control"), "control", null);
        }
    }

    public void onPause() {
        super.onPause();
    }

    public void onStop() {
        super.onStop();
        adLayer.isSuspended = true;
    }

    public void onDestroy() {
        super.onDestroy();
    }

}
