/*
 * Loads the native P2P library, trying two sources in turn. It first tries an update directory,
 * using System.load on updatePath/<primary ABI>/libyfnet_mongotv.so. If that fails or no path is
 * set, it falls back to System.loadLibrary on the bundled library. The context and update path are
 * static state read at load time, and load needs mContext for the ABI lookup. testLoadSo runs the
 * whole sequence on a named background thread.
 */
package com.cyvenor.downloader.p2p.yunfan;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.downloader.util.DownloadLog;
import com.cyvenor.downloader.util.CpuAbiUtil;

import java.io.File;

public class YFP2pLoader {
    /**
     * P2P SDK版本号
     */
    public static final String P2P_SDK_VERSION = "1.0.0.66";
    public static final String P2P_LOAD_SUCCESS = "0";
    public static final String P2P_LOAD_ERROR_GRAY = "300";
    public static final String P2P_LOAD_ERROR_FAIL = "301";
    /**
     * Passed to CpuAbiUtil in load, so it must be set through setContext or testLoadSo before a
     * load from the update directory can work.
     */
    private static Context mContext;
    /**
     * The empty default makes load skip the update directory, so loadLibrary goes straight to the
     * bundled library.
     */
    private static String mUpdatePath = "";

    public static void setContext(Context context) {
        mContext = context;
    }

    public static void setUpdatePath(String updatePath) {
        mUpdatePath = updatePath;
    }

    public static void testLoadSo(Context context) {
        setContext(context);
        Thread thread = new Thread() {
            @Override
            public void run() {
                // Reads mUpdatePath when the thread runs, not when testLoadSo is called.
                YFP2pLoader.loadLibrary(mUpdatePath);
            }
        };
        thread.setName("mgtvdl_downloadSDK");
        thread.start();
    }

    /**
     * Synchronized so two callers never load at once; returns true when the update-directory load
     * works or when the bundled System.loadLibrary succeeds, and false when the latter throws
     * UnsatisfiedLinkError.
     */
    public static synchronized boolean loadLibrary(String updatePath) {
        boolean loaded = true;
        if (!load(updatePath)) {
            DownloadLog.log("[YFP2pLoader]yfp2p loadLibrary timestamp_[1] : " + System.currentTimeMillis());
            try {
                System.loadLibrary("yfnet_mongotv");
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                loaded = false;
            }
            DownloadLog.log("[YFP2pLoader]yfp2p loadLibrary timestamp_[2] : " + System.currentTimeMillis());
        }
        return loaded;
    }

    public static boolean load(String updatePath) {
        if (!TextUtils.isEmpty(updatePath)) {
            DownloadLog.log("[load]yfp2p load start, timestamp_[1]: " + System.currentTimeMillis());
            try {
                String MG_SO_NAME = "libyfnet_mongotv.so";
                String primaryCpuAbi = CpuAbiUtil.getPrimaryCpuAbi(mContext);
                // With no ABI name the per-ABI folder cannot be picked, so this reports failure
                // and the caller falls back to the bundled library.
                if (TextUtils.isEmpty(primaryCpuAbi)) {
                    return false;
                }
                String path;
                // Both branches give the same shape: "/data/p2p/" and "/data/p2p" with ABI
                // "arm64-v8a" each yield "/data/p2p/arm64-v8a/libyfnet_mongotv.so".
                if (updatePath.endsWith(File.separator)) {
                    path = updatePath.concat(primaryCpuAbi).concat(File.separator).concat(MG_SO_NAME);
                } else {
                    path = updatePath.concat(File.separator).concat(primaryCpuAbi).concat(File.separator).concat(MG_SO_NAME);
                }
                DownloadLog.log("[load]yfp2p load, soPath: "+path);
                System.load(path);
                DownloadLog.log("[load]yfp2p load success, timestamp_[2]: " + System.currentTimeMillis()+", path: "+path);
                return true;
            } catch (UnsatisfiedLinkError e) {
                DownloadLog.log("[load]yfp2p load failed, e: " + e.toString());
            }
        }
        return false;
    }
}
