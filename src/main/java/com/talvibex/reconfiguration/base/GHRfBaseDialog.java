/*
 * Dialog base that lets a subclass receive download updates while it is started. When
 * isWithDownloadListen returns true at onCreate, an observer forwarding to onDownload is built,
 * registered in onStart and removed in onStop. It also holds an optional argument Bundle set by
 * callers.
 */
package com.talvibex.reconfiguration.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talvibex.download.DataWatcher;
import com.talvibex.download.GHDownloadInfo;
import com.talvibex.download.GHDownloadService;

public abstract class GHRfBaseDialog extends Dialog {

    private DataWatcher mDownloadObserver;

    /**
     * Null until setArguments is called; nothing in this class reads it.
     */
    @Nullable
    private Bundle mArgs;

    public void setArguments(Bundle args) {
        this.mArgs = args;
    }

    @Nullable
    public Bundle getArguments(){
        return mArgs;
    }

    public GHRfBaseDialog(@NonNull Context context) {
        super(context);
    }

    public GHRfBaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected GHRfBaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Decided once at onCreate; if isWithDownloadListen later returns true with no observer
        // built, onStart and onStop skip registration because of the null check.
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
    protected void onStart() {
        super.onStart();
        // Registration follows onStart and onStop, so updates stop while the dialog is not
        // started.
        if (isWithDownloadListen() && mDownloadObserver != null) {
            GHDownloadService.getDownloadManager(getApplicationContext()).addObserver(mDownloadObserver);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isWithDownloadListen() && mDownloadObserver != null) {
            GHDownloadService.getDownloadManager(getApplicationContext()).removeObserver(mDownloadObserver);
        }
    }

    public Context getApplicationContext() {
        // Resolves the application context from the dialog's own context for use with the download
        // manager.
        return getContext().getApplicationContext();
    }

}
