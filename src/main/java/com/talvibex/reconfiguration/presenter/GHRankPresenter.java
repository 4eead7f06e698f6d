/*
 * Loads three paged ranking lists over HTTP for a fragment and reports each page through the
 * fragment's RequestCallback. Each list keeps its own page counter: a call with clearOld restarts
 * at page 1, the counter is sent with a fixed page size of 15, and it advances only after a
 * success that carries a non-empty list. An empty or missing list in a successful response becomes
 * a failure callback with null and -1, while transport failures pass on the response body and HTTP
 * status. All requests go through one shared TaskStarter with caching enabled.
 */
package com.talvibex.reconfiguration.presenter;

import android.support.annotation.Nullable;

import com.rallerel.imgo.util.Logger;
import com.talvibex.reconfiguration.entity.RankHeatEntity;
import com.talvibex.reconfiguration.fragment.rank.GHRankFragment;
import com.cyvenor.task.TaskGroupTag;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;

public class GHRankPresenter {
    /**
     * Page to request next for each list, starting at 1; each one is advanced only inside its own
     * success callback.
     */
    private int headCurrentPageNo = 1;   //榜单列表当前请求页
    private int koubeiCurrentPageNo = 1;
    private int latestCurrentPageNo = 1;
    private int PAGE_SIZE = 15;  //榜单列表单次请求个数

    private GHRankFragment.RequestCallback mRequestCallback;
    /**
     * A group tag waiting to be applied to the starter on the next request.
     */
    private TaskGroupTag mTaskGroupTag;

    private TaskStarter mStarter;


    public GHRankPresenter(TaskStarter taskStarter, GHRankFragment.RequestCallback reuqestCallback) {
        mStarter = taskStarter;
        mRequestCallback = reuqestCallback;
    }


    private TaskStarter getStarter() {
        // A pending group tag is applied once and then cleared, so later requests do not set it
        // again.
        if (mTaskGroupTag != null) {
            mStarter.setGroupTag(mTaskGroupTag);
            mTaskGroupTag = null;
        }
        return mStarter;
    }

    /**
     * 获取人气榜数据
     */
    public void requestHead(final boolean clearOld) {
        TaskStarter starter = getStarter();
        HttpParams httpParams = new HttpParams();
        if (clearOld) {
            headCurrentPageNo = 1;
        }
        // The page number is read now and advanced only when the answer arrives, so two calls made
        // before the first answer both ask for the same page.
        httpParams.put("pageNo", headCurrentPageNo);
        httpParams.put("pageSize", PAGE_SIZE);

        // Caching is switched on for this request; previewCache ignores any cached copy.
        starter.setCacheEnabled(true)
            .startTask("http://api.example/f/v4/game/getRdGameList", httpParams, new HttpCallBack<RankHeatEntity>() {
                @Override
                public void previewCache(RankHeatEntity cache) {
                }

                @Override
                public void success(RankHeatEntity resultData) {
                    Logger.debug(GHRankPresenter.class, "sucess, resultData.list " + (resultData != null && resultData.data != null && resultData.data.list != null) + " , code =" + (resultData == null ? -1 : resultData.result));
                    Logger.debug(GHRankPresenter.class, "size = " + (resultData != null && resultData.data != null && resultData.data.list != null ? resultData.data.list.size() : -1));

                    // Example: with headCurrentPageNo 3, a response holding 15 entries is passed
                    // on together with clearOld and the next call asks for page 4; a response with
                    // 0 entries reports failure and page 3 is asked for again.
                    if (resultData != null && resultData.data != null && resultData.data.list != null && resultData.data.list.size() > 0) {
                        mRequestCallback.onHeadRequestSuccess(resultData, clearOld);
                        // 保存下页码
                        headCurrentPageNo++;
                    } else {
                        Logger.debug(GHRankPresenter.class, "onHeadRequestFailed");
                        mRequestCallback.onHeadRequestFailed(null, -1);
                    }
                }

                @Override
                public void failed(@Nullable RankHeatEntity resultData, int httpStatus, int errCode, @Nullable String errMsg, @Nullable Throwable e) {
                    Logger.debug(GHRankPresenter.class, "onHeadRequestFailed, httpStatus = " + httpStatus + " , code = " + errCode);
                    Logger.debug(GHRankPresenter.class, "onHeadRequestFailed: info = " + errMsg + ", e = " + e);
                    // The body, if any, and the HTTP status go to the fragment; the error code and
                    // message are only logged.
                    mRequestCallback.onHeadRequestFailed(resultData, httpStatus);
                }
            });

    }

    /**
     * 获取口碑榜数据
     */
    public void requestKoubei(final boolean clearOld) {
        TaskStarter starter = getStarter();
        HttpParams httpParams = new HttpParams();
        if (clearOld) {
            koubeiCurrentPageNo = 1;
        }
        // Same paging rules as the first list, with its own counter and endpoint.
        httpParams.put("pageNo", koubeiCurrentPageNo);
        httpParams.put("pageSize", PAGE_SIZE);

        starter.setCacheEnabled(true)
            .startTask("http://api.example/f/v4/game/getKbGameList", httpParams, new HttpCallBack<RankHeatEntity>() {
                @Override
                public void previewCache(RankHeatEntity cache) {
                }

                @Override
                public void success(RankHeatEntity resultData) {

                    if (resultData != null && resultData.data != null && resultData.data.list != null && resultData.data.list.size() > 0) {
                        mRequestCallback.onKoubeiReuqestSucess(resultData, clearOld);
                        // 保存下页码
                        koubeiCurrentPageNo++;
                    } else {
                        mRequestCallback.onKoubeiReuqestFailed(null, -1);
                    }
                }

                @Override
                public void failed(@Nullable RankHeatEntity resultData, int httpStatus, int errCode, @Nullable String errMsg, @Nullable Throwable e) {
                    mRequestCallback.onKoubeiReuqestFailed(resultData, httpStatus);
                }
            });

    }

    /**
     * 获取最新榜数据
     */
    public void requestLatest(final boolean clearOld) {
        TaskStarter starter = getStarter();
        HttpParams httpParams = new HttpParams();
        if (clearOld) {
            latestCurrentPageNo = 1;
        }
        // The three counters are independent, so resetting one list leaves the other two on their
        // current pages.
        httpParams.put("pageNo", latestCurrentPageNo);
        httpParams.put("pageSize", PAGE_SIZE);

        starter.setCacheEnabled(true)
            .startTask("http://api.example/f/v4/game/getZxGameList", httpParams, new HttpCallBack<RankHeatEntity>() {
                @Override
                public void previewCache(RankHeatEntity cache) {
                }

                @Override
                public void success(RankHeatEntity resultData) {

                    if (resultData != null && resultData.data != null && resultData.data.list != null && resultData.data.list.size() > 0) {
                        mRequestCallback.onLatestRequestSuccess(resultData, clearOld);
                        // 保存下页码
                        latestCurrentPageNo++;
                    } else {
                        mRequestCallback.onLatestRequestFailed(null, -1);
                    }
                }

                @Override
                public void failed(@Nullable RankHeatEntity resultData, int httpStatus, int errCode, @Nullable String errMsg, @Nullable Throwable e) {
                    mRequestCallback.onLatestRequestFailed(resultData, httpStatus);
                }
            });

    }
}
