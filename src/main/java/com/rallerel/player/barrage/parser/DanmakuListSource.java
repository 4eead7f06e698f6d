/*
 * Fetches a barrage item list over HTTP as soon as it is constructed, then serves it to the
 * danmaku engine in time windows. A response with status 0 becomes the buffer. Each
 * getBufferByPosition call moves the items timed within a 1000-unit window out of that buffer into
 * mCurrentBuffer, which data() returns. The caller's HttpCallBack hears of success or failure.
 * destroy clears every held entity and cancels through the shared TaskStarter.
 */
package com.rallerel.player.barrage.parser;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.player.barrage.entity.DanmakuListEntity;
import com.rallerel.player.barrage.util.BarrageUtil;
import com.rallerel.player.barrage.util.MockData;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.TaskStarter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.danmaku.parser.IDataSource;

/**
 * <p>
 * class for doing barrage request and providing the loaded data as a danmaku source
 * </p>
 */

public class DanmakuListSource implements IDataSource<DanmakuListEntity> {

    private static final String TAG = DanmakuListSource.class.getSimpleName();

    @Nullable
    private DanmakuListEntity mDataSource;
    /**
     * for {@link #data()}
     */
    @Nullable
    public DanmakuListEntity mCurrentBuffer;
    /**
     * for {@link #getBufferByPosition(int)}
     */
    @Nullable
    private DanmakuListEntity mBuffer;

    /**
     * A single starter serves the request and the cancellations in the constructor and in destroy.
     */
    private final TaskStarter mStarter = new TaskStarter(null);

    /**
     * The request starts at once; playerType is sent as the time parameter, tag as pid and siid as
     * cid.
     */
    public DanmakuListSource(String pkgM, HttpCallBack<DanmakuListEntity> callBack, int vid, int playerType, @Nullable Integer tag, @Nullable Integer siid) {
        mStarter.cancel((HttpRequest) null);

        request(pkgM, callBack, vid, playerType, tag, siid);

    }

    /**
     * vid, time and uuid are always sent; pid and cid are added only when non-null.
     */
    private void request(String pkgM, final HttpCallBack<DanmakuListEntity> callBack, int vid, int time, @Nullable Integer pid, @Nullable Integer cid) {//请求
        HttpParams httpParams = new HttpParams();
        httpParams.put("vid", vid);
        httpParams.put("time", time);
        httpParams.put("uuid", AppBaseInfoUtil.getUUId());
        BarrageUtil.buildParams(httpParams, HttpParams.Type.GET);
        if (pid != null) {
            httpParams.put("pid", pid);
        }
        if (cid != null) {
            httpParams.put("cid", cid);
        }
        mStarter.setHttpWholeResponse(true).startTask(pkgM, httpParams, new ImgoHttpCallBack<DanmakuListEntity>() {

            @Override
            public void previewCache(DanmakuListEntity obj) {
            }

            @Override
            public void success(@Nullable DanmakuListEntity entity) {
                LogUtil.e(TAG, "success: " + (entity == null ? "NULL" : entity.toString()));
                // Only a non-null entity with status 0 replaces the buffer and reaches the caller;
                // any other outcome is only logged and the caller's callback is not invoked.
                if (null != entity && entity.status == 0) {
                    // Replaced under the same lock as getBufferByPosition, so a concurrent call does
                    // not replace the fresh buffer with stale leftovers.
                    synchronized (DanmakuListSource.this) {
                        mDataSource = entity;
                        mBuffer = entity;
                    }
                    LogUtil.e(TAG, "request success ->change buffer");
                    callBack.success(entity);
                }
            }

            @Override
            public void failed(int errType, int errCode, @Nullable String message, @Nullable Throwable
                    payload) {
                // Failures are forwarded unchanged and leave any earlier buffer in place.
                LogUtil.e(TAG, "failed: " + message);
                callBack.failed(errType, errCode, message, payload);
            }
        });
    }

    private void doMockData(final HttpCallBack<DanmakuListEntity> callBack) {
        DanmakuListEntity entity = MockData.initMockEntries();
        mDataSource = entity;
        mBuffer = entity;
        callBack.success(entity);
    }

    @Override
    public DanmakuListEntity data() {
        // Holds whatever the last getBufferByPosition or getBufferByPositionDEBUG call selected;
        // null before the first such call and after destroy.
        return mCurrentBuffer;
    }

    /**
     * Returns the items with time in [position, position + 1000] and keeps the remaining items buffered.
     * @param position
     * @return
     */
    @Nullable
    public synchronized DanmakuListEntity getBufferByPosition(int position) {
        // Returns null and leaves mCurrentBuffer unchanged when there is no buffer or it holds no
        // items.
        DanmakuListEntity resource = null;
        if (mBuffer != null) {
            if (mBuffer.data != null && !ListUtils.isEmpty(mBuffer.data.items)) {
                DanmakuListEntity source = (DanmakuListEntity) mBuffer.clone();
                DanmakuListEntity.Data data = source.data;

                List<DanmakuListEntity.Item> dst = data.items;
                // The window is inclusive at both ends: for position 5000 it is [5000, 6000], so
                // items at 4000, 5500, 6000 and 7000 split into 5500 and 6000 returned, and 4000
                // and 7000 kept.
                int bufferLength = position + 1000;
                List<DanmakuListEntity.Item> itemsBuffer = new ArrayList<>();
                for (Iterator<DanmakuListEntity.Item> iterator = dst.iterator(); iterator.hasNext(); ) {
                    DanmakuListEntity.Item dstItem = iterator.next();
                    boolean isOutsideRange = dstItem.time < position || dstItem.time > bufferLength;
                    if (isOutsideRange) {
                        // Items outside the window are removed from the clone's list and
                        // collected, including ones before position, so a later call with a
                        // smaller position can still find them in the buffer.
                        iterator.remove();
                        itemsBuffer.add(dstItem);
                    }
                }

                mCurrentBuffer = source;
                mBuffer.data.items = itemsBuffer;
                resource = mCurrentBuffer;
            }
        }
        return resource;
    }

    @Nullable
    public DanmakuListEntity getBufferByPositionDEBUG() {
        // Has the same guards as getBufferByPosition but logs which one failed, and publishes a
        // clone of the whole buffer with no windowing and no draining.
        DanmakuListEntity resource = null;
        if (mBuffer != null) {
            LogUtil.e(TAG, "getBufferByPosition ->begin");
            if (mBuffer.data == null) {
                LogUtil.e(TAG, "DanmakuListEntity.Data is NULL");
            } else {
                if (ListUtils.isEmpty(mBuffer.data.items)) {
                    LogUtil.e(TAG, "DanmakuListEntity.Data.items is NULL");
                } else {
                    DanmakuListEntity source = (DanmakuListEntity) mBuffer.clone();
                    DanmakuListEntity.Data data = source.data;
                    mCurrentBuffer = source;
                    resource = mCurrentBuffer;
                    LogUtil.e(TAG, "getBufferByPosition ->end");
                }
            }

        }
        return resource;
    }


    @Override
    public void release() {
    }

    public void destroy() {
        //all sources recycle
        mDataSource = null;
        // After this, data() and getBufferByPosition return null.
        mCurrentBuffer = null;
        mBuffer = null;
        mStarter.cancel((HttpRequest) null);
    }
}
