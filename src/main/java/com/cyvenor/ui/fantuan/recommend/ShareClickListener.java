/*
 * Opens the shared content of an item on click, picking the target from the item type: type 7
 * opens the share URL in a web page and type 5 opens the video player page.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

import com.rallerel.router.MGRouter;
import com.cyvenor.ui.browser.WebActivity;

/**
 * 分享内容点击(打开网页或点播播放)
 */
class ShareClickListener implements View.OnClickListener {

    final FantuanRecommendAdapter adapter;
    final FantuanRecommendItem item;

    ShareClickListener(FantuanRecommendAdapter adapter, FantuanRecommendItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Stops without navigating if the adapter has no click listener or the item has no feed or
        // share, even though the listener itself is not called below.
        if (this.adapter.itemClickListener == null || item.feed == null || item.feed.share == null) {
            return;
        }
        // Item types other than 7 and 5 fall through both branches, so the click does nothing; for
        // type 5 the share URL is passed as the video id, with an empty play list id and clip id.
        if (item.itemType == 7) {
            //网页
            WebActivity.startWebActivity(adapter.mActivity, item.feed.share.url);
        } else if (item.itemType == 5) {
            //点播播放页
            new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                    .withString("videoid", item.feed.share.url)
                    .withString("plid", "")
                    .withString("clipid", "")
                    .build()
                    .open(adapter.mActivity);
        }
    }
}
