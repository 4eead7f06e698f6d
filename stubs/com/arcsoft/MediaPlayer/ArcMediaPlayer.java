// Stand-in for the ArcSoft native player engine (ArcMediaPlayer): no native engine here, so it
// plays through the platform's android.media.MediaPlayer and hands its callbacks on in the
// engine's listener forms. Engine settings (config file, numbered options) are kept, not applied.
package com.arcsoft.MediaPlayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ArcMediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(ArcMediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(ArcMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(ArcMediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(ArcMediaPlayer mp, int what, int extra);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(ArcMediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(ArcMediaPlayer mp, int percent);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(ArcMediaPlayer mp, int width, int height);
    }

    public interface onMessageListener {
        boolean onMessage(ArcMediaPlayer mp, int what, int level);
    }

    private final MediaPlayer mPlayer = new MediaPlayer();
    private final Map<Integer, Integer> mConfig = new HashMap<>();
    private String mConfigFile;
    private boolean mHardware;
    private int mBufferingPercent;
    private onMessageListener mMessageListener;

    public ArcMediaPlayer() {
        mPlayer.setOnBufferingUpdateListener((mp, percent) -> mBufferingPercent = percent);
    }

    public void setConfigFile(Context context, String path) {
        mConfigFile = path;
    }

    public void setConfig(int key, int value) {
        mConfig.put(key, value);
    }

    public void setHardwareMode(boolean hardware) {
        mHardware = hardware;
    }

    public boolean isHardware() {
        return mHardware;
    }

    public void setDataSource(String path) throws IOException {
        mPlayer.setDataSource(path);
    }

    public void setDisplay(SurfaceHolder holder) {
        mPlayer.setDisplay(holder);
    }

    @SuppressWarnings("deprecation")
    public void setAudioStreamType(int streamType) {
        mPlayer.setAudioStreamType(streamType);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        mPlayer.setScreenOnWhilePlaying(screenOn);
    }

    public void prepareAsync() {
        mPlayer.prepareAsync();
    }

    public void start() {
        mPlayer.start();
    }

    public void pause() {
        mPlayer.pause();
    }

    public void stop() {
        mPlayer.stop();
    }

    public void reset() {
        mBufferingPercent = 0;
        mPlayer.reset();
    }

    public void release() {
        mPlayer.release();
    }

    public void seekTo(int msec) {
        mPlayer.seekTo(msec);
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mPlayer.getDuration();
    }

    public int getVideoWidth() {
        return mPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mPlayer.getVideoHeight();
    }

    public int getCurrentBufferingPercent() {
        return mBufferingPercent;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mPlayer.setOnPreparedListener(listener == null ? null : mp -> listener.onPrepared(this));
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mPlayer.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mPlayer.setOnErrorListener(listener == null ? null : (mp, what, extra) -> listener.onError(this, what, extra));
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mPlayer.setOnInfoListener(listener == null ? null : (mp, what, extra) -> listener.onInfo(this, what, extra));
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mPlayer.setOnSeekCompleteListener(listener == null ? null : mp -> listener.onSeekComplete(this));
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            mBufferingPercent = percent;
            if (listener != null) {
                listener.onBufferingUpdate(this, percent);
            }
        });
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mPlayer.setOnVideoSizeChangedListener(listener == null ? null
                : (mp, width, height) -> listener.onVideoSizeChanged(this, width, height));
    }

    /** The engine's own messages (levels of network and decoding trouble); the platform player has none. */
    public void setOnMessageListener(onMessageListener listener) {
        mMessageListener = listener;
    }
}
