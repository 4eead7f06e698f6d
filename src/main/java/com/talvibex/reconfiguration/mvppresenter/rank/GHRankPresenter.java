/*
 * Loads three separate paged game lists (head, koubei, latest) over HTTP and reports each page to
 * a GHRankFragment.RequestCallback. Each list keeps its own page counter, starting at 1. A reset
 * call rewinds that counter to 1 before the parameters are built. The counter advances only after
 * a success that returned a non-empty list, so the next call fetches the following page. Empty or
 * missing lists go to the list's failure callback with a null result and -1, just as a network
 * failure goes there with its real HTTP status.
 */
package com.talvibex.reconfiguration.mvppresenter.rank;

import android.support.annotation.Nullable;

import com.rallerel.imgo.util.LogUtil;
import com.talvibex.reconfiguration.entity.RankHeatEntity;
import com.talvibex.reconfiguration.fragment.rank.GHRankFragment;
import com.cyvenor.task.TaskGroupTag;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;

public class GHRankPresenter {
    /**
     * Next page to fetch for the head list. It starts at 1 and moves forward only after a
     * non-empty page arrives.
     */
    private int headCurrentPageNo = 1;
    private int koubeiCurrentPageNo = 1;
    private int latestCurrentPageNo = 1;
    /**
     * Sent as pageSize on all three list requests, so each page asks for 15 items.
     */
    private int PAGE_SIZE = 15;
    private TaskStarter mStarter;
    private GHRankFragment.RequestCallback mRequestCallback;
    private TaskGroupTag mTaskGroupTag;

    public GHRankPresenter(TaskStarter starter, GHRankFragment.RequestCallback callback) {
        mStarter = starter;
        mRequestCallback = callback;
    }

    /**
     * Every request goes through here. A stored group tag is attached to the shared starter and
     * then cleared, so it is applied once rather than on every later call.
     */
    private TaskStarter getStarter() {
        if (mTaskGroupTag != null) {
            mStarter.applyGroupTag(mTaskGroupTag);
            mTaskGroupTag = null;
        }
        return mStarter;
    }

    public void requestHead(final boolean reset) {
        TaskStarter taskStarter = getStarter();
        HttpParams httpParams = new HttpParams();
        // Reset rewinds to page 1 before the parameters are built, so a refresh always asks for
        // the first page. Otherwise the stored page number continues the sequence.
        if (reset) {
            headCurrentPageNo = 1;
        }
        httpParams.put("pageNo", headCurrentPageNo);
        httpParams.put("pageSize", PAGE_SIZE);
        // Cache is enabled on the shared starter right before the request. The request completes
        // later in the callback, which is where the page counter changes.
        taskStarter.setCacheEnabled(true).request("http://api.example/f/v4/game/getRdGameList",
                httpParams, new HttpCallBack<RankHeatEntity>() {
                    @Override
                    public void success(RankHeatEntity resultData) {
                        LogUtil.d(GHRankPresenter.class, "sucess, resultData.list " + (resultData != null && resultData.data != null && resultData.data.list != null) + " , code =" + (resultData == null ? null : resultData.result));
                        LogUtil.d(GHRankPresenter.class, "size = " + (resultData != null && resultData.data != null && resultData.data.list != null ? resultData.data.list.size() : -1));
                        // A page counts as success only when the result, its data and its list are
                        // all present and the list has at least one item. An empty page therefore
                        // ends paging through the failure path.
                        if (resultData != null && resultData.data != null && resultData.data.list != null && resultData.data.list.size() > 0) {
                            mRequestCallback.onHeadRequestSuccess(resultData, reset);
                            // The counter is incremented after the callback is told. For example,
                            // after page 1 succeeds, the next non-reset call sends pageNo 2. An
                            // empty or failed page leaves the number alone, so a retry asks for
                            // the same page again.
                            headCurrentPageNo++;
                        } else {
                            LogUtil.d(GHRankPresenter.class, "onHeadRequestFailed");
                            // A null result with -1 marks an empty or incomplete response. A
                            // network failure instead passes its real HTTP status.
                            mRequestCallback.onHeadRequestFailed(null, -1);
                        }
                    }

                    // Cached previews are ignored, so only the final network result reaches the
                    // callback.
                    @Override
                    public void previewCache(RankHeatEntity resultData) {
                    }

                    @Override
                    public void failed(@Nullable RankHeatEntity result, int status, int code,
                                       @Nullable String info, @Nullable Throwable e) {
                        LogUtil.d(GHRankPresenter.class, "onHeadRequestFailed, httpStatus = " + status + " , code = " + code);
                        LogUtil.d(GHRankPresenter.class, "onHeadRequestFailed: info = " + info + ", e = " + e);
                        // The server code and info are only logged here. The callback receives the
                        // partial result and the HTTP status.
                        mRequestCallback.onHeadRequestFailed(result, status);
                    }
                });
    }

    public void requestKoubei(final boolean reset) {
        TaskStarter taskStarter = getStarter();
        HttpParams httpParams = new HttpParams();
        if (reset) {
            koubeiCurrentPageNo = 1;
        }
        httpParams.put("pageNo", koubeiCurrentPageNo);
        httpParams.put("pageSize", PAGE_SIZE);
        taskStarter.setCacheEnabled(true).request("http://api.example/f/v4/game/getKbGameList",
                httpParams, new HttpCallBack<RankHeatEntity>() {
                    @Override
                    public void success(RankHeatEntity resultData) {
                        // Same rule as requestHead: a non-empty list advances koubeiCurrentPageNo,
                        // and anything else reports null and -1. This path does no logging.
                        if (resultData != null && resultData.data != null && resultData.data.list != null && resultData.data.list.size() > 0) {
                            mRequestCallback.onKoubeiReuqestSucess(resultData, reset);
                            koubeiCurrentPageNo++;
                        } else {
                            mRequestCallback.onKoubeiReuqestFailed(null, -1);
                        }
                    }

                    @Override
                    public void previewCache(RankHeatEntity resultData) {
                    }

                    @Override
                    public void failed(@Nullable RankHeatEntity result, int status, int code,
                                       @Nullable String info, @Nullable Throwable e) {
                        mRequestCallback.onKoubeiReuqestFailed(result, status);
                    }
                });
    }

    public void requestLatest(final boolean reset) {
        TaskStarter taskStarter = getStarter();
        HttpParams httpParams = new HttpParams();
        if (reset) {
            latestCurrentPageNo = 1;
        }
        httpParams.put("pageNo", latestCurrentPageNo);
        httpParams.put("pageSize", PAGE_SIZE);
        taskStarter.setCacheEnabled(true).request("http://api.example/f/v4/game/getZxGameList",
                httpParams, new HttpCallBack<RankHeatEntity>() {
                    @Override
                    public void success(RankHeatEntity resultData) {
                        // Mirrors the other two lists using latestCurrentPageNo. Each list's
                        // counter is independent, so resetting one leaves the others where they
                        // were.
                        if (resultData != null && resultData.data != null && resultData.data.list != null && resultData.data.list.size() > 0) {
                            mRequestCallback.onLatestRequestSuccess(resultData, reset);
                            latestCurrentPageNo++;
                        } else {
                            mRequestCallback.onLatestRequestFailed(null, -1);
                        }
                    }

                    @Override
                    public void previewCache(RankHeatEntity resultData) {
                    }

                    @Override
                    public void failed(@Nullable RankHeatEntity result, int status, int code,
                                       @Nullable String info, @Nullable Throwable e) {
                        mRequestCallback.onLatestRequestFailed(result, status);
                    }
                });
    }
}
