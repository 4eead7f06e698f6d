package com.ixvonor.gamecenter.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.ixvonor.gamecenter.download.ImgoGameDownloadListener;
import com.ixvonor.gamecenter.download.MGGDownloadManager;
import com.ixvonor.gamecenter.download.MangoGamesDownloadTask;
import com.ixvonor.gamecenter.session.MangoGamesSession;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataPvEvent;
import com.ixvonor.gamecenter.upload.MangoGamesPvEvent;
import com.cyvenor.task.TaskStarter;

import java.util.UUID;

/**
 * The game centre's screen: reads its intent (getArgsFromIntent), shows layoutId(), then calls
 * onInitializeUI() and onInitializeData(). A screen whose withDownloadListen() is true hears the
 * game downloads (onDownloadStart, ...) while it is resumed. On each resume the page view is
 * reported: by the base when allowAutoReportPv() (getPageId, getCpn, cPId), and by the screen in
 * manualReportPv(). A login opened with openLoginForResult() comes back to
 * onLoginActivityResult() once the user is logged in.
 */
public abstract class MangoGamesBaseActivity extends AppCompatActivity {

    private static final int LOGIN_REQUEST_CODE = 0x4d48;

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

    protected void getArgsFromIntent(@NonNull Intent intent) {
    }

    protected void onInitializeUI(@Nullable Intent intent, Bundle savedInstanceState) {
    }

    protected void onInitializeData(@Nullable Intent intent, Bundle savedInstanceState) {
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

    protected boolean allowAutoReportPv() {
        return false;
    }

    protected String getPageId() {
        return "";
    }

    protected String getCpn() {
        return cPN();
    }

    protected String cPN() {
        return "";
    }

    protected String cPId() {
        return "";
    }

    protected void manualReportPv() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            getArgsFromIntent(getIntent());
        }
        setContentView(layoutId());
        onInitializeUI(getIntent(), savedInstanceState);
        onInitializeData(getIntent(), savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (withDownloadListen()) {
            MGGDownloadManager.getService().addDownloadListener(mDownloadListener);
        }
        if (allowAutoReportPv()) {
            MangoGamesPvEvent.report(MangoGamesPvEvent.Creator.create(getPageId()));
            MangoGamesBigDataPvEvent.report(new MangoGamesBigDataPvEvent.Creator().setPaid(generatePaid())
                    .setCpn(getCpn()).setCpid(cPId()).create());
        }
        manualReportPv();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MGGDownloadManager.getService().removeDownloadListener(mDownloadListener);
    }

    public TaskStarter getTaskStarter() {
        if (mTaskStarter == null) {
            mTaskStarter = new TaskStarter(this);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_REQUEST_CODE && MangoGamesSession.isUserLogined()) {
            onLoginActivityResult(data);
        }
    }

    protected void onLoginActivityResult(Intent data) {
    }
}
