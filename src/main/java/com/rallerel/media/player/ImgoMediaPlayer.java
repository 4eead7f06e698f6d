/*
 * Puts one of two playback engines behind a single facade: a platform-backed AndroidMediaPlayer or
 * the native ImgoMediaPlayerLib, chosen by an integer player type. setConfig stores network and
 * render settings in fields, and setDataSource turns them into options on the native library just
 * before it hands the path to the active engine. Most other methods forward straight to that
 * engine, and each listener setter wraps the engine's callback so clients get simpler interfaces.
 * A timestamp taken at engine creation or at setDataSource, and cleared at the first video render,
 * measures time to first frame. An engine must exist before any forwarding call, so either
 * construct with a type or call setConfig with CONFIG_PLAYER_MEDIAPLAYER_TYPE first.
 */
package com.rallerel.media.player;

import android.view.SurfaceHolder;

import com.rallerel.media.player.helper.BuildHelper;
import com.rallerel.media.player.helper.PlayerConfig;
import com.rallerel.media.player.libnative.ImgoMediaPlayerLib;
import com.rallerel.media.player.pragma.DebugLog;

import java.io.IOException;

public class ImgoMediaPlayer {

    //-------------------------
    // Constants
    //-------------------------
    public final static int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    /**
     * Info and error codes pass through the wrapped callbacks unchanged; this class itself only
     * inspects MEDIA_INFO_VIDEO_RENDERING_START.
     */
    public final static int MEDIA_INFO_BUFFERING_START = 701;
    public final static int MEDIA_INFO_BUFFERING_END = 702;

    public final static int MEDIA_INFO_UNKNOWN = 1;
    public final static int MEDIA_INFO_STARTED_AS_NEXT = 2;
    public final static int MEDIA_ERROR_UNKNOWN = 1;
    public final static int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;
    public final static int MEDIA_ERROR_SERVER_DIED = 100;
    public final static int MEDIA_ERROR_MALFORMED = -1007;
    public final static int MEDIA_ERROR_TIMED_OUT = -110;
    public final static int MEDIA_ERROR_IO = -1004;
    public final static int MEDIA_ERROR_UNSUPPORTED = -1010;
    public static final int MEDIA_INFO_METADATA_UPDATE = 802;
    public final static int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    public final static int MEDIA_INFO_BAD_INTERLEAVING = 800;
    public final static int MEDIA_INFO_NOT_SEEKABLE = 801;
    public final static int MEDIA_INFO_TIMED_TEXT_ERROR = 900;

    /**
     * Keys accepted by setConfig, kept distinct from one another; the two timeout keys take
     * milliseconds, which setConfig stores as microsecond strings.
     */
    public final static int CONFIG_NETWORK_CONNECT_TIMEOUT = 201507061;//imgoplayer config network timeout.
    public final static int CONFIG_NETWORK_RECEIVE_TIMEOUT = 201507062;//imgoplayer config receive data timeout.
    public static final int CONFIG_NETWORK_RECONNECT_COUNT= 201507063;//imgoplayer config reconnect count
    public static final int CONFIG_PLAYER_MEDIAPLAYER_TYPE = 201507064;//imgoplayer config mediaplayertype:system  ffmpeg  mediacdoec
    public static final int CONFIG_PLAYER_VIDEORENDER_TYPE = 201507065;//imgoplayer config video render type: anativewindow  opengles
    public static final int CONFIG_PLAYER_AUDIORENDER_TYPE = 201507066;//imgoplayer config audio render type: audiotrack  openslies

    /**
     * Values for CONFIG_PLAYER_MEDIAPLAYER_TYPE; ImgoMediaPlayerInit falls back to the system
     * player for any value other than these three.
     */
    public final static int PLAYER_TYPE_SYSPLAYER = 0;
    public final static int PLAYER_TYPE_FFPLAYER = 1;
    public final static int PLAYER_TYPE_CODECPLAYER = 2;

    /**
     * Read only on the native path, where it picks the "overlay-format" option for software
     * decoding.
     */
    public final static int VIDEORENDER_TYPE_ANATIVEWINDOW = 0;
    public final static int VIDEORENDER_TYPE_OPENGLES = 1;

    /**
     * Becomes the native "opensles" option, 1 for OPENSLES and 0 otherwise; the system player
     * ignores it.
     */
    public final static int AUDIORENDER_TYPE_AUDIOTRACK = 0;
    public final static int AUDIORENDER_TYPE_OPENSLES = 1;

    //-------------------------
    // Member Variables
    //-------------------------
    static final String TAG = ImgoMediaPlayer.class.getName();

    /**
     * Sent to the native engine as the "user_agent" option; the system player path never receives
     * it.
     */
    private String mUserAgent = "ImgoPlayer for android Mozilla/5.0 (Linux; China;)";      // Default user-agent


    /**
     * Set only when a native type is chosen, and then mImgoMediaPlayer refers to the same object,
     * so the identity test in setConfig reveals which engine is active.
     */
    private ImgoMediaPlayerLib imgoMediaPlayerlib = null;
    private IMediaPlayer mImgoMediaPlayer = null;
    private int mImgoPlayerType = PLAYER_TYPE_FFPLAYER;//defalut ffplayer

    /**
     * Microsecond values held as decimal strings; null means setConfig never set them, so no
     * option is sent.
     */
    private String mReciveDataTimeOutUs;
    private String mConnectTimeOutUs;
    /**
     * Zero, the default, means no reconnect options are sent.
     */
    private long mNetReconnectCount;
    private int mVideoRenderType = VIDEORENDER_TYPE_ANATIVEWINDOW;
    private int mAudioRenderType = AUDIORENDER_TYPE_AUDIOTRACK;

    /**
     * Builds an engine only while none exists, so once one is set, later calls change nothing and
     * cannot swap engines.
     */
    private void ImgoMediaPlayerInit(){
        if( mImgoMediaPlayer == null) {
            if( mImgoPlayerType == PLAYER_TYPE_SYSPLAYER) {
                DebugLog.e(TAG, "------chodison----prepare to new Imgomediaplayer system player");
                mImgoMediaPlayer = new AndroidMediaPlayer();
            }else if( mImgoPlayerType == PLAYER_TYPE_FFPLAYER || mImgoPlayerType== PLAYER_TYPE_CODECPLAYER) {
                DebugLog.e(TAG, "------chodison----prepare to new Imgomediaplayer ffmpeg(1) or mediacodec(2) type=" + mImgoPlayerType);
                if (imgoMediaPlayerlib == null) {
                    imgoMediaPlayerlib = new ImgoMediaPlayerLib();
                    mImgoMediaPlayer = imgoMediaPlayerlib;
                }
                // Log and crash settings from the static PlayerConfig are pushed at creation;
                // setDataSource pushes them again so that changes made through the static setters
                // in between still reach the library.
                imgoMediaPlayerlib.setLogReport(PlayerConfig.use_report_level, PlayerConfig.use_log_level);
                imgoMediaPlayerlib.setCrashRecordPath(PlayerConfig.Crash_Path);
            }else{
                DebugLog.e(TAG, "------chodison----default prepare to new Imgomediaplayer system player");
                mImgoMediaPlayer = new AndroidMediaPlayer();
            }

            //start test timer
            test_start_time = System.currentTimeMillis();

        }
    }

    /**
     * Static setters store process-wide values in PlayerConfig; only the native engine reads them,
     * at its creation and again at each setDataSource.
     */
    public static void setImgoPlayerCrachRecordPath(String imgoplayerCrashPath){
        PlayerConfig.setPlayerCrachRecordPath(imgoplayerCrashPath);
    }
    public static void setImgoPlayerDebugLogLevel(int log_level){
        PlayerConfig.setPlayerDebugLogLevel(log_level);
    }

    public static void setImgoPlayerDebugInfo(int debug_info){
        PlayerConfig.setPlayerDebugInfo(debug_info);
    }
    /**
     * Leaves the engine null, so setConfig with CONFIG_PLAYER_MEDIAPLAYER_TYPE has to come before
     * any forwarding call.
     */
    public ImgoMediaPlayer(){

    }

    /**
     * Builds the engine at once; afterwards setConfig can only move between the two native types.
     */
    public ImgoMediaPlayer(int imgoPlayerType){
        mImgoPlayerType = imgoPlayerType;
        ImgoMediaPlayerInit();
    }


    /**
     * Only the native library reports a buffering percent; with the system player this returns 0.
     */
    public int getCurrentBufferingPercent(){
        int noLibMediaBufferPercent = 0;
        if(imgoMediaPlayerlib!=null)
         noLibMediaBufferPercent = imgoMediaPlayerlib.getCurrentBufferingPercent();
        return noLibMediaBufferPercent;
    }

    /**
     * The engine's long result is narrowed to int by the cast, so a value above Integer.MAX_VALUE
     * would wrap.
     */
    public int getCurrentPosition(){
        return (int)mImgoMediaPlayer.getCurrentPosition();
    }

    public int getDuration(){
        return  (int)mImgoMediaPlayer.getDuration();
    }

    public int getVideoHeight(){
        return  mImgoMediaPlayer.getVideoHeight();
    }

    public int getVideoWidth(){
        return  mImgoMediaPlayer.getVideoWidth();
    }

    public boolean isPlaying(){
        return mImgoMediaPlayer.isPlaying();
    }

    public void  pause(){
        mImgoMediaPlayer.pause();
    }

    public void prepareAsync(){
        mImgoMediaPlayer.prepareAsync();
    }

    public void release(){
        mImgoMediaPlayer.release();
    }

    /**
     * Clearing the timer lets the next setDataSource start a fresh time-to-first-frame
     * measurement.
     */
    public void reset(){
        test_start_time = 0;
        mImgoMediaPlayer.reset();
    }

    public void seekTo(int msec){
        mImgoMediaPlayer.seekTo(msec);
    }

    public void setAudioStreamType(int mStreamType){
        mImgoMediaPlayer.setAudioStreamType(mStreamType);
    }

    /**
     * Stored settings take effect at the next setDataSource; only the player type acts
     * immediately.
     */
    public void  setConfig(int arg_type,int arg_value){
        switch(arg_type){
            case CONFIG_NETWORK_CONNECT_TIMEOUT:
                // The int product is computed before the string conversion, so 15000 gives
                // "15000000", while inputs above 2147483 overflow int.
                mConnectTimeOutUs = ""+arg_value * 1000;
                DebugLog.d(TAG,"setConfig connecttimeout"+mConnectTimeOutUs);
                break;
            case CONFIG_NETWORK_RECEIVE_TIMEOUT:
                mReciveDataTimeOutUs = ""+arg_value * 1000;
                DebugLog.d(TAG,"setConfig dataTimeout:"+mReciveDataTimeOutUs);
                break;
            case CONFIG_NETWORK_RECONNECT_COUNT:
                mNetReconnectCount = arg_value;
                DebugLog.d(TAG,"setConfig reconnect count:"+mNetReconnectCount);
                break;
            // Rebuilds the player only if none exists yet; see ImgoMediaPlayerInit. Once one exists,
            // the type may still move between ffmpeg and mediacodec, which share the native library.
            case CONFIG_PLAYER_MEDIAPLAYER_TYPE:
                // Example: with the native engine running as type 1, arg_value 0 fails the test
                // and the type stays 1, while arg_value 2 passes and the same native engine is
                // reused with mediacodec options at the next setDataSource.
                if (mImgoMediaPlayer == null || (mImgoMediaPlayer == imgoMediaPlayerlib
                        && (arg_value == PLAYER_TYPE_FFPLAYER || arg_value == PLAYER_TYPE_CODECPLAYER)))
                    mImgoPlayerType = arg_value;
                // Still called after the test; it is a no-op once an engine exists.
                ImgoMediaPlayerInit();
                DebugLog.d(TAG,"setConfig imgoplayertype:"+mImgoPlayerType);
                break;
            case CONFIG_PLAYER_VIDEORENDER_TYPE:
                // Any int is accepted; every value other than VIDEORENDER_TYPE_OPENGLES takes the
                // same overlay format as ANATIVEWINDOW.
                mVideoRenderType = arg_value;
                DebugLog.d(TAG,"setConfig video render type:"+mVideoRenderType);
                break;
            case CONFIG_PLAYER_AUDIORENDER_TYPE:
                mAudioRenderType = arg_value;
                DebugLog.d(TAG,"setConfig audio render type:"+mAudioRenderType);
                break;
            default:
                // Unknown keys are only logged and change no state.
                DebugLog.e(TAG,"setConfig unknown arg_type:"+arg_type+",arg_value:"+arg_value);
                break;
        }
    }

    /**
     * For the native types, every stored setting becomes a library option before the path is
     * passed on. For the system player only the path is passed, so timeouts, reconnect count, user
     * agent and render types have no effect.
     */
    public void setDataSource(String path) throws IOException{



        // Keeps a start time already taken at engine creation, and restarts the timer after reset
        // or stop cleared it.
        if(test_start_time == 0)test_start_time = System.currentTimeMillis();

        if(mImgoPlayerType== PLAYER_TYPE_FFPLAYER || mImgoPlayerType== PLAYER_TYPE_CODECPLAYER){

            // Applied to both native types, whatever the render settings.
            imgoMediaPlayerlib.setOption(2,
                    "skip_loop_filter", 48L);
            imgoMediaPlayerlib.setOption(4,
                    "framedrop", 12L);

            // The software-decoding branch chooses the overlay format from mVideoRenderType and
            // turns mediacodec off.
            if( mImgoPlayerType== PLAYER_TYPE_FFPLAYER ) {
                DebugLog.i(TAG, "------chodison----set to Imgomediaplayer ffmpeg");
                if(mVideoRenderType == VIDEORENDER_TYPE_OPENGLES){
                    DebugLog.i(TAG, "------chodison----set to video render type opengles");
                    imgoMediaPlayerlib.setOption(4,
                            "overlay-format", 1397050439L);
                }
                else {
                    DebugLog.i(TAG, "------chodison----set to video render type Anativewindow");
                    imgoMediaPlayerlib.setOption(4,
                        "overlay-format", 842225234L);
                }
                imgoMediaPlayerlib.setOption(4, "mediacodec", 0L);
            }
            else{   //mImgoPlayerType==PLAYER_TYPE_CODECPLAYER
                // On API 16 and later, mediacodec is turned on with a fixed overlay format and
                // mVideoRenderType is ignored; on older devices this falls back to the same
                // software settings as the ffmpeg branch.
                if (BuildHelper.isApi16_JellyBeanOrLater()){

                    DebugLog.i(TAG, "------chodison----set to Imgomediaplayer mediacodec");
                    imgoMediaPlayerlib.setOption(4, "overlay-format",
                            842225234L);
                    imgoMediaPlayerlib.setOption(4, "mediacodec", 1L);
                }
                else{
                    DebugLog.i(TAG, "------chodison--mediacodec--set to Imgomediaplayer ffmpeg");
                    if(mVideoRenderType == VIDEORENDER_TYPE_OPENGLES){
                        imgoMediaPlayerlib.setOption(4,
                                "overlay-format", 1397050439L);
                    }
                    else{
                        imgoMediaPlayerlib.setOption(4, "overlay-format",
                                842225234L);
                    }
                    imgoMediaPlayerlib.setOption(4, "mediacodec", 0L);
                }

            }

            if( mAudioRenderType == AUDIORENDER_TYPE_OPENSLES ){
                DebugLog.i(TAG, "------chodison----set to audio render type opensles");
                imgoMediaPlayerlib.setOption(4, "opensles", 1L);
            }
            else{ //defalut Audio track
                DebugLog.i(TAG, "------chodison----set to audio render type audiotrack");
                imgoMediaPlayerlib.setOption(4, "opensles", 0L);
            }

            // Reconnect options are sent only for a positive count, so zero or a negative value
            // leaves the library's reconnect behavior unchanged.
            if( mNetReconnectCount > 0) {
                imgoMediaPlayerlib.setOption(1, "reconnect", 1L);
                imgoMediaPlayerlib.setOption(1, "reconnect_count", mNetReconnectCount);
            }

            if( mUserAgent!=null )
                imgoMediaPlayerlib.setOption(1, "user_agent", mUserAgent);

            DebugLog.e(TAG, "setDataSource connecttimeout"+mConnectTimeOutUs+",dataTimeout:"+mReciveDataTimeOutUs);
            // Each timeout is sent only if setConfig stored one; otherwise the library keeps its
            // own default.
            if( mReciveDataTimeOutUs != null )
                imgoMediaPlayerlib.setOption(1, "timeout",mReciveDataTimeOutUs);
            if( mConnectTimeOutUs != null )
                imgoMediaPlayerlib.setOption(1, "open_timeout", mConnectTimeOutUs);

            // Re-pushed here because the static PlayerConfig values may have changed since the
            // engine was created.
            imgoMediaPlayerlib.setLogReport(PlayerConfig.use_report_level,PlayerConfig.use_log_level);
            imgoMediaPlayerlib.setCrashRecordPath(PlayerConfig.Crash_Path);
        }

        // The path goes last so that every option above is already on the library when it receives
        // it.
        mImgoMediaPlayer.setDataSource(path);
    }

    public void  setDisplay(SurfaceHolder sh){
        mImgoMediaPlayer.setDisplay(sh);
    }

    public static interface OnBufferingUpdateListener {
        public abstract void onBufferingUpdate(int percent);
    }
    OnBufferingUpdateListener mOnBufferingUpdateListener;
    /**
     * The client listener is kept in a field, and a single adapter is registered with the engine
     * that reads that field at callback time, so passing null later silences callbacks. Every
     * listener setter below follows this pattern and needs the engine to exist already.
     */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener){
        mOnBufferingUpdateListener = listener;
        mImgoMediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                if ( mOnBufferingUpdateListener != null )
                    mOnBufferingUpdateListener.onBufferingUpdate(percent);
            }
        });
    }

    public static interface OnCompletionListener {
        public abstract void onCompletion();
    }
    OnCompletionListener mOnCompletionListener;
    public void setOnCompletionListener(OnCompletionListener listener){
        mOnCompletionListener = listener;
        mImgoMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if ( mOnCompletionListener != null)
                    mOnCompletionListener.onCompletion();
            }
        });
    }

    public static interface OnErrorListener {
        public abstract boolean onError(int errorType, int errorCode);
    }
    OnErrorListener mOnErrorListener;
    public void setOnErrorListener(OnErrorListener listener){
        mOnErrorListener = listener;
        mImgoMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int errorType, int errorCode) {
                // With no client listener the adapter returns true to the engine; otherwise it
                // returns the client's result.
                if ( mOnErrorListener != null)
                   return  mOnErrorListener.onError( errorType, errorCode);
                return true;
            }
        });
    }

    /**
     * The start time is set at engine creation or at setDataSource and cleared by reset, stop and
     * the first video render; the end field holds the last measured span.
     */
    long test_start_time = 0;
    long test_end_time = 0;
    public static interface OnInfoListener{
        public abstract boolean onInfo(int what,int extra);
    }
    OnInfoListener mOnInfoListener;
    public void setOnInfoListener(OnInfoListener listener){
        mOnInfoListener = listener;
        mImgoMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if ( mOnInfoListener != null) {
                    // At MEDIA_INFO_VIDEO_RENDERING_START the elapsed time is logged once per
                    // start, then the timer is cleared. The timing runs only while an info
                    // listener is set.
                    if(what == MEDIA_INFO_VIDEO_RENDERING_START && test_start_time>0){
                        // Example: a start time of 1000 and a render-start callback at 1850 log
                        // 850 milliseconds.
                        test_end_time = System.currentTimeMillis() - test_start_time;
                        DebugLog.e(TAG, "-----chodison--first video render--time huafei："+test_end_time);
                        test_start_time = 0;
                    }
                    return mOnInfoListener.onInfo(what, extra);
                }
                // With no client listener the adapter returns false and takes no timing.
                return false;
            }
        });
    }

    public static interface OnPreparedListener {
        public void onPrepared();
    }
    OnPreparedListener mOnPreparedListener;
    public void setOnPreparedListener(OnPreparedListener preparedListener)
    {
        mOnPreparedListener = preparedListener;
        mImgoMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if ( mOnPreparedListener!=null)
                    mOnPreparedListener.onPrepared();
            }
        });
    }

    public static interface OnSeekCompleteListener {
        public abstract void onSeekComplete();
    }
    OnSeekCompleteListener mOnSeekCompleteListener;
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener){
        mOnSeekCompleteListener = listener;
        mImgoMediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                if ( mOnSeekCompleteListener!=null)
                    mOnSeekCompleteListener.onSeekComplete();
            }
        });
    }

    public static interface OnVideoSizeChangedListener {
        public abstract void onVideoSizeChanged(int width, int height);
    }
    OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener){
        mOnVideoSizeChangedListener = listener;
        mImgoMediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer imp, int width, int height, int sar_num, int sar_den) {
                if ( mOnVideoSizeChangedListener!=null)
                    mOnVideoSizeChangedListener.onVideoSizeChanged(width, height);
            }
        });
    }

    public void  setScreenOnWhilePlaying(boolean  on_when_playing){
        mImgoMediaPlayer.setScreenOnWhilePlaying(on_when_playing);
    }

    public void start(){
        mImgoMediaPlayer.start();
    }

    public void stop(){
        // Clears the timer, as reset does, so a stale start time cannot leak into the next
        // measurement.
        test_start_time = 0;
        mImgoMediaPlayer.stop();
    }
}
