/*
 * Presenter for the collection list screen: it loads one page of collected videos and drives the
 * view's content, empty and loading states. When logged in, a page request goes to the server with
 * page number and size. When not logged in, it first goes through data stored on the device. The
 * callback classes in this package feed results back through notifyLoggedView and
 * notifyUnLoggedView, which reach the private update methods, and then through
 * checkReportUeecPageLoadFailed. It also opens a tapped item in the matching player screen.
 */
package com.cyvenor.ui.me.collect;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.ImmersiveSeriesReportData;
import com.rallerel.imgo.entity.CollectListForLoggedEntity;
import com.rallerel.imgo.entity.CollectListForUnLoggedEntity;
import com.rallerel.imgo.entity.UserCollectItem;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.UserVideoCollectUtil;
import com.rallerel.mpdt.data.Ueec310301Data;
import com.rallerel.mpdt.util.UeecReporterUtil;
import com.rallerel.player.utils.PlayerConstants;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpTraceObject;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.immersive.ImmersivePlayActivity;

/**
 * 收藏
 */

final class MeCollectContentPresenter extends BasePresenter2<CollectContentView> {
    private static final String TAG = "MeCollectContentPresenter";

    public static final byte DEFAULT_TYPE = 0x01;


    public MeCollectContentPresenter(@NonNull CollectContentView collectContentView) {
        super(collectContentView);
    }

    /**
     * Package-level bridge so the callback classes can reach the private updateLoggedView; the
     * unlogged variant below does the same for updateUnLoggedView.
     */
    static void notifyLoggedView(MeCollectContentPresenter presenter, boolean isLoadMore,
                                 CollectListForLoggedEntity entity) {
        presenter.updateLoggedView(isLoadMore, entity);
    }

    static void notifyUnLoggedView(MeCollectContentPresenter presenter, boolean isLoadMore,
                                   CollectListForUnLoggedEntity entity) {
        presenter.updateUnLoggedView(isLoadMore, entity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Maps the item to player parameters and opens one of three screens; a null item does nothing.
     */
    public void openCollectItem(@NonNull Context context, @Nullable UserCollectItem userCollectItem) {
        if (userCollectItem == null) return;
        String videoId = userCollectItem.vid, plId = null, cpId = null;
        // vType decides what pid means: 2 makes it the playlist id, 1 the clip id, and any other
        // value leaves both null.
        if (2 == userCollectItem.vType) {
            plId = userCollectItem.pid;
        } else if (1 == userCollectItem.vType) {
            cpId = userCollectItem.pid;
        }
        // contentType 1 opens the interactive player; every other value goes to the immersive or
        // regular video player.
        if (userCollectItem.contentType == 1) {
            // Both player routes pass watchTime times 1000 as play_millis, e.g. 90 becomes 90000,
            // along with a comment id of -1.
            new MGRouter.Builder().create("/mgtv/InteractVodActivity")
                    .withString("videoid", videoId)
                    .withString("plid", plId)
                    .withString("clipid", cpId)
                    .withLong("comment_id", -1L)
                    .withInt("play_millis", userCollectItem.watchTime * 1000)
                    .withString("report_fpn", "8107")
                    .build().open(context);

        } else {
            // Immersive playback needs a real playlist id (not empty and not "0"), play type 6 and
            // a network connection. Its shared report data is cleared before starting. The early
            // return keeps the regular player from opening as well.
            if (!TextUtils.isEmpty(plId) && !"0".equals(plId)
                    && PlayerConstants.getPlPlayType() == 6 && NetworkUtil.isNetworkAvailable()) {
                ImmersiveSeriesReportData.getInstance().clear();
                ImmersivePlayActivity.start(context, videoId, plId);
                return;
            }
            new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                    .withString("videoid", videoId)
                    .withString("plid", plId)
                    .withString("clipid", cpId)
                    .withLong("comment_id", -1L)
                    .withInt("play_millis", userCollectItem.watchTime * 1000)
                    .withString("report_fpn", "8107")
                    .build().open(context);
        }
    }


    /**
     * Returns true once a request has been dispatched and false when no task starter exists. In
     * builds that catch errors, a thrown exception is reported and also yields false.
     */
    @WithTryCatchRuntime
    public boolean requestCollectWithType(@NonNull final Context context,
                                          final boolean isLogin,
                                          final int type,
                                          final int pageNo,
                                          final int pageSize) {
        // Overseas and debug builds let errors propagate; other builds report them instead
        if (AppBaseInfoUtil.isOverSea()) {
            return loadCollectPage(context, isLogin, type, pageNo, pageSize);
        }
        if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return loadCollectPage(context, isLogin, type, pageNo, pageSize);
        }
        try {
            return loadCollectPage(context, isLogin, type, pageNo, pageSize);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return false;
    }

    /**
     * Does the actual dispatch. Callers reach it through requestCollectWithType so exceptions
     * follow the build-dependent handling.
     */
    private boolean loadCollectPage(final Context context,
                                    final boolean isLogin,
                                    final int type,
                                    final int pageNo,
                                    final int pageSize) {
        // Without a task starter no request can run, so a null-entity update is posted to clear
        // loading and show the empty state. Without a main handler even that is skipped.
        TaskStarter taskStarter = getTaskStarter();
        if (null == taskStarter) {
            BasePresenter2.MainHandler handler = getMainHandler();
            if (handler != null) {
                handler.post(new MeCollectContentPresenter$1(this, isLogin, pageNo));
            }

            return false;
        }
        if (isLogin) {  // 登录态
            UserVideoCollectUtil.requestUserCollectForLogined(taskStarter,
                    new MeCollectContentPresenter$2(this, pageNo), type, pageNo, pageSize);
        } else {    //非登录态
            // The logged-out path reads local data first, and any server request is issued from
            // that callback. Here, true only means the local read was started.
            UserVideoCollectUtil.requestLocalDatas(context,
                    new MeCollectContentPresenter$3(this, taskStarter, pageNo, type));
        }
        return true;
    }

    private void updateLoggedView(final boolean isLoadMore,
                                  @Nullable CollectListForLoggedEntity objLoggedDatas) {
        CollectContentView collectContentView = getView();
        if (null != collectContentView) {
            collectContentView.onLoggedListLoaded(isLoadMore, objLoggedDatas);
            // hasContent is checked after the new data is handed over, so a load-more that adds
            // nothing still shows content when earlier pages exist.
            if (collectContentView.hasContent()) {
                collectContentView.showContent();
            } else {
                collectContentView.showEmptyView();
            }

            // Loading is hidden in every case, including null entities from failures.
            collectContentView.hideLoading();
        }
    }


    private void updateUnLoggedView(final boolean isLoadMore,
                                    @Nullable CollectListForUnLoggedEntity objUnLoggedDatas) {
        CollectContentView collectContentView = getView();
        if (null != collectContentView) {
            collectContentView.onUnloggedListLoaded(isLoadMore, objUnLoggedDatas);
            if (collectContentView.hasContent()) {
                collectContentView.showContent();
            } else {
                collectContentView.showEmptyView();
            }
            collectContentView.hideLoading();
        }
    }

    /**
     * Reports only when a trace object exists, the view is attached and the view still has no
     * content. Failures on a list that already shows items are therefore not reported. A
     * successful response that leaves the list empty is reported too.
     */
    private static void reportLoadFailed(MeCollectContentPresenter presenter, int code, String errMsg, HttpTraceObject httpTraceObject) {
        CollectContentView view = presenter.getView();
        if (httpTraceObject != null && view != null && !view.hasContent()) {
            // Combines the HTTP status and final URL from the trace with the response code and
            // message.
            Ueec310301Data reportData = new Ueec310301Data(
                    httpTraceObject.getHttpStatus(),
                    code,
                    errMsg,
                    httpTraceObject.getFinalUrl()
            );
            UeecReporterUtil.reportPageLoadFailed("看单列表页加载失败", reportData.getVodLob());
        }
    }

    /**
     * Called after every network result, success or failure, by the callback classes.
     */
    @WithTryCatchRuntime
    final void checkReportUeecPageLoadFailed(int code, String errMsg, HttpTraceObject httpTraceObject) {
        // Overseas and debug builds let errors propagate; other builds report them instead
        if (AppBaseInfoUtil.isOverSea()) {
            reportLoadFailed(this, code, errMsg, httpTraceObject);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            reportLoadFailed(this, code, errMsg, httpTraceObject);
        } else {
            try {
                reportLoadFailed(this, code, errMsg, httpTraceObject);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }
}
