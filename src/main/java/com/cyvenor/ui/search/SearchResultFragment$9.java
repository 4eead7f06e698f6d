/*
 * Handles the response to a load-more request. A page with content is appended to the result
 * adapter; the callback also updates hasMoreData, advances pageCount, reports the page's rpt and
 * tells a SearchFragment parent which page arrived. A missing adapter, missing data or empty
 * contents clears hasMoreData instead, and loadMore then stops requesting pages. Cached previews
 * go to an empty hook.
 */
package com.cyvenor.ui.search;

import android.support.v4.app.Fragment;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.NewSearchResultEntity;

class SearchResultFragment$9 extends ImgoHttpCallBack<NewSearchResultEntity> {
    final SearchResultFragment outer;

    SearchResultFragment$9(SearchResultFragment outer) {
        this.outer = outer;
    }

    @Override
    public void previewCache(NewSearchResultEntity entity) {
        onResultPreview(entity);
    }

    public void onResultPreview(NewSearchResultEntity entity) {
    }

    @Override
    @WithTryCatchRuntime
    public void success(NewSearchResultEntity entity) {
        try {
            if (outer.resultAdapter != null && entity.data != null && entity.data.contents.size() > 0) {
                outer.hasMoreData = entity.data.hasMore;
                outer.resultAdapter.setMoreData(entity.data.contents);
                // pageCount counts the pages received, and loadMore asks for pageCount + 1. For
                // example, once page 2 arrives, the next request asks for page 3.
                outer.pageCount++;
                outer.reportEvent.reportWithRpt(entity.data.rpt);
                Fragment parentFragment = outer.getParentFragment();
                if (parentFragment instanceof SearchFragment) {
                    ((SearchFragment) parentFragment).reportSearchFromType(outer.keyword, outer.mType, outer.seqId, outer.pageCount);
                }
            } else {
                outer.hasMoreData = false;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    //不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
