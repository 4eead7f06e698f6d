/*
 * DialogFragment base that opts into download updates through isWithDownloadListen. It registers
 * its observer in onResume and removes it in onPause, and it reports itself as a Page.
 */
package com.talvibex.reconfiguration.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.rallerel.imgo.AppContextHolder;
import com.talvibex.download.DataWatcher;
import com.talvibex.download.GHDownloadInfo;
import com.talvibex.download.GHDownloadService;
import com.talvibex.reconfiguration.statistics.Page;

public class GHRfBaseDialogFragment extends DialogFragment implements Page {

    private DataWatcher mDownloadObserver;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer exists only if the flag is true when onCreate runs; later changes to the
        // flag have no effect, because onResume and onPause also need a non-null observer.
        if (isWithDownloadListen()) {
            mDownloadObserver = new DataWatcher() {
                @Override
                public void notifyUpdate(GHDownloadInfo info) {
                    onDownload(info);
                }
            };
        }
    }


    /**
     * 返回该页面是否需要监听下载事件
     */
    protected boolean isWithDownloadListen() {
        return false;
    }


    /**
     * 下载回调
     */
    protected void onDownload(GHDownloadInfo info) {
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isWithDownloadListen() && mDownloadObserver != null) {
            GHDownloadService.getDownloadManager(getApplicationContext()).addObserver(mDownloadObserver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isWithDownloadListen() && mDownloadObserver != null) {
            GHDownloadService.getDownloadManager(getApplicationContext()).removeObserver(mDownloadObserver);
        }
    }

    public Context getApplicationContext() {
        // getContext is null when the fragment is not attached to a host, so the app-wide context
        // from AppContextHolder is used instead.
        return getContext() == null ? AppContextHolder.getAppContext() : getContext().getApplicationContext();
    }
}
