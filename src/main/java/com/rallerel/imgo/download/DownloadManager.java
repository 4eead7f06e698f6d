/*
 * Keeps every download in one static, ordered list that is loaded from the DownloadInfo table when
 * the class first loads, and decides which entry runs. activateDownloader starts the first waiting
 * or interrupted entry only while no entry is DOWNLOADING. Add, delete, activate and pause calls
 * all work on that shared list, and sort() keeps unfinished entries ahead of finished ones, each
 * group ordered oldest operate time first. Changes reach listeners through a Handler that calls
 * every registered DownloadListener with update() or complete(), so callbacks run on the handler's
 * thread rather than the caller's.
 */
package com.rallerel.imgo.download;

import android.os.Handler;
import android.os.Message;

import com.rallerel.imgo.download.dao.DownloadInfo;
import com.rallerel.imgo.download.dao.DownloadInfoDao;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.PrefsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Static registry of all downloaders; statuses used are DOWNLOADING, BLOCK (waiting), PAUSE,
 * COMPLETE and INTERRUPTED, which is also queued for start.
 */
public class DownloadManager {

    private final static String TAG = "DownloadManager";

    /**
     * canActivate compares the count of DOWNLOADING downloaders with this, so only one download
     * runs at a time.
     */
    private static final int DEFAULT_MAX_RUNNING_DOWNLOADER_COUNT = 1;//默认最大同时下载数

    /**
     * Shared by every static method; getDownloaderList hands out this same list, so changes made
     * by callers alter the registry itself.
     */
    private static List<Downloader> downloaderList = new ArrayList<>();//下载项列表

    /**
     * Created lazily by setDownloadListener and null until the first listener is added, which is
     * why the handler checks for null.
     */
    static List<DownloadListener> downloadListenerList;//用于注册监听

    /**
     * Handler message codes: UPDATE calls update() on each listener, and COMPLETE passes msg.obj
     * to complete() as the finished Downloader.
     */
    private static final int UPDATE = 1;
    private static final int COMPLETE = 2;

    /**
     * Declared before the static block, so it already exists when sort() there posts UPDATE,
     * because static initializers run in textual order. It is built with no Looper argument, so it
     * is bound to the looper of the thread that loads the class.
     */
    public static Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE:
                    if (downloadListenerList != null && downloadListenerList.size() != 0) {
                        for (DownloadListener downloadListener : downloadListenerList) {
                            downloadListener.update();
                        }
                    }
                    break;
                case COMPLETE:
                    if (downloadListenerList != null && downloadListenerList.size() != 0) {
                        Downloader downloader = (Downloader) msg.obj;
                        for (DownloadListener downloadListener : downloadListenerList) {
                            downloadListener.complete(downloader);
                        }
                    }
                    break;
            }
        }
    };

    static {//静态初始化
        // On load, entries left DOWNLOADING or INTERRUPTED are reset to waiting (BLOCK), because
        // no download survives a restart.
        if (downloaderList.size() == 0) {//数量为0，加载所有DownloadInfo
            // Stays null if the query throws; the error is printed and the list is left empty.
            List<DownloadInfo> downloadInfoList = null;
            try {
                // Ascending OperateTime sets the load order, which sort() then reapplies within
                // the finished and unfinished groups.
                downloadInfoList = ImgoApplication.getDaoSession().getDownloadInfoDao().queryBuilder()
                        .orderAsc(DownloadInfoDao.Properties.OperateTime).list();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(downloadInfoList != null) {
                for (DownloadInfo downloadInfo : downloadInfoList) {
                    Downloader downloader = new Downloader(downloadInfo);
                    downloaderList.add(downloader);
                    if (downloader.getDownloadInfo().getStatus() == Downloader.DOWNLOADING
                            || downloader.getDownloadInfo().getStatus() == Downloader.INTERRUPTED) {
                        // Only the in-memory status changes here; this block writes nothing back
                        // to the table.
                        downloader.getDownloadInfo().setStatus(Downloader.BLOCK);//检查状态
                    }
                }
                // sort() also posts an UPDATE, so any listeners registered by then refresh.
                sort();//排序，让已完成的排在未完成的之后
            }
        }
    }

    /**
     * Resets every unfinished entry, paused ones included, for a fresh start: the retry count goes
     * to 0, the one-time mobile-network permission is withdrawn and block() is called.
     * activateDownloader() then starts the first eligible entry. Completed entries are left
     * untouched.
     */
    public static void activateAll(){
        for (Downloader downloader : downloaderList) {
            if (downloader.getDownloadInfo().getStatus() != Downloader.COMPLETE) {
                downloader.setFailedCount(0);
                downloader.setAllowMobileNetworkThisTime(false);
                downloader.block();
            }
        }
        activateDownloader();
    }

    /**
     * Starts at most one download per call: the first BLOCK or INTERRUPTED entry in list order,
     * which after sort() is the unfinished entry with the oldest operate time. Example: with [A
     * PAUSE, B BLOCK, C INTERRUPTED] and nothing DOWNLOADING, only B starts and C waits for a
     * later call. The check and the start happen under the same class lock that canActivate uses.
     */
    public static synchronized void activateDownloader() {//激活下载器
        if (canActivate()) {
            for (Downloader downloader : downloaderList) {
                if (downloader.getDownloadInfo().getStatus() == Downloader.BLOCK
                        || downloader.getDownloadInfo().getStatus() == Downloader.INTERRUPTED) {
                    downloader.download();//开始下载
                    // Returns after one start, because canActivate() was checked once and allows a
                    // single running download.
                    return;
                }
            }
        }
    }

    /**
     * Starts the first entry whose video id equals id, whatever its status, and does not ask
     * canActivate(); an unknown id does nothing. The retry count and the one-time mobile-network
     * permission are cleared before download().
     */
    public static void activateDownloader(int id) {
        for (Downloader downloader : downloaderList) {
            if (downloader.getDownloadInfo().getVideoId() == id) {
                downloader.setFailedCount(0);//激活，置重试次数为0
                downloader.setAllowMobileNetworkThisTime(false);
                downloader.download();
                break;
            }
        }
    }

    /**
     * Detects duplicates by URL, not by video id. An existing entry with the same URL is only
     * logged, keeps its flags and state, and nothing is started. A new entry is appended at the
     * end, after any completed entries, until the next sort().
     */
    public static void activateDownloader(DownloadInfo info, boolean isAllowMobileNetworkDownloadThisTime) {//激活下载器
        Downloader downloader = exist(info.getUrl(), downloaderList);
        if (downloader != null) {//已存在则只记录日志
            Logger.logInfo(TAG, "Downloader is exist");
        } else {//加入列表并激活
            downloader = new Downloader(info);
            downloader.setFailedCount(0);//激活，置重试次数为0
            downloader.setAllowMobileNetworkThisTime(isAllowMobileNetworkDownloadThisTime);
            downloaderList.add(downloader);
            PrefsUtils.putBoolean("download_need_refresh", true);
            // Starts the first eligible entry in the list, so the new entry starts now only if it
            // is eligible and no earlier entry is BLOCK or INTERRUPTED.
            activateDownloader();//激活下载器
        }
    }

    /**
     * Counts DOWNLOADING entries against the limit of 1: zero running gives true, and one or more
     * gives false.
     */
    public static synchronized boolean canActivate() {//正在下载的数目少于上限时可激活
        int downloadingCount = 0;
        for (Downloader downloader : downloaderList) {
            if (downloader.getDownloadInfo().getStatus() == Downloader.DOWNLOADING) {
                downloadingCount++;
            }
        }
        return downloadingCount < DEFAULT_MAX_RUNNING_DOWNLOADER_COUNT;
    }

    /**
     * Wraps the finished downloader in a COMPLETE message, so listeners get complete() on the
     * handler's thread instead of the caller's.
     */
    public static void complete(Downloader downloader) {
        Message msg = new Message();
        msg.what = COMPLETE;
        msg.obj = downloader;
        handler.sendMessage(msg);
    }

    /**
     * Compares index with each entry's video id. Only the first match is deleted and removed, and
     * the loop then breaks, which also stops the for-each from continuing over a list it has just
     * changed. If the removed entry was running, its slot is now free and the next eligible entry
     * is started. UPDATE is posted even when nothing matched.
     */
    public static void delete(int index) {
        boolean needNext = false;
        for (Downloader downloader : downloaderList) {
            if (downloader.getDownloadInfo().getVideoId()==index) {
                if(downloader.isDownloading()){
                    needNext = true;
                }
                downloader.delete();
                downloaderList.remove(downloader);
                break;
            }
        }
        update();
        if (needNext) {
            activateDownloader();
        }
    }

    /**
     * Deletes every given downloader, then removes them all from the registry in one removeAll,
     * which matches by equals. A null or empty list returns before UPDATE is posted; otherwise the
     * next entry is started if any deleted one was running.
     */
    public static void delete(List<Downloader> downloaderList2) {
        if(downloaderList2 == null || downloaderList2.size() == 0) return;
        boolean needNext = false;
        for (Downloader downloader : downloaderList2) {
            if(downloader.isDownloading()){
                needNext = true;
            }
            downloader.delete();
        }
        downloaderList.removeAll(downloaderList2);
        update();
        if (needNext) {
            activateDownloader();
        }
    }

    /**
     * Returns the first entry whose URL equals url, or null when none does or the list is null.
     */
    private static Downloader exist(String url, List<Downloader> downloaderList) {//返回URL相同的下载器
        if (downloaderList == null) return null;
        for (Downloader downloader : downloaderList) {
            if (downloader.getDownloadInfo().getUrl().equals(url)) {
                return downloader;
            }
        }
        return null;
    }

    /**
     * Matches by video id, unlike the URL check used when an entry is added.
     */
    public static boolean exist(int videoId) {//是否已在下载列表中
        for (Downloader downloader : downloaderList) {
            if (videoId == downloader.getDownloadInfo().getVideoId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new list in registry order, so changing it does not change the registry, though the
     * Downloader objects in it are the same ones.
     */
    public static List<Downloader> getCompleteList() {//获得已完成
        List<Downloader> list = new ArrayList<>();
        for (Downloader downloader : downloaderList) {
            if (downloader.getDownloadInfo().getStatus() == Downloader.COMPLETE) {
                list.add(downloader);
            }
        }
        return list;
    }

    public static List<Downloader> getDownloaderList() {
        return downloaderList;
    }

    /** How many downloads the list holds, done or not. */
    public static int getDownloaderCount() {
        return downloaderList.size();
    }

    /**
     * Reads the table directly instead of the in-memory list, with no ordering, and returns null
     * if the query throws.
     */
    public static List<DownloadInfo> getExistDownloadInfoList() {
        List<DownloadInfo> list = null;
        try {
            list = ImgoApplication.getDaoSession().getDownloadInfoDao().queryBuilder().list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns a path only for a completed entry with this video id; an unfinished or unknown id
     * gives null.
     */
    public static String getFilePath(int videoId) {
        for (Downloader downloader : downloaderList) {
            if (videoId == downloader.getDownloadInfo().getVideoId() && downloader.getDownloadInfo().getStatus() == Downloader.COMPLETE) {
                return downloader.getDownloadInfo().getFilePath();
            }
        }
        return null;
    }

    /**
     * Uses isDownloading() instead of the stored status that canActivate() counts, and returns the
     * first such entry or null.
     */
    public static synchronized Downloader getRunningDownloader() {
        for (Downloader downloader : downloaderList) {
            if (downloader.isDownloading()) {
                return downloader;
            }
        }
        return null;
    }

    /**
     * Complement of getCompleteList: every entry that is not COMPLETE, including paused and
     * interrupted ones, in registry order.
     */
    public static List<Downloader> getUnCompleteList() {//获得未完成
        List<Downloader> list = new ArrayList<>();
        for (Downloader downloader : downloaderList) {
            if (downloader.getDownloadInfo().getStatus() != Downloader.COMPLETE) {
                list.add(downloader);
            }
        }
        return list;
    }

    /**
     * Marks every waiting, interrupted or running entry PAUSE by changing only its stored status;
     * it posts no UPDATE and starts nothing.
     */
    public static void pauseAll() {
        for (Downloader downloader : downloaderList) {
            if (downloader.getDownloadInfo().getStatus() == Downloader.BLOCK
                    || downloader.getDownloadInfo().getStatus() == Downloader.INTERRUPTED
                    || downloader.getDownloadInfo().getStatus() == Downloader.DOWNLOADING) {
                downloader.getDownloadInfo().setStatus(Downloader.PAUSE);
            }
        }
    }

    /**
     * Ignores null and any listener already in the list, so registering the same listener twice
     * still gives one callback per event.
     */
    public static void setDownloadListener(DownloadListener downloadListener) {
        if (downloadListener != null) {
            if(downloadListenerList == null) {
                downloadListenerList = new ArrayList<>();
            }
            if(!downloadListenerList.contains(downloadListener)) {
                downloadListenerList.add(downloadListener);
            }
        }
    }

    /**
     * Splits the registry into unfinished and completed entries, sorts each group by ascending
     * operate time, and refills the same list with the unfinished group first. Example: A at 30
     * COMPLETE, B at 20 and C at 10 give [C, B, A].
     */
    public static void sort() {//未完成的项目放在最前面（index为最小），已完成的放在之后
        List<Downloader> tempCompleteList ;
        List<Downloader> tempNotCompleteList ;

        tempCompleteList = new ArrayList<>();
        tempNotCompleteList = new ArrayList<>();

        for (Downloader downloader : downloaderList) {
            if(downloader.getDownloadInfo().getStatus() == Downloader.COMPLETE){
                tempCompleteList.add(downloader);
            }else{
                tempNotCompleteList.add(downloader);
            }
        }

        Collections.sort(tempCompleteList, new Comparator<Downloader>() {
            @Override
            public int compare(Downloader dhb1, Downloader dhb2) {
                // Long.signum reduces the long difference to -1, 0 or 1, because casting the
                // difference to int could flip its sign for gaps beyond the int range.
                // Collections.sort is stable, so entries with equal times keep their earlier
                // order.
                long x = dhb1.getDownloadInfo().getOperateTime() - dhb2.getDownloadInfo().getOperateTime();
                return Long.signum(x);
            }
        });

        Collections.sort(tempNotCompleteList, new Comparator<Downloader>() {
            @Override
            public int compare(Downloader dhb1, Downloader dhb2) {
                long x = dhb1.getDownloadInfo().getOperateTime() - dhb2.getDownloadInfo().getOperateTime();
                return Long.signum(x);
            }
        });

        // Refilling instead of replacing keeps the same list object that getDownloaderList callers
        // already hold.
        downloaderList.clear();
        downloaderList.addAll(tempNotCompleteList);
        downloaderList.addAll(tempCompleteList);
        update();
    }

    /**
     * Posts one UPDATE per call; listeners refresh on the handler's thread.
     */
    public static void update() {
        handler.sendEmptyMessage(UPDATE);
    }
}
