/*
 * Callback for a VOD player screen that adds recommendation paging and next-item playback to the
 * barrage callbacks it inherits.
 */
package com.rallerel.player.callback;

import com.rallerel.player.barrage.mvp.star.callback.VodPlayBarrageCallback;
import com.rallerel.player.bean.CategoryListBean;
import com.rallerel.player.bean.VodVideoRecommendDataBean;

public interface VodPlayCallback extends VodPlayBarrageCallback {
    /**
     * 推荐
     */
    void loadMoreSelection(CategoryListBean bean,VodVideoRecommendDataBean videoDataBean, boolean more);

    /**
     * 播放下一条
     */
    void playNext(CategoryListBean bean, VodVideoRecommendDataBean videoDataBean, boolean more);
}
