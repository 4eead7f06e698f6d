/*
 * Applies the completed-download removals that DownloadCachingFragment.removeDownloaderAsync posts
 * as message 100, on the handler's looper thread. The fragment is held weakly. The downloader
 * leaves pendingDownloaders and its selection entry leaves checkedStates. A standalone page then
 * finishes its activity once nothing is pending, or else hands the trimmed data to the adapter. An
 * embedded one checks the current tab tag against download and may ask the parent
 * DownloadFragmentRoot to show the downloaded fragment. The pause button is refreshed in both
 * cases.
 */
package com.rallerel.imgo.fragment;

import android.os.Handler;
import android.os.Message;

import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.download.Downloader;
import com.rallerel.imgo.view.FragmentTabHost;

import java.lang.ref.WeakReference;

class DownloadCachingHandler extends Handler {
    private WeakReference<DownloadCachingFragment> fragmentRef;

    public DownloadCachingHandler(DownloadCachingFragment fragment) {
        this.fragmentRef = new WeakReference<DownloadCachingFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        DownloadCachingFragment fragment = this.fragmentRef.get();
        switch (msg.what) {
            // 下载完成，移出列表
            case 100:
                if (fragment == null)
                    return;
                Downloader downloader = (Downloader) msg.obj;
                // arg1 comes from removeDownloaderAsync: 0 when the back button is shown,
                // otherwise 1.
                int backMode = msg.arg1;
                int videoId = downloader.getDownloadInfo().getVideoId();
                fragment.pendingDownloaders.remove(downloader);
                fragment.checkedStates.delete(videoId);

                if (backMode == 0) {
                    if (fragment.pendingDownloaders.size() == 0) {
                        fragment.getActivity().finish();
                    } else {
                        fragment.adapter.updateData(fragment.pendingDownloaders, fragment.editMode, fragment.checkedStates, 0);
                    }
                } else {
                    FragmentTabHost tabHost = ((MainActivity) fragment.getActivity()).getTabHost();
                    if (tabHost != null && tabHost.getCurrentTabTag() == "download")
                        ((DownloadFragmentRoot) fragment.getParentFragment()).showDownloadedFragment();
                }
                fragment.updatePauseButton();
                break;

            default:
                break;
        }
    }
}
