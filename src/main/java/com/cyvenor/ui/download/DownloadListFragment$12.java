/*
 * Network listener that makes the fragment fetch free info again whenever the reported state is 0;
 * any other state is ignored.
 */
package com.cyvenor.ui.download;

import com.rallerel.imgo.net.NetWorkObserver;

class DownloadListFragment$12 implements NetWorkObserver.OnNetworkChangeListener {
    final DownloadListFragment fragment;
    
    DownloadListFragment$12(DownloadListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onChange(int state) {
        if (state == 0) {
            fragment.fetchFreeInfo();
        }
    }
}
