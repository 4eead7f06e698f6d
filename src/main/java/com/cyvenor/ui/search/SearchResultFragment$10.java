/*
 * Handles the guess-you-like response. While the fragment still has an activity, a non-empty list
 * triggers a recommendation page-view report and shows the heading above the grid. The entity then
 * goes to the grid adapter, which is created on the first success and updated on later ones.
 * Cached previews go to an empty hook and change nothing.
 */
package com.cyvenor.ui.search;

import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.recommand.RecommendEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.SearchGuessYouLikeEntity;
import com.cyvenor.ui.search.adapter.SearchGuessYouLikeAdapter;

class SearchResultFragment$10 extends ImgoHttpCallBack<SearchGuessYouLikeEntity> {
    final SearchResultFragment outer;

    SearchResultFragment$10(SearchResultFragment outer) {
        this.outer = outer;
    }

    @Override
    public void previewCache(SearchGuessYouLikeEntity entity) {
        onGuessPreview(entity);
    }

    public void onGuessPreview(SearchGuessYouLikeEntity entity) {
    }

    @Override
    @WithTryCatchRuntime
    public void success(SearchGuessYouLikeEntity entity) {
        if (outer.getActivity() != null) {
            // access$10100 joins the video ids with commas, so an empty list gives an empty
            // string; the report is then skipped and the heading stays hidden, because
            // requestGuessYouLike hid it before sending the request.
            if (!SearchResultFragment.access$10100(outer, entity).trim().equals("") && !entity.data.isEmpty()) {
                RecommendEvent.createEvent(BaseApplication.getContext()).sendRecommendSearchInterestPvData(entity.ver, entity.reqid, SearchResultFragment.access$10100(outer, entity), "", "", "0", outer.guessRcTypes(entity));
                outer.tvGuessYouLike.setVisibility(View.VISIBLE);
            }
            // The adapter is created once and kept on the fragment; later responses only swap its
            // data.
            if (outer.guessAdapter == null) {
                outer.guessAdapter = new SearchGuessYouLikeAdapter(outer.getActivity(), entity);
                outer.gvGuessYouLike.setAdapter(outer.guessAdapter);
            } else {
                outer.guessAdapter.setGuessYouLike(entity);
            }
        }
    }
}
