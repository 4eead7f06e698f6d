package com.cyvenor.ui.audioroom.detail.fragment.rank;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.liveroom.bean.LiveRankEntity;

import java.util.ArrayList;

/**
 * A page of the fan ranking: page 1 replaces the list and groups its first three fans into one
 * top-three row at the head; each later fan is a row of its own. The page advances while the
 * server reports more.
 */
class AudioLiveRankDevoteListFragment$4 extends ImgoHttpCallBack<LiveRankEntity> {
    final AudioLiveRankDevoteListFragment fragment;

    AudioLiveRankDevoteListFragment$4(AudioLiveRankDevoteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void previewCache(LiveRankEntity resultData) {
    }

    @Override
    @WithTryCatchRuntime
    public void success(LiveRankEntity resultData) {
        fragment.mRecyclerView.loadMoreComplete();
        if (fragment.mPage == 1) {
            if (resultData != null) {
                fragment.mDataList.clear();
            }
            fragment.mPtrFrameLayout.refreshComplete();
        }
        if (resultData != null && resultData.data != null) {
            for (int i = 0; i < resultData.data.size(); i++) {
                LiveRankEntity.DataBean item = resultData.data.get(i);
                if (fragment.mPage == 1 && i < 3) {
                    if (fragment.mDataList.isEmpty() || fragment.mDataList.get(0).mType != 1) {
                        DevoteRankItem top = new DevoteRankItem();
                        top.mType = 1;
                        top.topBeans = new ArrayList<>();
                        fragment.mDataList.add(0, top);
                    }
                    fragment.mDataList.get(0).topBeans.add(item);
                } else {
                    DevoteRankItem row = new DevoteRankItem();
                    row.mType = 0;
                    row.bean = item;
                    fragment.mDataList.add(row);
                }
            }
            fragment.hasMore = resultData.hasNext;
            if (fragment.hasMore) {
                fragment.mPage++;
            }
        }
        if (!fragment.hasMore) {
            fragment.mRecyclerView.loadMoreEnd();
        }
        if (fragment.mAdapter != null) {
            fragment.mAdapter.notifyDataSetChanged();
        }
        fragment.checkShowEmpty();
    }

    @Override
    public void failed(int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable ex) {
        // The same page is asked for again on the next trigger.
        fragment.mRecyclerView.loadMoreComplete();
        if (fragment.mPage == 1) {
            fragment.mPtrFrameLayout.refreshComplete();
            fragment.checkShowEmpty();
        }
    }

    @Override
    public void onPostExecute(HttpResponseObject result, Object extra, Throwable throwable) {
        super.onPostExecute(result, extra, throwable);
        fragment.isRequesting = false;
    }
}
