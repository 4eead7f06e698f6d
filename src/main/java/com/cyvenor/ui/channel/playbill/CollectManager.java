package com.cyvenor.ui.channel.playbill;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.database.dao3.VideoCollect;
import com.rallerel.imgo.util.CacheManager;

/**
 * A guest's watch list for the TV schedule: the local favourites (CacheManager's VideoCollect
 * table), matched on vType and pid as the schedule's rows give them. Signed-in users' lists live
 * on the server (the schedule asks it directly).
 */
public class CollectManager {

    /** Told once an item stands in the watch list. */
    public interface CollectCallback {
        void onCollectAdded();
    }

    private static final CollectManager INSTANCE = new CollectManager();

    public static CollectManager getInstance() {
        return INSTANCE;
    }

    private CollectManager() {
    }

    private CacheManager cache() {
        return CacheManager.getManager(BaseApplication.getContext());
    }

    public boolean isCollected(VideoCollect collect) {
        return collect != null && cache().isVideoCollectExist(collect);
    }

    public void removeCollect(VideoCollect collect) {
        if (collect != null) {
            cache().deleteVideoCollect(collect);
        }
    }

    /** After a sign-out: the local list is dropped, so the guest starts without the account's items. */
    public void clear() {
        cache().deleteVideoCollectList(cache().getCachedVideoCollectList());
    }

    /** Keeps the item (stamped now) and tells the callback. */
    public void addCollect(VideoCollect collect, CollectCallback callback) {
        if (collect == null) {
            return;
        }
        collect.createTime = String.valueOf(System.currentTimeMillis());
        cache().cacheVideoCollect(collect);
        if (callback != null) {
            callback.onCollectAdded();
        }
    }
}
