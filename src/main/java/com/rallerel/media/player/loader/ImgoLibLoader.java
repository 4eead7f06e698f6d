package com.rallerel.media.player.loader;

import android.content.Context;

import com.rallerel.media.player.libnative.ImgoMediaPlayerLib;
import com.rallerel.media.player.log.Logger2;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the player core's native libraries once per process, from the injected patch directory
 * when one holds them, else from the app. It keeps what it loaded and why a library failed.
 */
public class ImgoLibLoader {

    private static final String TAG = "ImgoLibLoader";

    public static final String LIB_FFMPEG = "ImgoFFmpeg";
    public static final String LIB_HELP = "ImgoHelp";
    public static final String LIB_DS = "ImgoDS";
    public static final String LIB_PLAYER = "ImgoMediaPlayer";
    public static final String LIB_DRM = "ImgoDrm";

    private static final String[] PLAYER_LIBS = {LIB_FFMPEG, LIB_HELP, LIB_DS, LIB_PLAYER};

    /** Hooks around each library load. */
    public interface SoInjectorCallback {
        void onLoadLibraryBefore(String libName, String appVersion, Context context);

        void onLoadLibraryAfter(String libName, String appVersion, Context context);

        void onNeedLoadLibrary(String libName, String appVersion, Context context);
    }

    /** Where patched libraries are, and who keeps the loaded libraries' description. */
    public interface IInjectorCallback {
        String onInjectLibDirectory();

        void onLoadedLibMeta(String libMeta);
    }

    private static volatile SoInjectorCallback sInjectorCallback;
    private static volatile IInjectorCallback sLibDirCallback;
    private static final ImgoLibLoader sInstance = new ImgoLibLoader();

    /** Library name to where it came from ("patch:<path>" or "app"). */
    private final Map<String, String> mLoaded = new LinkedHashMap<>();
    private final Map<String, String> mErrors = new LinkedHashMap<>();

    public static ImgoLibLoader getInstance() {
        return sInstance;
    }

    public static void setsInjectorCallback(SoInjectorCallback callback) {
        sInjectorCallback = callback;
    }

    public static void setInjectorCallback(IInjectorCallback callback) {
        sLibDirCallback = callback;
    }

    /**
     * Loads every library that the player core needs; throws when one cannot be loaded, with
     * the index of the failing library as extra.
     */
    public synchronized void loadPlayerLibs(Context context) throws LibLoaderError {
        for (int i = 0; i < PLAYER_LIBS.length; i++) {
            if (!load(context, PLAYER_LIBS[i])) {
                throw new LibLoaderError("load " + PLAYER_LIBS[i] + " failed: " + mErrors.get(PLAYER_LIBS[i]), i + 1);
            }
        }
        IInjectorCallback callback = sLibDirCallback;
        if (callback != null) {
            callback.onLoadedLibMeta(getLoadedLibMeta());
        }
    }

    /** Loads the DRM library; false and an error message when it cannot be loaded. */
    public synchronized boolean loadDrmLib(Context context) {
        return load(context, LIB_DRM);
    }

    private boolean load(Context context, String name) {
        if (mLoaded.containsKey(name)) {
            return true;
        }
        SoInjectorCallback hooks = sInjectorCallback;
        String version = appVersion(context);
        if (hooks != null) {
            hooks.onNeedLoadLibrary(name, version, context);
            hooks.onLoadLibraryBefore(name, version, context);
        }
        String from;
        File patch = patchFile(name);
        try {
            if (patch != null) {
                ImgoMediaPlayerLib.loadLibraryFile(patch.getAbsolutePath());
                from = "patch:" + patch.getAbsolutePath();
            } else {
                ImgoMediaPlayerLib.loadLibrary(name);
                from = "app";
            }
        } catch (Throwable e) {
            mErrors.put(name, e.getClass().getSimpleName() + ":" + e.getMessage());
            Logger2.error(TAG, "load " + name + " failed: " + e);
            return false;
        }
        mErrors.remove(name);
        mLoaded.put(name, from);
        Logger2.info(TAG, "loaded " + name + " from " + from);
        if (hooks != null) {
            hooks.onLoadLibraryAfter(name, version, context);
        }
        return true;
    }

    private static File patchFile(String name) {
        IInjectorCallback callback = sLibDirCallback;
        String dir = callback != null ? callback.onInjectLibDirectory() : null;
        if (dir == null) {
            return null;
        }
        File f = new File(dir, "lib" + name + ".so");
        return f.isFile() ? f : null;
    }

    private static String appVersion(Context context) {
        try {
            return context == null ? "" : context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public synchronized boolean isAllPlayerLibLoaded() {
        for (String lib : PLAYER_LIBS) {
            if (!mLoaded.containsKey(lib)) {
                return false;
            }
        }
        return true;
    }

    public synchronized boolean isDsLibLoaded() {
        return mLoaded.containsKey(LIB_DS);
    }

    public synchronized String getDrmLibLoadErrorMsg() {
        String msg = mErrors.get(LIB_DRM);
        return msg == null ? "" : msg;
    }

    /** What was loaded and from where, e.g. "ImgoFFmpeg=app;ImgoHelp=app". */
    public synchronized String getLoadedLibMeta() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : mLoaded.entrySet()) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
