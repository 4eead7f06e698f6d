/*
 * Holds video cache items keyed by vid in insertion order with a running sum of their sizes, and
 * trimToSize drops the oldest entries first when that sum is over a limit. Every change to the map
 * locks on the map itself. Only addItem and remove adjust mTotalSize, so the sum follows the
 * entries present. The volatile flag set by init is read through isInit.
 */
package com.cyvenor.noah.extend.mgtvplayer.videocache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LruVideoCachePool {
    /**
     * Created without access ordering, so iteration starts at the earliest inserted entry, and
     * getItem does not move an entry.
     */
    private LinkedHashMap<String, VideoCacheItem> cacheMap = new LinkedHashMap<>();
    private long mTotalSize = 0L;
    private volatile boolean initialized = false;

    public void addItem(VideoCacheItem item) {
        if (item != null && !TextUtils.isEmpty(item.getVid())) {
            synchronized (cacheMap) {
                // A vid already present is left untouched, so its size is not counted twice;
                // updateItem is the way to replace it.
                if (!cacheMap.containsKey(item.getVid())) {
                    cacheMap.put(item.getVid(), item);
                    updateTotalSize(item, true);
                }
            }
        }
    }

    public void updateItem(VideoCacheItem item) {
        if (item != null && !TextUtils.isEmpty(item.getVid())) {
            synchronized (cacheMap) {
                // Removing before adding subtracts the old size and puts the item at the newest
                // end of the order.
                remove(item.getVid());
                addItem(item);
            }
        }
    }

    private void updateTotalSize(VideoCacheItem item, boolean addFlag) {
        if (item != null) {
            if (addFlag) {
                mTotalSize += item.getTotalSize();
            } else {
                mTotalSize -= item.getTotalSize();
            }
        }
    }

    public VideoCacheItem getItem(String vid) {
        synchronized (cacheMap) {
            return cacheMap.get(vid);
        }
    }

    public void clear() {
        synchronized (cacheMap) {
            cacheMap.clear();
            mTotalSize = 0;
        }
    }

    private void remove(String vid) {
        synchronized (cacheMap) {
            // An absent vid yields null, which updateTotalSize ignores.
            VideoCacheItem item = cacheMap.remove(vid);
            updateTotalSize(item, false);
        }
    }

    public List<VideoCacheItem> evictByCount(int count) {
        return null;
    }

    public List<VideoCacheItem> trimToSize(long maxTotalSize) {
        List<VideoCacheItem> deleteList = null;
        synchronized (cacheMap) {
            // Returns null, not an empty list, when the sum is within the limit.
            if (mTotalSize > maxTotalSize) {
                long expectRelease = mTotalSize - maxTotalSize;
                deleteList = new ArrayList<>();
                List<String> deleteKeyList = new ArrayList<>();
                for (Map.Entry<String, VideoCacheItem> entry : cacheMap.entrySet()) {
                    String key = entry.getKey();
                    VideoCacheItem item = entry.getValue();
                    if (item != null) {
                        expectRelease -= item.getTotalSize();
                        deleteList.add(item);
                    }
                    deleteKeyList.add(key);
                    // Stops only once the released amount goes past the target. With total 100 and
                    // limit 60 the target is 40; items of 30 and 10 bring it to exactly 0, so a
                    // third entry is also taken. Keys with null values are removed without being
                    // counted.
                    if (expectRelease < 0) {
                        break;
                    }
                }

                for (String delKey : deleteKeyList) {
                    remove(delKey);
                }
            }
        }
        return deleteList;
    }

    public Set<String> getAllVids() {
        synchronized (cacheMap) {
            return new HashSet<>(cacheMap.keySet());
        }
    }

    public long getTotalSize() {
        return mTotalSize;
    }

    public void init() {
        initialized = true;
    }

    public boolean isInit() {
        return initialized;
    }

    public static class NotInitException extends Exception {
        public NotInitException() {
            super("Cache pool not init.");
        }
    }
}
