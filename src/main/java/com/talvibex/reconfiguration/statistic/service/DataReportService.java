/*
 * Service that, while it exists, watches package added, removed and replaced broadcasts and
 * reports installs of downloaded packages. When a package is added, its name is taken from the
 * broadcast data and compared with every entry of the GHDownloadService download list. Each match
 * sends an "apkinsc" download event through the GHDetailDataReporter made in onCreate. Binding
 * returns null, so the service only works when started. QueryDownloadInfoTask does the same
 * matching off the main thread but is not started here.
 */
package com.talvibex.reconfiguration.statistic.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.talvibex.download.GHDownloadInfo;
import com.talvibex.download.GHDownloadService;
import com.talvibex.reconfiguration.activity.details.report.GHDetailDataReporter;
import com.talvibex.reconfiguration.util.MGLog;

import java.lang.ref.WeakReference;
import java.util.List;

public class DataReportService extends Service {

    private static final String TAG = "DataReportService";

    private PackageInstallObserver mReceiver;
    private GHDetailDataReporter mReporter;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        // Package broadcasts carry a package: data URI, so the filter needs this scheme or none of
        // them match.
        filter.addDataScheme("package");
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        mReceiver = new PackageInstallObserver();
        // Registered here and unregistered in onDestroy, so installs are seen only while the
        // service exists.
        registerReceiver(mReceiver, filter);
        mReporter = new GHDetailDataReporter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mReceiver != null)
            unregisterReceiver(mReceiver);
    }

    private class PackageInstallObserver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pkg = intent.getDataString();
            if (pkg != null) {
                // For data "package:com.example.game" the split gives two parts and the name
                // becomes "com.example.game". Any other shape keeps the whole string, and a null
                // data string stays null.
                final String[] strings = pkg.split(":");
                if (strings.length == 2) {
                    pkg = strings[1];
                }
            }

            MGLog.d(TAG, "onReceive : "+ pkg + " , action = " + intent.getAction());

            // Only an added package leads to a report; removed and replaced broadcasts are only
            // logged.
            if (intent.getAction() == Intent.ACTION_PACKAGE_ADDED) {
                reportData(pkg);
            } else if (intent.getAction() == Intent.ACTION_PACKAGE_REPLACED) {
                // DO NOT CARE.
            }


        }

        private void reportData(final String packageName) {

            // The download list is read synchronously inside onReceive, on the main thread. A null
            // or empty list ends the check.
            final List<GHDownloadInfo> downloadInfoList = GHDownloadService.getDownloadManager(getApplicationContext()).getDownloadInfoList();
            if (downloadInfoList == null || downloadInfoList.isEmpty()) {
                return;
            }
            // Every matching entry sends its own event, so duplicate entries for one package
            // produce several events.
            for (GHDownloadInfo downloadInfo : downloadInfoList) {
                MGLog.d("pkg = [" + downloadInfo.getPackageName() + "] , mCurPackageName = [" + packageName + "]");
                if (TextUtils.equals(downloadInfo.getPackageName(), packageName)) {
                    MGLog.d("senddlevent");

                    if (mReporter != null) {
                        // The event carries the entry's download URL, game id and game name, with
                        // the other two fields left null.
                        mReporter.sendDlEvent("apkinsc",
                                downloadInfo.getDownloadUrl(),  null, downloadInfo.getGameId(), downloadInfo.getGameName(), null);

                    }
                }
            }
        }


    }


    /**
     * Queries the list in doInBackground, then does the matching and sending in onPostExecute on
     * the main thread.
     */
    @Deprecated
    private static class QueryDownloadInfoTask extends AsyncTask<Void, Void, List<GHDownloadInfo>> {

        private Context mAppContext;
        /**
         * Held weakly so a pending task does not keep the reporter alive. If the reporter is
         * collected before results arrive, no event is sent.
         */
        private WeakReference<GHDetailDataReporter> mReporterRef;
        private String mCurPackageName;



        public QueryDownloadInfoTask(Context appContext, String currentPackageName, GHDetailDataReporter reporter) {
            mAppContext = appContext;
            mCurPackageName = currentPackageName;
            mReporterRef = new WeakReference<GHDetailDataReporter>(reporter);
        }

        @Override
        protected List<GHDownloadInfo> doInBackground(Void... params) {
            return GHDownloadService.getDownloadManager(mAppContext).getDownloadInfoList();
        }

        @Override
        protected void onPostExecute(List<GHDownloadInfo> downloadInfos) {
            if (downloadInfos == null || downloadInfos.isEmpty()) {
                MGLog.d("exception/");
                return;
            }
            for (GHDownloadInfo downloadInfo : downloadInfos) {
                MGLog.d("pkg = [" + downloadInfo.getPackageName() + "] , mCurPackageName = [" + mCurPackageName + "]");
                if (TextUtils.equals(downloadInfo.getPackageName(), mCurPackageName)) {
                    MGLog.d("senddlevent");

                    if (mReporterRef != null && mReporterRef.get() != null) {
                        mReporterRef.get().sendDlEvent("apkinsc",
                                downloadInfo.getDownloadUrl(),  null, downloadInfo.getGameId(), downloadInfo.getGameName(), null);

                    }
                }
            }
        }
    }
}
