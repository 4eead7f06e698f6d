/*
 * Callback for the first page of a select-mode group search. It replaces the fragment's shared
 * items list with one FantuanSearchItem per result, or switches to the empty layer. On failure it
 * shows the empty view with a not-found message.
 */
package com.cyvenor.ui.fantuan.search;

import android.support.annotation.Nullable;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.player.utils.UmengAnalytics;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.ui.fantuan.search.adapter.FantuanSearchItem;
import com.cyvenor.ui.fantuan.search.entity.FantuanSearchReponse;

import java.util.ArrayList;

class FantuanSearchResultFragment$3 extends ImgoHttpCallBack<FantuanSearchReponse> {
    final FantuanSearchResultFragment fragment;

    FantuanSearchResultFragment$3(FantuanSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void previewCache(FantuanSearchReponse entity) {

    }

    @WithTryCatchRuntime
    @Override
    public void success(FantuanSearchReponse entity) {
        // Reports the time since onInitializeData stamped sCreateTime, then zeroes the stamp.
        UmengAnalytics.LoadConsume.reportEventValue("FantuanSearchResultPage-Consume", (int)(System.currentTimeMillis() - fragment.sCreateTime));
        fragment.sCreateTime = 0;

        // A null entity, null data and an empty list all count as no result.
        if (entity == null || entity.data == null || entity.data.size() == 0) {

            fragment.tvSearchResultName.setText(fragment.getString(R.string.search_not_find_list, fragment.keyword));
            // 3: 空结果层
            fragment.showContentLayer(3);

        } else {

            fragment.emptyView.setVisibility(View.GONE);
            fragment.lvSearchResults.setVisibility(View.VISIBLE);

            ArrayList<FantuanRecommendItem> item = new ArrayList<>();
            for (FantuanSearchReponse.DataBean d : entity.data) {
                item.add(new FantuanSearchItem(d));
            }

            // Read before clearing: this is true only when no rows were showing before this
            // response.
            boolean isClear = fragment.items.size() <= 0;
            // clearData announces removal of the old rows before the new range is inserted at
            // position 0, which keeps adapter positions consistent.
            fragment.clearData();
            fragment.items.clear();
            fragment.items.addAll(item);
            fragment.adapter.notifyItemRangeInserted(0, fragment.items.size());
            fragment.adapter.setActionListener(fragment);

            // First-video auto-play is scheduled 2000 ms later, and only for a list that was
            // empty. The value 256 equals MSG_FIRST_AUTO_PLAY.
            if (isClear) {
                // 256: 首项自动播放消息
                fragment.sendMessageDelayed(256, 2000);
            }

            // Re-enables load-more, which loadMore turns off while a page is in flight.
            fragment.hasMore = true;
        }
    }

    @Override
    public void failed(@Nullable FantuanSearchReponse entity, int responseCode, int errCode, @Nullable String msg, @Nullable Throwable t) {
        super.failed(entity, responseCode, errCode, msg, t);
        String url = getTraceObject() != null ? getTraceObject().getUrl() : null;
        // INVISIBLE keeps the list's layout space, unlike the GONE used by showContentLayer.
        fragment.emptyView.setVisibility(View.VISIBLE);
        fragment.lvSearchResults.setVisibility(View.INVISIBLE);
        fragment.tvSearchResultName.setText(fragment.getString(R.string.search_not_find_list, fragment.keyword));
        UEECReportEvent.createEvent().reportURlViewError(msg, url, String.valueOf(errCode), String.valueOf(responseCode));
    }
}
