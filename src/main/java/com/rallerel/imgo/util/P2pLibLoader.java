/*
 * Loads native libraries either from the app's bundled copy or from a downloaded copy whose
 * relative path is kept in preferences. A downloaded path resolves to LibSoManager's lib
 * directory, then its version code, then the stored path. When that step throws
 * UnsatisfiedLinkError, the default load runs instead and the related preferences are cleared, so
 * later calls take the default route.
 */
package com.rallerel.imgo.util;

import android.content.Context;

import com.rallerel.common.player.PluginLoader;
import com.rallerel.downloadsolibrary.LibSoManager;
import com.cyvenor.downloader.p2p.yunfan.YFP2pLoader;

/**
 * so库加载工具类
 */
public class P2pLibLoader {

    /**
     * 加载p2p so
     */
    public static boolean loadP2pLibrary(Context context) {
        // The lib folder in the app data directory; e.g. files dir "/data/data/pkg/files" gives
        // "/data/data/pkg/lib".
        String ownLoadP2pLibPath = context.getFilesDir().getParentFile().getAbsolutePath() + "/lib";
        LibSoManager manager = LibSoManager.getInstance(context);
        String p2plibpath = PrefsUtils.getString2("p2plibpath", "");
        boolean result = false;
        if ("".equals(p2plibpath)) {
            result = YFP2pLoader.loadLibrary(ownLoadP2pLibPath);
        } else {
            try {
                // For example, lib dir "L", version code 12 and stored path "a.so" give
                // "L/12/a.so".
                result = YFP2pLoader.load(manager.getLibDir() + "/" + String.valueOf(LibSoManager.getVersionCode()) + "/" + p2plibpath);
            } catch (UnsatisfiedLinkError error) {
                // so没找到，走系统加载方式
                result = YFP2pLoader.loadLibrary(ownLoadP2pLibPath);
                resetP2pConfig();
            }
        }
        return result;

    }

    /**
     * 异常情况重置p2p配置
     */
    private static void resetP2pConfig() {
        PrefsUtils.putString("p2plibpath", "");
        PrefsUtils.putInt("yfP2P", 0);
        PrefsUtils.putString("isSoExceptionTime", "");
    }

    /**
     * 加载播放器 so
     */
    public static void loadArcPlayerLibrary(Context context) {
        LibSoManager manager = LibSoManager.getInstance(context);
        String arcPlayerlibpath = PrefsUtils.getString2("arcplayerlibpath", "");
        if ("".equals(arcPlayerlibpath)) {
            try {
                // A missing library during default init is ignored, while other exceptions are
                // printed.
                PluginLoader.init(context);
            } catch (UnsatisfiedLinkError e) {
                // 忽略
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                String arcPlayerlibFullPath = manager.getLibDir() + "/" + String.valueOf(LibSoManager.getVersionCode()) + "/" + arcPlayerlibpath;
                // Only UnsatisfiedLinkError is caught here; any other exception from copying
                // propagates to the caller.
                LibSoManager.getInstance(context).copyToFilesDir(arcPlayerlibFullPath);
            } catch (UnsatisfiedLinkError e) {
                // so没找到，走系统加载方式
                PluginLoader.init(context);
                resetArcPlayerConfig();
            }
        }
    }

    /**
     * 异常情况重置播放器so配置
     */
    private static void resetArcPlayerConfig() {
        PrefsUtils.putString("arcplayerlibpath", "");
        PrefsUtils.putInt("arcPlayer", 0);
        PrefsUtils.putString("isSoExceptionTime", "");
    }

}
