/*
 * Sends a keyword search for the first page of up to eight results. The result, or the failure
 * code and info, goes to the attached SearchResultView, and only while it is still attached.
 */
package com.talvibex.reconfiguration.mvppresenter.search;

import android.support.annotation.Nullable;

import com.talvibex.reconfiguration.base.BasePresenter;
import com.talvibex.reconfiguration.entity.search.SearchResultEntity;
import com.talvibex.reconfiguration.mvpview.search.SearchResultView;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;

public class SearchResultPresenter extends BasePresenter<SearchResultView> {

    public SearchResultPresenter(TaskStarter mStarter) {
        super(mStarter);
    }

    /* 搜索 */
    public void search(String keyword) {
        // 拼接参数
        HttpParams params = new HttpParams();

        // 关键字
        params.put("keywords", keyword);
        // Always requests page 1 with 8 items. There is no paging state, so repeated calls with
        // the same keyword ask for the same page.
        params.put("pageNo", 1);
        params.put("pageSize", 8);

        // A missing starter is reported as failure code -1 with null info instead of sending a
        // request.
        if (getTaskStarter() == null) {
            if (isAttached()) {
                getView().onSearchFail(-1, null);
            }
        } else {
            getTaskStarter().request("http://api.example/f/game/search", params,
                    new HttpCallBack<SearchResultEntity>() {
                        @Override
                        public void previewCache(SearchResultEntity result) {
                        }

                        @Override
                        public void success(SearchResultEntity result) {
                            // The result is dropped if the view detached while the request was in
                            // flight.
                            if (isAttached()) {
                                getView().onSearchComplete(result);
                            }
                        }

                        @Override
                        public void failed(@Nullable SearchResultEntity result, int httpStatus, int code, @Nullable String info, @Nullable Throwable e) {
                            // Base handling runs first. The view then receives the server code and
                            // info rather than the HTTP status.
                            super.failed(result, httpStatus, code, info, e);
                            if (isAttached()) {
                                getView().onSearchFail(code, info);
                            }
                        }
                    });
        }
    }

}
