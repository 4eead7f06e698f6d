/*
 * Wraps a native playback engine behind Java methods. The constructor gets a native handle from
 * nativeInit and keeps it in mNativePtr, and every instance method passes that handle to its
 * matching native call. The static helpers initPlayer, versionCode and versionName call native
 * code without a handle and turn a thrown Exception into a fallback value. Some senders turn the
 * native int status into a boolean by comparing it with zero. finalize releases the handle and
 * sets it to 0. Engine callbacks are delivered through a NativePlayerListener registered with
 * setListener.
 */
package com.caldalor.player.coreview;

public class NativePlayer {
    public static final String NATIVE_LIB_NAME = "playview-engine";
    /**
     * Adds the platform shared-library prefix and suffix to the base name, giving
     * "libplayview-engine.so".
     */
    public static final String FULL_LIB_NAME = "lib" + NATIVE_LIB_NAME + ".so";

    /**
     * Returns the native global init result, or false if that call throws an Exception.
     */
    static public boolean initPlayer() {
        try {
            return globalNativeInit();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Falls back to -1 when the native call throws an Exception.
     */
    static public int versionCode() {
        try {
            return nativeGetVersionCode();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Falls back to an empty string when the native call throws an Exception.
     */
    static public String versionName() {
        try {
            return nativeGetVersionName();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            nativeFinalize(mNativePtr);
            // After this line any later call on this object passes 0 as the handle.
            mNativePtr = 0;
        } finally {
            super.finalize();
        }
    }

    /**
     * Returns true only when native code reports 0. isDown is passed through unchanged as an int.
     */
    public boolean sendKeyEvent(int keyCode, int isDown) {
        return nativeSendKeyEvent(keyCode, isDown, mNativePtr) == 0;
    }

    /**
     * Returns the native status as is, unlike the boolean-returning senders.
     */
    public int sendMessage(String msg, String param) {
        return nativeSendMessage(msg, param, mNativePtr);
    }

    /**
     * count and the three parallel arrays go to native code as given, with no length check on the
     * Java side.
     */
    public boolean sendTouchEvent(int type, int count, int[] point_x, int[] point_y, float[] pressure) {
        return nativeSendTouchEvent(type, count, point_x, point_y, pressure, mNativePtr) == 0;
    }

    public void setListener(NativePlayerListener l) {
        nativeSetListener(l, mNativePtr);
    }

    /**
     * The int status from the native call is dropped.
     */
    public void setProperty(String key, int value) {
        nativeSetProperty(key, value, mNativePtr);
    }

    /**
     * This overload uses nativeStart. The overload below adds session_info and uses nativeStartEx.
     * Both return true only for native status 0.
     */
    public boolean start(String session, String docker, SWPlayProperty len) {
        return nativeStart(session, docker, len, mNativePtr) == 0;
    }

    public boolean start(String session, String session_info, String url_docker, SWPlayProperty len) {
        return nativeStartEx(session, session_info, url_docker, len, mNativePtr) == 0;
    }

    /**
     * The int status from the native call is dropped.
     */
    public void stop() {
        nativeStop(mNativePtr);
    }

    private static native boolean globalNativeInit();

    private static native int nativeGetVersionCode();

    private static native String nativeGetVersionName();

    /**
     * The native handle. It is 0 until the constructor stores the result of nativeInit.
     */
    private long mNativePtr = 0;

    private native void nativeFinalize(long ptr);

    private native long nativeInit();

    private native int nativeSendKeyEvent(int keycode, int isDown, long ptr);

    private native int nativeSendMessage(String msg, String param, long ptr);

    private native int nativeSendTouchEvent(int type, int count, int[] point_x, int[] point_y, float[] pressure, long ptr);

    private native void nativeSetListener(NativePlayerListener l, long ptr);

    private native int nativeSetProperty(String key, int value, long ptr);

    private native int nativeStart(String session, String docker, SWPlayProperty len, long ptr);

    private native int nativeStartEx(String session, String session_info, String url_docker, SWPlayProperty len, long ptr);

    private native int nativeStop(long ptr);

    public NativePlayer() {
        // The result of nativeInit is stored without a check, and every instance method relies on
        // it.
        mNativePtr = nativeInit();
    }

    /**
     * The set of callbacks handed to native code through setListener.
     */
    public interface NativePlayerListener {

        public void onAudioDataReceived(byte[] data);

        public void onCapTypeChanged(int capType);

        public void onPlayError(int error_type, int major_code, int minor_code, String debug_msg);

        public void onPlayPropertyChanged(String propType, int propVal, int ext);

        public void onPlayStateChanged(int state);

        public void onRemoteMessage(int req, String msg, int msgCode, String debug_msg);

        public void onScreenOrientationChanged(boolean isLandscape);

        public void onUpdateAVDetail(int video_fps, int audio_fps, int vbps, int abps);

        public void onUpdateNetworkDelay(int delayMs);

        public void onUpdateVideoSize(int videoWidth, int videoheight);

        public void onVideoDataReceived(byte[] data, int ts);

    }
}
