/*
 * Loads up to four recent search records from the local greenDAO store and fetches a recommended
 * game list over HTTP, delivering both to the attached SearchView. Every view call is guarded by
 * isAttached(), so results that arrive after the view detaches are dropped.
 */
package com.talvibex.reconfiguration.mvppresenter.search;

import android.content.Context;
import android.support.annotation.Nullable;

import com.talvibex.bean.GHGameInfo;
import com.talvibex.reconfiguration.base.BasePresenter;
import com.talvibex.reconfiguration.db.GameHallDBManager;
import com.talvibex.reconfiguration.db.SearchRecordDao;
import com.talvibex.reconfiguration.entity.search.SearchRecord;
import com.talvibex.reconfiguration.mvpview.search.SearchView;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;

public class SearchPresenter extends BasePresenter<SearchView> {

    /**
     * Caps the local query at four records.
     */
    private static final int LOCAL_RECORDS_MAX_SIZE = 4;

    // 推荐列表Code
    private static final String PARAMS = "RMSS";

    public SearchPresenter(TaskStarter mStarter) {
        super(mStarter);
    }

    /* 获取本地记录 */
    public void getLocalSearchRecords(Context context) {
        // Starts empty so that a database error still delivers an empty list to the view.
        List<SearchRecord> data = new ArrayList<>();
        try {
            // Descending order on Id returns the highest ids first. The limit keeps at most
            // LOCAL_RECORDS_MAX_SIZE of them.
            data.addAll(GameHallDBManager.getInstance(context.getApplicationContext())
                    .getSearchRecordDao()
                    .queryBuilder()
                    .orderDesc(new Property[]{SearchRecordDao.Properties.Id})
                    .limit(LOCAL_RECORDS_MAX_SIZE)
                    .list());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view may have detached by the time the query finishes, so attachment is checked
        // before delivery.
        if (isAttached()) {
            getView().onLocalSearchRecordsLoaded(data);
        }
    }

    /* 获取推荐列表 */
    public void getRecommendList() {
        // 拼接参数
        HttpParams params = new HttpParams();
        params.put("code", PARAMS);

        // Without a starter no request can be sent. The view gets code -1 with null info, the same
        // shape as a server failure, and the method returns.
        if (getTaskStarter() == null) {
            if (isAttached()) {
                getView().onRequestRecommendFail(-1, null);
            }
            return;
        }

        getTaskStarter().request("http://api.example/f/v2/game/getGameByCode", params,
                new HttpCallBack<List<GHGameInfo>>() {
                    @Override
                    public void previewCache(List<GHGameInfo> result) {
                    }

                    @Override
                    public void success(List<GHGameInfo> result) {
                        if (isAttached()) {
                            getView().onRequestRecommendSuccess(result);
                        }
                    }

                    @Override
                    public void failed(@Nullable List<GHGameInfo> result, int httpStatus, int code, @Nullable String info, @Nullable Throwable e) {
                        // Runs the base failure handling first. It then forwards the server code
                        // and message, not the HTTP status, to the view.
                        super.failed(result, httpStatus, code, info, e);
                        if (isAttached()) {
                            getView().onRequestRecommendFail(code, info);
                        }
                    }
                });

    }
}
