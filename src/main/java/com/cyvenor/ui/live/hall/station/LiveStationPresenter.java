package com.cyvenor.ui.live.hall.station;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetConstants;
import com.rallerel.imgo.net.ReferenceHttpCallback;
import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.live.hall.LiveHallContract;
import com.cyvenor.ui.live.hall.entity.LiveHallEntityCommon;
import com.cyvenor.ui.live.hall.entity.template.LiveStationListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The station list, page by page: loadData asks for page 1, loadMore for the next page while the
 * answer's totalPage says there is one. Each answered page goes to the view, to be appended.
 */
final class LiveStationPresenter extends BasePresenter2<LiveHallContract.View> {
    /** The station list (the code names no address for it; the live hall's host). */
    static final String URL_STATION_LIST = NetConstants.SERVER_LIVE + "/live/station";

    private static final int MSG_STATION_LIST = 1;

    private int page;
    private int totalPage = 1;
    private int requestedPage;
    private boolean loading;
    private int requestSerial;

    LiveStationPresenter(@NonNull LiveHallContract.View view) {
        super(view);
    }

    void loadData() {
        page = 0;
        totalPage = 1;
        loading = false;
        requestSerial++;
        request(1);
    }

    void loadMore() {
        if (!loading && page < totalPage) {
            request(page + 1);
        }
    }

    private void request(int pageToLoad) {
        TaskStarter starter = getTaskStarter();
        if (starter == null) {
            return;
        }
        loading = true;
        requestedPage = pageToLoad;
        HttpParams params = new ImgoHttpParams();
        params.put("platform", 10);
        params.put("page", pageToLoad);
        StationListCallback callback = new StationListCallback(this, MSG_STATION_LIST);
        callback.mSerial = requestSerial;
        starter.setSafeMode(true).startTask(URL_STATION_LIST, params, callback);
    }

    @Override
    protected void onHandleMessage(@NonNull Message msg) {
        if (msg.what == MSG_STATION_LIST) {
            ReferenceHttpCallback.Result<LiveStationListEntity> result = (ReferenceHttpCallback.Result<LiveStationListEntity>) msg.obj;
            if (msg.arg1 != requestSerial) {
                if (result != null) {
                    result.destroy();
                }
                return;
            }
            onStationList(result);
        }
    }

    private void onStationList(@Nullable ReferenceHttpCallback.Result<LiveStationListEntity> result) {
        loading = false;
        List<LiveHallEntityCommon> stations = new ArrayList<>();
        try {
            LiveStationListEntity entity = result == null || !result.isSuccess() ? null : result.getEntity();
            if (entity != null && entity.data != null) {
                page = requestedPage;
                for (LiveStationListEntity.DataBean bean : entity.data) {
                    if (bean == null) {
                        continue;
                    }
                    totalPage = Math.max(1, bean.totalPage);
                    if (bean.moduleData != null) {
                        for (LiveHallEntityCommon station : bean.moduleData) {
                            if (station != null) {
                                stations.add(station);
                            }
                        }
                    }
                }
            }
        } finally {
            if (result != null) {
                result.destroy();
            }
        }
        // An empty or failed page still reaches the view, which ends its refresh.
        LiveHallContract.View view = getView();
        if (view != null) {
            view.showStationList(stations);
        }
    }

    /** Hands the station list answer to the presenter as message {@code what}. */
    private static final class StationListCallback extends ReferenceHttpCallback<LiveStationListEntity, BasePresenter2> {
        private final int mWhat;
        int mSerial;

        StationListCallback(@Nullable BasePresenter2 presenter, int what) {
            super(presenter);
            mWhat = what;
        }

        @Override
        public void finish(@NonNull Result<LiveStationListEntity> result) {
            BasePresenter2 presenter = getReferenceObj();
            if (presenter != null && presenter.getMainHandler() != null) {
                Message.obtain(presenter.getMainHandler(), mWhat, mSerial, 0, result).sendToTarget();
            }
        }
    }
}
