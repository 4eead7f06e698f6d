/*
 * Loads the native P2P library, trying an update directory first and then the app's bundled
 * libraries. Call setContext and setUpdatePath before loadLibrary, because load needs the context
 * to read the primary CPU ABI and the path to build the file name <update
 * path>/<abi>/libmgtvp2p.so. When that step is skipped or fails, loadLibrary falls back to
 * System.loadLibrary with the short name mgtvp2p. The outcome is kept in mIsSoLoad, which isSoLoad
 * returns.
 */
package com.cyvenor.downloader.p2p;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.downloader.util.CpuAbiUtil;
import com.cyvenor.downloader.util.DownloadLog;

import java.io.File;

/**
 * MGP2pLoader P2P库加载器类
 */
public class MGP2pLoader {
    private static final String LIB_P2P_MODEL_MGTV = "libmgtvp2p.so";
    private static final String P2P_MODEL_MGTV = "mgtvp2p";

    private static Context mContext;
    private static String mUpdatePath = "";

    /**
     * Written inside the class lock of loadLibrary but read by isSoLoad without it, so it is
     * volatile to make the latest value visible to any thread.
     */
    private static volatile boolean mIsSoLoad = false;

    public static void setContext(Context context) {
        mContext = context;
    }

    /**
     * 设置动态更新下载的路径
     */
    public static void setUpdatePath(String path) {
        mUpdatePath = path;
    }

    /**
     * 测试使用
     */
    public static void testLoadSo(Context context) {
        setContext(context);

        // Runs the load on a new thread so the calling thread is not blocked.
        new Thread(){
            public void run(){
                loadLibrary();
            };
        }.start();
    }

    /**
     * P2P库加载之后返回true，否则为false
     */
    public static boolean isSoLoad() {
        return mIsSoLoad;
    }

    /**
     * 加载P2P库
     * @return true表示加载成功，否则为失败
     */
    public static synchronized boolean loadLibrary() {
        // Stays true when load succeeds, because the fallback is then skipped; loadLibrary is
        // synchronized on the class, so concurrent callers load one at a time.
        boolean result = true;
        do {
            if (!load(mUpdatePath)) {
                DownloadLog.log("[loadLibrary]" + P2P_MODEL_MGTV + " loadLibrary timestamp_[1]: "
                        + System.currentTimeMillis());
                try {
                    // The runtime maps mgtvp2p to libmgtvp2p.so and searches the app's own native
                    // library path.
                    System.loadLibrary(P2P_MODEL_MGTV);
                    mIsSoLoad = true;
                } catch (UnsatisfiedLinkError e) {
                    mIsSoLoad = false;
                    DownloadLog.log("[loadLibrary]" + P2P_MODEL_MGTV
                            + " loadLibrary failed, e: " + e.toString());
                }
                DownloadLog.log("[loadLibrary]" + P2P_MODEL_MGTV + " loadLibrary timestamp_[2]: "
                        + System.currentTimeMillis());

                result = mIsSoLoad;
            }
        } while (false);

        return result;
    }

    private static  boolean load(String updatePath) {
        boolean result = false;
        // The loop runs once, and each break jumps straight to the return with the result still
        // false.
        do {
            // An empty or null update path returns false at once, which sends loadLibrary to the
            // bundled library.
            if (TextUtils.isEmpty(updatePath)) {
                break;
            }

            DownloadLog.log("[load]" + P2P_MODEL_MGTV
                    + " load start, timestamp_[1]: " + System.currentTimeMillis());

            try {
                String cpuInfo = CpuAbiUtil.getPrimaryCpuAbi(mContext);
                if (TextUtils.isEmpty(cpuInfo))
                    break;
                String path = null;
                // Prevents a doubled separator: with the update path /data/up or /data/up/ and the
                // ABI arm64-v8a, both branches give /data/up/arm64-v8a/libmgtvp2p.so.
                if (updatePath.endsWith(File.separator)) {
                    path = updatePath.concat(cpuInfo)
                            .concat(File.separator)
                            .concat(LIB_P2P_MODEL_MGTV);
                } else {
                    path = updatePath.concat(File.separator).concat(cpuInfo)
                            .concat(File.separator).concat(LIB_P2P_MODEL_MGTV);
                }
                DownloadLog.log("[load]" + P2P_MODEL_MGTV + " load, soPath: " + path);
                System.load(path);
                mIsSoLoad = true;
                DownloadLog.log("[load]" + P2P_MODEL_MGTV
                        + " load success, timestamp_[2]: "
                        + System.currentTimeMillis() + ", path: " + path);
            } catch (UnsatisfiedLinkError e) {
                DownloadLog.log("[load]" + P2P_MODEL_MGTV + " load failed, e: "
                        + e.toString());
                // Only UnsatisfiedLinkError is caught here; it marks the library as not loaded,
                // and the caller then tries the bundled copy.
                mIsSoLoad =  false;
            }

            result = mIsSoLoad;
        } while (false);

        return result;
    }
}
