/*
 * Prepared listener for the preview's video view. Once the player is ready, it starts playback if
 * the view is still attached and resets to idle otherwise. onPrepared does not run the body
 * inline: it builds an AspectJ join point and hands a PrepareClosure to LibTryCatchRuntimeAspect.
 * runAdvised applies MainAppAspect's around advice, which runs onPreparedBody either directly or
 * inside a catch that reports to CrashReporter.
 */
package com.cyvenor.ui.channel.dynamic.view;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.media.widget.IVideoView;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.selected.ChannelPlayReporter;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DynamicFeedVideoPreviewView$8 implements IVideoView.OnPreparedListener {
    /**
     * Static join-point description for onPrepared, built once in the static initializer before
     * any instance exists.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final DynamicFeedVideoPreviewView this$0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DynamicFeedVideoPreviewView.java", DynamicFeedVideoPreviewView$8.class);
        // Describes onPrepared as a public, no-argument void method of this class.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPrepared", "com.cyvenor.ui.channel.dynamic.view.DynamicFeedVideoPreviewView$8", "", "", "", "void"), 947);
    }

    static final void runAdvised(DynamicFeedVideoPreviewView$8 callback, JoinPoint joinPoint) {
        // The join point is cast to ProceedingJoinPoint, the type the around advice takes.
        aroundAdvice(callback, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the body directly overseas and on debug builds; elsewhere crashes are caught and reported.
    private static final Object aroundAdvice(DynamicFeedVideoPreviewView$8 callback, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            onPreparedBody(callback, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onPreparedBody(callback, proceedingJoinPoint);
        } else {
            try {
                // Caught throwables are printed and reported with the activity stack, and the
                // callback then returns normally.
                onPreparedBody(callback, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // The advised method is void, so null is the only result.
        return null;
    }

    DynamicFeedVideoPreviewView$8(DynamicFeedVideoPreviewView this$0) {
        this.this$0 = this$0;
    }

    private static final void onPreparedBody(DynamicFeedVideoPreviewView$8 callback, JoinPoint joinPoint) {
        // A view that was detached while preparing must not start playing, so it is reset instead.
        if (!callback.this$0.isAttach) {
            callback.this$0.resetToIdle();
        } else {
            // A nonzero saved position resumes playback at that point before start.
            if (callback.this$0.currentPosition != 0) {
                callback.this$0.videoView.seekTo(callback.this$0.currentPosition);
            }
            // The chosen route's definition and the URL being played are reported before playback
            // starts.
            ChannelPlayReporter.reportPrepared(callback.this$0.currentRouteInfo.definition, false, callback.this$0.videoUrl);
            callback.this$0.videoView.start();
        }
    }

    @Override // com.rallerel.media.widget.IVideoView.OnPreparedListener
    @WithTryCatchRuntime
    public void onPrepared() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objArr = {this, joinPoint};
            aspectOf.excuteWithTryCatch(new PrepareClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Any throwable leaving the aspect call is rethrown unchanged, whether checked or not.
            throw rethrow$(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The method always throws; the RuntimeException return type only lets callers write throw
        // rethrow$(...).
        throw (T) thrown;
    }
}
