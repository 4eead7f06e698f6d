/*
 * Tracks red packets by id in two lists, one for activity packets and one for regular packets.
 * Each entry holds an absolute expiry in milliseconds and a show flag. The singleton loads the
 * lists from ApiCache under TAG and prunes expired entries on construction, and save() prunes
 * again before writing them back. addAct and addCor insert or refresh an entry and remember it as
 * the current one. resetCor and setActShow then flip the show flags of those two current entries,
 * and available reads an entry's flags to decide whether its packet can be claimed.
 */
package com.rallerel.imgo.redpacket.manager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.log.ImgoLog;
import com.rallerel.imgo.net.ApiCache;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个红包请求缓存
 */
public class RedCacheMananger {
    private static final String TAG = "RedCacheMananger";
    @NonNull
    private Cache mCache;
    @Nullable
    private RedCacheBean mActRedBean;
    @Nullable
    private RedCacheBean mCorRedBean;

    /*饿汉单例*/
    private static final RedCacheMananger sInstance = new RedCacheMananger();

    public static RedCacheMananger getInstance() {
        return sInstance;
    }

    private RedCacheMananger() {
        // The persisted Cache is read back under TAG; when nothing is stored a fresh Cache with
        // empty lists is used, and expired entries are dropped before any lookup.
        mCache = (Cache) ApiCache.getInstance().getAsObject(TAG);
        if (mCache == null) {
            mCache = new Cache();
        }
        removeCache();
        ImgoLog.d("0", TAG, toString());
    }

    /**
     * 红包在过期时间内才可领取
     */
    @WithTryCatchRuntime
    public boolean available(long id, boolean isAct) {
        // An id of -1, a missing list or an unknown id all count as available. A known entry is
        // available only while not shown and not past expiry; because the test is strict
        // less-than, an expiry equal to the current time still counts as available.
        if (isAct && mCache.act != null && id != -1) {
            RedCacheBean bean = getCacheById(mCache.act, id);
            if (bean != null) {
                ImgoLog.d("0", TAG, bean.toString());
                return !bean.show && !(bean.expires < System.currentTimeMillis());
            }
            return true;

        } else if (mCache.cor != null && id != -1) {
            RedCacheBean bean = getCacheById(mCache.cor, id);
            if (bean != null) {
                ImgoLog.d("0", TAG, bean.toString());
                return !bean.show && !(bean.expires < System.currentTimeMillis());
            }
            return true;
        }
        return true;
    }

    /**
     * 是否相同的活动红包
     */
    public boolean isSameAct(long id) {
        return mActRedBean != null && mActRedBean.id == id;
    }

    /**
     * 如果活动id已经存在，则重置过期时间
     *
     * @param expires 过期时间，距离现在时间的秒数
     */
    @WithTryCatchRuntime
    synchronized void addAct(long id, long expires) {
        // An existing entry only has its expiry refreshed, so no duplicate id is appended; either
        // way show is cleared so the activity packet becomes claimable and this entry becomes the
        // current activity entry.
        RedCacheBean bean = getCacheById(mCache.act, id);
        if (bean != null) {
            bean.expires = getRealExpires(expires);
        } else {
            bean = obtainRedCacheBean(id, expires, true);
            mCache.act.add(bean);
        }
        bean.show = false;
        mActRedBean = bean;
    }

    /**
     * @param second 距离现在的时间差
     * @return 距离1970-01-01 00:00:00.000 的毫秒数
     */
    private long getRealExpires(long second) {
        // Converts seconds-from-now to epoch milliseconds, for example 30 seconds at a current
        // time of 1000000 ms gives 1030000.
        return 1000 * second + System.currentTimeMillis();
    }

    /**
     * 如果id存在于缓存列表中，则重置过期时间
     *
     * @param expires 过期时间，距离现在时间的秒数
     */
    @WithTryCatchRuntime
    synchronized void addCor(long id, long expires) {
        RedCacheBean bean = getCacheById(mCache.cor, id);
        if (bean != null) {
            bean.expires = getRealExpires(expires);
        } else {
            bean = obtainRedCacheBean(id, expires, false);
            mCache.cor.add(bean);
        }
        // Unlike activity entries, a regular entry is marked shown, so available returns false for
        // it until resetCor or a later change clears the flag.
        bean.show = true;
        mCorRedBean = bean;
    }

    /**
     * 重置常规红包的show属性，使得当前常规或活动红包可以领取红包
     */
    @WithTryCatchRuntime
    void resetCor() {
        // The current regular entry is released only when there is no current activity entry or
        // that entry is not being shown.
        if ((mActRedBean == null || !mActRedBean.show) && mCorRedBean != null) {
            mCorRedBean.show = false;
        }
    }

    /**
     * 设置活动红包的show属性，并将常规红包标记为已显示
     */
    @WithTryCatchRuntime
    void setActShow(boolean actShow) {
        // Whatever actShow is, the current regular entry is marked shown.
        if (mActRedBean != null) {
            mActRedBean.show = actShow;
        }
        if (mCorRedBean != null) {
            mCorRedBean.show = true;
        }
    }

    /**
     * 新产生的redbean 需加入缓存数组中
     */
    @WithTryCatchRuntime
    private synchronized RedCacheBean obtainRedCacheBean(long id, long expires, boolean isAct) {
        RedCacheBean bean;
        if (isAct) {
            bean = getCacheById(mCache.act, id);
        } else {
            bean = getCacheById(mCache.cor, id);
        }
        // A lookup miss creates a new entry with show false; a hit reuses the stored entry and
        // only refreshes its expiry.
        if (bean == null) {
            bean = new RedCacheBean(id, getRealExpires(expires));
        } else {
            bean.expires = getRealExpires(expires);
        }
        return bean;
    }

    @Nullable
    @WithTryCatchRuntime
    private RedCacheBean getCacheById(@Nullable List<RedCacheBean> list, long id) {
        // Returns the first non-null entry whose id matches, or null for a missing or empty list.
        if (list == null || list.isEmpty()) return null;
        for (RedCacheBean bean : list) {
            if (bean != null && bean.id == id)
                return bean;
        }
        return null;
    }

    @WithTryCatchRuntime
    void removeCache() {
        removeItemCache(mCache.act);
        removeItemCache(mCache.cor);
    }

    @WithTryCatchRuntime
    private synchronized void removeItemCache(@Nullable List<RedCacheBean> list) {
        if (list == null || list.isEmpty()) return;
        for (int i = 0; i < list.size(); i++) {
            RedCacheBean bean = list.get(i);
            if (bean != null && bean.expires < System.currentTimeMillis()) {
                // Setting i to -1 restarts the scan at index 0 after the increment, so the element
                // shifted into the removed slot is not skipped; with two expired entries, the
                // first is removed and the second, now at index 0, is checked next.
                list.remove(i);
                i = -1;
                ImgoLog.d("0", TAG, "removeItemCache");
            }
        }
    }

    @WithTryCatchRuntime
    public void save() {
        // Expired entries are pruned first so they are not written to the persisted cache.
        removeCache();
        ApiCache.getInstance().put(TAG, mCache);
        ImgoLog.d("0", TAG, toString());
    }

    @NonNull
    @WithTryCatchRuntime
    @Override
    public synchronized String toString() {
        StringBuilder builder = new StringBuilder();
        if (mCache.act != null && !mCache.act.isEmpty()) {
            for (RedCacheBean bean : mCache.act) {
                builder.append(bean.toString()).append(",");
            }
        }
        if (mCache.cor != null && !mCache.cor.isEmpty()) {
            for (RedCacheBean bean : mCache.cor) {
                builder.append(bean.toString()).append(",");
            }
        }
        return builder.toString();
    }

    /**
     * 缓存内容
     * 活动、常规红包领取详情列表
     */
    private static final class Cache implements JsonInterface {
        List<RedCacheBean> act = new ArrayList<>();
        List<RedCacheBean> cor = new ArrayList<>();
    }

    /**
     * {
     * "id": 14254586,
     * "expires":1569036869026
     * }
     */
    public static final class RedCacheBean implements JsonInterface {
        public long id;
        /**
         * Absolute expiry in epoch milliseconds, compared against System.currentTimeMillis().
         */
        long expires;
        public boolean show;

        /*默认show为false*/
        private RedCacheBean(long id, long expires) {
            this.id = id;
            this.expires = expires;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj instanceof RedCacheBean) {
                // Two entries are equal when both id and expiry match; the show flag is ignored.
                return ((RedCacheBean) obj).expires == expires && ((RedCacheBean) obj).id == id;
            }
            return false;
        }

        @Override
        public String toString() {
            return "{id:" + id + ",expires:" + expires + ",show:"+show+"}";
        }
    }

}
