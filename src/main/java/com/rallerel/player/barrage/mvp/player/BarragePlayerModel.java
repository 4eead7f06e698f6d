/*
 * Sends two barrage HTTP requests, one fetching the barrage config and one posting a new barrage,
 * through one shared TaskStarter. It also remembers the vid, pid and cid of the latest call so
 * they can be read back later. Both requests carry vid and the common parameters added by
 * BarrageUtil.buildParams, and they include pid and cid only when those are non-null. The config
 * request sends its parameters as GET; the post sends every parameter in the body. destroy cancels
 * work on the starter and clears the global Config's config info.
 */
package com.rallerel.player.barrage.mvp.player;

import android.support.annotation.Nullable;
import android.support.annotation.NonNull;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.player.barrage.Config;
import com.rallerel.player.barrage.entity.BarrageJsonEntity;
import com.rallerel.player.barrage.entity.ConfigEntity;
import com.rallerel.player.barrage.util.BarrageUtil;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.TaskStarter;

public class BarragePlayerModel {

    private final static String TAG = BarragePlayerModel.class.getSimpleName();
    private final TaskStarter mStarter = new TaskStarter(null);
    private int mVid;
    @Nullable private Integer mPid;
    @Nullable private Integer mCid;

    public void getConfig(ImgoHttpCallBack<ConfigEntity> back,
                          int vid, @Nullable Integer pid, @Nullable Integer cid) {
        // These assignments overwrite the ids from any earlier call, so the getters reflect
        // whichever request ran last.
        mVid =  vid;
        mPid = pid;
        mCid = cid;

        HttpParams params = new HttpParams();
        params.put("vid", vid);
        // The common parameters are added as GET, matching vid in the config request.
        BarrageUtil.buildParams(params, HttpParams.Type.GET);
        if(mPid != null) {
            params.put("pid", mPid);
        }
        if(mCid != null) {
            params.put("cid", mCid);
        }

        mStarter.setHttpWholeResponse(true)
            .startTask("http://barrage.example/getctlbarrage", params, back);
    }

    public void postBarrage(ImgoHttpCallBack<BarrageJsonEntity> back,
                            int vid, @Nullable Integer pid,
                            @Nullable Integer cid, @NonNull String content,
                            int time, int type) {
        // Same overwrite rule as getConfig: a post also changes the stored ids.
        mVid = vid;
        mPid = pid;
        mCid = cid;

        HttpParams params = new HttpParams();
        params.put("vid", mVid, HttpParams.Type.BODY);
        BarrageUtil.buildParams(params, HttpParams.Type.BODY);
        if(mPid != null) {
            params.put("pid", mPid, HttpParams.Type.BODY);
        }
        if(mCid != null) {
            params.put("cid", mCid, HttpParams.Type.BODY);
        }
        params.put("content", content, HttpParams.Type.BODY);
        params.put("time", time, HttpParams.Type.BODY);
        params.put("type", type, HttpParams.Type.BODY);

        mStarter.setHttpWholeResponse(true)
                .startTask("http://barrage.example/wrbarrage", params, back);
    }


    public void destroy() {
        // The cast selects the cancel overload that takes an HttpRequest.
        mStarter.cancel((HttpRequest) null);
        cleanConfig();
    }

    /**
     * Config is a singleton, so clearing its config info affects every reader of Config, not only
     * this model.
     */
    private void cleanConfig() {
        Config.getInstance().setConfigInfo(null);
    }

    /**
     * Returns 0 before either request has run, the int default.
     */
    public int getVid() {
        return mVid;
    }

    /**
     * Null before any request, or when the latest request had no pid.
     */
    @Nullable
    public Integer getPid() {
        return mPid;
    }

    @Nullable
    public Integer getCid() {
        return mCid;
    }
}
