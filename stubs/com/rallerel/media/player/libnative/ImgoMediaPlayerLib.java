package com.rallerel.media.player.libnative;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.rallerel.media.player.IMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the player core's native decoder (a device-bound engine that does not run here).
 * It reads the source that it is given only as far as its length: an HLS playlist's segment
 * durations, or an MP4's movie header (duration and picture size). Playback then advances the
 * position with the clock, from prepare to completion, with pause, seek and errors as the
 * native core reports them. No picture or sound is decoded.
 */
public class ImgoMediaPlayerLib implements IMediaPlayer {

    private static final Map<String, String> sLoaded = new HashMap<>();

    /** The engine is part of this stand-in, so each library "loads" at once. */
    public static synchronized void loadLibrary(String name) {
        sLoaded.put(name, "builtin");
    }

    public static synchronized void loadLibraryFile(String path) {
        if (!new File(path).isFile()) {
            throw new UnsatisfiedLinkError("no file " + path);
        }
        sLoaded.put(new File(path).getName(), path);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> mOptions = new HashMap<>();
    private String mPath;
    private volatile boolean mReleased;
    private boolean mPrepared;
    private boolean mPlaying;
    private long mDurationMs;
    private int mWidth;
    private int mHeight;
    private long mBasePositionMs;
    private long mStartedAt;
    private boolean mRenderingStarted;
    private long mPrepareStartMs;
    private long mPreparedAtMs;
    private long mFirstFrameAtMs;
    private long mDownloadedBytes;

    private OnPreparedListener mOnPrepared;
    private OnCompletionListener mOnCompletion;
    private OnBufferingUpdateListener mOnBuffering;
    private OnSeekCompleteListener mOnSeekComplete;
    private OnVideoSizeChangedListener mOnSizeChanged;
    private OnErrorListener mOnError;
    private OnInfoListener mOnInfo;

    private final Runnable mCompletion = new Runnable() {
        @Override
        public void run() {
            if (!mPlaying) {
                return;
            }
            long pos = getCurrentPosition();
            if (pos < mDurationMs) {
                mHandler.postDelayed(this, mDurationMs - pos);
                return;
            }
            mBasePositionMs = mDurationMs;
            mPlaying = false;
            if (mOnCompletion != null) {
                mOnCompletion.onCompletion(ImgoMediaPlayerLib.this);
            }
        }
    };

    public void setOption(int category, String name, String value) {
        mOptions.put(category + "/" + name, value);
    }

    public void setOption(int category, String name, long value) {
        mOptions.put(category + "/" + name, value);
    }

    public void setLogReport(int reportLevel, int logLevel) {
        mOptions.put("log/report", reportLevel);
        mOptions.put("log/level", logLevel);
    }

    public void setCrashRecordPath(String path) {
        mOptions.put("crash/path", path);
    }

    @Override
    public void setDataSource(String path) throws IOException {
        if (path == null || path.length() == 0) {
            throw new IllegalArgumentException("empty source");
        }
        mPath = path;
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void prepareAsync() {
        if (mPath == null) {
            throw new IllegalStateException("no data source");
        }
        mPrepareStartMs = SystemClock.uptimeMillis();
        final String path = mPath;
        Runnable probe = new Runnable() {
            @Override
            public void run() {
                final long[] info;
                try {
                    info = probe(path);
                } catch (final IOException e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnError != null) {
                                mOnError.onError(ImgoMediaPlayerLib.this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                            }
                        }
                    });
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        mDurationMs = info[0];
                        mWidth = (int) info[1];
                        mHeight = (int) info[2];
                        mPrepared = true;
                        mPreparedAtMs = SystemClock.uptimeMillis();
                        if (mOnBuffering != null) {
                            mOnBuffering.onBufferingUpdate(ImgoMediaPlayerLib.this, 100);
                        }
                        if (mWidth > 0 && mHeight > 0 && mOnSizeChanged != null) {
                            mOnSizeChanged.onVideoSizeChanged(ImgoMediaPlayerLib.this, mWidth, mHeight, 1, 1);
                        }
                        if (mOnPrepared != null) {
                            mOnPrepared.onPrepared(ImgoMediaPlayerLib.this);
                        }
                    }
                });
            }
        };
        if (isLocal(path)) {
            probe.run();
        } else {
            new Thread(probe, "ImgoMediaPlayerLib-probe").start();
        }
    }

    private void post(Runnable r) {
        if (!mReleased) {
            mHandler.post(r);
        }
    }

    @Override
    public void start() {
        if (!mPrepared) {
            throw new IllegalStateException("start before prepared");
        }
        if (mPlaying) {
            return;
        }
        if (mBasePositionMs >= mDurationMs) {
            mBasePositionMs = 0;
        }
        mPlaying = true;
        mStartedAt = SystemClock.uptimeMillis();
        if (!mRenderingStarted) {
            mRenderingStarted = true;
            mFirstFrameAtMs = mStartedAt;
            // as a decoder does, the first frame is reported after start() has returned
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnInfo != null) {
                        mOnInfo.onInfo(ImgoMediaPlayerLib.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
        mHandler.removeCallbacks(mCompletion);
        mHandler.postDelayed(mCompletion, mDurationMs - mBasePositionMs);
    }

    @Override
    public void pause() {
        if (mPlaying) {
            mBasePositionMs = getCurrentPosition();
            mPlaying = false;
            mHandler.removeCallbacks(mCompletion);
        }
    }

    @Override
    public void stop() {
        pause();
        mPrepared = false;
    }

    @Override
    public void seekTo(long msec) {
        if (!mPrepared) {
            throw new IllegalStateException("seek before prepared");
        }
        mBasePositionMs = Math.max(0, Math.min(msec, mDurationMs));
        mStartedAt = SystemClock.uptimeMillis();
        if (mPlaying) {
            mHandler.removeCallbacks(mCompletion);
            mHandler.postDelayed(mCompletion, mDurationMs - mBasePositionMs);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (mOnSeekComplete != null) {
                    mOnSeekComplete.onSeekComplete(ImgoMediaPlayerLib.this);
                }
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        if (!mPlaying) {
            return mBasePositionMs;
        }
        return Math.min(mDurationMs, mBasePositionMs + SystemClock.uptimeMillis() - mStartedAt);
    }

    @Override
    public long getDuration() {
        return mDurationMs;
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public int getVideoWidth() {
        return mWidth;
    }

    @Override
    public int getVideoHeight() {
        return mHeight;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void setAudioStreamType(int streamType) {
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        mPath = null;
        mPrepared = false;
        mPlaying = false;
        mBasePositionMs = 0;
        mDurationMs = 0;
        mRenderingStarted = false;
    }

    @Override
    public void release() {
        reset();
        mReleased = true;
    }

    public int getCurrentBufferingPercent() {
        return mPrepared ? 100 : 0;
    }

    /** Time from prepare to the first frame, and its parts, in ms. */
    public long getVVTimeStatisticVVT() {
        return mFirstFrameAtMs > 0 ? mFirstFrameAtMs - mPrepareStartMs : 0;
    }

    public long getVVTimeStatisticVVBT() {
        return mPreparedAtMs > 0 ? mPreparedAtMs - mPrepareStartMs : 0;
    }

    public long getVVTimeStatisticT1() {
        return getVVTimeStatisticVVBT();
    }

    public long getVVTimeStatisticT2() {
        return 0;
    }

    public long getVVTimeStatisticT3() {
        return 0;
    }

    public long getVVTimeStatisticT4() {
        return 0;
    }

    public long getVVTimeStatisticT5() {
        return 0;
    }

    public long getVVTimeStatisticT6() {
        return mFirstFrameAtMs > 0 && mPreparedAtMs > 0 ? mFirstFrameAtMs - mPreparedAtMs : 0;
    }

    public long getVVTimeStatisticDLPT() {
        return mDownloadedBytes;
    }

    /** No DRM in this stand-in: 0, not prepared. */
    public int getDrmPreparedStatus() {
        return 0;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPrepared = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletion = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBuffering = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekComplete = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnSizeChanged = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnError = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfo = listener;
    }

    private static boolean isLocal(String path) {
        return !(path.startsWith("http://") || path.startsWith("https://"));
    }

    /** {duration ms, width, height} of the source. */
    private long[] probe(String path) throws IOException {
        byte[] data = read(path);
        mDownloadedBytes = data.length;
        String head = new String(data, 0, Math.min(data.length, 7), StandardCharsets.ISO_8859_1);
        if (head.startsWith("#EXTM3U")) {
            return probeHls(new String(data, StandardCharsets.UTF_8));
        }
        return probeMp4(data);
    }

    /** Sums the #EXTINF durations of a media playlist. */
    private static long[] probeHls(String playlist) throws IOException {
        double seconds = 0;
        int width = 0;
        int height = 0;
        for (String line : playlist.split("\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                String v = line.substring(8);
                int comma = v.indexOf(',');
                seconds += Double.parseDouble(comma >= 0 ? v.substring(0, comma) : v);
            } else if (line.contains("RESOLUTION=")) {
                String r = line.substring(line.indexOf("RESOLUTION=") + 11).split(",")[0];
                String[] wh = r.split("x");
                width = Integer.parseInt(wh[0]);
                height = Integer.parseInt(wh[1]);
            }
        }
        if (seconds <= 0) {
            throw new IOException("playlist without segments");
        }
        return new long[]{Math.round(seconds * 1000), width, height};
    }

    /** Reads the moov/mvhd duration and the first tkhd picture size of an MP4. */
    private static long[] probeMp4(byte[] d) throws IOException {
        long duration = -1;
        int width = 0;
        int height = 0;
        for (int i = 4; i + 4 <= d.length; i++) {
            if (d[i] == 'm' && d[i + 1] == 'v' && d[i + 2] == 'h' && d[i + 3] == 'd' && duration < 0) {
                int v = d[i + 4];
                int p = i + 8 + (v == 1 ? 16 : 8);
                long scale = u32(d, p);
                long dur = v == 1 ? (u32(d, p + 4) << 32) | u32(d, p + 8) : u32(d, p + 4);
                if (scale > 0) {
                    duration = dur * 1000 / scale;
                }
            } else if (d[i] == 't' && d[i + 1] == 'k' && d[i + 2] == 'h' && d[i + 3] == 'd' && width == 0) {
                int v = d[i + 4];
                int p = i + 8 + (v == 1 ? 32 : 20) + 8 + 4 + 36;
                if (p + 8 <= d.length) {
                    width = (int) (u32(d, p) >> 16);
                    height = (int) (u32(d, p + 4) >> 16);
                }
            }
        }
        if (duration < 0) {
            throw new IOException("unknown media format");
        }
        return new long[]{duration, width, height};
    }

    private static long u32(byte[] d, int p) {
        if (p + 4 > d.length) {
            return 0;
        }
        return ((d[p] & 0xffL) << 24) | ((d[p + 1] & 0xffL) << 16) | ((d[p + 2] & 0xffL) << 8) | (d[p + 3] & 0xffL);
    }

    private static byte[] read(String path) throws IOException {
        InputStream in;
        if (isLocal(path)) {
            in = new FileInputStream(path.startsWith("file://") ? path.substring(7) : path);
        } else {
            HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() >= 400) {
                throw new IOException("http " + conn.getResponseCode());
            }
            in = conn.getInputStream();
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[16384];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
