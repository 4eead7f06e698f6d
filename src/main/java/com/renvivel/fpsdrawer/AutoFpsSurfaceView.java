/*
 * Overlays AI-placed dot ads on a playing video through a translucent SurfaceView. Once attached
 * to a window, it walks the slot list for type-6 slots and requests an ad for each in turn,
 * turning each result into an FpsController. When that chain ends, a background task downloads
 * each controller's JSON description and zipped resources into a cache directory, then marks the
 * view prepared. Playback time reaches controllers through dispatchTime and checkDotTime. A dot
 * entering its five-second lead window starts a drawing thread that repeatedly clears the surface
 * and lets each ready controller draw, until releaseDrawThread or stop sets the shared drawStopped
 * flag.
 */
package com.renvivel.fpsdrawer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.alibaba.fastjson.JSON;
import com.renvivel.common.file.FileHelper;
import com.renvivel.mgutil.DeviceUtil;
import com.renvivel.mgutil.FileUtil;
import com.renvivel.mgutil.HttpUtil;
import com.renvivel.mgutil.SourceKitLogger;
import com.renvivel.mgutil.StorageUtil;
import com.renvivel.mgutil.ThreadPoolUtil;
import com.renvivel.mgutil.ZipUtil;
import com.teltenix.ads.api.AdContext;
import com.teltenix.ads.api.PositiveMutual;
import com.teltenix.ads.api.loader.AdLoader;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.ads.api.loader.AdRequestParams;
import com.teltenix.cache.AdCache;
import com.teltenix.config.AdConfig;
import com.teltenix.model.AdPlaylist;
import com.teltenix.model.AiDataBean;
import com.teltenix.model.NewAiDataBean;
import com.teltenix.model.VASTAd;
import com.teltenix.model.VASTChannelAd;
import com.teltenix.net.AdNetManager;
import com.teltenix.platform.view.PlayerController;
import com.teltenix.reporter.core.AdReporter;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

@Deprecated
public class AutoFpsSurfaceView extends AutoDrawableSurfaceView implements SurfaceHolder.Callback, FpsHost {

    /**
     * Created once and reused by startResourceTask; stop cancels it through cancelDownload.
     */
    private ResourceTask mResourceTask;
    private SurfaceHolder mHolder;
    private DrawThread mDrawThread;
    private AdConfig mVastParams;
    private FpsInfo mFpsConfig;
    private List<PlayerController> mAdList;
    private PositiveMutual mMutual;
    private AdLoader mAdLoader;
    /**
     * Cursor into mAdList used by findAiSlot; it only moves forward, so each slot is requested at
     * most once per view.
     */
    private int mNextAdIndex;
    /**
     * True while no draw thread should run; it is read and written only through synchronized
     * methods so the draw thread sees changes made on other threads.
     */
    private boolean drawStopped;
    /**
     * Set by the resource task after every controller has been tried, whether or not its download
     * succeeded; checkDotTime and noticeFinish do nothing until then.
     */
    private boolean mPrepared = false;
    /**
     * Follows the surface lifetime callbacks; the draw thread skips frames while it is false.
     */
    private boolean mSurfaceReady;
    private AdReporter mReporter;

    public AutoFpsSurfaceView(Context context, AdConfig vastParams, List<PlayerController> adList,
                              FpsInfo fpsConfig, PositiveMutual mutual) {
        super(context);
        mAdList = adList;
        mVastParams = vastParams;
        mMutual = mutual;
        mFpsConfig = fpsConfig;
        this.mNextAdIndex = 0;
        // Starts in the stopped state so the first startDrawThread call creates a thread.
        this.drawStopped = true;
        mReporter = AdNetManager.getInstance().getReporter();
        initSurfaceView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public boolean getDrawStatus() {
        return mSurfaceReady;
    }

    private void initSurfaceView() {
        // Media-overlay z-order keeps this surface above the video surface it decorates.
        setZOrderMediaOverlay(true);
        // Frames are drawn by locking the holder's canvas from the draw thread, not through
        // onDraw.
        setWillNotDraw(true);
        mHolder = getHolder();
        mHolder.addCallback(this);
        // A translucent format lets the pixels cleared in drawFrame show the video beneath.
        mHolder.setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void reportAd(VASTAd adStrategy) {

    }

    @Override
    public void noticeFinish() {
        // Does nothing before the resource task has prepared the dots or when there are none.
        if (mPrepared && fpsObjects != null && fpsObjects.size() > 0) {
            // the draw thread is released only when no dot is still valid
            boolean downloadTotal = true;
            for (FpsController controller : fpsObjects) {
                if (controller.isValid()) {
                    downloadTotal = false;
                    break;
                }
            }
            if (downloadTotal) {
                // The thread exits at its next loop check, and the next startDrawThread call
                // creates a new one.
                releaseDrawThread();
            }
        }
    }

    public void drawFrame() {
        if (mHolder != null) {
            Canvas canvas = null;
            try {
                // lockCanvas can return null when the surface is not available, in which case
                // nothing is drawn or posted.
                canvas = mHolder.lockCanvas();
                if (canvas != null) {
                    // Each frame starts from a fully transparent surface so the previous frame's
                    // dots do not linger.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    // While the player reports nothing rendered, frames stay cleared and all dots
                    // are hidden.
                    if (shouldDraw() && fpsObjects != null && fpsObjects.size() > 0) {
                        for (FpsController controller : fpsObjects) {
                            if (controller != null && controller.isResourceReady() && controller.drawer != null) {
                                // Each drawer gets the displayed video size and its on-screen
                                // offset so it can place itself over the picture.
                                controller.drawer.draw(canvas,
                                        getVideoWidth(), getVideoHeight(),
                                        getXOffset(), getYOffset());
                            }
                        }
                    }
                }
            } catch (Exception e) {

            } finally {
                // Posting only when a canvas was locked keeps lock and unlock paired even when
                // drawing throws.
                if (canvas != null) {
                    mHolder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    @Override
    public int getVideoFormat() {
        return 1;
    }

    public void checkDotTime(long time) {
        if (mPrepared && fpsObjects != null && fpsObjects.size() > 0) {
            for (FpsController controller : fpsObjects) {
                if (controller != null && controller.isResourceReady()) {
                    // A ready, still-valid dot fires once when time falls strictly inside the five
                    // seconds before its dot second. With dotSeconds 30, startTime is 30000 ms, so
                    // 26000 fires while 25000 and 30000 do not. Firing marks the dot invalid so it
                    // cannot fire again, hands its start time and clock pts to the player, and
                    // starts the draw thread.
                    long startTime = controller.dotSeconds * 1000;
                    if (controller.isValid()
                            && time > startTime - 5000
                            && time < startTime) {
                        controller.setValid(false);
                        SourceKitLogger.d("fz", "setNextFrameTimeTick");

                        mMutual.setVideoFrameClockNotifyPts(controller.getStartTime(),controller.getClockPts());
                        startDrawThread();
                    } else if (!controller.isValid()
                            && time >= startTime
                            && time > startTime + controller.getDuration()
                    ) {
                    }
                }
            }
        }
    }

    @Override
    public void setNextFrameTimeTick(final long pst, final long clockPst) {
        SourceKitLogger.d("fz", "setNextFrameTimeTick");
        // Without a player connection neither drawing nor the frame-clock notification starts;
        // otherwise drawing starts before the times are handed over.
        if (mMutual != null) {
            startDrawThread();
            mMutual.setVideoFrameClockNotifyPts(pst,clockPst);
        }
    }

    @Override
    public float getSpeed() {
        return this.mFpsConfig.getSpeed();
    }

    /**
     * Forwards the playback time to each controller whose resources are ready, and always returns
     * true.
     */
    public boolean dispatchTime(long time) {
        if (fpsObjects != null && fpsObjects.size() > 0) {
            for (FpsController controller : fpsObjects) {
                if (controller != null && controller.isResourceReady()) {
                    SourceKitLogger.d("fz","callObjectExt time=" + time);
                    controller.updateTime(time);
                }
            }
        }
        return true;
    }

    @Override
    public void noticeDraw() {
        SourceKitLogger.d("fz", "noticeDraw");
    }

    public void resumeDrawing() {
    }

    public void pauseDrawing() {
    }

    @Override
    protected float getVideoWidth() {
        return mMutual.getVideoWidth();
    }

    @Override
    protected float getVideoHeight() {
        return mMutual.getVideoHeight();
    }

    @Override
    protected boolean shouldDraw() {
        return mMutual.isRendered();
    }

    @Override
    protected float getXOffset() {
        // Centers the video horizontally; in full screen the screen height serves as the width. In
        // normal mode, a 1080-wide screen with 960-wide video gives (1080 - 960) / 2 = 60.
        return mFpsConfig.isFullScreen() ? (DeviceUtil.screenHeight - getVideoWidth()) / 2f : (DeviceUtil.screenWidth - getVideoWidth()) / 2f;
    }

    @Override
    public int getResolution() {
        return mFpsConfig.getResolution();
    }

    @Override
    protected float getYOffset() {
        // Centers vertically; full screen uses the screen width as the height, otherwise the area
        // is 9/16 of the screen width. A 1280-wide screen gives a 720 area, so a 600-high video
        // gets an offset of 60.
        return mFpsConfig.isFullScreen() ? (DeviceUtil.screenWidth - getVideoHeight()) / 2f : (DeviceUtil.screenWidth * 9 / 16 - getVideoHeight()) / 2f;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Clears the new surface once so it starts transparent; with CLEAR mode the given color
        // has no effect on the result.
        Canvas canvas = holder.lockCanvas();
        try {
            if (canvas != null) {
                canvas.drawColor(Color.RED, PorterDuff.Mode.CLEAR);
            }
        } catch (Exception e) {

        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
        // Marking the surface ready lets a running draw thread begin drawing frames.
        mSurfaceReady = true;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The draw thread keeps looping but stops drawing until a new surface is created.
        mSurfaceReady = false;
    }

    /**
     * Cancels the download, ends the draw thread, and stops and drops all controllers; fpsObjects
     * becomes null, so a later addDot starts a fresh list.
     */
    public void stop() {
        pauseDrawing();
        cancelDownload();
        releaseDrawThread();
        if (fpsObjects != null && fpsObjects.size() > 0) {
            for (FpsController controller : fpsObjects) {
                if (controller != null) {
                    controller.stop();
                }
            }
            fpsObjects.clear();
            fpsObjects = null;
        }
    }

    public void pause() {
        pauseDrawing();
    }

    public void resume() {
        resumeDrawing();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initData runs its loading only once per view because it returns early once mAdLoader is
        // set.
        initData(getContext());
    }

    private synchronized void startDrawThread() {
        // A new thread is created only from the stopped state, so repeated calls while drawing add
        // no second thread.
        if (drawStopped) {
            mDrawThread = new DrawThread(this);
            mDrawThread.start();
            drawStopped = false;
        }
    }

    public synchronized void releaseDrawThread() {
        // Only sets the flag; the thread notices it at its next loop check, after finishing any
        // frame in progress.
        drawStopped = true;
    }

    private static class DrawThread extends Thread {

        /**
         * Held weakly so the thread does not keep a discarded view alive; once the view is
         * collected, the loop ends.
         */
        private WeakReference<AutoFpsSurfaceView> mViewRef;

        public DrawThread(AutoFpsSurfaceView view) {
            mViewRef = new WeakReference<AutoFpsSurfaceView>(view);
        }

        @Override
        public void run() {
            // Loops without waiting, drawing whenever the surface is ready, until the view is gone
            // or drawing is stopped.
            while (mViewRef != null && mViewRef.get() != null && !mViewRef.get().isDrawStopped()) {
                if (mViewRef.get().getDrawStatus()) {
                    mViewRef.get().drawFrame();
                }
            }
        }
    }

    private class ResourceTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... pathes) {
            return parseAiData(pathes);
        }

        // returns 1 when the zip is unpacked and cached, -2 when the download reported -2, else -1
        private int cacheZip(String path, String url) {
            int code = -2;
            AdCache.getInstance().getAsString(url);
            String zipPath;
            String filePathAll;
            String loadFile;
            String[] dataArr = null;
            try {
                // The last URL segment names the zip. For .../pack.zip the archive goes to path +
                // pack.zip and unpacks into path + pack, so path must end with a separator.
                dataArr = url.split("\\/");
                if (dataArr == null || dataArr.length <= 0)
                    return -1;
                zipPath = path + dataArr[dataArr.length - 1];
                dataArr = dataArr[dataArr.length - 1].split("\\.zip");
                if (dataArr == null || dataArr.length <= 0)
                    return -1;
                loadFile = dataArr[0];
                filePathAll = path + loadFile;
                // Canonical paths catch names with .. segments or links that would place the
                // archive or its folder outside the cache directory.
                if (!isInsideDir(path, zipPath) || !isInsideDir(path, filePathAll))
                    return -1;
                int result;
                // An archive already on disk counts as a successful download.
                if ((new File(zipPath)).exists())
                    result = 1;
                else
                    result = HttpUtil.downloadFile(url, zipPath);

                // Download results 1 and 0 both count as success; the unpacked folder is cached
                // under the URL for resolveResource to read back.
                if (result == 1 || result == 0) {
                    code = -1;
                    ZipUtil.unzip(zipPath, filePathAll);
                    AdCache.getInstance().put(url, filePathAll);
                    code = 1;
                } else {
                    // Either failure deletes the archive; a -2 result keeps code -2, while others
                    // become -1.
                    if (result == -2)
                        FileHelper.deleteFile(zipPath);
                    else {
                        FileHelper.deleteFile(zipPath);
                        code = -1;
                    }
                }
            } catch (Exception e) {
                code = -1;
            }
            return code;
        }

        private boolean isInsideDir(String dir, String target) throws IOException {
            // The appended separator stops a sibling such as aidata2 from matching the prefix
            // aidata.
            String dirPath = new File(dir).getCanonicalPath() + File.separator;
            return new File(target).getCanonicalPath().startsWith(dirPath);
        }

        private void resolveResource(int type, AiDataBean aiDataBean, String path, FpsController controller) {
            // The cache maps a zip URL to its unpacked folder, and a cached folder missing from
            // disk is downloaded again. The controller gets a resource only when a usable folder
            // is found.
            String cachePath = AdCache.getInstance().getAsString(aiDataBean.zip);
            if (TextUtils.isEmpty(cachePath)) {
                if (cacheZip(path, aiDataBean.zip) == 1) {
                    controller.setResource(type,
                            AdCache.getInstance().getAsString(aiDataBean.zip),
                            aiDataBean);
                }
            } else {
                if ((new File(cachePath)).exists()) {
                    controller.setResource(type,
                            cachePath,
                            aiDataBean);
                } else {
                    if (cacheZip(path, aiDataBean.zip) == 1) {
                        controller.setResource(type,
                                AdCache.getInstance().getAsString(aiDataBean.zip),
                                aiDataBean);
                    }
                }

            }
        }

        protected Boolean parseAiData(String... pathes) {
            FileUtil.makeDirs(pathes[0]);
            List<FpsController> objects;
            try {
                // Works on a copy of the shared list; if the copy cannot be made, the task returns
                // false and mPrepared stays false.
                objects = new ArrayList<FpsController>(fpsObjects);
            } catch (RuntimeException e) {
                return false;
            }
            for (int i = 0; i < objects.size(); i++) {
                final FpsController fpsController = objects.get(i);
                if (fpsController == null)
                    continue;
                // Each controller's static resource URL points to a JSON description naming
                // separate zips for h264 (type 0) and h265 (type 1).
                Request request = new Request.Builder().url(fpsController.channelAd.getCurrentStaticResource().getUrl()).build();
                Call call = HttpUtil.mOkHttpClient.newCall(request);
                try {
                    Response response = call.execute();
                    if (response.isSuccessful()) {
                        NewAiDataBean newAiDataBean = JSON.parseObject(response.body().string(), NewAiDataBean.class);
                        long timeStart = System.currentTimeMillis();
                        if (newAiDataBean.h264 != null) {
                            resolveResource(0, newAiDataBean.h264, pathes[0], fpsController);
                        }
                        if (newAiDataBean.h265 != null) {
                            resolveResource(1, newAiDataBean.h265, pathes[0], fpsController);
                        }
                        long timeEnd = System.currentTimeMillis();
                        SourceKitLogger.d("fz","resource parse timeout=" + (timeEnd - timeStart));
                        // A controller counts as loaded after a successful response, even if
                        // neither zip could be resolved.
                        fpsController.setLoaded(true);
                    } else {
                        // An unsuccessful response is closed, and the controller is left unloaded.
                        response.close();
                    }
                } catch (Exception e) {
                    // A failure for one controller is reported with -1 codes, and the loop moves
                    // on to the next.
                    mReporter.reportResourceError(fpsController.channelAd,
                            fpsController.channelAd.getCurrentStaticResource().getUrl(),
                            -1,-1);
                }
            }
            // Set after all controllers have been tried, regardless of individual failures.
            mPrepared = true;
            return true;
        }
    }

    public synchronized boolean isDrawStopped() {
        return drawStopped;
    }

    /**
     * Only the first channel ad of a playlist becomes a dot, and only if it has a non-empty static
     * resource URL; the slot's time is passed to the controller as an int.
     */
    private void addDot(AdPlaylist adPlaylist, PlayerController playerController) {
        if (fpsObjects == null)
            fpsObjects = new ArrayList<FpsController>();
        List<VASTChannelAd> mADList = adPlaylist.getChannelAds();
        if (mADList != null && mADList.size() > 0
                && mADList.get(0) != null
                && mADList.get(0).getCurrentStaticResource() != null
                && !TextUtils.isEmpty(mADList.get(0).getCurrentStaticResource().getUrl())) {
            FpsController controller = new FpsController(mADList.get(0), (int) playerController.getTime());
            controller.setHost(this);
            fpsObjects.add(controller);
        }
    }

    private void requestAiAd(AdRequestParams adRequest, @NonNull final PlayerController playerController) {
        adRequest.setSlot(playerController);
        // Slots are requested one after another: each success adds its dot and requests the next
        // AI slot with the same params, and the resource task starts once no slot is left. A
        // failure starts the resource task at once, so later slots are not requested.
        mAdLoader.load(adRequest, new AdLoader.AdLoadListener() {
            @Override
            public void onSuccess(AdPlaylist adPlaylist) {
                addDot(adPlaylist, playerController);
                PlayerController slot = findAiSlot();
                if (slot != null) {
                    requestAiAd(adRequest, slot);
                } else {
                    startResourceTask();
                }
            }

            @Override
            public void onFail() {
                startResourceTask();
            }
        }, "ai");
    }

    // type 6 marks an AI ad slot
    private PlayerController findAiSlot() {
        if (mAdList != null && mAdList.size() > 0) {
            // Skips non-AI entries and moves the cursor past the slot it returns.
            while (mNextAdIndex < mAdList.size()) {
                if (mAdList.get(mNextAdIndex).getType() == 6) {
                    return mAdList.get(mNextAdIndex++);
                }
                mNextAdIndex++;
            }
        }
        return null;
    }

    public void initData(Context context) {
        // The null mAdLoader check makes this run once, and an empty or missing slot list loads
        // nothing.
        if (mAdLoader == null && mAdList != null && mAdList.size() > 0) {
            mAdLoader = new AdLoader(context);
            AdRequestParams adRequest = new AdRequest().setVastParams(mVastParams).setAdType("ADS_VIDEO_AI");
            PlayerController slot = findAiSlot();
            if (slot != null) {
                requestAiAd(adRequest, slot);
            }
        }
    }

    private void startResourceTask() {
        if (fpsObjects != null && fpsObjects.size() > 0) {
            if (mResourceTask == null) {
                mResourceTask = new ResourceTask();
            }
            // The trailing slash matters because cacheZip appends file names directly to this
            // path.
            String path = StorageUtil.getCacheDir(AdContext.getContext()) + "/aidata/";
            // Runs on the shared thread pool executor instead of the AsyncTask default.
            mResourceTask.executeOnExecutor(ThreadPoolUtil.getInstance().getExecutor(), path);
        }

    }

    private void cancelDownload() {
        if (mResourceTask != null)
            mResourceTask.cancel(true);
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window stops downloads, drawing and all controllers.
        stop();
    }
}
