/*
 * Adds query settings to the channel fragment: subclasses give the request parameters and a cache
 * key. Loading more and refreshing are both tied to isLocked, which is false unless a subclass
 * overrides it.
 */
package com.cyvenor.noah.comp_play_list.playPage;

import com.cyvenor.noah.comp_play_list.ActionFragment;
import com.cyvenor.noah.datalib.media.VideoInfo;

import java.util.List;

public abstract class ConfigFragment extends ActionFragment {

    protected abstract QueryParams getParams();

    protected abstract String getCacheKey();

    /**
     * Returns the same value as isLocked, so by default both paging and refresh report false;
     * overriding isLocked changes both at once.
     */
    protected boolean canLoadMore() {
        return isLocked();
    }

    protected boolean canRefresh() {
        return isLocked();
    }

    public boolean isLocked() {
        return false;
    }

    /**
     * Calls getParams twice, so it must return a non-null object, and returning the same one each
     * time keeps the null check and the isEmpty call on one list.
     */
    protected boolean isDataEmpty() {
        return getParams().dataList == null || getParams().dataList.isEmpty();
    }

    /**
     * Holds the request state for one list; the defaults start at position 0, page 1 and 10 items
     * per page.
     */
    public static class QueryParams {
        public String id;
        public String fpid;
        public int    type;
        public String fpn;
        public String uid;
        public String cid;
        public int    channelLevel;
        public int    position = 0;
        public int    pageNum = 1;
        public int    pageSize = 10;
        public String aid;
        /**
         * Results already loaded; null or empty makes isDataEmpty report true, which starts a
         * network load on view creation.
         */
        public List<VideoInfo> dataList;
    }
}
