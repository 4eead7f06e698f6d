/*
 * Forwards every network state change to the owning application's onNetWorkChange with the state
 * value unchanged, and keeps no state of its own.
 */
package com.cyvenor.ui;

import com.rallerel.imgo.network.OnNetworkChangedListener;

class ImgoApplication$8 implements OnNetworkChangedListener {
    final /* synthetic */ ImgoApplication this$0;

    ImgoApplication$8(ImgoApplication this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onNetworkChanged(int state) {
        this.this$0.onNetWorkChange(state);
    }
}
