/*
 * Sends the star barrage list request and keeps the last entity the presenter stored, so the list
 * can be read again without a new request.
 */
package com.rallerel.player.barrage.mvp.star;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.Utility;
import com.rallerel.player.barrage.entity.BarrageStarListEntity;
import com.rallerel.player.barrage.util.BarrageUtil;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.TaskStarter;

public class BarrageStarModel {
    private final TaskStarter mStarter;

    /**
     * Written only through setStarBarrageList; this class never fills it from its own request, and
     * it stays null until the presenter stores a result.
     */
    private BarrageStarListEntity mStarBarrageList;

    public BarrageStarModel() {
        mStarter = new TaskStarter(null);
    }

    /***
     * 获取大咖弹幕数据
     */
    public void getStarBarrageList(ImgoHttpCallBack<BarrageStarListEntity> callBack, int vid,
                                   @Nullable Integer cid, @Nullable Integer pid) {
        final ImgoHttpParams params = new ImgoHttpParams();
        // vid is always sent, while cid and pid are added only when not null, so a call with both
        // null sends vid alone.
        params.put("vid", Integer.valueOf(vid));
        if (Utility.isNotNull(cid)) {
            params.put("cid", cid);
        }
        if (Utility.isNotNull(pid)) {
            params.put("pid", pid);
        }
        // Request parameters are completed for a GET before the task starts, so any later change
        // to params would not pass through this step.
        BarrageUtil.buildParams(params, HttpParams.Type.GET);
        mStarter.setHttpWholeResponse(true).startTask("http://star.example/starbulletlist", params, callBack);
    }

    public BarrageStarListEntity getStarBarrageList() {
        return mStarBarrageList;
    }

    public void setStarBarrageList(BarrageStarListEntity starBarrageList) {
        this.mStarBarrageList = starBarrageList;
    }

    public void destroy() {
        // The cast picks the HttpRequest overload of cancel for the null argument, which the
        // compiler could not otherwise resolve.
        mStarter.cancel((HttpRequest) null);
    }
}
