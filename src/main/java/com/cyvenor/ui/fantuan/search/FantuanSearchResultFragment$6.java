/*
 * Load-more callback for feed-mode search. It appends one row per returned post, seeding each
 * post's praise state from the fragment's praiseManager. It adds the posts to loadedItemCount and
 * appends the no-more footer once that count reaches the server total. An empty page also ends the
 * list with the footer, and a failure only reports the error.
 */
package com.cyvenor.ui.fantuan.search;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.ui.fantuan.search.adapter.FantuanSearchItem;
import com.cyvenor.ui.fantuan.search.entity.FantuanDynamicSearchReponse;

import java.util.ArrayList;

class FantuanSearchResultFragment$6 extends ImgoHttpCallBack<FantuanDynamicSearchReponse> {
    final FantuanSearchResultFragment fragment;

    FantuanSearchResultFragment$6(FantuanSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void previewCache(FantuanDynamicSearchReponse entity) {

    }

    @WithTryCatchRuntime
    @Override
    public void success(FantuanDynamicSearchReponse entity) {
        // Any null along the chain, or an empty page, ends here without re-enabling load-more.
        if (fragment.adapter == null || entity.data == null || entity.data.list == null || entity.data.list.size() == 0) {
            if(fragment.adapter != null &&  entity.data != null && entity.data.list != null) {
                // 是否有更多内容
                if (entity.data.list.size() <= 0 && fragment.items.size() > 0) {
                    // The last row is checked so that a footer already at the end is not added a
                    // second time; -2000 is the footer type.
                    FantuanRecommendItem recommendItem = fragment.items.get(fragment.items.size() - 1);
                    // -2000: 没有更多内容的底部项
                    if (recommendItem.itemType != -2000) {
                        FantuanRecommendItem item = new FantuanRecommendItem(-2000);
                        fragment.items.add(item);
                        fragment.adapter.notifyItemInserted(fragment.items.size() - 1);
                    }
                }
            }
            return;
        }

        int startPos = fragment.items.size();
        ArrayList<FantuanRecommendItem> item = new ArrayList<>();
        // 解析feed流数据
        for (FeedListBean feedListBean : entity.data.list) {
            feedListBean.mPraise = fragment.praiseManager.isPraised(feedListBean.feedId);
            item.add(new FantuanSearchItem(feedListBean));
        }
        fragment.items.addAll(item);
        fragment.adapter.notifyItemRangeInserted(startPos, item.size());
        // loadedItemCount counts posts only. For example, 20 already counted plus 10 new gives 30,
        // and with a total of 30 the footer is added below.
        fragment.loadedItemCount += entity.data.list.size();
        // 加载了所有的内容
        if (fragment.loadedItemCount >= entity.data.total) {
            FantuanRecommendItem recommendItem = new FantuanRecommendItem(-2000);
            fragment.items.add(recommendItem);
            fragment.adapter.notifyItemInserted(fragment.items.size() - 1);
        }
        fragment.hasMore = true;
    }

    @Override
    public void failed(@Nullable FantuanDynamicSearchReponse entity, int responseCode, int errCode, @Nullable String msg, @Nullable Throwable t) {
        super.failed(entity, responseCode, errCode, msg, t);
        String url = getTraceObject() != null ? getTraceObject().getUrl() : null;
        // hasMore stays false, as loadMore left it, so no further page is requested after a
        // failure.
        UEECReportEvent.createEvent().reportRequestURlError(msg, url, String.valueOf(errCode), String.valueOf(responseCode));
    }
}
