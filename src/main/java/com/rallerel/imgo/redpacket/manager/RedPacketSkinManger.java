/*
 * Keeps red packet skin packages on local storage in step with a server config.
 * loadRedPacketSkinList fetches the config and compares its rp_version with the version stored in
 * SharedPreferences; if it differs, downloadAllSkin queues one SkinDownloadTask per skin on a
 * single-thread executor. Each task downloads a zip, checks its MD5, renames and unzips it,
 * validates config.json, and then records a per-theme success flag. Once every skin in the batch
 * is flagged, the new version is stored. init() must run first to set the root directory and the
 * resource provider that the lookup methods at the end delegate to, and skinsMap, under a
 * read-write lock, tracks the downloads in flight.
 */
package com.rallerel.imgo.redpacket.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.redpacket.entity.RedPacketHttpParams;
import com.rallerel.imgo.redpacket.entity.RedPacketSkinConfig;
import com.rallerel.imgo.redpacket.entity.RedPacketSkinUpdateEntity;
import com.rallerel.imgo.redpacket.listener.RedPacketSkinResourceProviderInterface;
import com.rallerel.imgo.redpacket.util.DynamicRedPacketSkinResourceProviderImpl;
import com.rallerel.imgo.redpacket.util.RedPacketSkinResourceProvider;
import com.rallerel.imgo.util.FileUtils;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.Md5Util;
import com.rallerel.imgo.util.NumericUtil;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.mgdownloader.DownloadManager;
import com.cyvenor.mgdownloader.dao3.DownloadInfo;
import com.cyvenor.task.TaskStarter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 红包皮肤管理类
 */
public class RedPacketSkinManger implements RedPacketSkinResourceProviderInterface {

    public static final String TAG = "RedPacketSkinManger";

    /**
     * Null until init() runs; doRun builds its File paths from this value, so downloads must not
     * start before init.
     */
    private String skinRootDir;
    private static final String SP_NAME = "redpacket_skin";
    private static final String SP_KEY_RED_PACKET_SKIN_VERSION = "red_packet_skin_version";
    private static final String DEFAULT_RED_PACKET_SKIN_VERSION = "";
    /**
     * Used as a prefix joined to a theme id, so each theme gets its own boolean flag; for example
     * theme "12" is stored under "skin_status12".
     */
    private static final String SP_KEY_SKIN_STATUS = "skin_status";
    /**
     * Appended to the theme id to name the verified archive kept for reuse, for example "12"
     * becomes "12.zip" inside that theme's directory.
     */
    private static final String ZIP_NAME = ".zip";

    /**
     * Public string constants for skin file names and text keys; only skin_file_notlogged_btn
     * carries a file extension, and the others are bare names.
     */
    public static class SkinConstants {
        public static final String KEY_REPLACE = "${count}";
        public static final String skin_file_notlogged_horizontal = "notlogged_horizontal";
        public static final String skin_file_prize = "prize";
        public static final String skin_file_logged_horizontal = "logged_horizontal";
        public static final String skin_file_no_prize_horizontal = "no_prize_horizontal";
        public static final String skin_file_empty = "empty";
        public static final String skin_file_notlogged_vertical = "notlogged_vertical";
        public static final String skin_file_logged_vertical = "logged_vertical";
        public static final String skin_file_no_prize_vertical = "no_prize_vertical";
        public static final String skin_file_prize_btn = "prize_btn";

        public static final String skin_file_warning_vertical = "warning_vertical";
        public static final String skin_file_warning_horizontal = "warning_horizontal";


        public static final String skin_key_notlogged_result_content_fst = "notlogged_result_content_fst";
        public static final String skin_key_notlogged_result_content_snd = "notlogged_result_content_snd";
        public static final String skin_key_notlogged_result_button_url = "notlogged_result_button_url";
        public static final String skin_file_notlogged_btn = "notlogged_btn.png";
        public static final String skin_file_redpaper = "redpaper";
        public static final String skin_file_topleft_redpaper = "topleft_redpaper";
        public static final String skin_key_left_top_content = "left_top_content";


        public static final String skin_key_logged_result_content_snd = "logged_result_content_snd";
        public static final String skin_key_logged_result_content_fst = "logged_result_content_fst";
        public static final String skin_key_logged_result_button_url = "logged_result_button_url";
    }

    /**
     * Reports the result of each skin. Each failure code marks the stage that stopped it: download
     * error, unzip or config check, rename, or MD5 mismatch. onSuccess receives the theme
     * directory, not its "unziped" subfolder.
     */
    public interface SkinUpdateListener {
        int FAILED_CODE_DOWNLOAD = 0;
        int FAILED_CODE_UNZIP = 1;
        int FAILED_CODE_RENAME = 2;
        int FAILED_CODE_MD5 = 3;

        void onSuccess(RedPacketSkinUpdateEntity.RedPacketSkin skin, File skinDir);

        void onFailed(RedPacketSkinUpdateEntity.RedPacketSkin skin, int failedCode);
    }

    /**
     * Created on the first downloadAllSkin call and then reused; its single thread runs the doRun
     * setup of queued tasks one at a time.
     */
    private ExecutorService executorService;

    /**
     * Maps theme_url to theme_id for skins whose doRun has started and whose checkLast has not yet
     * run; every access goes through mLock.
     */
    private Map<String, String> skinsMap = new HashMap<>(5);
    private ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();

    private RedPacketSkinManger() {

    }

    private static class SingletonHolder {
        /**
         * Built on first use of getInstance, because the holder class is initialised only then;
         * JVM class initialisation makes this creation happen once across threads.
         */
        private static RedPacketSkinManger instance = new RedPacketSkinManger();
    }

    public static RedPacketSkinManger getInstance() {
        return SingletonHolder.instance;
    }

    @WithTryCatchRuntime
    public void init() {
        // getExternalFilesDir returns null when external storage is unavailable, so the code falls
        // back to the app's internal files directory.
        File dir = BaseApplication.getContext().getExternalFilesDir(null);
        if (dir == null) {
            dir = BaseApplication.getContext().getFilesDir().getAbsoluteFile();
        }
        // The trailing slash keeps the path a directory prefix, for example
        // ".../files/redpacket_skin/"; each theme then gets a subdirectory named by its theme_id.
        skinRootDir = dir.getAbsolutePath() + "/" + "redpacket_skin/";

        //设置外部助手类实现类
        RedPacketSkinResourceProvider.getInstance().setProviderInterface(DynamicRedPacketSkinResourceProviderImpl.getInstance());
    }

    @WithTryCatchRuntime
    public boolean hasExistThemeURLInMap(String themeURL) {
        mLock.readLock().lock();
        try {
            return getInstance().skinsMap.containsKey(themeURL);
        } finally {
            mLock.readLock().unlock();
        }
    }

    @WithTryCatchRuntime
    public void putThemeURLToMap(String themeURL, String themeId) {
        mLock.writeLock().lock();
        try {
            getInstance().skinsMap.put(themeURL, themeId);
        } finally {
            mLock.writeLock().unlock();
        }
    }

    @WithTryCatchRuntime
    public void removeThemeURLFromMap(String themeURL) {
        if (TextUtils.isEmpty(themeURL)) {
            return;
        }
        mLock.writeLock().lock();
        try {
            Iterator<Map.Entry<String, String>> entryIterator = getInstance().skinsMap.entrySet().iterator();
            while (entryIterator.hasNext()) {
                if (TextUtils.equals(entryIterator.next().getKey(), themeURL)) {
                    entryIterator.remove();
                }
            }
        } finally {
            mLock.writeLock().unlock();
        }
    }

    public String getSkinRootDir() {
        return skinRootDir;
    }

    /**
     * Deletes downloaded skins on disk but leaves the SharedPreferences flags and version as they
     * are.
     */
    public void clearSkinRootDir() {
        FileUtils.clearDir(skinRootDir);
    }

    private SharedPreferences getSharedPreferences(String name) {
        return BaseApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Clears the stored version and every per-theme flag together. The next config response with a
     * non-empty version then differs from the stored default, and doRun can no longer reuse an
     * existing zip because its success flag is gone.
     */
    public void clearSP() {
        SharedPreferences sp = getSharedPreferences(SP_NAME);
        if (sp != null) {
            try {
                sp.edit().clear().commit();
            } catch (Exception e) {
                LogUtil.w(TAG, "clearSP exception:" + e.getMessage());
            }
        }
    }

    /**
     * Returns true only when the server version is non-empty and differs from the local one. For
     * example, local "3" with server "4" gives true, server null or "" gives false, and local "4"
     * with server "4" gives false.
     */
    public boolean hasNewRedRainSkinVersion(String skinVersion, String requestSkinVersion) {
        //requestSkinVersion为空，不进行皮肤升级
        if (!TextUtils.isEmpty(requestSkinVersion)
                && !TextUtils.equals(skinVersion, requestSkinVersion)) {
            return true;
        } else {
            return false;
        }
    }

    public String obtainSkinVersionFromSP() {
        // Starts from the default and also returns it when no preferences object is available or
        // no version was ever saved.
        String skinVersion = DEFAULT_RED_PACKET_SKIN_VERSION;
        SharedPreferences sp = getSharedPreferences(SP_NAME);
        if (sp == null) {
            return skinVersion;
        }
        skinVersion = sp.getString(SP_KEY_RED_PACKET_SKIN_VERSION, DEFAULT_RED_PACKET_SKIN_VERSION);
        return skinVersion;
    }

    @WithTryCatchRuntime
    public void updateSkinVersionToSp(String skinVersion) {
        SharedPreferences.Editor editor = getSharedPreferences(SP_NAME).edit();
        editor.putString(SP_KEY_RED_PACKET_SKIN_VERSION, skinVersion);
        try {
            editor.commit();
        } catch (Exception e) {

        }
    }

    /**
     * A theme that was never recorded reads as false, so a skin counts as ready only after
     * updateSkinToSp(themeId, true).
     */
    public boolean isSkinSuccess(String themeId) {
        SharedPreferences sp = getSharedPreferences(SP_NAME);
        return sp != null && sp.getBoolean(SP_KEY_SKIN_STATUS + themeId, false);

    }

    @WithTryCatchRuntime
    public void updateSkinToSp(String themeId, boolean success) {
        SharedPreferences.Editor editor = getSharedPreferences(SP_NAME).edit();
        editor.putBoolean(SP_KEY_SKIN_STATUS + themeId, success);
        try {
            editor.commit();
        } catch (Exception e) {

        }
    }

    /**
     * Subclasses implement run() by calling doRun with the batch version and list. The listener is
     * held through a SoftReference, so if it is reclaimed, the callbacks are skipped without
     * notice. postion and totalSize only feed thread naming and logging.
     */
    abstract static class SkinDownloadTask implements Runnable {
        public RedPacketSkinUpdateEntity.RedPacketSkin skin;
        public int postion;
        public int totalSize;
        public SoftReference<SkinUpdateListener> mListenerSoftReference;

        public SkinDownloadTask(RedPacketSkinUpdateEntity.RedPacketSkin s, int postion, int totalSize, SkinUpdateListener listener) {
            skin = s;
            this.postion = postion;
            this.totalSize = totalSize;
            mListenerSoftReference = new SoftReference<>(listener);
        }

        @WithTryCatchRuntime
        public void doRun(String rpVersion, final List<RedPacketSkinUpdateEntity.RedPacketSkin> skinList) {
            // Registered before any file checks, so a concurrent downloadAllSkin skips this skin
            // while the task is still deciding what to do.
            RedPacketSkinManger.getInstance().putThemeURLToMap(skin.theme_url, skin.theme_id);

            File root = new File(RedPacketSkinManger.getInstance().getSkinRootDir());
            // Layout per theme: root/<theme_id>/<theme_id>.zip for the verified archive and
            // root/<theme_id>/unziped for its contents, for example
            // ".../redpacket_skin/12/12.zip".
            final File themeDir = new File(root, skin.theme_id);
            final File skinZipFile = new File(themeDir, skin.theme_id + ZIP_NAME);
            final File unZipDir = new File(themeDir, "unziped");
            //zip满足zip_key
            if (skinZipFile.exists()) {
                // The existing zip is reused only if its MD5 matches zip_key (compared without
                // regard to case), the unzipped folder passes checkConfigValid, and the success
                // flag is set; otherwise it is deleted and downloaded again.
                String md5 = Md5Util.getFileMD5(skinZipFile.getAbsolutePath());
                if (skin.zip_key.equalsIgnoreCase(md5) &&
                        checkConfigValid(unZipDir.getAbsolutePath()) &&
                        RedPacketSkinManger.getInstance().isSkinSuccess(skin.theme_id)) {
                    checkLast(rpVersion, skinList);
                    return;
                } else {
                    FileUtils.deleteFile(skinZipFile);
                }
            }
            //清除其他方式的下载的不完整的文件
            if (themeDir.exists()) {
                // Removes whatever holds the theme path, whether a directory or a plain file, so
                // the download starts in an empty directory.
                if (themeDir.isDirectory()) {
                    FileUtils.deleteDir(themeDir);
                } else {
                    FileUtils.deleteFile(themeDir);
                }
            }
            if (!themeDir.exists()) {
                themeDir.mkdirs();
            }
            DownloadManager downloadState2 = DownloadManager.getInstance(BaseApplication.getContext());
            // The theme id serves as the download id and the theme directory as the destination;
            // the file name is chosen by DownloadManager, which is why onDownloadCompleted renames
            // it afterwards.
            downloadState2.download(String.valueOf(skin.theme_id), skin.theme_url, themeDir.getAbsolutePath(), new DownloadManager.DownloadListener() {
                // Makes only the first progress callback clear the success flag, so an interrupted
                // download is never taken for a finished skin on a later run.
                private boolean isBegin;

                @Override
                public void onDownloadProgress(String s, DownloadInfo downloadInfo, int i) {
                    if (!isBegin) {
                        isBegin = true;
                        RedPacketSkinManger.getInstance().updateSkinToSp(skin.theme_id, false);
                    }
                }

                @Override
                public void onDownloadError(String s, DownloadInfo downloadInfo, String s1) {
                    // Deletes any partial file the downloader reports before telling the listener,
                    // so the next run does not find a stale archive.
                    if (downloadInfo != null) {
                        File downloadFile = new File(downloadInfo.getFilePath());
                        if (downloadFile.exists()) {
                            FileUtils.deleteFile(downloadFile);
                        }
                    }
                    if (mListenerSoftReference != null) {
                        SkinUpdateListener innerListener = mListenerSoftReference.get();
                        if (innerListener != null) {
                            innerListener.onFailed(skin, SkinUpdateListener.FAILED_CODE_DOWNLOAD);
                        }
                    }
                    checkLast(rpVersion, skinList);
                }

                @Override
                public void onDownloadCompleted(String s, DownloadInfo downloadInfo) {
                    SkinUpdateListener innerListener = null;
                    if (mListenerSoftReference != null) {
                        innerListener = mListenerSoftReference.get();
                    }
                    File downloadFile = new File(downloadInfo.getFilePath());
                    final String zipMD5 = Md5Util.getFileMD5(downloadFile.getAbsolutePath());
                    LogUtil.i(TAG, "onDownloadCompleted server themeId=" + skin.theme_id + ",md5=" + skin.zip_key + ",downloaded md5=" + zipMD5);
                    if (skin.zip_key.equalsIgnoreCase(zipMD5)) {
                        //校验通过则重命名文件
                        File realDestFile = downloadFile;
                        // If the rename fails, realDestFile keeps the original download, which
                        // still exists; so the rename-failure branch below runs only when neither
                        // file is present.
                        if (FileUtils.renameTo(downloadFile, skinZipFile)) {
                            realDestFile = skinZipFile;
                        }
                        //重命名成功
                        if (realDestFile.exists()) {
                            //解压
                            if (unZipSkinFile(realDestFile, new File(themeDir, "unziped"))) {
                                // After a successful rename this file is already gone; otherwise
                                // the unzipped copy is kept and the original download removed.
                                // Either way, a later reuse check then depends on <theme_id>.zip
                                // existing.
                                if (downloadFile != null && downloadFile.exists()) {
                                    FileUtils.deleteFile(downloadFile);
                                }
                                RedPacketSkinManger.getInstance().updateSkinToSp(skin.theme_id, true);

                                if (innerListener != null) {
                                    innerListener.onSuccess(skin, themeDir);
                                }
                                checkLast(rpVersion, skinList);
                            } else {//解压失败
                                // Deleting both files here makes the next doRun skip the reuse
                                // path and download again; the success flag stays false.
                                if (downloadFile != null && downloadFile.exists()) {
                                    FileUtils.deleteFile(downloadFile);
                                }
                                if (skinZipFile != null && skinZipFile.exists()) {
                                    FileUtils.deleteFile(skinZipFile);
                                }
                                if (innerListener != null) {
                                    innerListener.onFailed(skin, SkinUpdateListener.FAILED_CODE_UNZIP);
                                }
                                checkLast(rpVersion, skinList);
                            }
                        } else {//重命名失败
                            if (downloadFile != null && downloadFile.exists()) {
                                FileUtils.deleteFile(downloadFile);
                            }
                            if (skinZipFile != null && skinZipFile.exists()) {
                                FileUtils.deleteFile(skinZipFile);
                            }
                            if (innerListener != null) {
                                innerListener.onFailed(skin, SkinUpdateListener.FAILED_CODE_RENAME);
                            }
                            checkLast(rpVersion, skinList);
                        }

                    } else {//MD5校验失败
                        if (downloadFile != null && downloadFile.exists()) {
                            FileUtils.deleteFile(downloadFile);
                        }
                        if (skinZipFile != null && skinZipFile.exists()) {
                            FileUtils.deleteFile(skinZipFile);
                        }
                        if (innerListener != null) {
                            innerListener.onFailed(skin, SkinUpdateListener.FAILED_CODE_MD5);
                        }
                        checkLast(rpVersion, skinList);
                    }

                }

                @Override
                public void onDownloadStoped(String s, DownloadInfo downloadInfo) {

                }
            });
        }

        @WithTryCatchRuntime
        final boolean unZipSkinFile(File zipFile, File targetfolder) {
            boolean isSuccess = false;
            if (zipFile.exists()) {
                try {
                    if (!targetfolder.exists()) {
                        targetfolder.mkdirs();
                    }
                    int count;
                    final int BUFFER_SIZE = 1024 * 1024;
                    byte data[] = new byte[BUFFER_SIZE];
                    try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile.getAbsolutePath()))) {
                        ZipEntry entry;
                        while ((entry = zis.getNextEntry()) != null) {
                            // An entry whose name contains "../" is skipped, so a name like
                            // "a/../../x.png" is not written outside the target folder.
                            if (entry.getName().contains("../")) {
                                continue;
                            }
                            // Entry names keep their folders, so "images/a.png" becomes
                            // targetfolder/images/a.png, and the parent directories are created
                            // first.
                            File destPath = new File(targetfolder, entry.getName());
                            if (!destPath.getParentFile().exists()) {
                                destPath.getParentFile().mkdirs();
                            }
                            if (!entry.isDirectory()) {
                                try (FileOutputStream fos = new FileOutputStream(destPath)) {
                                    // Reads the current entry until ZipInputStream reports its
                                    // end, writing only the bytes actually read each time.
                                    while ((count = zis.read(data)) > 0) {
                                        fos.write(data, 0, count);
                                    }
                                }
                            } else {
                                destPath.mkdir();
                            }
                            zis.closeEntry();
                        }
                    }
                    if (checkConfigValid(targetfolder.getAbsolutePath())) {
                        isSuccess = true;
                    }
                } catch (IOException e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
            return isSuccess;
        }

        /**
         * A directory counts as valid only if it exists and has at least one child; any exception
         * counts as invalid.
         */
        private boolean checkDirValid(String dirPath) {
            boolean isValid = false;
            try {
                File dir = new File(dirPath);
                if (dir.exists() && dir.isDirectory()) {
                    String[] children = dir.list();
                    if (children != null && children.length != 0) {
                        isValid = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isValid;
        }


        /**
         * Valid only if the folder is non-empty, the provider's findFileByName locates a
         * config.json file under it, and that file's content parses to a non-null
         * RedPacketSkinConfig; a failed read or failed parse gives false.
         */
        private boolean checkConfigValid(String dirPath) {
            //首先判断文件夹有效
            boolean isValid = checkDirValid(dirPath);
            if (!isValid) {
                return isValid;
            }
            isValid = false;
            //再判断配置文件config.json有效
            File dir = new File(dirPath);
            File result = RedPacketSkinManger.getInstance().findFileByName("config.json", dir);
            if (result != null && result.isFile() && result.exists()) {
                StringBuilder contentBuilder = FileUtils.readFile(result.getAbsolutePath(), "utf-8");
                if (contentBuilder != null) {
                    RedPacketSkinConfig config = (RedPacketSkinConfig) JsonUtil.fromJson(contentBuilder.toString(),
                            RedPacketSkinConfig.class);
                    if (config == null) {
                        isValid = false;
                    } else {
                        isValid = true;
                    }
                }
            }
            return isValid;
        }

        /**
         * 从map中移除当前皮肤，全部皮肤成功时更新皮肤版本
         */
        final void checkLast(String rpVersion, List<RedPacketSkinUpdateEntity.RedPacketSkin> skinList) {
            RedPacketSkinManger.getInstance().removeThemeURLFromMap(skin.theme_url);
            //全部下载完成
            boolean isAllSkinDownloadSuccess = true;
            for (RedPacketSkinUpdateEntity.RedPacketSkin s : skinList) {
                isAllSkinDownloadSuccess = RedPacketSkinManger.getInstance().isSkinSuccess(s.theme_id);
                if (!isAllSkinDownloadSuccess) {
                    break;
                }
            }
            if (isAllSkinDownloadSuccess) {
                RedPacketSkinManger.getInstance().updateSkinVersionToSp(rpVersion);
            }
            LogUtil.i(TAG, "checkLast rpVersion=" + rpVersion + ",postion=" + postion + ",totalSize-1=" + (totalSize - 1) + ",isAllSkinDownloadSuccess=" + isAllSkinDownloadSuccess);

        }

    }

    @WithTryCatchRuntime
    public void loadRedPacketSkinList(Context ctx) {
        final RedPacketHttpParams params = new RedPacketHttpParams();
        TaskStarter starter = new TaskStarter(ctx);
        starter.setTimeout(1000).setCacheEnabled(true).build().request("https://rprain.example/rp_rain/config/update", params, new ImgoHttpCallBack<RedPacketSkinUpdateEntity>() {

            @Override
            public void previewCache(RedPacketSkinUpdateEntity resultData) {
                if (resultData != null && resultData.data != null && resultData.data.mg_floor != null) {
                    // Kept as raw strings and parsed later by getFloorMaxRage and getFloorRage.
                    mFloorMaxRage = resultData.data.mg_floor.floor_max;
                    mFloorRage = resultData.data.mg_floor.floor_value;
                }
            }

            @Override
            public void success(RedPacketSkinUpdateEntity resultData) {
                if (resultData == null || resultData.data == null || resultData.data.rp == null || resultData.data.rp.rp_skin == null ||
                        resultData.data.rp.rp_skin.isEmpty()) {
                    LogUtil.w(TAG, "loadRedPacketSkinList success,but resultData or resultData.data.rp_skin is empty(or null)");
                } else {
                    final String localSkinVersion = RedPacketSkinManger.getInstance().obtainSkinVersionFromSP();
                    LogUtil.i(TAG, "localSkin=" + localSkinVersion + ",rp_version=" + resultData.data.rp.rp_version);
                    if (RedPacketSkinManger.getInstance().hasNewRedRainSkinVersion(localSkinVersion, resultData.data.rp.rp_version)) {
                        downloadAllSkin(resultData.data.rp.rp_version, resultData.data.rp.rp_skin, new SkinUpdateListener() {
                            @Override
                            public void onSuccess(RedPacketSkinUpdateEntity.RedPacketSkin skin, File skinDir) {
                                LogUtil.i(TAG, "download skin success:skinId=" + skin.theme_id + ",skinDirFile=" + skinDir.getAbsolutePath());
                            }

                            @Override
                            public void onFailed(RedPacketSkinUpdateEntity.RedPacketSkin skin, int failedCode) {
                                LogUtil.i(TAG, "download skin failed:skinId=" + skin.theme_id + ",failedCode=" + failedCode);
                            }
                        });
                    } else {
                        LogUtil.w(TAG, "loadRedPacketSkinList success,but no new skin");
                    }
                }
                if (resultData != null && resultData.data != null && resultData.data.mg_floor != null) {
                    mFloorMaxRage = resultData.data.mg_floor.floor_max;
                    mFloorRage = resultData.data.mg_floor.floor_value;
                }
            }

            @Override
            public void failed(@Nullable RedPacketSkinUpdateEntity dataT, int failedType, int code, @Nullable String errMsg, @Nullable Throwable ext) {
                super.failed(dataT, failedType, code, errMsg, ext);
                LogUtil.w(TAG, "loadRedPacketSkinList error:code=" + code + ",info=" + errMsg);
            }
        });
    }

    /**
     * Both hold strings exactly as the server sends them and stay null until a response with
     * mg_floor arrives; the getters supply defaults.
     */
    String mFloorMaxRage;
    String mFloorRage;

    @WithTryCatchRuntime
    public void downloadAllSkin(final String rpVersion, List<RedPacketSkinUpdateEntity.RedPacketSkin> skinList, final SkinUpdateListener listener) {
        if (skinList == null || skinList.isEmpty() || TextUtils.isEmpty(rpVersion)) {
            return;
        }
        // Gets the theme directory path of every non-null skin, in-flight ones included, and is
        // passed with the root to FileUtils.clearDir.
        List<String> fileNames = new ArrayList<>();
        final List<RedPacketSkinUpdateEntity.RedPacketSkin> tempList = new ArrayList<>(skinList.size());
        Iterator<RedPacketSkinUpdateEntity.RedPacketSkin> iterator = skinList.iterator();
        while (iterator.hasNext()) {
            RedPacketSkinUpdateEntity.RedPacketSkin s = iterator.next();
            if (s != null) {
                tempList.add(s);
                if (hasExistThemeURLInMap(s.theme_url)) {
                    //正在下载中的皮肤不重复下载
                    iterator.remove();
                }
                File skinFile = new File(getInstance().getSkinRootDir(), s.theme_id);
                fileNames.add(skinFile.getAbsolutePath());
            } else {
                iterator.remove();
            }
        }
        // Nothing to queue when every entry was null or already downloading.
        if (skinList.isEmpty()) {
            return;
        }
        //清楚所有无效数据
        try {
            FileUtils.clearDir(getInstance().getSkinRootDir(), fileNames);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.report("1", e, "");
        }
        // This null check runs without a lock, so it relies on calls not overlapping.
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull Runnable r) {
                    Thread thread = new Thread(r, "mgtv_rpSkin");
                    StringBuilder builder = new StringBuilder("redpacket_skin");
                    if (r instanceof SkinDownloadTask) {
                        builder.append(((SkinDownloadTask) r).postion);
                    }
                    thread.setName(builder.toString());
                    return thread;
                }
            });
        }
        // Every task shares one copy, built above and also holding skins still in flight, so
        // later changes to the caller's list do not affect checkLast's all-done check.
        int size = skinList.size();
        for (int i = 0; i < size; i++) {
            RedPacketSkinUpdateEntity.RedPacketSkin sr = skinList.get(i);
            // The anonymous subclass captures rpVersion and tempList, so every task in this batch
            // checks completion against the same version and list.
            SkinDownloadTask task = new SkinDownloadTask(sr, i, size, listener) {
                @Override
                public void run() {
                    doRun(rpVersion, tempList);
                }
            };
            executorService.execute(task);
        }

    }

    /**
     * Starts from 0.4f and keeps it if parsing throws; otherwise it returns
     * NumericUtil.parseFloat, which gets the same 0.4f as its fallback.
     */
    public float getFloorMaxRage() {
        float rate = 0.4f;
        try {
           rate = NumericUtil.parseFloat(mFloorMaxRage,0.4f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rate;
    }

    /**
     * Same pattern as getFloorMaxRage, with 0.3f as the default for the floor value.
     */
    public float getFloorRage() {
        float rate = 0.3f;
        try {
            rate = NumericUtil.parseFloat(mFloorRage,0.3f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rate;
    }

    @WithTryCatchRuntime
    @Nullable
    @Override
    public Drawable getDrawable(@NonNull Context context, @NonNull String skinId, @NonNull String name) {
        return RedPacketSkinResourceProvider.getInstance().getDrawable(context, skinId, name);
    }


    @Nullable
    @WithTryCatchRuntime
    @Override
    public File getFile(@NonNull Context context, @NonNull String skinId, @NonNull String name) {
        return RedPacketSkinResourceProvider.getInstance().getFile(context, skinId, name);
    }

    @WithTryCatchRuntime
    @Nullable
    @Override
    public String getText(@NonNull Context context, @NonNull String skinId, @NonNull String name) {
        return RedPacketSkinResourceProvider.getInstance().getText(context, skinId, name);
    }

    @Nullable
    @WithTryCatchRuntime
    @Override
    public File findFileByName(@NonNull String inputName, @NonNull File dir) {
        return RedPacketSkinResourceProvider.getInstance().findFileByName(inputName, dir);
    }

    @WithTryCatchRuntime
    @Override
    public boolean loadImage(@NonNull ImageView imageView, @NonNull Context context, @NonNull String skinId, @NonNull String name) {
       return RedPacketSkinResourceProvider.getInstance().loadImage(imageView, context, skinId, name);
    }

    @WithTryCatchRuntime
    @Override
    public boolean loadImage(@NonNull ImageView imageView, int width, int height, @Nullable ControllerListener<ImageInfo> controllerListener, @NonNull Context context, @NonNull String skinId, @NonNull String name) {
        return RedPacketSkinResourceProvider.getInstance().loadImage(imageView, width, height, controllerListener, context, skinId, name);
    }

}
