package com.ixvonor.gamecenter.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvonor.gamecenter.download.ImgoGameDownloadListener;
import com.ixvonor.gamecenter.download.MGGDownloadManager;
import com.ixvonor.gamecenter.download.MangoGamesDownloadTask;
import com.ixvonor.gamecenter.session.MangoGamesSession;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataPvEvent;
import com.ixvonor.gamecenter.upload.MangoGamesPvEvent;
import com.cyvenor.task.TaskStarter;

import java.util.UUID;

/**
 * The game centre's fragment: reads its arguments (getArgsFromBundle), inflates layoutId(), then
 * calls onInitializeUI() and onInitializeData(). A fragment whose withDownloadListen() is true
 * hears the game downloads (onDownloadStart, ...) while it is resumed; manualReportPv() runs each
 * time it becomes visible. Requests go through getTaskStarter(); a login opened with
 * openLoginForResult() comes back to onLoginActivityResult() once the user is logged in.
 */
public abstract class MangoGamesBaseFragment extends MangoGamesRootFragment {

    private static final int LOGIN_REQUEST_CODE = 0x4d47;

    private View mContentView;
    private TaskStarter mTaskStarter;
    private String mPaid;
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

    protected void getArgsFromBundle(@NonNull Bundle arguments) {
    }

    /** the page views of the game centre's fragments are reported here, each time it shows */
    protected void manualReportPv() {
    }

    /** the page's id in the page-view reports */
    protected String getPageId() {
        return "";
    }

    /** the page's cpn in the big-data page-view reports */
    protected String cPN() {
        return "";
    }

    /** the page's cntp in its exposure reports */
    protected String getCntp() {
        return "";
    }

    /** the page's cpid in the big-data page-view reports */
    protected String cPId() {
        return "";
    }

    /** whether the base reports the page view on its own (with the page's paid) before manualReportPv */
    protected boolean allowAutoReportPv() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArgsFromBundle(getArguments());
        }
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (visible) {
            if (allowAutoReportPv()) {
                MangoGamesPvEvent.report(MangoGamesPvEvent.Creator.create(getPageId()));
                MangoGamesBigDataPvEvent.report(new MangoGamesBigDataPvEvent.Creator().setPaid(generatePaid())
                        .setCpn(cPN()).setCpid(cPId()).create());
            }
            manualReportPv();
        }
    }

    public TaskStarter getTaskStarter() {
        if (mTaskStarter == null) {
            mTaskStarter = new TaskStarter(getContext());
        }
        return mTaskStarter;
    }

    /** this page's id for the big-data page reports, made once per page */
    protected String generatePaid() {
        if (mPaid == null) {
            mPaid = UUID.randomUUID().toString();
        }
        return mPaid;
    }

    public void openLoginForResult() {
        MangoGamesSession.openLoginForResult(this, LOGIN_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_REQUEST_CODE && MangoGamesSession.isUserLogined()) {
            onLoginActivityResult(data);
        }
    }

    protected void onLoginActivityResult(Intent data) {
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

    @Nullable
    protected View getContentView() {
        return mContentView;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return mContentView == null ? null : (T) mContentView.findViewById(id);
    }

    /** runs r on the main thread after delay ms, unless the fragment's view is gone */
    protected void postDelayed(Runnable r, long delay) {
        if (mContentView != null) {
            mContentView.postDelayed(r, delay);
        }
    }
}
