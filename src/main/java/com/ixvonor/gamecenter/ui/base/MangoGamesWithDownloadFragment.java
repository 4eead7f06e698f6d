/*
 * List fragment that turns on download listening and forwards each download event (start, cancel,
 * failure, progress, success) to MGGDownloadHelper along with the current layout manager. An event
 * is dropped when there is no layout manager yet. Each time the fragment becomes really visible,
 * it posts a refresh of download status after a delay of 50, so rows catch up on changes made
 * while the fragment was off screen.
 */
package com.ixvonor.gamecenter.ui.base;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;

import com.ixvonor.gamecenter.download.MGGDownloadHelper;
import com.ixvonor.gamecenter.download.MangoGamesDownloadTask;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public abstract class MangoGamesWithDownloadFragment<LayoutManager extends RecyclerView.LayoutManager, Data, Adapter extends MangoGamesBaseAdapter<Data>>
        extends MangoGamesBaseListFragment<LayoutManager, Data, Adapter> {
    @Override
    protected boolean withDownloadListen() {
        return true;
    }

    @Override
    protected void onDownloadStart(MangoGamesDownloadTask task) {
        // Null before onInitializeUI has run or when createLayoutManager returned null, in which
        // case the event is ignored.
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            MGGDownloadHelper.onDownloadStart(task, layoutManager);
        }
    }

    @Override
    protected void onDownloadCancelled(MangoGamesDownloadTask task) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            MGGDownloadHelper.onDownloadCancelled(task, layoutManager);
        }
    }

    @Override
    protected void onDownloadFailure(MangoGamesDownloadTask task) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            MGGDownloadHelper.onDownloadFailure(task, layoutManager);
        }
    }

    @Override
    protected void onDownloadLoading(MangoGamesDownloadTask task) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            MGGDownloadHelper.onDownloadLoading(task, layoutManager);
        }
    }

    @Override
    protected void onDownloadSuccess(MangoGamesDownloadTask task) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            MGGDownloadHelper.onDownloadSuccess(task, layoutManager);
        }
    }
    
    @CallSuper
    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (visible) {
            // Deferred rather than immediate, and only on becoming visible. Becoming invisible
            // starts no refresh.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshDownloadStatus();
                }
            }, 50);
        }
    }

    @WithTryCatchRuntime
    private void refreshDownloadStatus() {
        // Checked again when the posted task runs, because the fragment may have been detached, or
        // may still lack a layout manager, by the time the delay ends.
        if (getLayoutManager() == null || isDetached()) {
            return;
        }
        MGGDownloadHelper.onVisible(getLayoutManager());
    }
}
