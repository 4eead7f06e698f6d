/*
 * Handles the response to a detail request for one feed row. On success it stores the returned
 * data on the row, builds a ClipInfo from that data and the row's own fields, passes it to the
 * player manager, and asks the activity to look up collection status when the matching status is
 * -1. The untyped HttpCallBack methods cast their argument to FeedInfoEntity. The typed success
 * hands a closure to LibTryCatchRuntimeAspect, and the guard and aspect methods run applyFeedInfo
 * either directly or inside a catch that reports to CrashReporter. Cached preview results are
 * accepted but have no effect.
 */
package com.cyvenor.ui.channel.immersive;

import android.text.TextUtils;

import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.immersive.entity.ClipInfo;
import com.cyvenor.ui.channel.immersive.entity.FeedInfoEntity;
import com.cyvenor.ui.channel.immersive.entity.FeedListEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImmersivePlayActivity$8 extends HttpCallBack {
    /**
     * Set by the class initializer, so it exists before any instance can receive a response.
     */
    private static JoinPoint.StaticPart successPoint = null;
    final ImmersivePlayActivity activity;
    /**
     * Results are written onto this row object, not returned, so whoever holds the row sees
     * mFeedInfo and mClipInfo change.
     */
    final FeedListEntity.DataBean.RowBean bean;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ImmersivePlayActivity.java", ImmersivePlayActivity$8.class);
        successPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "success", "com.cyvenor.ui.channel.immersive.ImmersivePlayActivity$8", "com.cyvenor.ui.channel.immersive.entity.FeedInfoEntity", "resultData", "", "void"), 859);
    }

    /**
     * The join point must be a ProceedingJoinPoint or the cast throws; the call is delegated with
     * the MainAppAspect singleton.
     */
    static final void guardSuccess(ImmersivePlayActivity$8 host, FeedInfoEntity resultData, JoinPoint joinPoint) throws Throwable {
        aspectSuccess(host, resultData, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds let failures propagate; other builds report them to the crash handler.
    private static final Object aspectSuccess(ImmersivePlayActivity$8 host, FeedInfoEntity resultData, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint aspectJoinPoint) throws Throwable {
        // The overseas check comes first, so an overseas debug build skips the catch as well.
        if (AppBaseInfoUtil.isOverSea()) {
            host.applyFeedInfo(resultData, aspectJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            host.applyFeedInfo(resultData, aspectJoinPoint);
        } else {
            try {
                host.applyFeedInfo(resultData, aspectJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                // The throwable is swallowed after reporting, so a failure here never reaches the
                // HTTP layer.
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    ImmersivePlayActivity$8(ImmersivePlayActivity activity, FeedListEntity.DataBean.RowBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void previewCache(Object o) {
        // A payload of another type throws ClassCastException here, while null passes the cast.
        onPreviewCache((FeedInfoEntity) o);
    }

    @Override
    @WithTryCatchRuntime
    public void success(Object o) {
        // Casts and dispatches to the typed overload; a null result survives the cast and
        // applyFeedInfo ignores it.
        success((FeedInfoEntity) o);
    }

    /**
     * Empty, so a cached preview updates neither the row nor the player.
     */
    public void onPreviewCache(FeedInfoEntity result) {
    }

    @WithTryCatchRuntime
    public void success(FeedInfoEntity resultData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(successPoint, this, this, resultData);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objArr = new Object[]{this, resultData, joinPoint};
            aspect.excuteWithTryCatch(new SuccessClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$0) {
            rethrow(undeclared$0);
        }
    }

    private void applyFeedInfo(FeedInfoEntity resultData, JoinPoint joinPoint) throws Throwable {
        // A null response or null data leaves the row untouched and skips the collect lookup
        // entirely.
        if (resultData != null && resultData.getData() != null) {
            this.bean.mFeedInfo = resultData.getData();
            String clipId = resultData.getData().getClipId();
            String clipImage = resultData.getData().getClipImage();
            String clipName = resultData.getData().getClipName();
            String plId = resultData.getData().getPlId();
            String videoId = resultData.getData().getVideoId();
            // type and relativeVid come from the row, the rest from the response; mppHasIntact
            // falls back to "0" when the row has no clip.
            this.bean.mClipInfo = new ClipInfo(clipId, clipName, clipImage, plId, videoId, this.bean.type, this.bean.clip != null ? this.bean.clip.mppHasIntact : "0", this.bean.relativeVid);
            this.activity.playerManager.setClipInfo(this.bean.mClipInfo);
            // The row's playlist id replaces the activity's mPlId only when present and non-empty;
            // e.g. activity id "A" with row playlist "B" passes "B", with an empty row id it
            // passes "A".
            String curPlId = this.activity.mPlId;
            FeedListEntity.DataBean.RowBean.PlaylistBean playlistBean = this.bean.playlist;
            if (!(playlistBean == null || TextUtils.isEmpty(playlistBean.plId))) {
                curPlId = playlistBean.plId;
            }
            // Logged-in users check the server status and call findCollect with true; others check
            // the local status and call it with false.
            if (SessionManager.isUserLogined()) {
                if (this.bean.mFeedInfo != null) {
                    if (this.bean.mFeedInfo.getServerCollectStatus() == -1) {
                        this.activity.findCollect(true, this.bean.mFeedInfo, curPlId, null);
                    }
                }
            } else if (this.bean.mFeedInfo != null) {
                if (this.bean.mFeedInfo.getLocalCollectStatus() == -1) {
                    this.activity.findCollect(false, this.bean.mFeedInfo, curPlId, null);
                }
            }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
