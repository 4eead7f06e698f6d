/*
 * Loads star-point entries for the current video and restores an earlier selection against the
 * fresh list. getData wraps itself for LibTryCatchRuntimeAspect, and the closure calls
 * getDataAround. That method sends the request through PlayerData.mTaskStarter, and the callback
 * writes mStartPointList and mStarPointSelected in the shared PlayerData. In onPostExecute it runs
 * the pending jump and passes the list to the message dispatcher.
 */
package com.rallerel.player.player.task;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.player.bean.StarPointEntity;
import com.rallerel.player.player.PlayerData;
import com.rallerel.player.player.PlayerLayer;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 只看他（星探）
 */
public class StarPointTask {
    private static final String TAG = "StarPointTask";
    // getData 交给 LibTryCatchRuntimeAspect 执行时使用的连接点静态信息
    private static JoinPoint.StaticPart sGetDataPart = null;
    /**
     * Package-visible and shared with the anonymous callback, which reads and replaces PlayerData
     * state after the request returns.
     */
    PlayerData mPlayerData;
    PlayerLayer mPlayerLayer;

    static {
        initJoinPointParts();
    }

    private static void initJoinPointParts() {
        Factory factory = new Factory("StarPointTask.java", StarPointTask.class);
        sGetDataPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getData", "com.rallerel.player.player.task.StarPointTask", "", "", "", "void"), 41);
    }

    public StarPointTask(PlayerLayer playerLayer, PlayerData playerData) {
        mPlayerLayer = playerLayer;
        mPlayerData = playerData;
    }

    @WithTryCatchRuntime
    public void getData() {
        try {
            JoinPoint joinPoint = Factory.makeJP(sGetDataPart, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new StarPointTask$GetDataClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow returns the exception to throw, so the throw statement here is what leaves
            // the method.
            throw rethrow(throwable);
        }
    }

    /**
     * RuntimeExceptions are returned unchanged and Errors are thrown directly, so neither gets
     * wrapped; only checked throwables are wrapped in a new RuntimeException.
     */
    private static RuntimeException rethrow(Throwable throwable) {
        if (throwable instanceof RuntimeException) {
            return (RuntimeException) throwable;
        }
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        return new RuntimeException(throwable);
    }

    static void getDataAround(final StarPointTask starPointTask, JoinPoint parent) {
        // Without a task starter no request is made, and neither the list nor the dispatcher is
        // touched.
        if (starPointTask.mPlayerData.mTaskStarter == null) {
            return;
        }

        MLog.i("00", TAG, "获取只看ta数据");
        String startPointUrl = "http://mobile.api.player.example/vod/star/points";
        HttpParams httpParams = new ImgoHttpParams();
        // videoId is sent only when it is non-empty and not "0"; otherwise the request goes out
        // without it.
        if (!TextUtils.isEmpty(starPointTask.mPlayerData.mVideoId) && !"0".equals(starPointTask.mPlayerData.mVideoId)) {
            httpParams.put("videoId", starPointTask.mPlayerData.mVideoId);
        }
        starPointTask.mPlayerData.mTaskStarter.startTask(startPointUrl, httpParams, new ImgoHttpCallBack<StarPointEntity>() {
            @Override
            public void success(StarPointEntity entity) {
                MLog.i("00", TAG, "获取只看ta数据 success");
                // A null entity or an empty list sets mStartPointList to null in the else branch,
                // leaving the earlier selection as it was.
                if (entity != null && !CollectionUtil.isEmpty(entity.list)) {

                    starPointTask.mPlayerData.mStartPointList = entity.list;

                    // Matching runs only for an earlier selection that is not whole; otherwise the
                    // new list is stored and nothing is re-selected.
                    if (starPointTask.mPlayerData.mStarPointSelected != null) {
                        // 指定嘉宾
                        if (!starPointTask.mPlayerData.mStarPointSelected.whole) {

                            for (StarPointEntity.Data data : entity.list) {
                                // Entries that are null or have no segments can never be selected.
                                if (data == null || CollectionUtil.isEmpty(data.segments)) {
                                    continue;
                                }

                                // Fallback when either side has fewer than two cp entries: match
                                // on vrs_id alone, and a selected vrs_id of 0 never matches. For
                                // example, a selection with one cp and vrs_id 12 matches the first
                                // entry whose vrs_id is 12.
                                if (CollectionUtil.isEmpty(starPointTask.mPlayerData.mStarPointSelected.cp_list) ||
                                        starPointTask.mPlayerData.mStarPointSelected.cp_list.size() < 2 ||
                                        CollectionUtil.isEmpty(data.cp_list) ||
                                        data.cp_list.size() < 2) {
                                    // 参数不标准
                                    if (starPointTask.mPlayerData.mStarPointSelected.vrs_id != 0 && starPointTask.mPlayerData.mStarPointSelected.vrs_id == data.vrs_id) {
                                        // The fresh entry replaces the old selection object, so
                                        // later code sees the server's segments; break keeps only
                                        // the first match.
                                        data.selected = true;
                                        starPointTask.mPlayerData.mStarPointSelected = data;
                                        starPointTask.mPlayerLayer.mMsgDispatcher.msgSelectStarPoint(data);
                                        break;
                                    }
                                } else {

                                    // Only the first two cp entries are compared, in order, on
                                    // both sides; further entries are ignored, and a null cp at
                                    // either position prevents a match.
                                    StarPointEntity.Data.Cp cp_selected_0 = starPointTask.mPlayerData.mStarPointSelected.cp_list.get(0);
                                    StarPointEntity.Data.Cp cp_selected_1 = starPointTask.mPlayerData.mStarPointSelected.cp_list.get(1);

                                    StarPointEntity.Data.Cp cp_0 = data.cp_list.get(0);
                                    StarPointEntity.Data.Cp cp_1 = data.cp_list.get(1);

                                    if (cp_selected_0 != null && cp_0 != null && cp_selected_0.vrs_id == cp_0.vrs_id &&
                                            cp_selected_1 != null && cp_1 != null && cp_selected_1.vrs_id == cp_1.vrs_id) {
                                        data.selected = true;
                                        starPointTask.mPlayerData.mStarPointSelected = data;
                                        starPointTask.mPlayerLayer.mMsgDispatcher.msgSelectStarPoint(data);
                                        break;
                                    }

                                }
                            }
                        }
                    }
                } else {
                    starPointTask.mPlayerData.mStartPointList = null;
                }
            }

            @Override
            public void previewCache(StarPointEntity entity) {

            }

            @Override
            public void failed(@Nullable StarPointEntity e, int errType, int errCode, @Nullable String errMsg, @Nullable Throwable throwable) {
                super.failed(e, errType, errCode, errMsg, throwable);
                MLog.i("00", TAG, "获取只看ta数据 failed,code=" + errCode + ",info=" + errMsg);
                // A failed request clears the list, so the dispatcher below receives null.
                starPointTask.mPlayerData.mStartPointList = null;
            }

            @Override
            public void onPostExecute(HttpResponseObject responseObject, Object statusCode, Throwable throwable) {
                super.onPostExecute(responseObject, statusCode, throwable);

                // The jump and the list dispatch use mStartPointList and the selection exactly as
                // they stand at this point, which may be null.
                starPointTask.mPlayerData.starPointJump(starPointTask.mPlayerData.mRequestJumpKey);

                starPointTask.mPlayerLayer.mMsgDispatcher.msgStarPointList(starPointTask.mPlayerData.mStartPointList);
            }
        });
    }
}
