/*
 * Keeps one process-wide player object that never shows or plays video. It reuses the base player
 * class but supplies AppPlayUrlRequester for play-URL requests and a controller whose methods all
 * do nothing. Construction applies the remote cache switch and the shared report proxy before
 * getInstance hands the object out. cacheNextVideo passes the ids to the inherited setVideoSource,
 * so the base class's source handling runs with these two pieces swapped in. destroyInstance only
 * drops the static reference, and the next getInstance builds a fresh helper that re-reads both
 * settings.
 */
package com.cyvenor.noah.compc_play.ui.videoview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.cyvenor.noah.compc_play.helper.report.ReportProxyHolder;
import com.cyvenor.noah.compc_play.helper.report.ReportProxyManager;
import com.cyvenor.noah.compc_play.request.AppPlayUrlRequester;
import com.cyvenor.noah.extend.mgtvplayer.MgtvVideoPlayerRef;
import com.cyvenor.noah.extend.mgtvplayer.api.PlayUrlRequester;
import com.cyvenor.noah.extend.mgtvplayer.listener.PlayerEventListener;
import com.cyvenor.noah.extend.mgtvplayer.api.PlayerOptions;
import com.cyvenor.noah.extend.mgtvplayer.listener.PlayingListener;
import com.cyvenor.noah.extend.mgtvplayer.api.VideoPlayerController;
import com.cyvenor.noah.pro_framework.service.config.ConfigCenter;
import com.cyvenor.noah.toolslib.log.Logger2;

/**
 * 非界面独立的缓存控制器，用于即将播放的下一个视频，提前找缓存地址等
 */

public class AppVideoCacheHelper extends MgtvVideoPlayerRef {

    private static final String TAG = "AppVideoCacheHelper";

    //singleton
    private volatile static AppVideoCacheHelper sInstance = null;

    /**
     * Double-checked locking on a volatile field. The unlocked check skips the monitor once the
     * helper is built, and the check inside the lock stops two racing threads from both
     * constructing it. Only the first caller's context is used; contexts passed later are ignored.
     */
    public static AppVideoCacheHelper getInstance(@NonNull Context context) {
        if (sInstance == null) {
            synchronized (AppVideoCacheHelper.class) {
                if (sInstance == null) {
                    sInstance = new AppVideoCacheHelper(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Clears the reference without touching the old helper; a later getInstance constructs a new
     * one.
     */
    public static void destroyInstance() {
        sInstance = null;
    }

    private AppVideoCacheHelper(@NonNull Context context) {
        super(context);
        initConfig();
        initReportProxy();
    }

    /**
     * Logs the video id, then hands all four values unchanged to the inherited setVideoSource.
     */
    public void cacheNextVideo(String videoId, String kpId, String refer, String feedId) {
        Logger2.i(TAG, "cacheNextVideo: " + videoId);
        setVideoSource(videoId, kpId, refer, feedId);
    }

    private void initConfig() {
        // Any non-zero config value turns the cache on: 0 gives false, while 1 or 2 both give
        // true.
        boolean useCache = (ConfigCenter.getInstance().getConfig().getEnableCacheYouliao() != 0);
        setUseCache(useCache);
    }

    private void initReportProxy() {
        ReportProxyHolder report = ReportProxyManager.getInstance().getReportProxyHolder();
        // When no holder is registered, no extra report proxy is set and the base default stays.
        if (report != null) {
            setExtraReportProxy(report.getReportProxy());
        }
    }

    @Override
    protected PlayUrlRequester createRequester() {
        return new AppPlayUrlRequester();
    }

    @Override
    protected VideoPlayerController createPlayer(Context context, PlayerOptions mOptions) {
        // Every command sent to this controller is ignored, so the inherited player flow runs
        // without a working media player behind it.
        return new NullPlayer();
    }

    /**
     * Stateless stub: each getter returns a fixed value rather than tracked state, so isPrepared,
     * isPlaying and isReady stay false whatever was called before.
     */
    private static class NullPlayer implements VideoPlayerController {

        public void prepareAsync() {

        }

        @Override
        public View getVideoView() {
            // Null, so this helper provides no view that could be added to a layout.
            return null;
        }

        public void setDataSource(String dataSource, String kpId, String refer) {

        }

        public boolean isReady() {
            return false;
        }

        @Override
        public void start() {

        }

        @Override
        public void reset() {

        }

        @Override
        public void pause() {

        }

        @Override
        public void seekTo(int milliseconds){

        }

        @Override
        public void rewind() {

        }

        @Override
        public void stop() {

        }

        @Override
        public void release() {

        }

        @Override
        public boolean isPlaying() {
            return false;
        }

        @Override
        public boolean isCompletion(){
            return false;
        }

        @Override
        public boolean isPrepared(){
            return false;
        }

        @Override
        public int getCurrentPosition(){
            return 0;
        }

        @Override
        public int getDuration() {
            return 0;
        }

        @Override
        public void setOnPlayingListener(PlayingListener listener) {

        }

        @Override
        public void setOnPlayerEventListener(PlayerEventListener listener) {

        }

        @Override
        public int getVideoWidth() {
            return 0;
        }

        @Override
        public int getVideoHeight() {
            return 0;
        }

        public void setMuted(boolean muted) {

        }

        public boolean isSeekable() {
            // The one boolean query in this stub that answers true; all the others answer false.
            return true;
        }

        public boolean isLive() {
            return false;
        }

        @Override
        public void onGetPlayUrlFailure() {

        }

        @Override
        public String getPlayUrl() {
            return null;
        }

        @Override
        public void setVolume(float volume) {


        }

        @Override
        public float getVolume() {

            return 0;
        }

        @Override
        public long getDynamicIntervalBytes() {

            return 0;
        }

        @Override
        public int getDLSpeedB() {

            return 0;
        }

        @Override
        public void setAutoRestart(boolean isAutoRestart) {
        }

        @Override
        public void setVideoInfo(String vid, String playUrl, String localPath) {
        }

        @Override
        public void resumeIfPlaying() {
        }

        @Override
        public boolean isStatePlaying() {
            return false;
        }

        @Override
        public boolean isPlayingHttp() {
            return false;
        }
    }
}
