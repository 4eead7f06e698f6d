/*
 * Passes DownloadManager events to DownloadCachingFragment through a weak reference, so the
 * registered listener does not keep the fragment alive. A finished download is queued for removal
 * through the fragment's handler. A progress update redraws the list, and outside edit mode it
 * also refreshes the pause-all button.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.download.DownloadListener;
import com.rallerel.imgo.download.Downloader;

import java.lang.ref.WeakReference;

class DownloadCachingDownloadListener implements DownloadListener {
    private WeakReference<DownloadCachingFragment> fragmentRef;

    public DownloadCachingDownloadListener(DownloadCachingFragment fragment) {
        this.fragmentRef = new WeakReference<DownloadCachingFragment>(fragment);
    }

    @Override
    public void complete(Downloader downloader) {
        DownloadCachingFragment fragment = this.fragmentRef.get();
        // isActive is cleared in onStop, so events that arrive after the fragment stops are
        // dropped.
        if (fragment == null || !fragment.isActive)
            return;
        fragment.removeDownloaderAsync(downloader);
    }

    @Override
    public void update() {
        DownloadCachingFragment fragment = this.fragmentRef.get();
        if (fragment == null || fragment.adapter == null || fragment.allDownloaders.size() == 0 || !fragment.isActive)
            return;
        // 列表正常时更新
        fragment.adapter.notifyDataSetChanged();
        if (!fragment.editMode)
            fragment.updatePauseButton();
    }
}
