/*
 * Handles the column list response for the fragment and drives its paging state. A first-page
 * result clears the shared column list and posts a CommentEvent2 that says whether any data
 * arrived. Any non-empty page is marked with the user's praise state, appended, and used to decide
 * whether more pages exist. A failure on a later page rolls the page counter back, and completion
 * stops the refresh spinner.
 */
package com.cyvenor.ui.personalhomepage.fragment;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.event.CommentEvent2;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.personalhomepage.entity.SpecialColumnListEntity;

class SpecialColumnFragment$6 extends ImgoHttpCallBack<SpecialColumnListEntity> {

    final SpecialColumnFragment fragment;

    SpecialColumnFragment$6(SpecialColumnFragment arg1) {
        super();
        this.fragment = arg1;
    }

    @Override
    public void previewCache(SpecialColumnListEntity entity) {
        this.handleCachedEntity(entity);
    }

    @Override
    public void success(SpecialColumnListEntity arg) {
        this.handleEntity(arg);
    }

    // A failed later page steps the page back, so the next load-more asks for it again.
    @Override
    public void failed(@Nullable SpecialColumnListEntity arg, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        super.failed(arg, httpStatus, errorCode, errorMsg, throwable);
        if (this.fragment.page > 1) {
            this.fragment.page--;
        }
    }

    public void handleCachedEntity(SpecialColumnListEntity arg) {
    }

    public void handleEntity(SpecialColumnListEntity arg) {
        // Example: a null entity, null data, null list or an empty list all give false, so later
        // steps never dereference a missing list.
        boolean hasData = arg != null && arg.data != null && arg.data.list != null && arg.data.list.size() > 0 ? true : false;
        // The clear happens only for page 1, so a refresh with no results still empties the list,
        // while an empty later page keeps what is shown.
        if (this.fragment.page == 1) {
            this.fragment.columnList.clear();
            CommentEvent2 event = new CommentEvent2(36);
            // The event is posted for page 1 even when hasData is false, so its receiver learns
            // that the column tab is empty.
            event.sourceType = 2;
            event.hasData = hasData;
            this.fragment.sendEventMessage(event);
        }

        if (hasData) {
            this.fragment.handleListPraise(arg.data.list);
            this.fragment.columnList.addAll(arg.data.list);
            this.fragment.adapter.notifyDataSetChanged();
            // Example with PAGE_SIZE 15: 15 items set hasMore true, 9 set it false. A last page of
            // exactly 15 leaves it true, so the next load-more fetches an empty page, which then
            // sets false.
            if (arg.data.list.size() == this.fragment.PAGE_SIZE) {
                this.fragment.hasMore = true;
            } else {
                this.fragment.hasMore = false;
            }

            if (this.fragment.isFragmentVisible && this.fragment.mRecyclerView != null) {
                // The one-second delay lets the RecyclerView lay out the new rows, so
                // sendShowEvent sees real visible positions. It reports them with source type "3".
                this.fragment.mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fragment.showSourceType = "3";
                        fragment.sendShowEvent();
                    }
                }, 1000);
            }
        } else {
            this.fragment.hasMore = false;
            this.fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPostExecute(HttpResponseObject resultObj, Object result, Throwable error) {
        super.onPostExecute(resultObj, result, error);
        // The spinner is cleared here rather than in success or failed, so it stops however the
        // request ends, provided this hook runs.
        if (this.fragment.mSwipeRefreshLayout != null && this.fragment.mSwipeRefreshLayout.isRefreshing()) {
            this.fragment.mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
