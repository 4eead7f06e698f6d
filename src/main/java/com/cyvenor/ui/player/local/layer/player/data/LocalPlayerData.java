/*
 * Holds the state for playing a downloaded video offline. The constructor reads the page's Bundle
 * extras and asks DownloaderManager for the video's play path and DownloadInfo. It also builds a
 * playlist cursor over the list that DownloaderManager returns for the video and its collection. A
 * local broadcast receiver refreshes that list when a new download is ready. As the player
 * listener, the class forwards playback events to playerLayer, which must be assigned from outside
 * before initReporter or any forwarding does anything. onDestroy unregisters the receiver.
 * Progress goes to a server heartbeat when the user is logged in, and to the local play-record and
 * download tables.
 */
package com.cyvenor.ui.player.local.layer.player.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.rallerel.imgo.ImgoApp;
import com.rallerel.imgo.database.dao3.MGDBManager;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.database.dao3.PlayRecordEntityDB;
import com.rallerel.imgo.global.PlayerGlobalData;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NumberUtil;
import com.rallerel.imgo.util.StringUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.media.report.ReportParams;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.player.callback.VideoPlayerListener;
import com.rallerel.player.playrecord.db.PlayRecordDBHelper;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.offline.DownloaderManager;
import com.cyvenor.task.TaskExecutor;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.player.local.LocalVideoErrorListener;
import com.cyvenor.ui.player.local.LocalPlayerController;
import com.cyvenor.ui.player.local.LocalVideoItem;

import java.util.List;

public class LocalPlayerData implements VideoPlayerListener, LocalVideoErrorListener {
    public boolean ready;
    public boolean autoPlay;
    public boolean inPlayback;
    public boolean playStarted;
    public boolean skipRecord;
    public boolean playing;
    public boolean prepared;
    public DownloadInfo downloadInfo;
    public LocalVideoItem playData;
    public String videoId;
    public String videoName;
    public int videoDataType;
    public String seriesId;
    public String clipId;
    public String plId;
    public String collectionId;
    public String playPriority;
    public String playUrl;
    public String localUrl;
    public boolean seeking;
    public boolean buffering;
    public boolean muted;
    public boolean locked;
    public boolean fullScreen;
    public float playSpeed;
    public LocalPlayerController playerLayer;
    public TaskStarter httpClient;
    public ReportParams reportParams;
    protected PVSourceEvent pvSourceEvent;
    public int pendingSeekTime;
    private List<LocalVideoItem> playlist;
    /**
     * Playlist cursor: -1 in both currentIndex and lastIndex means there is no list. Otherwise
     * currentIndex runs from 0 to lastIndex (the list's size minus one), and nextVideo moves it
     * one step past the end.
     */
    private int currentIndex = -1;
    private int lastIndex;
    public String lastVideoId; // 上一次播放vid

    private LocalBroadcastManager broadcastManager;

    /**
     * When a new download finishes, the list is fetched again for the current videoId and
     * collectionId. This resets the cursor to the first item, discarding any progress made through
     * nextVideo.
     */
    private BroadcastReceiver downloadReadyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "com.rallerel.imgo.activity.action.DOWNLOAD_NEW_VIDEO_READY".equals(intent.getAction())) {
                setPlaylist(DownloaderManager.getInstance().getCollectionVideosAfter(NumberUtil.parseInt(videoId), NumberUtil.parseInt(collectionId)));
            }
        }
    };

    /**
     * Registers downloadReadyReceiver on the application context's LocalBroadcastManager, so
     * onDestroy must run to unregister it. videoDataType defaults to 0 when the extra is absent.
     * All ids are kept as strings and parsed with NumberUtil wherever the downloader or database
     * needs numbers.
     */
    public LocalPlayerData(Context context, Bundle initialData) {
        httpClient = new TaskStarter(context, new TaskExecutor(ThreadManager.getNetWorkExecutorService(), false), null);
        broadcastManager = LocalBroadcastManager.getInstance(ImgoApp.getContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.rallerel.imgo.activity.action.DOWNLOAD_NEW_VIDEO_READY");
        broadcastManager.registerReceiver(downloadReadyReceiver, filter);
        reportParams = new ReportParams();

        pvSourceEvent = PVSourceEvent.getInstance(ImgoApp.getContext());

        playData = new LocalVideoItem();
        videoId = initialData.getString("intent_videoid");
        clipId = initialData.getString("intent_clipid");
        plId = initialData.getString("intent_plid");
        videoName = initialData.getString("intent_videoname");
        videoDataType = initialData.getInt("intent_video_data_type", 0);
        seriesId = initialData.getString("intent_video_seriesid");
        playPriority = initialData.getString("intent_video_play_priority");
        collectionId = initialData.getString("intent_collectionid");
        playUrl = DownloaderManager.getInstance().getPlayUrl(NumberUtil.parseInt(videoId));
        localUrl = toPlayableUrl(playUrl);

        playData.videoName = videoName;
        playData.videoId = NumberUtil.parseInt(videoId);
        playData.collectionId = NumberUtil.parseInt(collectionId);
        playData.playUrl = localUrl;

        playData.downloadInfo = DownloaderManager.getInstance().getDownloadInfoByVideoId(NumberUtil.parseInt(videoId));
        downloadInfo = playData.downloadInfo;
        // With a non-empty list the cursor starts at index 0. With a null or empty one it is -1.
        setPlaylist(DownloaderManager.getInstance().getCollectionVideosAfter(NumberUtil.parseInt(videoId), NumberUtil.parseInt(collectionId)));
    }

    /**
     * Only the string field changes. playData, the URLs and downloadInfo keep the earlier video's
     * values until initData runs, and the playlist is not refetched.
     */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setClipId(String clipId) {
        this.clipId = clipId;
    }

    public void setPlaylistId(String playlistId) {
        this.plId = playlistId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
        playData.videoName = videoName;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    /**
     * The file that the page was given to play; without one the downloader's path for the video
     * (found when the data was made) stays.
     */
    public void setVideoPath(String videoPath) {
        // A null or empty path leaves both playUrl and localUrl as the constructor found them.
        if (!TextUtils.isEmpty(videoPath)) {
            playUrl = videoPath;
            localUrl = toPlayableUrl(videoPath);
            playData.playUrl = localUrl;
        }
    }

    /**
     * Keeps downloadInfo and playData.downloadInfo pointing to the same object. initReporter,
     * onResume and saveWatchHistory all read the field.
     */
    public void setOfflineVideo(DownloadInfo offlineVideo) {
        downloadInfo = offlineVideo;
        playData.downloadInfo = offlineVideo;
    }

    /** The id of the played content in the page view report: the video's. */
    public String getCxid() {
        return videoId;
    }

    /** The id that the page view report refers to: the video's clip. */
    public String getReferId() {
        return clipId;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getPlaylistId() {
        return plId;
    }

    /** Offline play uses no carrier's free traffic, so there is no free-traffic icon. */
    public String getFreeIconUrl() {
        return null;
    }

    /**
     * Switches to another item, for example one taken from nextVideo. The item becomes playData
     * itself, and its downloadInfo is replaced by the downloader's record for its id. plId, clipId
     * and seriesId are not touched, and the item's own playUrl is left as given.
     */
    @WithTryCatchRuntime
    public void initData(@NonNull LocalVideoItem currentItem) {
        playData = currentItem;
        videoId = String.valueOf(currentItem.videoId);
        videoName = currentItem.videoName;
        collectionId = String.valueOf(currentItem.collectionId);
        playUrl = DownloaderManager.getInstance().getPlayUrl(NumberUtil.parseInt(videoId));
        localUrl = toPlayableUrl(playUrl);
        playData.downloadInfo = DownloaderManager.getInstance().getDownloadInfoByVideoId(NumberUtil.parseInt(videoId));
        downloadInfo = playData.downloadInfo;
    }

    @WithTryCatchRuntime
    public void initReporter(boolean isAutoPlay) {
        autoPlay = isAutoPlay;//记录自动播放标记
        if (playerLayer != null) {
            playerLayer.setPlayMode(1);
            playerLayer.setLocalPlay(true);
            playerLayer.clearReportData();
            playerLayer.setFpid(PlayerGlobalData.getInstance().fpid);
            playerLayer.setFpn(PlayerGlobalData.getInstance().fpn);
            playerLayer.setAutoPlay(isAutoPlay ? 1 : 0);
            reportParams.setVideoType(ReportParams.VideoType.LOCAL);
            reportParams.setAp(isAutoPlay ? "1" : "0");
            reportParams.setRetryIndex(0);
            reportParams.setIsad(String.valueOf(playerLayer.getIsAd()));
            reportParams.setFpa(StringUtil.valueOf(playerLayer.getFpa()));
            reportParams.setFpn(playerLayer.getFpn());
            // cf falls back to 1 when the controller has no video info.
            reportParams.setCf(String.valueOf(playerLayer.getVideoInfo() != null ? playerLayer.getVideoInfo().cf : 1));
            reportParams.setFpid(playerLayer.getFpid());
            reportParams.setCaseType(playerLayer.getCaseType());

            if (null != downloadInfo) {
                playerLayer.setVid(String.valueOf(downloadInfo.videoId));
                playerLayer.setDefinition(downloadInfo.definition);
                playerLayer.setClipId(String.valueOf(downloadInfo.clipId));
                playerLayer.setSeriesId(String.valueOf(downloadInfo.seriesId));
                playerLayer.setChannelId(String.valueOf(downloadInfo.channelId));
                playerLayer.setVideoFormat(downloadInfo.mediaType);

                reportParams.setRemoteMd5(downloadInfo.fileMD5);
                reportParams.setLocalMd5(downloadInfo.fileMD5Calc);
                reportParams.setPlid(downloadInfo.plId);
                reportParams.setVid(String.valueOf(downloadInfo.videoId));
                reportParams.setDownloadSDKVersion(downloadInfo.sdkVersion);
                reportParams.setVideoSession(PlayerGlobalData.getInstance().videoSession);

                // 当播放链接包含 127.0.0.1 认为是本地代理
                if (!StringUtil.isEmpty((CharSequence) localUrl) && localUrl.contains("127.0.0.1")) {
                    reportParams.setProxyType(ReportParams.ProxyType.LOCAL_PROXY);
                } else {
                    reportParams.setProxyType(ReportParams.ProxyType.NO_PROXY);
                }

                PlayerGlobalData.getInstance().lastVid = String.valueOf(downloadInfo.videoId);

                // Sends the player page view with the fixed type "43" and the auto-play flag.
                // onResume sends the same call again each time it runs.
                pvSourceEvent.sendPlayerPVData("43", String.valueOf(downloadInfo.videoId),
                        "", downloadInfo.getPlId(), "", "", "",
                        downloadInfo.getChannelId(), downloadInfo.getClipId(), downloadInfo.getSeriesId(),
                        "", "", "", 1,
                        isAutoPlay ? 1 : 0,
                        false);
            }
        }
    }

    /**
     * Clears only the playback flags and the extra error code. The video fields, the playlist
     * cursor and the report parameters set by initReporter are kept.
     */
    public void resetState() {
        playing = false;
        prepared = false;
        inPlayback = false;
        skipRecord = false;
        playStarted = false;
        seeking = false;
        buffering = false;
        ready = false;
        autoPlay = false;
        reportParams.setLastErrorCodeExtra(0);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        // Uses the stored autoPlay, which initReporter sets and resetState clears to false. A
        // resume after a reset therefore reports 0.
        if (pvSourceEvent != null && null != downloadInfo) {
            pvSourceEvent.sendPlayerPVData("43", String.valueOf(downloadInfo.videoId),
                    "", downloadInfo.getPlId(), "", "", "",
                    downloadInfo.getChannelId(), downloadInfo.getClipId(), downloadInfo.getSeriesId(),
                    "", "", "", 1,
                    autoPlay ? 1 : 0,
                    false);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver first. deletePlay is wrapped so that any throwable, such as one
        // from an unparsable videoId, still lets stopPlay run.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(downloadReadyReceiver);
        }
        try {
            DownloaderManager.getInstance().deletePlay(NumberUtil.parseInt(videoId));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The controller is told to stop only when inPlayback is true.
        if (inPlayback && playerLayer != null) {
            playerLayer.stopPlay();
        }
    }

    @Override
    public void onVideoStart() {
        if (playerLayer != null) {
            playerLayer.onPlayStart();
        }
    }

    @Override
    public void onVideoPrepared() {
        if (playerLayer != null) {
            playerLayer.onPlayPrepared();
        }
    }

    @Override
    public void onVideoPaused() {
    }

    @Override
    public void onVideoBuffering(int i) {
        if (playerLayer != null) {
            playerLayer.onPlayBuffering(i);
        }
    }

    @Override
    public void onVideoChangeEnd(int i) {
        if (playerLayer != null) {
            playerLayer.onPlayChangeEnd(i);
        }
    }

    @Override
    public void onVideoChangeStart(int i) {
    }

    @Override
    public void onVideoSeek(int i) {
    }

    @Override
    public boolean onVideoInfo(int i, int i1) {
        return false;
    }


    @Override
    public void onVideoRenderStart(int what, int extra) {

        // playStarted is set even when no controller is attached.
        playStarted = true;
        if (null != playerLayer) {
            playerLayer.onPlayRenderStart(what, extra);
        }

        LogUtil.i("VOD-Offline", "play");
    }

    @Override
    public void onVideoErrorMessage(int errorCode, String msg, String url) {
    }

    @Override
    public void onVideoTick(int current, int total, int duration) {
        if (playerLayer != null) {
            playerLayer.onPlayTick(current, total);
        }
    }


    @Override
    public void onVideoSourceChanged(String url, int when, int why) {
    }

    @Override
    @WithTryCatchRuntime
    public boolean onVideoError(final int what, final int extra) {

        if (playerLayer != null) {
            playerLayer.onPlayError(what, extra, "local");
        }

        LogUtil.i("VOD-Offline", "error");

        if (100905 == extra && !TextUtils.isEmpty(playUrl)) {
            final String url = playUrl;

            // 读取出错的本地m3u8文件内容写入log
            ThreadManager.execute(new LocalPlayerData$2(this, url));
        }

        return false;
    }

    @Override
    public void onVideoComplete(int what, int extra) {
        // Completion stops the controller only while inPlayback is set.
        if (inPlayback && playerLayer != null) {
            playerLayer.stopPlay();
        }
    }

    public void onDataLoaded(Object data) {
    }

    /**
     * Anything that is not a String is ignored. The URL is encoded before it is put into the
     * route's extras.
     */
    public void openWebPage(Object url) {
        if (url instanceof String) {
            new MGRouter.Builder()
                    .create("/mgtv/WebActivity")
                    .withString("url", UrlUtil.encode((String) url))
                    .build().open();
        }
    }

    public void onPrepared() {
    }

    public void onStarted() {
    }

    public void onPlayerPaused() {
        if (playerLayer != null) {
            playerLayer.onPlayPause();
        }
    }

    public void onPlayerStopped() {
        if (playerLayer != null) {
            playerLayer.onPlayStop();
        }
    }

    /**
     * position is in milliseconds and is sent in whole seconds. For example, 65432 gives 65.
     * skipRecord suppresses everything. lastVideoId is updated even when the user is not logged in
     * and no heartbeat goes out.
     */
    public void reportProgress(final int position, final int isEnd) {
        if (skipRecord) {
            return;
        }
        lastVideoId = videoId;
        if (SessionManager.isLogin()) {
            sendHeartbeat(position / 1000, isEnd);
        }
    }

    /**
     * Sends the current ids with the watch time in seconds, a fixed "from" of 2 and the isEnd
     * flag. The callback takes no result, so failures are not seen here.
     */
    private void sendHeartbeat(int position, int isEnd) {
        if (httpClient != null) {
            HttpParams params = new ImgoHttpParams();
            params.put("vid", videoId);
            params.put("pid", plId);
            params.put("cid", clipId);
            params.put("sid", seriesId);
            params.put("watchTime", Integer.valueOf(position));
            params.put("from", Integer.valueOf(2));
            params.put("isEnd", Integer.valueOf(isEnd));
            httpClient.startTask("http://playhistory.example/playHistory/v2/heartbeat", params, new ImgoHttpCallBackNoResult());
        }
    }

    /**
     * The play record stores seconds, so 90500 ms of 3600000 ms becomes 90 of 3600. The record is
     * built even when skipRecord is set but is then not written.
     */
    public void saveWatchHistory(final int position, final int duration) {
        PlayRecordEntityDB record = new PlayRecordEntityDB();
        record.setVid(NumberUtil.parseInt(videoId));
        record.setVname(videoName);
        record.setCid(NumberUtil.parseInt(clipId));
        record.setPid(NumberUtil.parseInt(plId));
        record.setWatchTime(position / 1000);
        record.setDuration(duration / 1000);
        record.setUpdateTime(System.currentTimeMillis());
        if (!skipRecord) {
            try {
                PlayRecordDBHelper.update(record);
                // The download row receives the unconverted millisecond values. If the play-record
                // update throws, this step is skipped.
                updateDownloadRecord(downloadInfo, position, duration);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onSeekDone() {
    }

    public void onBufferDone() {
    }

    /**
     * 将路径转换成可播放的格式
     */
    private String toPlayableUrl(String path) {
        String ret = "";
        if (path == null || path.trim().equals("")) {
            return ret;
        }
        if (path.toLowerCase().contains("file://") || path.toLowerCase().contains("http://") || path.toLowerCase().contains("https://")
                || path.toLowerCase().contains("rtmp://")) {
            ret = path;
        } else {
            ret = "file://" + path;
        }
        return ret;
    }

    /**
     * 更新本地缓存记录
     */
    private void updateDownloadRecord(final DownloadInfo downloadInfo, final int pos, final int duration) {
        // Does nothing for a null record. Otherwise it changes the passed object in place and
        // writes it back through the download DAO, with exceptions only printed.
        if (downloadInfo != null) {
            try {
                downloadInfo.setDuration(duration);
                downloadInfo.setWatchTime(pos);
                MGDBManager.getInstance(ImgoApp.getContext()).getDownloadInfoDao().update(downloadInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the list and moves the cursor to its start, or to -1 for both indexes when the list
     * is null or empty.
     */
    private void setPlaylist(List<LocalVideoItem> items) {
        playlist = items;
        if (items == null || items.isEmpty()) {
            currentIndex = -1;
            lastIndex = -1;
        } else {
            currentIndex = 0;
            lastIndex = items.size() - 1;
        }
    }

    /**
     * Returns the item at the cursor and then advances it. For a list of three, successive calls
     * give items 0, 1 and 2, then null every time after.
     */
    public LocalVideoItem nextVideo() {
        LocalVideoItem item = null;
        if (currentIndex >= 0 && currentIndex <= lastIndex) {
            item = playlist.get(currentIndex);
            currentIndex++;
        }
        return item;
    }

    /**
     * Reads the item at the cursor without advancing. After a nextVideo call it returns the
     * following item, not the one just handed out.
     */
    public LocalVideoItem currentVideo() {
        LocalVideoItem item = null;
        if (currentIndex >= 0 && currentIndex <= lastIndex) {
            item = playlist.get(currentIndex);
        }
        return item;
    }
}
