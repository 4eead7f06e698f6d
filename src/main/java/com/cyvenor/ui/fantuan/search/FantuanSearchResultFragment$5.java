/*
 * Load-more callback for select-mode group search. It appends one FantuanSearchItem per returned
 * entry to the end of the shared items list and re-enables load-more. On failure it reports the
 * error and keeps load-more off.
 */
package com.cyvenor.ui.fantuan.search;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.ui.fantuan.search.adapter.FantuanSearchItem;
import com.cyvenor.ui.fantuan.search.entity.FantuanSearchReponse;

import java.util.ArrayList;

class FantuanSearchResultFragment$5 extends ImgoHttpCallBack<FantuanSearchReponse> {
    final FantuanSearchResultFragment fragment;

    FantuanSearchResultFragment$5(FantuanSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void previewCache(FantuanSearchReponse entity) {

    }

    @Override
    @WithTryCatchRuntime
    public void success(FantuanSearchReponse entity) {
        // An empty page returns early and leaves hasMore false, as loadMore set it, so no further
        // pages are requested.
        if (fragment.adapter == null || entity.data == null || entity.data.size() <= 0) {
            return;
        }
        int startPos = fragment.items.size();
        ArrayList<FantuanRecommendItem> item = new ArrayList<>();
        for (FantuanSearchReponse.DataBean d : entity.data) {
            item.add(new FantuanSearchItem(d));
        }
        fragment.items.addAll(item);
        // With 20 rows already shown and 10 returned, startPos is 20 and rows 20 to 29 are
        // announced as inserted.
        fragment.adapter.notifyItemRangeInserted(startPos, entity.data.size());
        fragment.hasMore = true;
    }

    @Override
    public void failed(@Nullable FantuanSearchReponse entity, int responseCode, int errCode, @Nullable String msg, @Nullable Throwable t) {
        super.failed(entity, responseCode, errCode, msg, t);
        String url = getTraceObject() != null ? getTraceObject().getUrl() : null;
        UEECReportEvent.createEvent().reportRequestURlError(msg, url, String.valueOf(errCode), String.valueOf(responseCode));
        // Keeps load-more off so scrolling does not retry a page that failed.
        fragment.hasMore = false;
    }
}
