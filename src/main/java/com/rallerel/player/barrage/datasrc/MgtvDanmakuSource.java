/*
 * Fetches danmaku items for a playback position from two sources at once, the configured CDN hosts
 * and a single query endpoint, and joins them into one sorted buffer. request() resets both
 * completion flags and schedules staggered retry messages and an overall timeout on InnerHandler.
 * Each message makes one HTTP attempt. The first success for a source, or a skip or timeout
 * (reported as null), marks that source done and drops its pending retries. Once both are done,
 * merge() passes the combined buffer to the caller's callback, and getBufferByPosition() later
 * splits it into the window for the renderer (returned by data()) and the remainder.
 */
package com.rallerel.player.barrage.datasrc;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.player.barrage.entity.MgtvDanmakusEntity;
import com.rallerel.player.barrage.entity.mgenum.font.TextSize;
import com.rallerel.player.barrage.manager.BarrageHelper;
import com.rallerel.player.barrage.manager.ConfigManager;
import com.rallerel.player.barrage.manager.RoleManager;
import com.rallerel.player.barrage.manager.SettingsManager;
import com.rallerel.player.barrage.old.BarrageUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.DiskPolicy;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.danmaku.parser.IDataSource;

public class MgtvDanmakuSource implements IDataSource<MgtvDanmakusEntity> {

    private static final String TAG = "MgtvDanmakuSource";

    /**
     * Overall deadline in ms. When it fires, any source that is still pending is completed with
     * null, so the callback always gets a result after the last scheduled retry (15000 ms, or
     * later for backup hosts).
     */
    private static final int TIME_OUT_MAX = 21500;
    private static final int RETRY_INTERNAL = 5000;
    private static final int RETRY_INTERNAL_BACKUP_HOST = 3500;
    /**
     * The loops run while i <= RETRY_COUNT, so each host gets 4 attempts, at 0, 5000, 10000 and
     * 15000 ms.
     */
    private static final int RETRY_COUNT = 3;

    private String mVid;
    private String mPid;
    private String mCid;

    private TaskStarter mStarter;

    private HttpRequest mReadTag;
    private HttpRequest mCDNTag;
    /**
     * Position in ms passed to the latest request(), or -1 before any. It is used both for
     * building the request and for checking whether the request is stale.
     */
    private long mRequestPosition = -1;

    private MgtvDanmakusEntity mAllBuffer;
    private MgtvDanmakusEntity mCurrentBuffer;
    private HttpCallBack<MgtvDanmakusEntity> mCallBack = null;
    /**
     * Set at most once per request cycle by the matching handle...Success method and reset by
     * request() and destroy(). It stops duplicate responses from merging twice.
     */
    private volatile boolean isCompleteCDN = false;
    private volatile boolean isComplete = false;
    /**
     * The player's latest position, compared against mRequestPosition to skip requests whose
     * interval the player has already left.
     */
    private long mCurrentPosition = -1;
    /**
     * Set by merge() and cleared at the start of getBufferByPosition(). If merge() runs while
     * filtering is in progress, the flag is true again, and the write-back of leftovers is skipped
     * so the new data is not overwritten.
     */
    private boolean mIsLocked;
    private InnerHandler mHandler;

    MgtvDanmakuSource(TaskStarter starter, String vid, String pid, String cid) {
        mStarter = starter;
        configStarter();
        if (mReadTag != null) {
            mStarter.cancel(mReadTag);
        }
        this.mVid = vid;
        this.mPid = pid;
        this.mCid = cid;
        mHandler = new InnerHandler(this);
    }

    @WithTryCatchRuntime
    public void setCurrentPosition(int time) {
        mCurrentPosition = time;
    }

    @WithTryCatchRuntime
    public void request(HttpCallBack<MgtvDanmakusEntity> callBack, long time) {
        BarrageHelper.saveLog("MgtvDanmakuSource, request() mRequestPosition = " + time);
        isCompleteCDN = false;
        isComplete = false;
        cancelRequest();
        mRequestPosition = time;
        mCallBack = callBack;
        requestCDNBarrage();
        requestBarrage();
        mHandler.sendEmptyMessageDelayed(InnerHandler.MSG_MAX_TIMEOUT, TIME_OUT_MAX);
    }

    /**
     * If no CDN domain is configured, the CDN side completes with null at once, so only the query
     * endpoint decides the result. Blank domains get no messages. If every domain is blank, the
     * CDN side waits for the overall timeout.
     */
    @WithTryCatchRuntime
    private void requestCDNBarrage() {
        if (mCDNTag != null) {
            mStarter.cancel(mCDNTag);
        }

        boolean isCDNDomainNull = ConfigManager.getInstance().isCDNDomainNull();
        if (isCDNDomainNull) {
            handleCDNBarrageSuccess(null);
            return;
        }

        int length = ConfigManager.getInstance().getCDNDomain().size();
        for (int i = 0; i <= RETRY_COUNT; i++) {
            int tmp = i * RETRY_INTERNAL;
            for (int j = 0; j < length; j++) {
                String domain = (String) ConfigManager.getInstance().getCDNDomain().get(j);
                if (!TextUtils.isEmpty(domain)) {
                    Message msg = mHandler.obtainMessage(InnerHandler.MSG_RETRY_BARRAGE_CDN);
                    msg.obj = domain;
                    // Host j on attempt i fires at i*5000 + j*3500 ms. With two hosts, host 0
                    // fires at 0, 5000, 10000, 15000 and host 1 at 3500, 8500, 13500, 18500.
                    int delayTime = j == 0 ? tmp : j * RETRY_INTERNAL_BACKUP_HOST + tmp;
                    mHandler.sendMessageDelayed(msg, delayTime);
                }
            }
        }
    }

    @WithTryCatchRuntime
    public void requestBarrage() {
        if (mReadTag != null) {
            mStarter.cancel(mReadTag);
        }

        int length = RETRY_COUNT;
        for (int i = 0; i <= length; i++) {
            int tmp = i * RETRY_INTERNAL;
            mHandler.sendEmptyMessageDelayed(InnerHandler.MSG_RETRY_BARRAGE, tmp);
        }
    }

    @WithTryCatchRuntime
    private void requestCDNBarrageInner(String domain) {
        BarrageHelper.saveLog("MgtvDanmakuSource,requestCDNBarrageInner() domain = " + domain + ", mRequestPosition = " + mRequestPosition + ", isCompleteCDN = " + isCompleteCDN);
        // Attempts still queued for other hosts return here once any host has completed the CDN
        // side.
        if (TextUtils.isEmpty(domain) || isCompleteCDN) {
            return;
        }
        // If the player has left the requested interval, or sits in its last second, the CDN side
        // completes empty instead of fetching.
        boolean shouldRetry = shouldRetryBarrage(mRequestPosition);
        if (!shouldRetry) {
            handleCDNBarrageSuccess(null);
            return;
        }

        StringBuilder url = new StringBuilder();
        url.append("http://").append(domain);
        url.append("/").append(ConfigManager.getInstance().getCDNVersion());
        // The bucket index is position / 1000 / interval. For example, position 125000 with
        // interval 60 gives 125 / 60 = 2, so the path ends in /2.json.
        url.append("/").append((int) mRequestPosition / 1000 / ConfigManager.getInstance().getInterval());
        url.append(".json");
        ImgoHttpParams params = new ImgoHttpParams();
        BarrageUtil.buildParams(params, HttpParams.Type.GET);
        BarrageHelper.saveLog("MgtvDanmakuSource,requestCDNBarrageInner() url = " + url.toString());
        configStarter();
        mCDNTag = mStarter.setFlag(true).startRequest(url.toString(), params, new HttpCallBack<MgtvDanmakusEntity>() {
            @Override
            @WithTryCatchRuntime
            public void success(MgtvDanmakusEntity danmakusEntity) {
                handleCDNBarrageSuccess(danmakusEntity);
            }

            // Failures are ignored. The next queued message retries, and the overall timeout ends
            // the cycle if none succeed.
            @Override
            @WithTryCatchRuntime
            public void failed(MgtvDanmakusEntity danmakusEntity, int status, int code, String msg, Throwable throwable) {
                // 失败时交由定时重试与总超时处理
            }
        });
    }

    @WithTryCatchRuntime
    private void requestBarrageInner() {
        BarrageHelper.saveLog("MgtvDanmakuSource,requestBarrageInner() mRequestPosition = " + mRequestPosition + ", isComplete = " + isComplete);
        // Later queued attempts return here once the query side has completed.
        if (isComplete) {
            return;
        }
        boolean shouldRetry = shouldRetryBarrage(mRequestPosition);
        if (!shouldRetry) {
            handleBarrageSuccess(null);
            return;
        }

        ImgoHttpParams params = new ImgoHttpParams();
        BarrageUtil.buildParams(params, HttpParams.Type.GET);
        params.put("vid", mVid);
        params.put("time", mRequestPosition);
        params.put("uuid", AppBaseInfoUtil.getUUId());
        params.put("pid", mPid);
        params.put("cid", mCid);
        configStarter();
        mReadTag = mStarter.setFlag(true).startRequest("http://barrage.example/cdn/opbarrage", params, new HttpCallBack<MgtvDanmakusEntity>() {
            @Override
            @WithTryCatchRuntime
            public void success(MgtvDanmakusEntity danmakusEntity) {
                handleBarrageSuccess(danmakusEntity);
            }

            @Override
            @WithTryCatchRuntime
            public void failed(MgtvDanmakusEntity danmakusEntity, int status, int code, String msg, Throwable throwable) {
                // 失败时交由定时重试与总超时处理
            }
        });
    }

    @WithTryCatchRuntime
    final void handleCDNBarrageSuccess(MgtvDanmakusEntity data) {
        mHandler.removeMessages(InnerHandler.MSG_RETRY_BARRAGE_CDN);
        if (!isCompleteCDN) {
            isCompleteCDN = true;
            merge(data);
        }
    }

    @WithTryCatchRuntime
    final void handleBarrageSuccess(MgtvDanmakusEntity data) {
        mHandler.removeMessages(InnerHandler.MSG_RETRY_BARRAGE);
        if (!isComplete) {
            isComplete = true;
            merge(data);
        }
    }

    @WithTryCatchRuntime
    private void merge(MgtvDanmakusEntity data) {
        BarrageHelper.saveLog("MgtvDanmakuSource,merge() isCompleteCDN = " + isCompleteCDN + ", isComplete = " + isComplete);
        mIsLocked = true;
        if (isCompleteCDN && isComplete) {
            if (mAllBuffer == null) {
                mAllBuffer = data;
            } else {
                mAllBuffer = mAllBuffer.merge(data);
            }
        } else {
            mAllBuffer = data;
        }

        // 统一排序，形成最终数据
        if (mAllBuffer != null && mAllBuffer.data != null && mAllBuffer.data.items != null) {
            // Sorting relies on ItemInfo's natural ordering. cacheAvatar then also removes empty
            // and keyword-matched items from this same list.
            Collections.sort(mAllBuffer.data.items);
            // 提前下载头像至缓存
            cacheAvatar(mAllBuffer.data.items);
        }

        // The callback fires only when both sources are done, and then every pending retry,
        // timeout and request is cancelled.
        if (isCompleteCDN && isComplete) {
            if (mCallBack != null) {
                mCallBack.success(mAllBuffer);
            }
            cancelRequest();
        }
    }

    @WithTryCatchRuntime
    private void handleMaxTimeOut() {
        if (!isCompleteCDN) {
            handleCDNBarrageSuccess(null);
        }

        if (!isComplete) {
            handleBarrageSuccess(null);
        }
    }

    @Override
    public MgtvDanmakusEntity data() {
        if (mCurrentBuffer != null && mCurrentBuffer.data != null && mCurrentBuffer.data.items != null) {
            BarrageHelper.saveLog("MgtvDanmakuSource,data() mCurrentBuffer.size = " + mCurrentBuffer.data.items.size());
        } else {
            BarrageHelper.saveLog("MgtvDanmakuSource,data() mCurrentBuffer.size = " + 0);
        }

        return mCurrentBuffer;
    }

    @WithTryCatchRuntime
    @Nullable
    MgtvDanmakusEntity getBufferByPosition(long curTime) {
        if (mAllBuffer == null) {
            return null;
        }

        mIsLocked = false;
        if (mAllBuffer.data == null) {
            return null;
        }

        if (CollectionUtil.isEmpty(mAllBuffer.data.items)) {
            return null;
        }

        // Filtering works on a clone so that mAllBuffer is changed only through the explicit
        // write-back below. The entity's clone gives null when cloning fails.
        MgtvDanmakusEntity bufferedBarrage = (MgtvDanmakusEntity) mAllBuffer.clone();
        if (bufferedBarrage == null) {
            return null;
        }
        List<MgtvDanmakusEntity.ItemInfo> bufferedInfo = bufferedBarrage.data.items;

        // 设置过滤范围，提前取出即将播放的弹幕
        long endTime = curTime + ConfigManager.sRendererFilterScope;

        List<MgtvDanmakusEntity.ItemInfo> remainBufferedInfo = new ArrayList<>();
        int keywordsSize = SettingsManager.getInstance().getKeywordsSize();
        String[] keywordsArr = SettingsManager.getInstance().getKeywordsArray();

        Iterator<MgtvDanmakusEntity.ItemInfo> itemInfoIterator = bufferedInfo.iterator();
        while (itemInfoIterator.hasNext()) {
            boolean isRemove;
            MgtvDanmakusEntity.ItemInfo info = itemInfoIterator.next();
            // In-window items stay in the clone, and keyword matches are removed entirely. Items
            // outside the window, including ones before curTime, are moved to remainBufferedInfo.
            if (info.time >= curTime && info.time <= endTime) {
                if (keywordsSize > 0) {
                    isRemove = false;
                    for (String s : keywordsArr) {
                        if (info.content.contains(s)) {
                            isRemove = true;
                            break;
                        }
                    }
                    if (isRemove) {
                        itemInfoIterator.remove();
                    }
                }

                continue;
            }

            itemInfoIterator.remove();
            remainBufferedInfo.add(info);
        }

        mCurrentBuffer = bufferedBarrage;
        // The write-back means already-returned items are not returned again on the next call.
        if (!mIsLocked) {
            mAllBuffer.data.items = remainBufferedInfo;
        }
        return mCurrentBuffer;
    }

    @Override
    public void release() {

    }

    @WithTryCatchRuntime
    public void destroy() {
        mCurrentBuffer = null;
        mAllBuffer = null;

        isCompleteCDN = false;
        isComplete = false;
        cancelRequest();

        if (mReadTag != null) {
            mStarter.cancel(mReadTag);
        }

        if (mCDNTag != null) {
            mStarter.cancel(mCDNTag);
        }
    }

    /**
     * Refetching is worthwhile only while the player is still in the requested interval and not in
     * that interval's final second.
     */
    private boolean shouldRetryBarrage(long position) {
        return isSameInterval(mCurrentPosition, position) && !isLastSecond(mCurrentPosition);
    }

    private boolean isSameInterval(long currentPosition, long position) {
        int interval = ConfigManager.getInstance().getInterval();
        // The int cast applies to the position before division. With interval 60, positions 125000
        // and 170000 both give bucket 2.
        boolean result = (int) currentPosition / 1000 / interval == (int) position / 1000 / interval;
        BarrageHelper.saveLog("MgtvDanmakuSource,isSameInterval() position = " + currentPosition + ", result = " + result);
        return result;
    }

    @WithTryCatchRuntime
    private boolean isLastSecond(long position) {
        int interval = ConfigManager.getInstance().getInterval();
        // With interval 60, position 179500 gives 179 % 60 = 59, so it counts as the last second.
        // Position 125000 gives 5, so it does not.
        boolean result = position / 1000 % interval == interval - 1;
        BarrageHelper.saveLog("MgtvDanmakuSource,isLastSecond() position = " + position + ", result = " + result);
        return result;
    }

    @WithTryCatchRuntime
    private void cacheAvatar(List<MgtvDanmakusEntity.ItemInfo> infos) {
        if (infos != null && infos.size() > 0) {
            int size = SettingsManager.getInstance().getKeywordsSize();
            String[] keywords = SettingsManager.getInstance().getKeywordsArray();
            Iterator<MgtvDanmakusEntity.ItemInfo> infoIterator = infos.iterator();
            next_label:
            while (infoIterator.hasNext()) {
                final MgtvDanmakusEntity.ItemInfo info = infoIterator.next();
                if (info == null || TextUtils.isEmpty(info.content)) {
                    infoIterator.remove();
                    continue;
                }

                // 避免头像下载开销
                if (size > 0) {
                    boolean isRemove = false;
                    for (String s : keywords) {
                        if (info.content.contains(s)) {
                            isRemove = true;
                            break;
                        }
                    }
                    if (isRemove) {
                        infoIterator.remove();
                        continue next_label;
                    }
                }

                if (!TextUtils.isEmpty(info.avatar)) {
                    Bitmap cacheBm = RoleManager.getInstance().getAvatarBitmap(info.avatar);
                    if (cacheBm != null) {
                        info.avatarBitmap = cacheBm;
                        continue;
                    }

                    if (!TextUtils.isEmpty(info.avatar)) {
                        Glide.with(BaseApplication.getContext())
                                .load(info.avatar)
                                .asBitmap()
                                .diskCacheStrategy(DiskPolicy.RESULT.getStrategy())
                                .override(TextSize.getAvatarSize(), TextSize.getAvatarSize())
                                .into(
                                        new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                                // The loaded bitmap is stored in the shared cache so
                                                // later items with the same avatar URL skip the
                                                // download.
                                                RoleManager.getInstance().saveAvatarBitmap(info.avatar, bitmap);
                                                info.avatarBitmap = bitmap;
                                            }

                                            @Override
                                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                                super.onLoadFailed(e, errorDrawable);
                                            }
                                        }
                                );
                    }
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void cancelRequest() {
        mHandler.removeMessages(InnerHandler.MSG_MAX_TIMEOUT);
        mHandler.removeMessages(InnerHandler.MSG_RETRY_BARRAGE_CDN);
        mHandler.removeMessages(InnerHandler.MSG_RETRY_BARRAGE);
        if (mReadTag != null) {
            mStarter.cancel(mReadTag);
        }
        if (mCDNTag != null) {
            mStarter.cancel(mCDNTag);
        }
    }

    @WithTryCatchRuntime
    private void configStarter() {
        if (mStarter != null) {
            mStarter.setConnectTimeout(2000);
            mStarter.setReadTimeout(3000);
            mStarter.build();
        }
    }

    /**
     * Holds the source weakly, so delayed messages still queued do not keep a destroyed source
     * alive. Messages arriving after it is collected are dropped.
     */
    static final class InnerHandler extends Handler {

        public static final int MSG_RETRY_BARRAGE_CDN = 100;
        public static final int MSG_RETRY_BARRAGE = 200;
        public static final int MSG_MAX_TIMEOUT = 300;

        private WeakReference<MgtvDanmakuSource> ref;

        public InnerHandler(MgtvDanmakuSource source) {
            ref = new WeakReference<>(source);
        }

        @Override
        @WithTryCatchRuntime
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            BarrageHelper.saveLog("MgtvDanmakuSource,what = " + msg.what);
            MgtvDanmakuSource source = ref.get();
            if (source == null || msg == null) {
                BarrageHelper.saveLog("MgtvDanmakuSource,handleMessage() source == null");
                return;
            }

            switch (msg.what) {
                case MSG_RETRY_BARRAGE_CDN:
                    // msg.obj carries the CDN domain chosen when the retry was scheduled.
                    source.requestCDNBarrageInner(String.valueOf(msg.obj));
                    break;
                case MSG_RETRY_BARRAGE:
                    source.requestBarrageInner();
                    break;
                case MSG_MAX_TIMEOUT:
                    source.handleMaxTimeOut();
                    break;
                default:
            }
        }
    }

}
