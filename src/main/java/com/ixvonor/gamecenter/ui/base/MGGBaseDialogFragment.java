package com.ixvonor.gamecenter.ui.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvonor.gamecenter.download.ImgoGameDownloadListener;
import com.ixvonor.gamecenter.download.MGGDownloadManager;
import com.ixvonor.gamecenter.download.MangoGamesDownloadTask;
import com.cyvenor.task.TaskStarter;

/**
 * The game centre's dialog: shows layoutId(), then calls onInitializeUI() and onInitializeData().
 * A dialog whose withDownloadListen() is true hears the game downloads (onDownloadStart, ...)
 * while it is resumed.
 */
public abstract class MGGBaseDialogFragment extends DialogFragment {

    private View mContentView;
    private TaskStarter mTaskStarter;
    private final ImgoGameDownloadListener mDownloadListener = new ImgoGameDownloadListener() {
        @Override
        public void onTaskStart(MangoGamesDownloadTask task) {
            onDownloadStart(task);
        }

        @Override
        public void onTaskSuccess(MangoGamesDownloadTask task) {
            onDownloadSuccess(task);
        }

        @Override
        public void onTaskCancelled(MangoGamesDownloadTask task) {
            onDownloadCancelled(task);
        }

        @Override
        public void onTaskFailure(MangoGamesDownloadTask task) {
            onDownloadFailure(task);
        }

        @Override
        public void onTaskLoading(MangoGamesDownloadTask task) {
            onDownloadLoading(task);
        }
    };

    @LayoutRes
    protected abstract int layoutId();

    protected void onInitializeUI() {
    }

    protected void onInitializeData() {
    }

    protected boolean withDownloadListen() {
        return false;
    }

    protected void onDownloadStart(MangoGamesDownloadTask task) {
    }

    protected void onDownloadFailure(MangoGamesDownloadTask task) {
    }

    protected void onDownloadLoading(MangoGamesDownloadTask task) {
    }

    protected void onDownloadSuccess(MangoGamesDownloadTask task) {
    }

    protected void onDownloadCancelled(MangoGamesDownloadTask task) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(layoutId(), container, false);
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitializeUI();
        onInitializeData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (withDownloadListen()) {
            MGGDownloadManager.getService().addDownloadListener(mDownloadListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MGGDownloadManager.getService().removeDownloadListener(mDownloadListener);
    }

    public TaskStarter getTaskStarter() {
        if (mTaskStarter == null) {
            mTaskStarter = new TaskStarter(getContext());
        }
        return mTaskStarter;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return mContentView == null ? null : (T) mContentView.findViewById(id);
    }
}
