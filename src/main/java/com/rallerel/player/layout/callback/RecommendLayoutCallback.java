package com.rallerel.player.layout.callback;

import com.rallerel.player.bean.VodVideoRecommendDataBean;

/**
 * What the player's recommendation layer asks of its view: play a tapped item, reload the list.
 */
public interface RecommendLayoutCallback {
    void onRecommendItemClick(VodVideoRecommendDataBean data);

    void onRefreshRecommendList(boolean showLoadingStatus);
}
