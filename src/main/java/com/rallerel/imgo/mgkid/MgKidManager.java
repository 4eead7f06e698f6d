/*
 * Shows a small, optionally animated image overlay in a container, limits how often it appears for
 * each scene key per day, and keeps a downloadable set of .jpg scan resources up to date.
 * showMgKid checks the enabled flag, the image URL and frequencyPass, loads the image through
 * Fresco, places the view with placeMgkid and schedules its own removal. Only one overlay is
 * tracked at a time through lastMgKidView, and every path that detaches it goes through
 * removeFromParent. Daily show counts are kept in preferences as "day|count" strings keyed by
 * scene. updateMgKidRes fetches a version id and URL, downloads a zip when the id differs from the
 * stored one, extracts it on a worker thread, writes targets.json and only then saves the new id,
 * so hasExtendScanRes reflects whether extracted resources exist.
 */
package com.rallerel.imgo.mgkid;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.mgkid.entity.MgKidScanResUpdateEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.FileUtils;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.mgdownloader.DownloadManager;
import com.cyvenor.mgdownloader.dao3.DownloadInfo;
import com.cyvenor.resource.R;
import com.cyvenor.task.TaskStarter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MgKidManager {

    private static MgKidManager sInstance = new MgKidManager();

    /**
     * Scene keys. Each one is the preferences key for that scene's daily count and also selects
     * the scene's cap in frequencyPass and its side in placeMgkid.
     */
    public static final String MG_KID_SELECTED = "mgkid_selected_show";
    public static final String MG_KID_VOD = "mgkid_vod_show";
    public static final String MG_KID_FANTUAN = "mgkid_fantuan_show";
    public static final String MG_KID_JIFEN = "mgkid_jifen_show";
    public static final String MG_KID_ZHUANLAN = "mgkid_zhuanlan_show";

    /**
     * Holds the id of the last successfully extracted resource pack; the default "1" is treated as
     * no pack extracted.
     */
    private static final String SP_KEY_SCAN_RES_VERSION = "sp_key_scan_res_version";

    private static final String URL_MGKID_SCAN_RES_UPDATE = "https://config.service.example/rp_rain/config/update";

    /**
     * The no-argument Handler binds to the Looper of the thread that creates it, here the thread
     * that first loads this class through the eager instance.
     */
    private Handler mHandler = new Handler();
    private Random mRandom;

    /**
     * The most recently placed overlay, held weakly so the manager does not keep a detached view
     * and its context alive. removeFromParent clears it.
     */
    @Nullable
    private WeakReference<View> lastMgKidView;
    private boolean isEnable = false;
    private String kidImageUrl;
    /**
     * Written on the executor thread in downloadMgKidScanRes and read by callers of
     * isHasExtendScanRes, hence volatile.
     */
    volatile boolean hasExtendScanRes ;

    public static MgKidManager getsInstance() {
        return sInstance;
    }

    private MgKidManager() {
        mRandom = new Random(System.currentTimeMillis());
        // True only when a version other than the default has been saved, which happens only after
        // a successful extraction.
        hasExtendScanRes = !"1".equals(PreferencesUtil.getString(SP_KEY_SCAN_RES_VERSION, "1"));
    }

    /**
     * Returns the inflated overlay after placing it and calling onMgKidShow. Returns null when
     * disabled, when no image URL is set or when frequencyPass rejects the scene. frequencyPass
     * records the show as soon as it passes. frequency is a percentage chance, with 100 meaning
     * always.
     */
    public View showMgKid(ViewGroup container, String key, int frequency, @NonNull final MgKidOperationCallback callback) {
        View mgKidView = null;
        if (isEnable) {
            mgKidView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_mgkid_item, container, false);
            SimpleDraweeView mgkid = (SimpleDraweeView) mgKidView.findViewById(R.id.mgkid);
            // Returns null, with no show callback, when no URL is set or the frequency check
            // fails; the method also returns null when disabled.
            if (TextUtils.isEmpty(kidImageUrl) || !frequencyPass(key, frequency)) {
                return null;
            }

            final View shownView = mgKidView;
            // Dismissal task shared by the timer and the click handler, so a click can cancel the
            // pending timer before removing the view.
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    removeFromParent(shownView);
                }
            };

            mgkid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHandler.removeCallbacks(runnable);
                    removeFromParent(shownView);
                    callback.onMgKidClick();
                }
            });

            GenericDraweeHierarchyBuilder hierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(mgkid.getResources());

            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(kidImageUrl));
            // Passing the old controller lets Fresco reuse it for the new request.
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setOldController(mgkid.getController());
            try {
                hierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                controllerBuilder.setAutoPlayAnimations(true);
                requestBuilder.setRequestPriority(Priority.HIGH);
                controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, Animatable anim) {
                        super.onFinalImageSet(id, imageInfo, anim);
                        if (anim instanceof AnimatedDrawable2) {
                            int loopDuration = (int) ((AnimatedDrawable2) anim).getLoopDurationMs();
                            mHandler.postDelayed(runnable, loopDuration);
                        } else {
                            mHandler.postDelayed(runnable, 4500);
                        }
                    }
                });
                controllerBuilder.setImageRequest(requestBuilder.build());
                mgkid.setHierarchy(hierarchyBuilder.build());
                mgkid.setController(controllerBuilder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // placeMgkid first removes any previous overlay and clears all pending handler tasks,
            // so at most one overlay and its dismissal timer exist at a time.
            placeMgkid(container, mgKidView, key);
            callback.onMgKidShow();
        }
        return mgKidView;
    }

    public void removeMgKid() {
        // Does nothing if no overlay was placed or it has already been collected.
        // removeCallbacksAndMessages(null) drops every task on mHandler, including the dismissal
        // timer of the view being removed.
        if (lastMgKidView != null && lastMgKidView.get() != null) {
            View lastShownView = lastMgKidView.get();
            lastShownView.setVisibility(View.GONE);
            mHandler.removeCallbacksAndMessages(null);
            removeFromParent(lastShownView);
        }
    }

    /**
     * A random draw from 0 to 99 passes when it is at most frequency, so frequency 30 passes on 31
     * of the 100 values, and 100 skips the draw. After that, the scene's show count for today must
     * be below its cap. On a pass, the incremented count is written back as "day|count".
     */
    private boolean frequencyPass(String key, int frequency) {
        boolean isPass = false;
        if (frequency == 100 || mRandom.nextInt(100) <= frequency) {
            int historyCount = getValidHistory(key);
            int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            // No count exists for today, either because the key is new or because the stored day
            // is another one. The first show always passes and starts the count at 1, even for
            // keys whose cap is 0.
            if (historyCount == 0) {
                PreferencesUtil.putStringAsync(key, String.format(Locale.getDefault(), "%d|%s", today, 1));
                isPass = true;
            } else {
                // Daily caps per scene. Unknown keys get 0, so after their first show of a day
                // they never pass again that day.
                int maxCount;
                switch (key) {
                    case MG_KID_SELECTED:
                        maxCount = 2;
                        break;
                    case MG_KID_VOD:
                        maxCount = 5;
                        break;
                    case MG_KID_FANTUAN:
                        maxCount = 4;
                        break;
                    case MG_KID_JIFEN:
                        maxCount = 1;
                        break;
                    case MG_KID_ZHUANLAN:
                        maxCount = Integer.MAX_VALUE;
                        break;
                    default:
                        maxCount = 0;
                        break;
                }
                // Example: MG_KID_VOD stored as "120|3" on day 120 gives 3 < 5, so it passes and
                // stores "120|4"; at "120|5" it fails.
                if (historyCount < maxCount) {
                    PreferencesUtil.putStringAsync(key, String.format(Locale.getDefault(), "%d|%s", today, historyCount + 1));
                    isPass = true;
                }
            }
        }
        return isPass;
    }

    /**
     * Reads today's show count for key from the "day|count" string. Returns 0 when the value is
     * missing, does not have two fields, has a day or count of 0, or was recorded on another day
     * of the year.
     */
    private int getValidHistory(String key) {
        String historyStr = PreferencesUtil.getString(key);
        int historyCount = 0;
        if (historyStr != null) {
            String[] hs = historyStr.split("\\|");
            if (hs.length == 2) {
                int history_day = StringUtils.StringToInt(hs[0]);
                int history_count = StringUtils.StringToInt(hs[1]);
                if (history_day != 0 && history_count != 0) {
                    int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                    if (today == history_day) {
                        historyCount = history_count;
                    }
                }
            }
        }
        return historyCount;
    }

    /**
     * Detaches view only if it is still a child of its parent, then forgets lastMgKidView even
     * when view is not the tracked one.
     */
    private void removeFromParent(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null && parent.indexOfChild(view) != -1) {
            parent.removeView(view);
        }
        lastMgKidView = null;
    }

    /**
     * removeMgKid must run before the new reference is stored, or it would remove the view that is
     * about to be added.
     */
    private void placeMgkid(ViewGroup container, View mgKidView, String scene) {
        removeMgKid();
        lastMgKidView = new WeakReference<>(mgKidView);
        if (container instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Places the overlay two-thirds of the way down the container: a 900 px tall container
            // gives a 600 px top margin. A container not yet laid out has height 0 and gets margin
            // 0.
            layoutParams.topMargin = container.getHeight() * 2 / 3;
            // VOD and FANTUAN sit at the end edge and the other known scenes at the start; an
            // unknown scene keeps the default gravity.
            switch (scene) {
                case MG_KID_VOD:
                    layoutParams.gravity = Gravity.END;
                    break;
                case MG_KID_FANTUAN:
                    layoutParams.gravity = Gravity.END;
                    break;
                case MG_KID_JIFEN:
                    layoutParams.gravity = Gravity.START;
                    break;
                case MG_KID_ZHUANLAN:
                    layoutParams.gravity = Gravity.START;
                    break;
                case MG_KID_SELECTED:
                    layoutParams.gravity = Gravity.START;
                    break;
            }
            container.addView(mgKidView, layoutParams);
        } else if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = container.getHeight() * 2 / 3;
            switch (scene) {
                case MG_KID_VOD:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    break;
                case MG_KID_FANTUAN:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    break;
                case MG_KID_JIFEN:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    break;
                case MG_KID_ZHUANLAN:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    break;
                case MG_KID_SELECTED:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    break;
            }
            container.addView(mgKidView, layoutParams);
        }
    }

    /**
     * Checked only at the start of showMgKid, so disabling does not remove an overlay that is
     * already shown.
     */
    public void setMgkidEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public void setKidImageUrl(String kidImageUrl) {
        this.kidImageUrl = kidImageUrl;
    }

    public boolean isHasExtendScanRes() {
        return hasExtendScanRes;
    }

    /**
     * Requests the current resource pack description asynchronously. previewCache does nothing, so
     * only success can start a download.
     */
    public void updateMgKidRes() {
        ImgoHttpParams imgoHttpParams = new ImgoHttpParams();
        new TaskStarter(BaseApplication.getContext())
                .setAsync(true).startTask(URL_MGKID_SCAN_RES_UPDATE, imgoHttpParams, new ImgoHttpCallBack<MgKidScanResUpdateEntity>() {
            @Override
            public void previewCache(MgKidScanResUpdateEntity data) {

            }

            @Override
            public void success(MgKidScanResUpdateEntity data) {
                if (data != null && data.data != null && data.data.pet != null) {
                    String currentVersion = PreferencesUtil.getString(SP_KEY_SCAN_RES_VERSION, "1");
                    MgKidScanResUpdateEntity.MgKidScanRes mgKidScanRes = data.data.pet;
                    // Downloads only when the advertised id differs from the saved one and a URL
                    // is given. The id is saved only after extraction succeeds, so a failed
                    // attempt is retried on the next call.
                    if (!currentVersion.equals(mgKidScanRes.id) && !TextUtils.isEmpty(mgKidScanRes.pet_url)) {
                        downloadMgKidScanRes(mgKidScanRes.id, mgKidScanRes.pet_url);
                    }
                }
            }
        });
    }

    @WithTryCatchRuntime
    private void downloadMgKidScanRes(final String id, String petUrl) {
        // The zip is saved in the app's private files directory, and extraction targets a "mgkid"
        // directory next to the downloaded file.
        File cacheDir = BaseApplication.getContext().getFilesDir();
        DownloadManager.getInstance(BaseApplication.getContext()).download(null, petUrl
                , cacheDir.getAbsolutePath(), new DownloadManager.DownloadListener() {
                    @Override
                    public void onDownloadProgress(String key, DownloadInfo task, int current) {}

                    @Override
                    public void onDownloadCompleted(String key, final DownloadInfo task) {
                        // Extraction and file writes run on the shared common executor instead of
                        // inside the download callback.
                        ThreadManager.getCommonExecutorService().submit(new Runnable() {
                            @Override
                            public void run() {
                                File zipFile = new File(task.getFilePath());
                                File destFile = new File(zipFile.getParentFile(), "mgkid");
                                // Cleared because unzipping empties the "mgkid" directory first; it
                                // becomes true again only if extraction succeeds.
                                hasExtendScanRes = false;
                                hasExtendScanRes = unZipSkinFile(zipFile, destFile);
                                if (hasExtendScanRes) {
                                    writeJsonConfig(destFile);
                                    PreferencesUtil.putStringAsync(SP_KEY_SCAN_RES_VERSION, id);
                                }
                            }
                        });
                    }

                    @Override
                    public void onDownloadError(String key, DownloadInfo task, String errorMessage) {}

                    @Override
                    public void onDownloadStoped(String key, DownloadInfo task) {}
                });
    }

    /**
     * Lists every file in destDir whose name does not start with "." and writes targets.json there
     * with an "images" array. Each entry has the file name as "image" and the part before its
     * first dot as "name", so "cat.01.jpg" gives "cat".
     */
    final void writeJsonConfig(File destDir) {
        JsonObject target = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        File[] files = destDir.listFiles();
        for (File file : files) {
            if (!file.getName().startsWith(".")) {
                JsonObject jsonObject = new JsonObject();
                String name = file.getName();
                jsonObject.addProperty("image", name);
                jsonObject.addProperty("name", name.substring(0, name.indexOf(".")));
                jsonArray.add(jsonObject);
            }
        }
        target.add("images", jsonArray);
        FileUtils.writeFile(new File(destDir, "targets.json").getAbsolutePath(), target.toString());
    }

    /**
     * Returns true only if the whole archive was read without an exception; an archive with no
     * matching entries still returns true. Returns false at once when the zip does not exist.
     * Otherwise the zip is deleted afterwards, whether or not extraction succeeded.
     */
    final boolean unZipSkinFile(File zipFile, File destFile) {
        boolean result = false;
        if (zipFile.exists()) {
            OutputStream outputStream = null;
            ZipFile zipFile1 = null;
            try {
                // An existing destination is emptied first so that files from an older pack do not
                // remain.
                if (!destFile.exists()) {
                    destFile.mkdirs();
                } else {
                    FileUtils.clearDir(destFile);
                }
                zipFile1 = new ZipFile(zipFile);
                Enumeration<ZipEntry> e = (Enumeration<ZipEntry>) zipFile1.entries();
                while (e.hasMoreElements()) {
                    ZipEntry zipEntry = e.nextElement();
                    InputStream inputStream = zipFile1.getInputStream(zipEntry);
                    String name = zipEntry.getName();
                    // only .jpg entries are extracted, flattened into destFile
                    if (!name.endsWith(".jpg") || name.contains("../")) {
                        continue;
                    }
                    // Drops directory parts, so "a/b/cat.jpg" becomes "cat.jpg". Same-named
                    // entries in different folders therefore write to the same file, and the later
                    // one wins.
                    if (name.contains("/")) {
                        int index = name.lastIndexOf("/");
                        name = name.substring(index + 1);
                    }
                    // Checked after flattening, so hidden files inside folders are skipped too.
                    if (name.startsWith(".")) {
                        continue;
                    }
                    File file = new File(destFile, name);
                    if (!file.exists()) {
                        File parentFile = file.getParentFile();
                        if (!parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        file.createNewFile();
                    }
                    outputStream = new FileOutputStream(file);

                    // A fresh 1 MiB buffer is allocated for each entry, and bytes are copied until
                    // read returns 0 or less.
                    byte[] buffer = new byte[1024 * 1024];
                    int n;
                    while ((n = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, n);
                    }

                    inputStream.close();
                    outputStream.close();
                }
                result = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (null != zipFile1) {
                    try {
                        zipFile1.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                // Closes the last entry's stream again in case an exception left it open; closing
                // an already closed FileOutputStream has no effect.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            zipFile.delete();
        }
        return result;
    }

    /**
     * Implemented by callers of showMgKid. onMgKidShow runs once the overlay is placed, and
     * onMgKidClick runs after a click has removed it.
     */
    public interface MgKidOperationCallback {
        void onMgKidShow();
        void onMgKidClick();
    }
}
