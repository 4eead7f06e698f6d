/*
 * Forwards download events to DownloadCachedFragment through a weak reference. A finished download
 * goes to notifyDownloaderUpdated, and a progress update refreshes the header info, each only
 * while editBarVisible is true. Updates also wait until the fragment is added and not detached,
 * and has an adapter and a non-empty downloaders list.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.download.DownloadListener;
import com.rallerel.imgo.download.Downloader;

import java.lang.ref.WeakReference;

class FragmentDownloadListener implements DownloadListener {
    private WeakReference<DownloadCachedFragment> fragmentRef;

    public FragmentDownloadListener(DownloadCachedFragment fragment) {
        this.fragmentRef = new WeakReference<DownloadCachedFragment>(fragment);
    }

    @Override
    public void complete(Downloader downloader) {
        DownloadCachedFragment fragment = this.fragmentRef.get();
        if (fragment != null && fragment.editBarVisible) {
            fragment.notifyDownloaderUpdated(downloader);
        }
    }

    @Override
    public void update() {
        DownloadCachedFragment fragment = this.fragmentRef.get();
        if (fragment == null
                || fragment.downloadAdapter == null
                || fragment.downloaders.size() == 0
                || !fragment.editBarVisible
                || !fragment.isAdded() || fragment.isDetached())
            return;
        // 列表正常时更新
        fragment.updateHeaderInfo();
    }
}
