/*
 * Receives video info for the chat player and stores it on the owning model. `success` wraps
 * `applyVideoInfo` in a closure run by `LibTryCatchRuntimeAspect`, following the same join-point
 * path as the ticket callback. `applyVideoInfo` accepts a response only when the model has no
 * video id or the ids match, so a reply for another video is dropped. Accepted info replaces
 * `mVideoInfo`, and its name is pushed to the presenter. Cached previews are ignored, and
 * `onPostExecute` only delegates to the superclass.
 */
package com.cyvenor.ui.player.chatroom.video.model;

import android.text.TextUtils;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChatPlayerModel$9 extends ImgoHttpCallBack<PlayerInfoEntity.VideoInfo> {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * The model whose `mVideoInfo` and presenter are updated; set only by the constructor.
     */
    final ChatPlayerModel model;

    /**
     * Cached info is ignored, so `mVideoInfo` changes only on a live response.
     */
    @Override
    public void previewCache(PlayerInfoEntity.VideoInfo videoInfo) {
    }

    static final void runSuccess(ChatPlayerModel$9 _this, PlayerInfoEntity.VideoInfo videoInfo, JoinPoint thisJoinPoint)
            throws Throwable {
        // The cast assumes the join point built in `success` is also a `ProceedingJoinPoint`.
        successWithMainAppAspect(_this, videoInfo, thisJoinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) thisJoinPoint);
    }

    // Outside overseas and debug builds, a failure is reported to the crash handler instead of thrown.
    private static final Object successWithMainAppAspect(ChatPlayerModel$9 _this, PlayerInfoEntity.VideoInfo videoInfo,
            JoinPoint thisJoinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // Whichever branch runs, the method returns null; only the last branch catches and reports
        // exceptions.
        if (AppBaseInfoUtil.isOverSea()) {
            applyVideoInfo(_this, videoInfo, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyVideoInfo(_this, videoInfo, proceedingJoinPoint);
        } else {
            try {
                applyVideoInfo(_this, videoInfo, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void applyVideoInfo(ChatPlayerModel$9 _this, PlayerInfoEntity.VideoInfo videoInfo, JoinPoint thisJoinPoint)
            throws Throwable {
        // A null response leaves the previous `mVideoInfo` and video name untouched.
        if (videoInfo != null) {
            String videoId = _this.model.getVideoId();
            // With model id "123", a response for "123" is applied and one for "456" is dropped.
            // An empty or null model id accepts any response.
            if (TextUtils.isEmpty(videoId) || videoId.equals(videoInfo.videoId)) {
                _this.model.mVideoInfo = videoInfo;
                // The name is read back from the field just assigned, so the presenter shows the
                // accepted info.
                _this.model.mPresenter.setVideoName(_this.model.mVideoInfo.videoName);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void success(PlayerInfoEntity.VideoInfo videoInfo) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, videoInfo);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // The order (`this`, `videoInfo`, join point) must match the casts in
            // `VideoInfoSuccessClosure.run`.
            Object[] args = {this, videoInfo, joinPoint};
            aspect.excuteWithTryCatch(new VideoInfoSuccessClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            // The original throwable is rethrown without being wrapped or declared.
            throw sneakyThrow(t);
        }
    }

    /**
     * Adds no behaviour of its own; the superclass handles post-execution.
     */
    @Override
    public void onPostExecute(HttpResponseObject httpResponseObject, Object result, Throwable e) {
        super.onPostExecute(httpResponseObject, result, e);
    }

    ChatPlayerModel$9(ChatPlayerModel chatPlayerModel) {
        this.model = chatPlayerModel;
    }

    static {
        // Builds the static part before any `success` call needs it.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ChatPlayerModel.java", ChatPlayerModel$9.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "success", "com.cyvenor.ui.player.chatroom.video.model.ChatPlayerModel$9", "com.rallerel.player.bean.PlayerInfoEntity$VideoInfo", "videoInfo", "", "void"), 2686);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    // Runs runSuccess for the try-catch aspect; the state is {ChatPlayerModel$9, VideoInfo, JoinPoint}.
    static class VideoInfoSuccessClosure extends org.aspectj.runtime.internal.AroundClosure {
        VideoInfoSuccessClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Index 0 is the callback, 1 the video info, 2 the join point.
            runSuccess((ChatPlayerModel$9) state[0], (PlayerInfoEntity.VideoInfo) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
