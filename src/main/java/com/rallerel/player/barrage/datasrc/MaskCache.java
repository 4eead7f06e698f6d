/*
 * Caches barrage mask points for a video in fixed segments of up to 750 points, each standing for
 * 30 seconds of playback. verify checks that the video duration and the point count give the same
 * segment count and stores it in static sLength, which createCache, the constructor and add then
 * rely on. sync places the cursor from a video position through a segment index plus a binary
 * search, next walks forward one point at a time, and isSynced reports whether fewer than ten
 * steps have passed since the last sync. All state-changing methods are synchronized on the
 * instance.
 */
package com.rallerel.player.barrage.datasrc;

import android.support.annotation.NonNull;
import android.util.Log;

import com.rallerel.player.barrage.entity.MaskListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕蒙版缓存类，按固定时间间隔（STEP秒）将蒙版数据划分为多个分段，每段最多CAPACITY个。
 * 该类负责这些分段的组织、同步与顺序访问。
 */

public class MaskCache {
    private static final int CAPACITY = 750;   // 每个窗口长度
    private static final int STEP = 30;         // 每次缓冲的数据间隔 单位second
    private static final int ASYNC_THRESHOLD = 10;  // 超过多少个数据中没有同步，则需要强制同步，即使主动重新同步
    /**
     * Static, so it is shared by every instance; verify sets it and clear resets it to -1.
     */
    private static int sLength;                 // 知道长度的时候就标记上
    private float mFirstPtsTime;                // 起始时间戳
    private float mLastPtsTime;                 // 结束时间戳
    private int lastIndex = -1;                 // 最后一次有效分段
    private int lastPoint = 0;                  // 最后一个有效点位置
    /**
     * Counts next calls since the last sync; -1 means never synced, which makes isSynced false and
     * hasNext depend only on sLength.
     */
    private int mAsyncCount = -1;               // 从上次同步算起，drain的次数，初始值和刚轮询的情况有点类似，所以可以共用及简化逻辑
    /**
     * 管理的数据引用
     */
    private ArrayList<MaskListEntity.Mask>[] mMaskSegments = new ArrayList[sLength];

    /**
     * 建立一个蒙版缓冲链，并顺便管理起来
     * @param list
     * @return
     */
    public static MaskCache createCache(@NonNull List<MaskListEntity.Mask> list) {
        MaskCache cache = new MaskCache();
        cache.add(list);
        return cache;
    }

    /**
     * 清理缓冲列表
     * @param cache
     */
    public static void clearCache(MaskCache cache) {
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * 比较视频时长和弹幕蒙版个数是否匹配
     * @param videoDuration
     * @param maskAmount
     * @return
     */
    public static boolean verify(float videoDuration, int maskAmount) {
        // Rounds both counts up: a 95 s video gives 3 full steps plus a remainder, so 4 segments,
        // and 2300 masks give 3 full windows plus 50, so 4 segments, which match.
        int len = (int)(videoDuration / STEP);
        if (videoDuration % STEP != 0) {
            len += 1;
        }
        int maskLen = maskAmount / CAPACITY;
        if (maskAmount % CAPACITY != 0) {
            maskLen += 1;
        }
        boolean ret = (len == maskLen);
        // On a mismatch sLength becomes -1, so a cache must not be built after a failed verify.
        sLength = ret ? maskLen : -1;
        return ret;
    }

    /**
     * 构造函数
     */
    private MaskCache() {
        for (int i = 0; i < sLength; ++i) {
            mMaskSegments[i] = new ArrayList<MaskListEntity.Mask>(CAPACITY);
        }
    }

    /**
     * 清理数据
     */
    private synchronized void clear() {
        if (mMaskSegments != null) {
            for (ArrayList<MaskListEntity.Mask> list : mMaskSegments) {
                if (list != null) {
                    list.clear();
                }
            }
        }
        // After this the instance cannot be reused: sync returns null, and sLength is reset for
        // every instance.
        mMaskSegments = null;
        mAsyncCount = -1;
        sLength = -1;
        lastIndex = -1;
        lastPoint = 0;
    }

    /**
     * 新增数据
     * @param list
     */
    private synchronized void add(@NonNull List<MaskListEntity.Mask> list) {
        mFirstPtsTime = list.get(0).ptsTime;
        mLastPtsTime = list.get(list.size()- 1).ptsTime;
        // 简单分配空间
        for (int i = 0; i < sLength; ++i) {
            if (i < sLength - 1) {
                // With 2300 points and sLength 4, segments get indices 0-749, 750-1499 and
                // 1500-2249, and the last one takes the remaining 2250-2299.
                mMaskSegments[i].addAll(list.subList(i * CAPACITY, (i + 1) * CAPACITY));
            } else {
                mMaskSegments[i].addAll(list.subList(i * CAPACITY, list.size()));
            }
        }
    }

    /**
     * 检查视频pts
     * @param videoCurrentPos
     * @return
     */
    public synchronized boolean checkVideoPts(float videoCurrentPos) {
        // Half-open range: the first point's time counts as inside, the last point's time does
        // not.
        return videoCurrentPos >= mFirstPtsTime && videoCurrentPos < mLastPtsTime;
    }

    /**
     * 是否还有可用的蒙版对象
     * @return
     */
    public synchronized boolean hasNext() {
        // Before the first sync, there is data as long as any segment exists.
        if (lastIndex < 0) {
            return sLength > 0;
        } else if (lastIndex > sLength - 1) {
            return false;
        } else if (lastIndex >= sLength - 1 && lastPoint >= mMaskSegments[lastIndex].size() - 1) {
            return false;
        }
        return true;
    }

    /**
     * 是否已同步
     * @return
     */
    public synchronized boolean isSynced() {
        // True from a sync until 10 next calls have been made, after which the caller is expected
        // to sync again.
        return mAsyncCount >= 0 && mAsyncCount < ASYNC_THRESHOLD;
    }

    /**
     * 同步
     * @param videoCurrentPos
     * @return
     */
    public synchronized MaskListEntity.Mask sync(float videoCurrentPos) {
        if (mMaskSegments != null) {
            // Segment index from elapsed time: with the first point at 0 s and position 75 s, 75 /
            // 30 gives segment 2.
            int index = (int) ((videoCurrentPos - mFirstPtsTime) / STEP);
            // Stored even when out of range, so a later next starts from this segment index.
            lastIndex = index;
            if (index >= 0 && index < mMaskSegments.length) {
                ArrayList<MaskListEntity.Mask> list = mMaskSegments[index];
                if (list != null) {
                    int pos = binarySearch(list, videoCurrentPos);
                    if (pos < 0) {
                        // 未命中时取插入点，并在相邻两点中选更接近的一个
                        int betterIndex = -(pos + 1);
                        // Past the end of the segment, the last point is the closest one.
                        if (betterIndex >= list.size()) {
                            betterIndex = list.size() - 1;
                        } else if (betterIndex > 0
                                && Math.abs(list.get(betterIndex - 1).ptsTime - videoCurrentPos)
                                < Math.abs(list.get(betterIndex).ptsTime - videoCurrentPos)) {
                            betterIndex -= 1;
                        }
                        pos = betterIndex;
                    }
                    lastPoint = pos;
                    // Restarts the step count, so isSynced becomes true.
                    mAsyncCount = 0;
                    return list.get(pos);
                }
            }
        }
        return null;
    }


    /**
     * 获取下一个点
     * @param videoCurrentPos
     * @return
     */
    public synchronized MaskListEntity.Mask next(float videoCurrentPos) {
        if (lastIndex < 0) {    // 初始位置
            Log.e("[Rowan]", "MaskCache.next: next -> sync, videoPts=" + videoCurrentPos);
            // No cursor yet, so the first call places one from the video position.
            return sync(videoCurrentPos);
        } else {                // 后续位置
            ArrayList<MaskListEntity.Mask> list = mMaskSegments[lastIndex];
            if (lastPoint == list.size() - 1) {   // 最末点，后移分段
                // Moving past the last segment ends the walk with null; lastIndex stays beyond the
                // range, so hasNext reports false from then on.
                if (++lastIndex >= sLength) {
                    return null;
                } else {
                    lastPoint = 0;
                    mAsyncCount += 1;
                    return mMaskSegments[lastIndex].get(lastPoint);
                }
            } else {        // 非最后一个点，后移单点
                mAsyncCount += 1;
                return list.get(++lastPoint);
            }
        }
    }

    /**
     * 二分查找法，快速查找数据
     * @param list
     * @param key
     * @return
     */
    private int binarySearch(@NonNull ArrayList<MaskListEntity.Mask> list, float key) {
        int low = 0;
        int high = list.size() - 1;

        while (low <= high) {
            // Unsigned shift halves the sum without int overflow.
            int mid = (low + high) >>> 1;
            float midVal = list.get(mid).ptsTime;

            if (midVal < key)
                low = mid + 1;
            else if (midVal > key)
                high = mid - 1;
            else
                return mid; // key found
        }
        // Encodes the insertion point as -(insertion + 1), as Arrays.binarySearch does, so a miss
        // is always negative.
        return -(low + 1);  // key not found.
    }

}
