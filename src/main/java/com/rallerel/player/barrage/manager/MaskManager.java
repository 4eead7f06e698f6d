/*
 * Loads barrage mask data for the current video and feeds the mask for each playback time to a
 * renderer. It gets a mask index file from disk, or through the download manager, and parses it
 * with Gson on a single HandlerThread. For each playback time it picks the index segment that
 * covers that time and loads the matching mask file into a MaskCache. The public notify methods
 * take a PTS in milliseconds and check, on the caller's thread, whether the current cache covers
 * that time. They then post a sync, next-frame or prepare message to the worker, and the results
 * go to the attached ILayerFunc, where null means no mask. Shared state is guarded by synchronized
 * methods on the one instance, and downloadIndex must run first because only it creates the worker
 * handler that the notify methods need.
 */
package com.rallerel.player.barrage.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.media.report.util.IOUtil;
import com.rallerel.player.R;
import com.rallerel.player.barrage.datasrc.MaskCache;
import com.rallerel.player.barrage.entity.MaskIndexEntity;
import com.rallerel.player.barrage.entity.MaskListEntity;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.mgdownloader.DownloadManager;
import com.cyvenor.mgdownloader.dao3.DownloadInfo;
import com.cyvenor.widget.toast.CustomToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

public class MaskManager {

    /**
     * Message codes for the worker thread: codes 1 and 2 carry a file path String as obj, and
     * codes 3 to 5 carry a PTS Long in milliseconds.
     */
    private static final int WHAT_READ_INDEX_FILE = 1;
    private static final int WHAT_READ_MASK_FILE = 2;
    private static final int WHAT_SYNC_MASK = 3;
    private static final int WHAT_PREPARE_SYNC_MASK = 4;
    private static final int WHAT_NEXT_MASK = 5;

    /**
     * The thread and handler are created together in startThread and nulled together in
     * stopThread; a null mWorkHandler makes both notify methods return early.
     */
    private HandlerThread mWorkThread;
    private Handler mWorkHandler;

    private String mMaskIndexUrl;
    /**
     * Derived from the index URL and put in front of relative mask URLs in getMaskUrl.
     */
    private String mMaskUrlHost;
    /**
     * Keys mLocalMaskFileMap and picks the download directory; downloadIndex sets it, and clear
     * does not reset it.
     */
    private String mVideoId;
    /**
     * Null until an index file has been parsed; checkInterceptMaskDownload, getMaskUrl, parseMasks
     * and the notify methods all stop early while it is null.
     */
    private MaskIndexEntity mMaskIndexEntity;

    /**
     * Holds the frames of one parsed mask file; it is rebuilt by parseMasks and dropped whenever a
     * PTS falls outside its range.
     */
    private MaskCache mMaskCache;
    private ILayerFunc mLayerAgent;

    /**
     * 本地已下载的蒙版图文件
     * <p>videoId, HashMap<url, filePath>
     */
    private HashMap<String, HashMap<String, String>> mLocalMaskFileMap = new HashMap<>(1);

    /**
     * The JVM initialises the holder class on the first getInstance call, so the single instance
     * is created lazily and only once without explicit locking.
     */
    private static class LazyHolder {
        private static final MaskManager INSTANCE = new MaskManager();
    }

    private MaskManager() {
    }

    /**
     * 获取单例实例
     */
    public static MaskManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * 设置蒙版索引文件下载地址
     */
    public synchronized void setMaskIndexUrl(@Nullable String url) {
        // Both fields change under the instance lock, so getMaskUrl, which takes the same lock,
        // always sees the URL and its host change together.
        mMaskIndexUrl = url;
        mMaskUrlHost = BarrageHelper.getDomainName(mMaskIndexUrl);

        BarrageHelper.saveLog("MaskManager.setMaskIndexUrl: " + mMaskIndexUrl);
    }

    /**
     * 是否有蒙版索引文件下载地址
     */
    public synchronized boolean hasMaskIndexUrl() {
        return !TextUtils.isEmpty(mMaskIndexUrl);
    }

    /**
     * 是否拦截蒙层流程
     */
    public boolean checkInterceptMaskFlow() {
        // Returning true stops the flow: barrage support is off, the mask setting is off, or no
        // index URL is set.
        if (!ConfigManager.getInstance().isSupportBarrage() ||
                !SettingsManager.getInstance().isApiMaskOn()) {
            return true;
        }
        return TextUtils.isEmpty(mMaskIndexUrl);
    }

    /**
     * 下载蒙版索引文件
     * <p>1、有缓存优先使用缓存
     * <p>2、无缓存则下载
     * <p>3、蒙版索引文件下载至视频id对应的下载目录
     */
    public void downloadIndex(@NonNull String videoId) {
        // The id is stored before the intercept check, so it changes even when the flow stops
        // here; later map lookups and download directories use it.
        mVideoId = videoId;

        BarrageHelper.saveLog("MaskManager.downloadIndex: IN vid=" + mVideoId);

        if (checkInterceptMaskFlow()) {
            return;
        }

        // The index is kept in the video's download directory under a name taken from its URL, so
        // a second call for the same URL and video finds it on disk and skips the download.
        String indexPathName = BarrageHelper.getDownloadDirByVid(mVideoId) + File.separator +
                BarrageHelper.getFileName(mMaskIndexUrl);

        File indexFile = new File(indexPathName);
        if (indexFile.exists()) {
            // The worker must exist before a message is obtained for mWorkHandler; startThread
            // does nothing if the thread already runs.
            startThread();
            Message.obtain(mWorkHandler, WHAT_READ_INDEX_FILE, indexPathName).sendToTarget();
        } else {
            downloadFile(mMaskIndexUrl, new ICallback() {
                @Override
                public void onDownload(DownloadInfo task) {
                    currentThread("downloadIndex.onDownload");

                    if (!TextUtils.isEmpty(task.filePath)) {
                        BarrageHelper.saveLog("downloadIndex.onDownload: videoId=" + mVideoId +
                                ", indexUrl=" + task.url);

                        File path = new File(task.filePath);

                        // 将索引文件重命名，后续相同的url可以直接复用无需重复下载
                        String newPath = task.filePath.replace(task.fileName,
                                BarrageHelper.getFileName(mMaskIndexUrl));
                        File newFile = new File(newPath);
                        // If the rename fails, the read is still posted for newPath; readLocalFile
                        // logs the error and returns null when that path cannot be opened.
                        if (path.renameTo(newFile)) {
                            BarrageHelper.logcat("MaskManager.onDownload: renameTo " + newFile.getName());
                        } else {
                            BarrageHelper.logcat("MaskManager.onDownload: rename failed.");
                        }

                        startThread();
                        Message.obtain(mWorkHandler, WHAT_READ_INDEX_FILE, newPath).sendToTarget();
                    }
                }
            });
        }
    }

    /**
     * Besides the flow check, this blocks mask downloads until an index with positive width and
     * height and at least one segment has been parsed.
     */
    private boolean checkInterceptMaskDownload() {
        if (checkInterceptMaskFlow()) {
            return true;
        }

        if (mMaskIndexEntity == null ||
                mMaskIndexEntity.width <= 0 || mMaskIndexEntity.height <= 0 ||
                mMaskIndexEntity.segmentList == null ||
                mMaskIndexEntity.segmentList.size() == 0) {
            return true;
        }

        return false;
    }

    /**
     * 获取蒙版图下载地址，需拼接域名
     *
     * @param videoPts 视频当前播放时间pts
     * @return 可下载地址，包含域名
     */
    private synchronized String getMaskUrl(float videoPts) {
        if (mMaskIndexEntity == null) {
            return null;
        }

        MaskIndexEntity.SegmentListBean mask = null;
        List<MaskIndexEntity.SegmentListBean> segmentList = mMaskIndexEntity.segmentList;
        // Scans in order for the first segment whose half-open range [ptsStartTime, ptsEndTime)
        // holds the time. With segments [0,10) and [10,20), a PTS of 10.0 selects the second. mask
        // is reset after each miss, so it stays null when nothing matches.
        for (int i = 0; i < segmentList.size(); i++) {
            mask = segmentList.get(i);
            if (mask != null && videoPts < mask.ptsEndTime && videoPts >= mask.ptsStartTime) {
                break;
            }
            mask = null;
        }

        if (mask == null) {
            return null;
        }

        // An empty maskURL gives null. A URL that already starts with the host is used as it is;
        // otherwise the host goes in front, so host H and path /m/1.json give H/m/1.json.
        return TextUtils.isEmpty(mask.maskURL) ? null :
                mask.maskURL.startsWith(mMaskUrlHost) ? mask.maskURL : mMaskUrlHost + mask.maskURL;
    }

    /**
     * 获取本地已下载的蒙版文件路径
     *
     * @param maskUrl 蒙版下载地址
     * @return 本地路径
     */
    @Nullable
    private String getMaskFilePath(@NonNull String maskUrl) {
        String filePath = null;
        // The first lookup for a video only creates its empty map and returns null, so callers
        // treat the file as not yet downloaded.
        HashMap<String, String> uriFileMap = mLocalMaskFileMap.get(mVideoId);
        if (uriFileMap == null) {
            uriFileMap = new HashMap<>(1);
            mLocalMaskFileMap.put(mVideoId, uriFileMap);
        } else {
            // 为之前的下载任务已保存文件路径
            filePath = uriFileMap.get(maskUrl);
            // 使用maskUrl获取文件名
            if (TextUtils.isEmpty(filePath)) {
                filePath = BarrageHelper.getDownloadDirByVid(mVideoId) +
                        BarrageHelper.getFileName(maskUrl);
            }

            // A candidate path that is not on disk gives null, so a stale map entry leads to a
            // fresh download.
            if (!new File(filePath).exists()) {
                filePath = null;
            }
        }

        return filePath;
    }

    /**
     * 根据视频pts检查是否需要进行蒙版图下载
     *
     * @param videoPts 视频当前播放时间pts
     * @return true表示需要执行蒙版图下载流程
     */
    private boolean checkNeedDownloadMask(float videoPts) {
        // True only when a segment URL exists for this time and no local file is found for it.
        if (checkInterceptMaskDownload()) {
            return false;
        }

        String maskUrl = getMaskUrl(videoPts);
        if (TextUtils.isEmpty(maskUrl)) {
            return false;
        }

        return TextUtils.isEmpty(getMaskFilePath(maskUrl));
    }


    /**
     * 下载对应的蒙版图文件
     *
     * @param videoPts 视频当前播放时间pts
     */
    private void downloadMask(float videoPts) {
        currentThread("downloadMask");

        String url = getMaskUrl(videoPts);
        if (!TextUtils.isEmpty(url)) {
            final String maskUrl = url;
            // A map value of "" marks a mask URL whose download is in flight; a non-empty value is
            // a finished file path; no entry means unknown.
            HashMap<String, String> uriFileMap = mLocalMaskFileMap.get(mVideoId);

            //防止频繁触发蒙版图下载
            if (uriFileMap != null) {
                String filePath = uriFileMap.get(maskUrl);
                //说明当前蒙版图正在下载
                if ("".equals(filePath)) {
                    return;
                }

                //新的蒙版地址，标记为下载中
                if (filePath == null) {
                    uriFileMap.put(maskUrl, "");
                }
            } else {
                // This is the first mask for the video, so the map is created already holding the
                // in-flight marker.
                HashMap<String, String> map = new HashMap<>(1);
                map.put(maskUrl, "");
                mLocalMaskFileMap.put(mVideoId, map);
            }

            // maskUrl is final, so the callback records the path under the URL that started the
            // download.
            downloadFile(maskUrl, new ICallback() {
                @Override
                public void onDownload(DownloadInfo task) {
                    currentThread("downloadMask.onDownload");

                    if (!TextUtils.isEmpty(task.filePath)) {

                        // The map is fetched again because deleteFile may have cleared it during
                        // the download; putting it back restores the entry for mVideoId.
                        HashMap<String, String> uriFileMap = mLocalMaskFileMap.get(mVideoId);
                        if (uriFileMap == null) {
                            uriFileMap = new HashMap<>(1);
                        }
                        uriFileMap.put(maskUrl, task.filePath);
                        mLocalMaskFileMap.put(mVideoId, uriFileMap);

                        // 蒙层文件解析需在异步线程
                        if (mWorkHandler != null) {
                            // After clear the handler is null, so the file is only recorded and
                            // not parsed.
                            Message.obtain(mWorkHandler, WHAT_READ_MASK_FILE, task.filePath).sendToTarget();
                        }
                    }
                }
            });
        }
    }

    /**
     * 文件下载
     */
    private void downloadFile(@NonNull final String url, @NonNull final ICallback callback) {
        BarrageHelper.saveLog("MaskManager.downloadFile: url=" + url);

        // The task id is the URL's hashCode as a string, so equal URLs always get the same id;
        // files go to the current video's directory.
        DownloadManager.getInstance(BaseApplication.getContext())
                .download(String.valueOf(url.hashCode()),
                        url,
                        BarrageHelper.getDownloadDirByVid(mVideoId),
                        new DownloadManager.DownloadListener() {
                            @Override
                            public void onDownloadProgress(String s, DownloadInfo task, int progress) {
                                BarrageHelper.saveLog("MaskManager.downloadFile.onDownloadProgress: fileName=" +
                                        task.fileName + ", progress=" + progress);
                            }

                            @Override
                            public void onDownloadError(String s, DownloadInfo task, String msg) {
                                BarrageHelper.saveLog("MaskManager.downloadFile.onDownloadError: fileName=" +
                                        task.fileName + ", msg=" + msg);
                                // Error and stop both remove the in-flight marker, so a later
                                // prepare for the same time can start the download again.
                                clearDownloadingMark(url);
                            }

                            @Override
                            public void onDownloadCompleted(String s, DownloadInfo task) {
                                BarrageHelper.saveLog("MaskManager.downloadFile.onDownloadCompleted: fileName=" +
                                        task.fileName);

                                // The downloader keeps no task rows, so nothing is left to delete.
                                callback.onDownload(task);
                            }

                            @Override
                            public void onDownloadStoped(String s, DownloadInfo task) {
                                BarrageHelper.saveLog("MaskManager.downloadFile.onDownloadStopped: fileName=" +
                                        task.fileName);
                                clearDownloadingMark(url);
                            }
                        });
    }

    /**
     * Removes the entry only while it still holds the "" marker, so a recorded file path is not
     * lost; an index URL, which is never marked, is left alone.
     */
    private void clearDownloadingMark(String url) {
        HashMap<String, String> uriFileMap = mLocalMaskFileMap.get(mVideoId);
        if (uriFileMap != null && "".equals(uriFileMap.get(url))) {
            uriFileMap.remove(url);
        }
    }

    /**
     * 开启子线程
     */
    private void startThread() {
        // Does nothing while the thread exists. The handler is bound to the new thread's looper,
        // so every posted step runs in order on that one thread.
        if (mWorkThread == null) {
            mWorkThread = new HandlerThread("MaskThread");
            mWorkThread.start();

            BarrageHelper.saveLog("MaskManager.startThread: MaskThread");

            mWorkHandler = new Handler(mWorkThread.getLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    MaskManager.this.handleMessage(msg);
                }
            };
        }
    }

    /**
     * 子线程处理任务
     */
    private void handleMessage(@NonNull Message msg) {
        BarrageHelper.logcat("MaskManager.handleMessage: 子线程任务 what=" + msg.what);

        long endRunningTimeMillis;
        long startRunningTimeMillis;

        switch (msg.what) {
            case WHAT_READ_INDEX_FILE:
                startRunningTimeMillis = System.currentTimeMillis();

                // Each case checks the payload type, so a null or wrongly typed obj, such as a
                // null path from onVideoPtsPrepareSyncMask, is skipped and only the timing is
                // logged.
                if (msg.obj instanceof String) {
                    readIndexFile((String) msg.obj);
                }

                endRunningTimeMillis = System.currentTimeMillis();
                BarrageHelper.logcat("MaskManager.handleMessage: 读取索引文件 cost " +
                        (endRunningTimeMillis - startRunningTimeMillis) + "ms");

                break;

            case WHAT_READ_MASK_FILE:
                startRunningTimeMillis = System.currentTimeMillis();

                if (msg.obj instanceof String) {
                    readMaskFile((String) msg.obj);
                }

                endRunningTimeMillis = System.currentTimeMillis();
                BarrageHelper.logcat("MaskManager.handleMessage: 读取蒙版文件 cost " +
                        (endRunningTimeMillis - startRunningTimeMillis) + "ms");

                break;

            case WHAT_SYNC_MASK:
                startRunningTimeMillis = System.currentTimeMillis();

                if (msg.obj instanceof Long) {
                    onVideoPtsSyncMask((Long) msg.obj);
                }

                endRunningTimeMillis = System.currentTimeMillis();
                BarrageHelper.logcat("MaskManager.handleMessage: 根据视频PTS同步蒙版 cost " +
                        (endRunningTimeMillis - startRunningTimeMillis) + "ms");

                break;

            case WHAT_PREPARE_SYNC_MASK:
                startRunningTimeMillis = System.currentTimeMillis();

                if (msg.obj instanceof Long) {
                    onVideoPtsPrepareSyncMask((Long) msg.obj);
                }

                endRunningTimeMillis = System.currentTimeMillis();
                BarrageHelper.logcat("MaskManager.handleMessage: 蒙版数据预处理 cost " +
                        (endRunningTimeMillis - startRunningTimeMillis) + "ms");

                break;

            case WHAT_NEXT_MASK:
                startRunningTimeMillis = System.currentTimeMillis();

                if (msg.obj instanceof Long) {
                    onVideoPtsNextMask((Long) msg.obj);
                }

                endRunningTimeMillis = System.currentTimeMillis();
                BarrageHelper.logcat("MaskManager.handleMessage: 获取下一个蒙版数据 cost " +
                        (endRunningTimeMillis - startRunningTimeMillis) + "ms");

                break;

            default:
                break;
        }
    }

    /**
     * 读取索引文件并解析
     *
     * @param filePath 文件路径
     */
    private synchronized void readIndexFile(@NonNull String filePath) {
        currentThread("readIndexFile");

        JsonElement indexElement = readLocalFile(filePath);

        long startRunningTimeMillis = System.currentTimeMillis();
        // The index becomes whatever JsonUtil.fromJson returns, even if readLocalFile gave null
        // after an error; the lock keeps this in order with getMaskUrl and the notify methods.
        mMaskIndexEntity = JsonUtil.fromJson(indexElement, MaskIndexEntity.class);

        BarrageHelper.logcat("MaskManager.readIndexFile: jsonToObject index cost " +
                (System.currentTimeMillis() - startRunningTimeMillis) + "ms");
    }

    /**
     * 读取蒙版文件并解析
     *
     * @param filePath 文件路径
     */
    private synchronized void readMaskFile(@NonNull String filePath) {
        currentThread("readMaskFile");

        JsonElement maskElement = readLocalFile(filePath);
        parseMasks(maskElement);
    }

    /**
     * 蒙版解析及缓存
     */
    private synchronized void parseMasks(JsonElement maskElement) {
        currentThread("parseMasks");

        // The index is needed for its frame rate, so mask files that arrive before an index is
        // parsed are dropped.
        if (mMaskIndexEntity == null) {
            return;
        }

        long startRunningTimeMillis = System.currentTimeMillis();
        MaskListEntity maskListEntity = JsonUtil.fromJson(maskElement, MaskListEntity.class);
        BarrageHelper.logcat("MaskManager.parseMasks: jsonToObject mask cost " +
                (System.currentTimeMillis() - startRunningTimeMillis) + "ms");

        if (maskListEntity == null) {
            return;
        }

        // The frame interval from the index must exactly equal the file's duration divided by
        // totalPic; with a frame rate of 25, duration / totalPic must equal 1/25.
        if (1.0f / mMaskIndexEntity.frameRate != maskListEntity.duration / maskListEntity.totalPic) {
            BarrageHelper.logcat("MaskManager.parseMasks: 简单数据校验1未通过！");
            return;
        }

        if (!MaskCache.verify(maskListEntity.duration, maskListEntity.totalPic)) {
            BarrageHelper.logcat("MaskManager.parseMasks: 简单数据校验2未通过！");
            return;
        }

        // The cache is replaced only after both checks pass; if a check fails, mMaskCache keeps
        // its value, which is null after a prepare step, so no mask is drawn.
        mMaskCache = MaskCache.createCache(maskListEntity.picList);
    }

    /**
     * 从本地读取文件
     *
     * @param filePath 文件路径
     * @return JsonElement
     */
    private JsonElement readLocalFile(@NonNull String filePath) {
        // Returns null when the file cannot be opened or Gson reports a read or syntax error; the
        // stream is closed in finally in every case.
        File file = new File(filePath);
        JsonParser jsonParser = new JsonParser();
        JsonElement jsonElement = null;
        FileInputStream fileInputStream = null;
        try {
            long startRunningTimeMillis = System.currentTimeMillis();

            fileInputStream = new FileInputStream(file);
            jsonElement = jsonParser.parse(
                    new BufferedReader(new InputStreamReader(fileInputStream)));

            BarrageHelper.logcat("MaskManager.readLocalFile: read file cost " +
                    (System.currentTimeMillis() - startRunningTimeMillis) + "ms");

        } catch (FileNotFoundException | JsonIOException | JsonSyntaxException exception) {
            BarrageHelper.logcat("MaskManager.readLocalFile: " + exception);
        } finally {
            IOUtil.closeQuietly(fileInputStream);
        }

        return jsonElement;
    }

    /**
     * 根据播放器videoPts同步Mask
     *
     * @param videoPTS 视频PTS，单位：ms
     */
    private synchronized void onVideoPtsSyncMask(long videoPTS) {
        currentThread("onVideoPtsSyncMask");

        // Converts milliseconds to seconds, so 1500 ms becomes 1.5 s, the unit the cache and
        // segments use.
        float videoPtsSecond = videoPTS / 1000.0f;
        if (mMaskCache == null) {
            return;
        }

        // If the cache no longer covers the time, nothing is rendered; the next notify call then
        // takes the prepare path.
        if (!mMaskCache.checkVideoPts(videoPtsSecond)) {
            return;
        }

        if (mLayerAgent != null) {
            mLayerAgent.updateRenderMask(mMaskCache.sync(videoPtsSecond));
        }
    }

    /**
     * 根据播放器videoPts预处理Mask图
     *
     * @param videoPTS 视频PTS，单位：ms
     */
    private synchronized void onVideoPtsPrepareSyncMask(long videoPTS) {
        currentThread("onVideoPtsPrepareSyncMask");

        float videoPtsSecond = videoPTS / 1000.0f;

        // Drops the cache and blanks the renderer before loading, so no frame of the previous
        // segment stays on screen while the new file is fetched.
        MaskCache.clearCache(mMaskCache);
        mMaskCache = null;

        if (mLayerAgent != null) {
            mLayerAgent.updateRenderMask(null);
        }

        // A missing local file starts a download whose callback posts the read; otherwise the file
        // on disk is read through a new message on this same thread.
        if (checkNeedDownloadMask(videoPtsSecond)) {
            if (!TextUtils.isEmpty(getMaskUrl(videoPtsSecond))) {
                downloadMask(videoPtsSecond);
            }
        } else {
            String maskUrl = getMaskUrl(videoPtsSecond);
            if (!TextUtils.isEmpty(maskUrl)) {
                String filePath = getMaskFilePath(maskUrl);
                // When checkInterceptMaskDownload made the check return false, filePath can be
                // null; handleMessage then drops the message because its payload is not a String.
                Message.obtain(mWorkHandler, WHAT_READ_MASK_FILE, filePath).sendToTarget();
            }
        }
    }

    /**
     * 根据播放器videoPts获取下一帧Mask
     *
     * @param videoPTS 视频PTS，单位：ms
     */
    private synchronized void onVideoPtsNextMask(long videoPTS) {
        currentThread("onVideoPtsNextMask");

        // Moving frame by frame needs a cache that still has a next entry; otherwise the renderer
        // keeps its current mask.
        if (mMaskCache == null || !mMaskCache.hasNext()) {
            return;
        }

        if (mLayerAgent != null) {
            mLayerAgent.updateRenderMask(mMaskCache.next(videoPTS / 1000.0f));
        }
    }

    /**
     * 停止子线程
     */
    private void stopThread() {
        if (mWorkThread != null) {
            // quit stops the looper. Pending messages are removed, and the handler is nulled so
            // the notify methods return early and download callbacks no longer post parse work.
            mWorkThread.quit();
            mWorkThread = null;
        }

        BarrageHelper.saveLog("MaskManager.stopThread: MaskThread");

        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
            mWorkHandler = null;
        }
    }

    /**
     * 数据清空
     */
    public synchronized void clear() {
        // The index URL, index, cache and layer are reset, but mVideoId and the file map are kept
        // so files already downloaded can be reused.
        mMaskIndexUrl = null;
        mMaskIndexEntity = null;

        mMaskCache = null;

        mLayerAgent = null;

        stopThread();

        // Disk cleanup is considered only once more than five videos are recorded in the map.
        if (mLocalMaskFileMap.keySet().size() > 5) {
            deleteFile();
        }
    }

    private void deleteFile() {
        long size = BarrageHelper.getFolderSize(new File(BarrageHelper.getMaskDir()));
        // 100 * 1024 * 1024 is 104857600 bytes; at or above that size, the mask directory and the
        // path map are dropped together so the map does not keep paths to deleted files.
        if (size >= 100 * 1024 * 1024) {
            mLocalMaskFileMap.clear();
            BarrageHelper.delete(BarrageHelper.getMaskDir());
        }
    }

    /**
     * 监听视频PTS，对Mask进行同步
     *
     * @param videoPTS 视频PTS，单位：ms
     */
    public synchronized void notifyVideoPtsSyncMask(long videoPTS) {
        BarrageHelper.logcat("MaskManager.notifyVideoPtsSyncMask: ptsMs=" + videoPTS);

        if (mMaskIndexEntity == null) {
            return;
        }

        if (mWorkHandler == null) {
            return;
        }

        float videoPtsSecond = videoPTS / 1000.0f;
        // Times at or past the index duration are ignored; with a duration of 60, a PTS of 60000
        // ms gives 60.0 and returns here.
        if (videoPtsSecond >= mMaskIndexEntity.duration) {
            return;
        }

        // The cache check runs on the caller's thread. A miss drops the cache at once, so a later
        // notify does not sync against stale frames while the prepare step runs.
        if (mMaskCache != null && mMaskCache.checkVideoPts(videoPtsSecond)) {
            Message.obtain(mWorkHandler, WHAT_SYNC_MASK, videoPTS).sendToTarget();
        } else {
            MaskCache.clearCache(mMaskCache);
            mMaskCache = null;
            Message.obtain(mWorkHandler, WHAT_PREPARE_SYNC_MASK, videoPTS).sendToTarget();
        }
    }

    /**
     * 监听视频PTS，获取下一个Mask
     *
     * @param videoPTS 视频PTS，单位：ms
     */
    public synchronized void notifyVideoPtsNextMask(long videoPTS) {
        BarrageHelper.logcat("MaskManager.notifyVideoPtsNextMask: ptsMs=" + videoPTS);

        if (mMaskIndexEntity == null) {
            return;
        }

        if (mWorkHandler == null) {
            return;
        }

        float videoPtsSecond = videoPTS / 1000.0f;
        if (videoPtsSecond >= mMaskIndexEntity.duration) {
            return;
        }

        // Frames advance one by one only after a sync has placed the cache; otherwise the cache is
        // synced first.
        if (mMaskCache != null && mMaskCache.checkVideoPts(videoPtsSecond)) {
            if (mMaskCache.isSynced() && mMaskCache.hasNext()) {
                Message.obtain(mWorkHandler, WHAT_NEXT_MASK, videoPTS).sendToTarget();
            } else {
                Message.obtain(mWorkHandler, WHAT_SYNC_MASK, videoPTS).sendToTarget();
            }
        } else {
            MaskCache.clearCache(mMaskCache);
            mMaskCache = null;
            Message.obtain(mWorkHandler, WHAT_PREPARE_SYNC_MASK, videoPTS).sendToTarget();
        }
    }

    public void showToast(Activity activity) {
        // Shows the mask guide at the top, 30 dp down, for 5000 ms when SettingsManager allows it,
        // then records it as shown.
        if (SettingsManager.getInstance().checkShowMaskGuide()) {
            new CustomToast(activity)
                    .setLayout(R.layout.layout_toast_danmaku_mask)
                    .setStyle(R.style.dialog_top)
                    .setDuration(5000)
                    .setGravity(Gravity.TOP)
                    .setOffsetY(ScreenUtil.dip2px(activity, 30))
                    .show();
            SettingsManager.getInstance().setShowedMaskGuide();

            BarrageHelper.saveLog("MaskManager.showToast: UserGuide");
        }
    }

    private void currentThread(String methodName) {
        // Logs the calling thread's name, to tell worker-thread steps from download-callback and
        // caller-thread steps.
        BarrageHelper.logcat("MaskManager.currentThread: " + Thread.currentThread().getName() +
                " call " + methodName + "()");
    }

    // ================================================== 内 部 类 =======================================

    interface ICallback {
        /**
         * Receives the finished DownloadInfo from downloadFile's completion listener; callers act
         * only when task.filePath is non-empty.
         */
        void onDownload(DownloadInfo task);
    }

    /**
     * Rendering hook; it receives null whenever the shown mask must be cleared, as at the start of
     * onVideoPtsPrepareSyncMask.
     */
    public interface ILayerFunc {
        /**
         * 更新蒙版
         */
        void updateRenderMask(@Nullable MaskListEntity.Mask mask);
    }

    /**
     * 设置蒙版渲染层解析代理
     */
    public void attachLayer(ILayerFunc layerFunc) {
        // Not synchronized; clear sets the agent back to null, so a layer must attach again after
        // each clear to receive masks.
        mLayerAgent = layerFunc;

        BarrageHelper.logcat("MaskManager.attachLayer: mLayerAgent=" + mLayerAgent);
    }
}
