package com.cyvenor.downloader.download;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.RequiresApi;

import com.cyvenor.downloader.util.DownloadLog;

/**
 * JobService used on Android 5.0 (API 21) and above.
 */
@RequiresApi(api = 21)
public class DownloadJobService extends JobService {
    private static DownloadJobService sInstance = null;
    public Context mContext;
    public synchronized static DownloadJobService getInstance() {
        if(sInstance == null) {
            sInstance = new DownloadJobService();
        }
        return sInstance;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DownloadLog.log("onStartCommand");
        // START_NOT_STICKY means the system does not recreate this service with this command if
        // the process is killed after it starts.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        DownloadLog.log("[queueNotify]onStartJob");
        // Post two events to the download queue
        AdConfigBean.TaskEvent task = AdConfigBean.getInstance().new TaskEvent<>();
        // The order matters: consumers of sEventQueue see TYPE_JOB_STARTED before
        // TYPE_QUEUE_NOTIFY.
        task.setType(AdConfigBean.TYPE_JOB_STARTED);
        AdConfigBean.sEventQueue.offer(task);
        task = AdConfigBean.getInstance().new TaskEvent<>();
        task.setType(AdConfigBean.TYPE_QUEUE_NOTIFY);
        AdConfigBean.sEventQueue.offer(task);
        // Returning false tells JobScheduler the work is done; the queued events are handled
        // by the consumers of sEventQueue.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        DownloadLog.log( "onStopJob");
        // Returning true asks JobScheduler to reschedule the job when it is stopped early.
        return true;
    }

    /**
     * Schedules this job to run once any network is available.
     * @param context
     */
    public void scheduleJob(Context context) {
        this.mContext = context;
        // Job id 0 is fixed, so scheduling again replaces any pending job with the same id.
        JobInfo.Builder builder = new JobInfo.Builder(0, new ComponentName(context.getPackageName()
                , DownloadJobService.class.getName()));
        // The job waits at least 5000 ms (5 s), even if a network is already up.
        builder.setMinimumLatency(5000);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        // keep the job across device reboots
        builder.setPersisted(true);
        JobInfo jobInfo = builder.build();
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(jobInfo);
    }
}
