/*
 * Forwards each network state change, with its state value unchanged, to the enclosing
 * DownloaderManager's handleNetworkChanged.
 */
package com.cyvenor.offline;

import com.rallerel.imgo.network.OnNetworkChangedListener;

class DownloaderManager$2 implements OnNetworkChangedListener {
    final DownloaderManager this$0;

    DownloaderManager$2(DownloaderManager downloaderManager) {
        this.this$0 = downloaderManager;
    }

    @Override
    public void onNetworkChanged(int state) {
        this.this$0.handleNetworkChanged(state);
    }
}
