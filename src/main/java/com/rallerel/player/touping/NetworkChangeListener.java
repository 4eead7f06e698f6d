/*
 * Reacts to network changes for a DLNAManager by reading and clearing that manager's
 * isFirstReceiveNetworkChanged flag, so only notifications after the first ask the ClingManager
 * singleton to refresh.
 */
package com.rallerel.player.touping;

import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.player.touping.cling.manager.ClingManager;

class NetworkChangeListener implements NetWorkObserver.OnNetworkChangeListener {
    final DLNAManager dlnaManager;

    NetworkChangeListener(DLNAManager manager) {
        this.dlnaManager = manager;
    }

    @Override
    public void onChange(int type) {
        // The first change notification is skipped; later ones refresh.
        if (dlnaManager.isFirstReceiveNetworkChanged) {
            dlnaManager.isFirstReceiveNetworkChanged = false;
        } else {
            ClingManager.getInstance().refresh();
        }
    }
}
