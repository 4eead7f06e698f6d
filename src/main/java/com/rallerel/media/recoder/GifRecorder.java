package com.rallerel.media.recoder;

/**
 * Records a stretch of the playing video as a GIF. The player that it is bound to says whether
 * it can deliver frames; without them the recording is refused or ends with an error.
 */
public class GifRecorder {

    public static final int ERROR_NO_FRAME = 1;
    public static final int INTERRUPT_NOT_SUPPORTED = 101;

    public static class Configuration {
        /** true: make the GIF as soon as recording ends. */
        public boolean autoResult;
        public String saveDir;
    }

    public interface Callback {
        void onStart();

        void onPause();

        void onResume();

        void onEndRecord();

        void onInterrupted(int reason, int extra, String msg);

        void onMakingGif();

        void onResultGif(String path);

        void onError(int reason, int extra, String msg);
    }

    private Callback mCallback;
    private Configuration mConfig;
    private boolean mRecording;
    private boolean mPaused;
    private boolean mFrameSource;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /** Called by the player that delivers frames to this recorder. */
    public void bindFrameSource(boolean hasFrames) {
        mFrameSource = hasFrames;
    }

    public boolean isSupported() {
        return mFrameSource;
    }

    public void start(Configuration config) {
        mConfig = config != null ? config : new Configuration();
        if (!isSupported()) {
            if (mCallback != null) {
                mCallback.onInterrupted(INTERRUPT_NOT_SUPPORTED, 0, "no frame source");
            }
            return;
        }
        mRecording = true;
        mPaused = false;
        if (mCallback != null) {
            mCallback.onStart();
        }
    }

    public void pause() {
        if (mRecording && !mPaused) {
            mPaused = true;
            if (mCallback != null) {
                mCallback.onPause();
            }
        }
    }

    public void resume() {
        if (mRecording && mPaused) {
            mPaused = false;
            if (mCallback != null) {
                mCallback.onResume();
            }
        }
    }

    public void end() {
        if (!mRecording) {
            return;
        }
        mRecording = false;
        if (mCallback != null) {
            mCallback.onEndRecord();
        }
        if (mConfig.autoResult) {
            makeGif();
        }
    }

    /** The bound player delivers no decoded frames, so there is no GIF to make. */
    private void makeGif() {
        if (mCallback != null) {
            mCallback.onError(ERROR_NO_FRAME, 0, "no frame recorded");
        }
    }

    public void reset() {
        mRecording = false;
        mPaused = false;
    }
}
