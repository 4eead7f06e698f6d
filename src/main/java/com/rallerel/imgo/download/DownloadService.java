/*
 * Android Service that turns start intents into DownloadManager calls. onStartCommand reads an int
 * action code and the extras that go with it. The public methods forward to DownloadManager's
 * static methods, which hold all download state. Bound clients get a DownloadBinder that returns
 * this service instance.
 */
package com.rallerel.imgo.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.rallerel.imgo.download.dao.DownloadInfo;

import java.util.ArrayList;

public class DownloadService extends Service {

    /**
     * Returned by every onBind; getService() is package-private, so only classes in this package
     * can reach the service through it.
     */
    private final IBinder mBinder = new DownloadBinder();
    //操作类型及参数的键
    public static final String DOWNLOAD_ACTION = "download_action";
    public static final String DOWNLOAD_INFO = "download_info";
    public static final String VIDEO_ID = "video_id";
    public static final String VIDEO_ID_LIST = "video_id_list";
    public static final int ACTIVATE_BLOCK = 1;//激活下一个待下载项
    public static final int ACTIVATE_WITH_DOWNLOADINFO = 2;//带参数下载
    public static final int ACTIVATE_WITH_VIDEOID = 3;//按视频ID激活
    public static final int ACTIVATE_ALL = 4;//激活全部
    public static final int PAUSE_ALL = 5;//暂停全部
    public static final int PAUSE_WITH_VIDEOID = 6;//暂停
    public static final int DELETE_WITH_VIDEOID = 7;//删除下载项
    public static final int DELETE_LIST = 8;//删除

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system restart the service with a null intent, and this check
        // turns that case into a no-op.
        if (intent != null) {
            // Reads the value of DOWNLOAD_ACTION, falling back to the literal key "DOWNLOAD_ACTION"
            // so senders using that literal still work.
            int action = intent.getIntExtra(DOWNLOAD_ACTION, intent.getIntExtra("DOWNLOAD_ACTION", -1));
            // An absent action reads as -1, which matches no case and does nothing.
            switch (action){
                case ACTIVATE_BLOCK:
                    activateDownloader();
                    break;
                case ACTIVATE_WITH_DOWNLOADINFO:
                    // Always passes false, so a download started this way gets no one-time
                    // mobile-network permission.
                    activateDownloader((DownloadInfo)intent.getSerializableExtra(DOWNLOAD_INFO), false);
                    break;
                case ACTIVATE_WITH_VIDEOID:
                    // With no VIDEO_ID extra, -1 is passed as the id.
                    activateDownloader(intent.getIntExtra(VIDEO_ID, -1));
                    break;
                case ACTIVATE_ALL:
                    activateAll();
                    break;
                case PAUSE_ALL:
                    pauseAll();
                    break;
                case DELETE_WITH_VIDEOID:
                    delete(intent.getIntExtra(VIDEO_ID, -1));
                    break;
                case DELETE_LIST:
                    ArrayList<Integer> list = intent.getIntegerArrayListExtra(VIDEO_ID_LIST);
                    delete(list);
                    break;
            }
        }
        return START_STICKY;
    }

    /**
     * Each of these methods forwards unchanged to the static DownloadManager method of the same
     * name, so bound clients and start intents share one registry.
     */
    public void activateAll() {
        DownloadManager.activateAll();
    }

    public void activateDownloader() {
        DownloadManager.activateDownloader();
    }

    public void activateDownloader(int id) {
        DownloadManager.activateDownloader(id);
    }

    public void activateDownloader(DownloadInfo downloadInfo, boolean isAllowMobileNetworkDownload) {
        DownloadManager.activateDownloader(downloadInfo, isAllowMobileNetworkDownload);
    }

    public void delete(int videoId) {
        DownloadManager.delete(videoId);
    }

    public void delete(ArrayList<Integer> list) {
    }

    public void pauseAll() {
        DownloadManager.pauseAll();
    }

    public class DownloadBinder extends Binder {
        DownloadService getService() {
            return DownloadService.this;
        }
    }
}
