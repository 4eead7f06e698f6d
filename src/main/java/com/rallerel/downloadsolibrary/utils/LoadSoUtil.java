/*
 * Loads the P2P native library for a given type, preferring a downloaded copy whose file name is
 * saved in preferences and otherwise using the app's bundled lib directory. If no name is saved,
 * it loads from the bundled directory. If loading the downloaded copy throws UnsatisfiedLinkError,
 * it falls back to the bundled directory and resets the stored settings, so later calls go
 * straight to the bundled copy.
 */
package com.rallerel.downloadsolibrary.utils;

import android.content.Context;

import com.cyvenor.downloader.p2p.ImgoSoLibManager;
import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.downloader.p2p.ImgoP2pLoader;

public class LoadSoUtil {
    public static boolean loadP2pSo(Context ctx, int type) {
        // The parent of the files directory is the app's data directory, and the bundled libraries
        // are looked up under its "/lib" subfolder.
        String path = ctx.getFilesDir().getParentFile().getAbsolutePath();
        path += "/lib";
        boolean isLoadSoSuccess;
        ImgoSoLibManager mgr = ImgoSoLibManager.getInstance(ctx);
        String p2pLibName = PreferencesUtil.getString("p2plibpath", "");
        if ("".equals(p2pLibName)) {
            isLoadSoSuccess = ImgoP2pLoader.loadLibrary(type, path);
        } else {
            // The downloaded library lives under the manager's library dir, then a version-code
            // folder, then the saved file name.
            String newPath = mgr.getSoLibDir() + "/" + ImgoSoLibManager.getVersionCode() + "/" + p2pLibName;
            try {
                isLoadSoSuccess = ImgoP2pLoader.load(type, newPath);
            } catch (UnsatisfiedLinkError e) {
                isLoadSoSuccess = ImgoP2pLoader.loadLibrary(type, path);
                // Clearing the saved name here makes the next call take the empty-name branch
                // instead of retrying the failing file.
                initP2pSoConfig();
            }
        }
        return isLoadSoSuccess;
    }


    /***
     * 清空so相关PreferencesUtil
     */
    private static void initP2pSoConfig() {
        PreferencesUtil.putString("p2plibpath", "");
        PreferencesUtil.putInt("yfP2P", 0);
        PreferencesUtil.putString("isSoExceptionTime", "");
    }

}
