/*
 * Static helpers that read files bundled in the app's assets (as joined text, as a key/value map,
 * or as a check that a name exists), look up the current or a given process's name, and fetch the
 * app's display label. It also holds one process-wide ThirdParams value, written by setDevInfo and
 * read by getDevInfo. Most failures are logged through LogUtils and passed to
 * CoreUtils.handleExceptions, and the helper then returns null rather than throwing.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.support.annotation.Keep;

import com.ap.android.trunk.sdk.core.others.ThirdParams;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

@Keep
public class Tools {
    private static final String TAG = "Tools";
    /**
     * Shared by all callers in the process; it is null until setDevInfo is called, and each later
     * call replaces it.
     */
    private static ThirdParams devInfo;

    /**
     * Description:
     * <读取assets文件内容>
     */

    public static String readAssetsFile(Context ctx, String configName) {
        // Stays null if opening or reading fails partway, because it is only assigned after the
        // whole file has been read.
        String content = null;
        InputStreamReader in = null;
        BufferedReader reader = null;
        try {
            in = new InputStreamReader(ctx.getAssets().open(configName));
            reader = new BufferedReader(in);
            String line = "";
            StringBuilder newBuf = new StringBuilder();
            // readLine strips line terminators and nothing is put back, so an asset holding "a\nb"
            // comes back as "ab".
            while ((line = reader.readLine()) != null) {
                newBuf.append(line);
            }
            content = newBuf.toString();
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            CoreUtils.handleExceptions(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LogUtils.w(TAG, e.toString());
                    CoreUtils.handleExceptions(e);
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtils.w(TAG, e.toString());
                    CoreUtils.handleExceptions(e);
                }
            }

        }
        return content;
    }

    public static boolean exists(Context context, String fileName) {
        boolean exitFlag = false;
        AssetManager assets = context.getAssets();
        try {
            // Lists only the top level of the assets folder, so a name inside a subfolder, such as
            // "dir/x", never matches.
            String[] FileList = assets.list("");
            assert FileList != null;
            for (String name : FileList) {
                // Only the argument is trimmed; the comparison with asset names is exact and
                // case-sensitive.
                if (name.equals(fileName.trim())) {
                    exitFlag = true;
                    break;
                }
            }
        } catch (IOException e) {
            LogUtils.w(TAG, e.toString(), e);
            // When the listing fails, this returns false without printing the not-found message.
            return exitFlag;
        }

        if (!exitFlag) {
            System.out.println(fileName + "不存在");
        }

        return exitFlag;
    }

    /**
     * 获取进程号对应的进程名
     *
     * @param pid 进程号
     * @return 进程名
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        // A null list is treated like no match, so the caller gets null in both cases.
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * Description:
     * 获取当前进程名称
     */
    public static String getCurrentProcessName() {
        String processName = null;

        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/self/cmdline");

            // The process name is read from its command line, which ends in a zero byte, so read()
            // > 0 stops at that byte or at end of file (-1); for example "com.x:push\0" gives
            // "com.x:push". Names longer than 256 bytes are cut off.
            byte[] buffer = new byte[256];
            int len = 0;
            int b;
            while ((b = in.read()) > 0 && len < buffer.length) {
                buffer[len++] = (byte) b;
            }
            // An empty file leaves processName null.
            if (len > 0) {
                processName = new String(buffer, 0, len, "UTF-8");
            }
        } catch (Throwable e) {
            CoreUtils.handleExceptions(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtils.w(TAG, "", e);
                    CoreUtils.handleExceptions(e);
                }
            }
        }
        return processName;
    }

    /**
     * Description:
     * 读取assets中的properties配置
     */
    public static HashMap<String, String> getAssetsPropConfig(Context context, String assetsFileName) {
        HashMap<String, String> hashMap = null;
        try {
            Properties prop = new Properties();
            InputStream assetStream = context.getAssets().open(assetsFileName);
            // The inner finally closes the stream even when load throws; that IOException then
            // reaches the outer catch, and the method returns null.
            try {
                prop.load(assetStream);
            } finally {
                assetStream.close();
            }

            // The map is only created after a successful load, so null means failure and an empty
            // properties file gives an empty map.
            hashMap = new HashMap<>();
            Set<Map.Entry<Object, Object>> entrySet = prop.entrySet();
            for (Map.Entry<Object, Object> mapEntry : entrySet) {
                // Keys and values are trimmed, so two keys that differ only by surrounding spaces
                // merge into one, and whichever the entry set yields first keeps its value.
                String key = mapEntry.getKey().toString().trim();
                String value = mapEntry.getValue().toString().trim();
                if (!hashMap.containsKey(key)) {
                    hashMap.put(key, value);
                }
            }
        } catch (IOException e) {
            LogUtils.w(TAG, "getAssetsPropConfig", e);
            CoreUtils.handleExceptions(e);
        }

        return hashMap;
    }

    /**
     * Description:
     * <获取应用名>
     */
    public static String getGamePackageName(Context context) {
        // Returns the application's display label from its manifest, not its package id.
        ApplicationInfo info = null;

        PackageManager packageManager = null;
        try {
            packageManager = context.getPackageManager();
            info = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String packageName = packageManager.getApplicationLabel(info).toString();
        return packageName;
    }

    @Keep
    public static void setDevInfo(ThirdParams devInfo) {
        Tools.devInfo = devInfo;
    }

    @Keep
    public static ThirdParams getDevInfo() {
        return devInfo;
    }

}
