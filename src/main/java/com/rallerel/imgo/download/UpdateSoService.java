/*
 * Checks native library versions and, when a newer one is offered, downloads it through
 * LibSoManager while reporting to the UI by broadcasts. onStartCommand takes a list of
 * UpdateLibSoItem and a force flag from the intent. It compares the listed versions of the two
 * known libraries with those saved in preferences, then either starts the update or only clears
 * the exception-time preference. Download callbacks broadcast progress, failure or cancel. On
 * completion the new paths and versions are saved; when the update is forced, a two-second
 * countdown is broadcast, after which the app is relaunched through an alarm and the process
 * exits.
 */
package com.rallerel.imgo.download;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.rallerel.downloadsolibrary.DownloadListener2;
import com.rallerel.downloadsolibrary.LibSoManager;
import com.rallerel.downloadsolibrary.UpdateLibSoItem;
import com.rallerel.downloadsolibrary.util.SoLog;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.util.StatisticsReporter;
import com.rallerel.imgo.util.PrefsUtils;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class UpdateSoService extends Service {
    /**
     * Countdown length: the timer fires every 1000 ms, so 2 gives broadcasts of 2, 1 and 0, and a
     * restart about two seconds after completion.
     */
    private static final int COUNT_DOWN = 2;
    /**
     * Decremented on the Timer's own thread; rebootCount resets it before each countdown.
     */
    int start = COUNT_DOWN;
    /**
     * Kept across starts: a null intent leaves the previous list in place, while an intent without
     * the extra sets it to null, so the call returns early.
     */
    ArrayList<UpdateLibSoItem> mLibSoItemList;
    boolean mForceUpdate = false;
    private Intent broadcastIntent;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Created on every start and reused by broadcastDownloadProgress, which overwrites its
        // extras, so that method needs onStartCommand to have run first.
        broadcastIntent = new Intent(STR_UPDATE_SO_DOWNLOAD_PROGRESS_ACTION);
        if (intent != null) {
            mLibSoItemList = intent.getParcelableArrayListExtra("updatelibso");
            mForceUpdate = intent.getBooleanExtra("forceUpdate", false);
        }
        if (mLibSoItemList == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // A library that was never saved reads as 0, so any listed version above 0 counts as
        // newer.
        int arcinit = PrefsUtils.getInt2("arcPlayer", 0), p2pinit = PrefsUtils.getInt2("yfP2P", 0);
        // A library missing from the list keeps 0 and never triggers an update; if a name appears
        // twice, the last entry wins.
        int arcloc = 0, p2ploc = 0;
        for (int i = 0; i < mLibSoItemList.size(); i++) {
            if ("arcPlayer".equals(mLibSoItemList.get(i).getName())) {
                arcloc = mLibSoItemList.get(i).getVersion();
            } else if ("yfP2P".equals(mLibSoItemList.get(i).getName())) {
                p2ploc = mLibSoItemList.get(i).getVersion();
            }
        }
        // Example: saved arcPlayer 3 and listed 4 gives 3 < 4, so the download starts; yfP2P saved
        // and listed as 2 with no arcPlayer entry goes to clearExceptionTag.
        if (arcinit < arcloc || p2pinit < p2ploc) {
            startDownloadLibSo();
        } else {
            clearExceptionTag();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    final void clearExceptionTag() {
        PrefsUtils.putString("isSoExceptionTime", "");
    }

    final void progressCountDown(int time) {
        Intent broadcastIntent = new Intent(STR_ACTION_SO_COUNT_DOWN);
        broadcastIntent.putExtra("countdown", time);
        sendBroadcast(broadcastIntent);
    }

    final void rebootCount() {
        start = COUNT_DOWN;
        progressCountDown(start);
        // Timer runs the task on its own background thread, first after 1000 ms and then every
        // 1000 ms; cancel() stops this task before the restart.
        Timer timer =new Timer();
        timer.schedule(new TimerTask(){
            public void run() {
                start -- ;
                SoLog.debug("hjs","" + start);
                progressCountDown(start) ;
                if ( start == 0 ){
                    cancel();
                    restartAppliation();
                }
            }

        }, 1000, 1000);
    }

    /**
     * The alarm is set before System.exit(1), so the system, not this process, launches
     * MainActivity about two seconds later. RTC_WAKEUP fires even while the device sleeps, and
     * FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0 for the same
     * activity.
     */
    final void restartAppliation() {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        mCalendar.add(Calendar.SECOND, 2);
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent mRestartIntent = PendingIntent.getActivity(
                getApplication(), 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mAlarmManager.set(AlarmManager.RTC_WAKEUP, mCalendar.getTimeInMillis(), mRestartIntent);
        System.exit(1);
    }

    /**
     * Passes the saved list and a callback to LibSoManager; clearExceptionTag runs on failure,
     * completion and cancel, as well as when no update is needed.
     */
    private void startDownloadLibSo() {
        LibSoManager mSoManager = LibSoManager.getInstance(this);
        mSoManager.startUpdate(new DownloadListener2() {

            @Override
            public void onStartDownload() {
            }

            @Override
            public void onProgressUpdate(int progress) {
                broadcastDownloadProgress(progress,false);
            }

            public void onLoadResult(boolean isSuccess) {
            }

            @Override
            public void onDownloadFailed(String errorCode, String errorDetail, Exception e) {
                clearExceptionTag();
                SoLog.info(getPackageName(),"download faild");
                // The reported error code is the library's errorCode with 11 and a dot in front of
                // it.
                StatisticsReporter.postErrorStatistics(new ImgoErrorStatisticsData.Builder()
                        .addErrorCode("11" + '.' + errorCode)
                        .addErrorDetail("errorMessage", errorDetail)
                        .addErrorMessage(e)
                        .build());

                Intent broadcastIntent = new Intent(STR_ACTION_UPDATE_SO_DOWNLOAD_PROGRESS_FAILD);
                sendBroadcast(broadcastIntent);
            }

            @Override
            public void onDownloadComplete() {
                SoLog.info(getPackageName(),"download onDownloadComplete");
                clearExceptionTag();
                LibSoManager soManager = LibSoManager.getInstance(UpdateSoService.this);
                // Saved versions change only here, after success, so a failed or cancelled update
                // keeps the old numbers and the next start with the same list tries again.
                // Example: yfP2P version 5 saves p2plibpath as yfP2P/5/yfP2P/, and arcPlayer 5
                // saves arcplayerlibpath as arcPlayer/5/arcPlayerlib/.
                for (int i = 0; i < mLibSoItemList.size(); i ++) {
                    if ("arcPlayer".equals(mLibSoItemList.get(i).getName())) {
                        PrefsUtils.putString("arcplayerlibpath", mLibSoItemList.get(i).getName() + "/" + mLibSoItemList.get(i).getVersion() + "/" + mLibSoItemList.get(i).getName() + "lib/");
                        PrefsUtils.putInt("arcPlayer", mLibSoItemList.get(i).getVersion());
                    } else if ("yfP2P".equals(mLibSoItemList.get(i).getName())) {
                        PrefsUtils.putString("p2plibpath", mLibSoItemList.get(i).getName() + "/" + mLibSoItemList.get(i).getVersion() + "/" + mLibSoItemList.get(i).getName() + "/");
                        PrefsUtils.putInt("yfP2P", mLibSoItemList.get(i).getVersion());
                    }
                }
                // Only a forced update restarts the app; otherwise the new versions and paths are
                // just recorded.
                if (mForceUpdate) {
                    rebootCount();
                }
            }

            public void onDownloadCancel() {
                clearExceptionTag();
                Intent broadcast = new Intent(STR_ACTION_SO_PROGRESS_DIALOG_ACTIVITY);
                sendBroadcast(broadcast);
            }
        }, mLibSoItemList);
    }

    final void broadcastDownloadProgress(int progress, boolean isFaild) {
        broadcastIntent.putExtra("update_count", progress);
        broadcastIntent.putExtra("download_fail", isFaild);
        sendBroadcast(broadcastIntent);
    }

    private void progressDissMissBroadcast() {
        broadcastDownloadProgress(100,false);
        Intent broadcast = new Intent(STR_ACTION_SO_PROGRESS_DIALOG_ACTIVITY);
        sendBroadcast(broadcast);
    }

    /**
     * Broadcast action strings; receivers have to register for these same values.
     */
    static final String STR_ACTION_UPDATE_SO_DOWNLOAD_PROGRESS_FAILD = "action_update_so_download_progress_faild";
    static final String STR_UPDATE_SO_DOWNLOAD_PROGRESS_ACTION = "action_update_so_download_progress";
    static final String STR_ACTION_SO_PROGRESS_DIALOG_ACTIVITY = "action_so_progress_dialog_activity";
    static final String STR_ACTION_SO_COUNT_DOWN = "action_so_count_down";
}
