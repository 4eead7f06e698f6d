/*
 * Reacts to the player becoming prepared. When the view is attached and not released, it seeks
 * back to a saved nonzero position, reports the prepared event with the current definition and
 * video URL, and starts playback; otherwise it resets the view to idle. onPrepared does not run
 * this directly; it builds an AspectJ join point and passes it with the listener to
 * LibTryCatchRuntimeAspect. applyMainAppAspect then decides how exceptions from the handler are
 * treated.
 */
package com.cyvenor.ui.channel.selected;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.media.widget.IVideoView;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FeedImageVideoPreviewView$8 implements IVideoView.OnPreparedListener {
    /**
     * Static description of the onPrepared join point, set once by the static block; each
     * onPrepared call builds its join point from it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final FeedImageVideoPreviewView view;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("FeedImageVideoPreviewView.java",
                FeedImageVideoPreviewView$8.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPrepared", "com.cyvenor.ui.channel.selected.FeedImageVideoPreviewView$8", "", "", "", "void"),
                949);
    }

    static final void runWithMainAppAspect(FeedImageVideoPreviewView$8 listener, JoinPoint joinPoint) {
        // Fetches the MainAppAspect instance and passes the same join point both as given and as a
        // ProceedingJoinPoint.
        applyMainAppAspect(listener, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object applyMainAppAspect(FeedImageVideoPreviewView$8 listener, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // Overseas and debug builds let exceptions through; other builds report them and go on.
        if (AppBaseInfoUtil.isOverSea()) {
            handlePrepared(listener, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handlePrepared(listener, proceedingJoinPoint);
        } else {
            try {
                handlePrepared(listener, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // The handler produces no value, so the result is always null.
        return null;
    }

    FeedImageVideoPreviewView$8(FeedImageVideoPreviewView this$0) {
        this.view = this$0;
    }

    private static final void handlePrepared(FeedImageVideoPreviewView$8 listener, JoinPoint joinPoint) {
        // A prepare that completes while the view is detached or released never starts playback;
        // the view is reset instead.
        if (listener.view.isAttach && !listener.view.isReleased) {
            // Position 0 needs no seek. A nonzero value, such as one the tick listener stored
            // earlier, is restored so playback resumes there.
            if (listener.view.currentPosition != 0) {
                listener.view.player.seekTo(listener.view.currentPosition);
            }
            ChannelPlayReporter.reportPrepared(listener.view.currentUrlInfo.definition, false, listener.view.videoUrl);
            // start comes after seekTo, so playback begins at the restored position and not at the
            // beginning.
            listener.view.player.start();
        } else {
            listener.view.resetToIdle();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onPrepared() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            // The args array holds the listener and the join point in the order
            // runWithMainAppAspect takes them.
            aspect.excuteWithTryCatch(new OnInitializeUIClosure2(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Any Throwable that escapes is rethrown unchanged, checked or not, through the
            // generic cast in rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
