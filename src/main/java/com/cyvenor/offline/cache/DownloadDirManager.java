/*
 * Finds storage directories where downloaded movies can be written, records each one's total and
 * free space, and tracks which directory is current. initialize() picks an enumeration path by SDK
 * level: on API 19 and up it uses getExternalFilesDirs, and below that it reflects on
 * StorageManager volumes. Each path falls back to the next, ending with the app files dir plus the
 * external Movies dir. The rebuilt list then feeds checkCurrentDir, which restores the current
 * directory from ApiCache under cacheKey or picks a default, and writes the result back.
 * setCurDownloadDir persists the user's choice the same way, and MountReceiver calls initialize
 * again whenever the set of volumes changes.
 */
package com.cyvenor.offline.cache;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ApiCache;
import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DownloadDirManager {
    private static final String TAG = "DownloadDirManager";
    /**
     * Read once at class load; it decides both the enumeration path and which StatFs accessors are
     * used, while checkPathWritable reads Build.VERSION.SDK_INT directly.
     */
    private static int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * The first %s is a volume root with a trailing separator and the second is the package name,
     * so root "/mnt/sdcard/" and package "p" give "/mnt/sdcard/Android/data/p/files/Movies/".
     */
    private static final String downloadPathFormat = "%sAndroid/data/%s/files/Movies/";
    /**
     * ApiCache key holding the current DownloadDirInfo, so the selection survives a rebuild of the
     * list.
     */
    public static final String cacheKey = "MGTV_DL_DIR";

    private static DownloadDirManager instance;
    private List<DownloadDirInfo> downloadDirs = new ArrayList<>();
    /**
     * After checkCurrentDir this is either an element of downloadDirs (the same object, not a
     * copy) or null.
     */
    private DownloadDirInfo curDownloadDir;

    /**
     * Re-entrance guard for initDownloadDirList; it is reset on every return that follows setting
     * it.
     */
    private boolean initializing = false;
    /**
     * Set once initDownloadDirList returns, whether or not any directory was found.
     */
    private boolean initialized = false;

    private DownloadDirManager() {
    }

    /**
     * Lazily creates the single shared instance, with a second null check inside the lock so
     * concurrent first calls create only one object.
     */
    public static DownloadDirManager getInstance() {
        if (instance == null) {
            synchronized (DownloadDirManager.class) {
                if (instance == null) {
                    instance = new DownloadDirManager();
                }
            }
        }
        return instance;
    }

    @WithTryCatchRuntime
    public void initialize() {
        // Uses the application context, so this can be called from a receiver without holding an
        // activity.
        initDownloadDirList(ImgoApplication.getContext());
        initialized = true;
    }

    /**
     * 清除缓存目录
     */
    public void clearDownloadDirs(Context context) {
        if (context == null)
            return;
        downloadDirs.clear();
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns the live list, so callers see later rebuilds and clears.
     */
    public List<DownloadDirInfo> getDownloadDirs() {
        return downloadDirs;
    }

    @Nullable
    public List<DownloadDirInfo> getWritableDownloadDirs() {
        // Stays null when there are no directories; otherwise it is a new list of the entries that
        // pass a silent write test, which on API 19 and up creates and deletes a probe in each
        // directory.
        List<DownloadDirInfo> writableDownloadDirs = null;
        if (!(downloadDirs == null || downloadDirs.isEmpty())) {
            writableDownloadDirs = new ArrayList<DownloadDirInfo>();
            for (DownloadDirInfo di : downloadDirs) {
                if (di != null && checkPathWritable(di.path, false)) {
                    writableDownloadDirs.add(di);
                }
            }
        }
        return writableDownloadDirs;
    }

    public DownloadDirInfo setCurDownloadDir(DownloadDirInfo dir) {
        log("setCurDownloadDir - dir: " + dir.toString());
        // Returns the matching list entry, or null when dir equals the current directory or is not
        // in the list.
        return changeDownloadDir(dir);
    }

    public DownloadDirInfo getCurDownloadDir() {
        return curDownloadDir;
    }

    public boolean isWritablePath(String path) {
        return (path != null && pathCanWrite(path));
    }

    public boolean isDownloadDir(String path) {
        log("isDownloadDir ? path : " + path);
        if (path == null || path.isEmpty()) {
            log("isDownloadDir - invalid path!");
            return false;
        }
        // Stored paths always end with a separator, so "/a/b" becomes "/a/b/" to match; the
        // comparison is an exact string match.
        path = withTrailingSeparator(path);
        for (int i = 0; i < downloadDirs.size(); i++) {
            DownloadDirInfo dir = downloadDirs.get(i);
            if (dir != null && path.equals(dir.path)) {
                log("isDownloadDir - yes!");
                return true;
            }
        }
        log("isDownloadDir - no!");
        return false;
    }

    public void updateStorageInfo() {
        log("updateStorageInfo");
        // The current directory is refreshed on its own because it can be missing from
        // downloadDirs, for example after clearDownloadDirs; when it is in the list, the same
        // object is measured twice.
        if (curDownloadDir != null) {
            curDownloadDir.totalSize = getTotalSize(curDownloadDir.path);
            curDownloadDir.totalSizeDesc = formatSize(curDownloadDir.totalSize);
            curDownloadDir.availableSize = getAvailableSize(curDownloadDir.path);
            curDownloadDir.availableSizeDesc = formatSize(curDownloadDir.availableSize);
        }
        if (downloadDirs == null)
            return;
        for (int i = 0; i < downloadDirs.size(); i++) {
            DownloadDirInfo dir = downloadDirs.get(i);
            // Entries are not null-checked here; initDownloadDirList never adds null.
            dir.totalSize = getTotalSize(dir.path);
            dir.totalSizeDesc = formatSize(dir.totalSize);
            dir.availableSize = getAvailableSize(dir.path);
            dir.availableSizeDesc = formatSize(dir.availableSize);
        }
    }

    private void initDownloadDirList(Context context) {
        log("initCacheDirList");
        if (context == null) {
            log("initCacheDirList Exception: context is null");
            return;
        }
        if (initializing) return;
        initializing = true;
        // Enumeration happens before the old list is touched, so a failed scan leaves the previous
        // list and current directory in place.
        List<DownloadDirInfo> tmp = enumDownloadDirs(context);
        if (tmp == null || tmp.isEmpty()) {
            log("initCacheDirList Error: No download dir found!");
            initializing = false;
            return;
        }
        // The list is cleared only once a non-empty replacement exists; null entries are skipped
        // and each kept entry gets fresh sizes.
        downloadDirs.clear();
        for (int i = 0; i < tmp.size(); i++) {
            DownloadDirInfo dir = tmp.get(i);
            if (dir == null) continue;
            dir.totalSize = getTotalSize(dir.path);
            dir.totalSizeDesc = formatSize(dir.totalSize);
            dir.availableSize = getAvailableSize(dir.path);
            dir.availableSizeDesc = formatSize(dir.availableSize);
            downloadDirs.add(dir);
            log(dir.toString());
        }
        // This must run after the list is rebuilt, because matching has to resolve to the new
        // objects that carry the fresh sizes.
        checkCurrentDir();
        initializing = false;
    }

    private void checkCurrentDir() {
        log("checkCurDir");
        // When the cache holds nothing, the in-memory curDownloadDir from an earlier run is kept
        // and matched against the new list instead.
        if (ApiCache.getInstance().getAsObject(cacheKey) != null) {
            curDownloadDir = (DownloadDirInfo) ApiCache.getInstance().getAsObject(cacheKey);
        }
        if (curDownloadDir != null) {
            log("matching cur dir");
            DownloadDirInfo foundDir = null;
            // Matching uses equals and keeps the last equal entry; with no match, curDownloadDir
            // becomes null and the default search below runs.
            for (int i = 0; i < downloadDirs.size(); i++) {
                DownloadDirInfo dir = downloadDirs.get(i);
                if (dir != null && dir.equals(curDownloadDir)) {
                    foundDir = dir;
                }
            }
            curDownloadDir = foundDir;
        }
        if (curDownloadDir == null) {
            log("not matched, setting to default");
            // Index 0 is taken first, then any later entry with isDefault overrides it, so the
            // last default wins; for example [A, B(default), C(default)] selects C. If index 0 is
            // null and no entry is a default, the result stays null.
            for (int i = 0; i < downloadDirs.size(); i++) {
                DownloadDirInfo dir = downloadDirs.get(i);
                if (dir == null) continue;
                if (i == 0) {
                    curDownloadDir = dir;
                } else if (dir.isDefault) {
                    curDownloadDir = dir;
                }
            }
        }
        if (curDownloadDir == null) {
            log("check failed, no current dir info initialized");
            return;
        }
        log("check succeed, current dir info : " + curDownloadDir.toString());
        // The resolved entry is written back so the cache always holds a directory from the
        // current scan.
        ApiCache.getInstance().put(cacheKey, curDownloadDir);
    }

    private DownloadDirInfo changeDownloadDir(DownloadDirInfo dir) {
        // A request for the directory that is already current returns null rather than the
        // directory.
        if (dir == null || dir.equals(curDownloadDir) || downloadDirs.isEmpty()) {
            log("changeDir to nowhere");
            return null;
        }
        for (int i = 0; i < downloadDirs.size(); i++) {
            DownloadDirInfo dt = downloadDirs.get(i);
            if (dt == null) continue;
            if (dt.equals(dir)) {
                // The first equal list entry becomes current, and the list object, not the
                // argument, is persisted and returned; an unmatched dir leaves the current
                // directory unchanged.
                curDownloadDir = dt;
                ApiCache.getInstance().put(cacheKey, curDownloadDir);
                log("changeDir to : " + curDownloadDir.toString());
                return curDownloadDir;
            }
        }
        log("changeDir to null");
        return null;
    }

    private List<DownloadDirInfo> enumDownloadDirs(Context context) {
        log("enumCacheDir");
        // Below API 19 the reflection path is used; both paths fall back to another method when
        // they find nothing.
        return sdkVersion < 19 ? listDirsBelowKitKat(context) : listDirsAboveKitKat(context);
    }

    /**
     * 应用内部存储目录及外部私有目录
     * @param context the context
     * @return List[DownloadDirInfo]
     */
    private List<DownloadDirInfo> listLegacyDownloadDirs(Context context) {
        log("getUnderICS");
        if (context == null) {
            log("getUnderICS - exception: context is null");
            return null;
        }
        // At most two entries result, and serialNo and isDefault keep their default values.
        List<DownloadDirInfo> dirs = new ArrayList<>();
        // 尝试App内部存储目录
        File internal = context.getFilesDir();
        if (internal != null && internal.isDirectory()) {
            String path = internal.getPath();
            if (pathCanWrite(path)) {
                DownloadDirInfo cd = new DownloadDirInfo();
                cd.internal = true;
                cd.path = withTrailingSeparator(path);
                dirs.add(cd);
            }
        }
        // 尝试普通的SDCard存储目录
        String la = Environment.getExternalStorageState();
        // The external Movies dir is only tried while primary external storage reports mounted.
        if (Environment.MEDIA_MOUNTED.equals(la)) {
            File ext = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            if (ext != null && ext.isDirectory()) {
                String path = ext.getPath();
                if (pathCanWrite(path)) {
                    DownloadDirInfo cd = new DownloadDirInfo();
                    cd.internal = false;
                    cd.path = withTrailingSeparator(path);
                    dirs.add(cd);
                }
            }
        }
        return dirs;
    }

    /**
     * 通过StorageManager反射获取存储卷
     * @param context the context
     * @return List[DownloadDirInfo] or null
     */
    private List<DownloadDirInfo> listDirsBelowKitKat(Context context) {
        log("getUnderKitKat");
        if (context == null) {
            log("getUnderKitKat - exception: context is null");
            return null;
        }
        List<DownloadDirInfo> dirs = new ArrayList<>();
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (sm != null) {
            try {
                // These are looked up by name through reflection, so a missing method raises
                // NoSuchMethodException and ends the scan.
                Method getVolumeState = sm.getClass().getMethod("getVolumeState", String.class);
                Method getVolumeList = sm.getClass().getMethod("getVolumeList");
                if (getVolumeList != null) {
                    Object[] volumes = (Object[]) getVolumeList.invoke(sm);
                    if (volumes != null && volumes.length > 0) {
                        // Separate counters are kept for removable and non-removable volumes, and
                        // the first of each kind keeps the default serialNo. For example, with two
                        // removable volumes the first is left alone and the second gets serialNo
                        // 1.
                        int defaultIndex = 0;
                        int inDefaultIndex = 0;
                        for (int i = 0; i < volumes.length; i++) {
                            Object volume = volumes[i];
                            Class<?> volumeClazz = volume.getClass();
                            Method isRemovable = volumeClazz.getMethod("isRemovable");
                            Method getPath = volumeClazz.getMethod("getPath");
                            String path = (String) getPath.invoke(volume);
                            if (path != null && !path.isEmpty()) {
                                String mountState = (String) getVolumeState.invoke(sm, path);
                                if (Environment.MEDIA_MOUNTED.equals(mountState)) {
                                    // Builds the app's Movies dir on this volume and creates it if
                                    // it is absent; the volume is skipped if it is not mounted,
                                    // the dir cannot be made, or the write test fails.
                                    String destDir = String.format(downloadPathFormat, withTrailingSeparator(path), context.getPackageName());
                                    File file = new File(destDir);
                                    if (file != null && (file.exists() || file.mkdirs())) {
                                        if (!pathCanWrite(destDir)) {
                                            continue;
                                        }
                                    } else {
                                        continue;
                                    }
                                } else {
                                    continue;
                                }
                            } else {
                                continue;
                            }

                            // Rebuilt here because the earlier destDir is scoped to the inner
                            // block; the format already ends with "/", so the trailing-separator
                            // call changes nothing.
                            String destDir = String.format(downloadPathFormat, withTrailingSeparator(path), context.getPackageName());
                            boolean removable = (boolean) isRemovable.invoke(volume);
                            DownloadDirInfo downloadDirInfo = new DownloadDirInfo();
                            downloadDirInfo.path = withTrailingSeparator(destDir);
                            if (removable) {
                                downloadDirInfo.internal = false;
                                if (defaultIndex > 0) {
                                    downloadDirInfo.serialNo = defaultIndex;
                                }
                                defaultIndex++;
                            } else {
                                downloadDirInfo.internal = true;
                                if (inDefaultIndex > 0) {
                                    downloadDirInfo.serialNo = inDefaultIndex;
                                }
                                inDefaultIndex++;
                            }
                            dirs.add(downloadDirInfo);
                        }
                    }
                }
            } catch (NoSuchMethodException e) {
                log("getUnderKitKat - exception: " + e.getMessage());
            } catch (InvocationTargetException e) {
                log("getUnderKitKat - exception: " + e.getMessage());
            } catch (IllegalAccessException e) {
                log("getUnderKitKat - exception: " + e.getMessage());
            }
        }
        // An empty result falls back to the app files dir and external Movies dir.
        if (dirs == null || dirs.isEmpty()) {
            log("getUnderKitKat got nothing, try underICS way");
            dirs = listLegacyDownloadDirs(context);
        }
        return dirs;
    }

    /**
     * Android 4.4+
     * @param context the context
     * @return List[DownloadDirInfo]
     */
    @TargetApi(19)
    private List<DownloadDirInfo> listDirsAboveKitKat(Context context) {
        log("getAboveKitKat");
        if (context == null) {
            log("getAboveKitKat - exception: context is null");
            return null;
        }
        // Files dirs whose path contains this primary storage path are marked isDefault.
        String sd = Environment.getExternalStorageDirectory().getPath();
        // sdInternal is true when primary storage is not the emulated path; entries under primary
        // storage then get internal=false and all others get internal=true, and the reverse holds
        // otherwise.
        boolean sdInternal = !sd.equals("/storage/emulated/0");
        List<DownloadDirInfo> dirs = new ArrayList<>();
        // Unavailable volumes can appear as null entries in this array and are skipped below,
        // along with non-directories and paths that fail the write test.
        File[] externalDirs = context.getExternalFilesDirs(Environment.DIRECTORY_MOVIES);
        int defaultIndex = 0;
        int outDefaultIndex = 0;
        if (externalDirs != null && externalDirs.length > 0) {
            for (int i = 0; i < externalDirs.length; i++) {
                File file = externalDirs[i];
                if (file == null || !file.isDirectory()) continue;
                String path = file.getPath();
                if (!pathCanWrite(path)) continue;
                DownloadDirInfo info = new DownloadDirInfo();
                // This is a substring test, so any files dir under the primary storage path counts
                // as default; serialNo is numbered as in the reflection path.
                if (path.contains(sd)) {
                    info.internal = !sdInternal;
                    info.isDefault = true;
                    if (defaultIndex > 0) {
                        info.serialNo = defaultIndex;
                    }
                    defaultIndex++;
                } else {
                    info.internal = sdInternal;
                    info.isDefault = false;
                    if (outDefaultIndex > 0) {
                        info.serialNo = outDefaultIndex;
                    }
                    outDefaultIndex++;
                }
                info.path = withTrailingSeparator(path);
                dirs.add(info);
            }
        }
        // Falls back to the reflection scan, which can itself fall back to the legacy dirs; if
        // that also yields nothing, the empty list is returned.
        if (dirs == null || dirs.isEmpty()) {
            log("listByApi is empty,use getUnderKitKat");
            List<DownloadDirInfo> tmp = listDirsBelowKitKat(context);
            if (tmp == null || tmp.isEmpty()) {
                return dirs;
            }
            log("listBySM size:" + tmp.size());
            dirs = tmp;
        }
        return dirs;
    }

    private boolean pathCanWrite(String path) {
        return checkPathWritable(path, true);
    }

    /**
     * The log flag only silences logging and has no effect on the result.
     */
    private boolean checkPathWritable(String path, boolean log) {
        if (log)
            log("pathCanWrite - " + path);
        if (TextUtils.isEmpty(path)) {
            if (log)
                log("pathCanWrite : invalid path!");
            return false;
        }
        File directory = new File(path);
        // canWrite is checked first; below API 19 it alone decides the result.
        if (!directory.canWrite()) {
            if (log)
                log("pathCanWrite : no!");
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                String testFileName = ".testwrite" + System.currentTimeMillis();
                File testFile = new File(directory, testFileName);
                // mkdirs creates the probe as a directory, so createNewFile then finds it already
                // present; exists() succeeds if either call worked, and delete removes the empty
                // probe. The timestamp in the name keeps it from clashing with an earlier probe.
                testFile.mkdirs();
                testFile.createNewFile();
                if (testFile.exists()) {
                    testFile.delete();
                    if (log)
                        log("pathCanWrite : yes! write success");
                    return true;
                }
                if (log)
                    log("pathCanWrite : no! write failed");
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                if (log)
                    log("pathCanWrite : no! write exception");
                return false;
            }
        }
        if (log)
            log("pathCanWrite : yes!");
        return true;
    }

    @NonNull
    private String withTrailingSeparator(@Nullable String path) {
        // Null or empty input gives "" rather than a bare separator; "/a" gives "/a/".
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (!path.endsWith(File.separator)) {
            return path + File.separator;
        }
        return path;
    }

    @SuppressLint({"NewApi"})
    public long getTotalSize(String path) {
        long blockSize;
        long totalCount;
        if (path == null) {
            return 0;
        }
        try {
            StatFs statfs = new StatFs(path);
            // From API 18 the long accessors are used; earlier int values are widened before
            // multiplying so the product stays in long range.
            if (sdkVersion >= 18) {
                blockSize = statfs.getBlockSizeLong();
                totalCount = statfs.getBlockCountLong();
            } else {
                blockSize = (long) statfs.getBlockSize();
                totalCount = (long) statfs.getBlockCount();
            }
            return blockSize * totalCount;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @SuppressLint({"NewApi"})
    public long getAvailableSize(String path) {
        long blockSize;
        long availableCount;
        long availableSize = 0;
        if (path == null) {
            return 0;
        }
        try {
            StatFs statfs = new StatFs(path);
            if (sdkVersion >= 18) {
                blockSize = statfs.getBlockSizeLong();
                // Available blocks are those usable by the app, which can be fewer than the free
                // blocks on the volume.
                availableCount = statfs.getAvailableBlocksLong();
            } else {
                blockSize = (long) statfs.getBlockSize();
                availableCount = (long) statfs.getAvailableBlocks();
            }
            return blockSize * availableCount;
        } catch (Exception e) {
            e.printStackTrace();
            return availableSize;
        }
    }

    /**
     * Uses binary units: below 1024 is B, below 1048576 is K, below 1073741824 is M, and anything
     * larger is G. For example, 1536 gives "1.5K" and 3221225472 gives "3.0G".
     */
    public String formatSize(long size) {
        String leftTag;
        DecimalFormat df = new DecimalFormat("#.0");
        if (size < 1024) {
            // Zero and negative sizes both give "0B".
            if (size <= 0) {
                leftTag = "0B";
            } else {
                leftTag = df.format((double) size) + "B";
            }
        } else if (size < 1048576) {
            leftTag = df.format(((double) size) / 1024.0) + "K";
        } else if (size < 1073741824) {
            leftTag = df.format(((double) size) / 1048576.0) + "M";
        } else {
            leftTag = df.format(((double) size) / 1.073741824E9) + "G";
        }
        // The "#.0" pattern prints values below one without an integer digit, such as ".5", so a 0
        // is prepended.
        if (leftTag.charAt(0) == '.') {
            return "0" + leftTag;
        }
        return leftTag;
    }

    private void log(String msg) {
        // Each message goes to both loggers.
        LogUtil.e(TAG, msg);
        MLog.d("20", TAG, msg);
    }
}
