/*
 * Handles the player's info codes for the preview view. Code 701 starts a buffering period: it
 * shows the loading view, pauses the owner's play tick and reports buffering. Code 702 ends that
 * period: it reports the elapsed time and hides the loading view, and code 900 reveals the video
 * layout. The public onInfo packs its arguments and an AspectJ join point into a closure for
 * LibTryCatchRuntimeAspect. The static onInfo overload goes through onInfoAdvice to handleInfo.
 * The two instance fields carry buffering state from one call to the next.
 */
package com.cyvenor.ui.channel.selected;

import android.view.View;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.media.widget.IVideoView;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class FeedImageVideoPreviewView$1 implements IVideoView.OnInfoListener {
    /**
     * Static part for the onInfo execution join point, set once by ajc$preClinit during class
     * initialisation and shared by every instance.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    /**
     * True from a 701 call until the next 702 call, so a 702 with no matching start, or a repeated
     * 702, does not call endBuffering.
     */
    boolean isBufferStart;
    /**
     * Start of the current buffering period from System.currentTimeMillis; a repeated 701
     * overwrites it, so the measured time counts from the latest start.
     */
    long mStartBufferingTime;

    final /* synthetic */ FeedImageVideoPreviewView owner;
    FeedImageVideoPreviewView$1(FeedImageVideoPreviewView feedImageVideoPreviewView) {
        this.owner = feedImageVideoPreviewView;
    }

    @Override
    @WithTryCatchRuntime
    public boolean onInfo(int what, int extra) {
        try {
            // The join point carries this object as both this and target, plus the boxed what and
            // extra.
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, Conversions.intObject(what),
                    Conversions.intObject(extra));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // The order is the callback, what, extra, then the join point, the same order as the
            // static onInfo parameters.
            Object[] args = {this, Conversions.intObject(what), Conversions.intObject(extra), joinPoint};
            // If the result is null, Conversions.booleanValue yields false.
            return Conversions.booleanValue(aspect.excuteWithTryCatch(new OnInfoClosure(args).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            // rethrow$ lets a checked Throwable escape unchanged even though onInfo declares no
            // checked exceptions.
            throw rethrow$(throwable);
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("FeedImageVideoPreviewView.java", FeedImageVideoPreviewView$1.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onInfo", "com.cyvenor.ui.channel.selected.FeedImageVideoPreviewView$1", "int:int", "what:extra", "", "boolean"), 257);
    }

    static {
        ajc$preClinit();
    }

    /**
     * Returns true whenever it completes, and only the 900 branch returns before the network check
     * at the end.
     */
    private static final boolean handleInfo(FeedImageVideoPreviewView$1 callback, int what, int extra, JoinPoint joinPoint) throws Throwable {
        switch (what) {
            case 702:
                long bufferTime = 0;
                if (callback.isBufferStart){
                    if (callback.mStartBufferingTime > 0){
                        // Example: a start recorded at 10000 and this call at 12500 give
                        // bufferTime 2500; a start time of 0 or less leaves bufferTime at 0.
                        bufferTime = System.currentTimeMillis() - callback.mStartBufferingTime;
                    }
                    callback.isBufferStart = false;
                    callback.owner.endBuffering(extra, bufferTime);
                }
                // The loading view is hidden on every 702, even when no start was recorded.
                callback.owner.loadingView.setVisibility(View.GONE);
                //结束缓冲，如果正在播放，恢复播放统计
                if (callback.owner.mPlayerTick != null && callback.owner.videoView.isPlaying()){
                    callback.owner.mPlayerTick.resume();
                }

                break;
            case 701:

                callback.isBufferStart = true;
                callback.mStartBufferingTime = System.currentTimeMillis();

                if (callback.owner.mPlayerTick != null){
                    callback.owner.mPlayerTick.pause();
                }
                // 进行中缓冲上报
                if (callback.owner.playReporter != null) {
                    callback.owner.playReporter.buffer(false);
                }
                callback.owner.loadingView.setVisibility(View.VISIBLE);
                break;
            case 900:
                // Only an attached view with a videoView is made visible, and either way the 900
                // case returns true without the network check.
                if (callback.owner.isAttach && callback.owner.videoView != null) {
                    callback.owner.videoView.setAlpha(1);
                    callback.owner.videoLayout.setVisibility(View.VISIBLE);
                }
                return true;
            default:
                break;
        }

        // Runs after 701, 702 and every code not listed above, showing the error view whenever
        // mNetworkType is 2.
        if (callback.owner.mNetworkType == 2) {
            callback.owner.showErrorView(false, null);
        }
        return true;
    }

    static final boolean onInfo(FeedImageVideoPreviewView$1 callback, int what, int extra, JoinPoint joinPoint) throws Throwable {
        // Unboxes the advice result back to a boolean for callers of this overload.
        return Conversions.booleanValue(onInfoAdvice(callback, what, extra, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    // Overseas and debug builds run the body directly; other builds report the crash and go on
    private static final Object onInfoAdvice(FeedImageVideoPreviewView$1 callback, int what, int extra, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        Object result;
        if (AppBaseInfoUtil.isOverSea()){
            result = Conversions.booleanObject(handleInfo(callback, what, extra, proceedingJoinPoint));
        } else {
            // This is an exact, case-sensitive match, and a null channel counts as non-debug
            // because equals is called on the literal.
            boolean internalTest = "debug".equals(AppBaseInfoUtil.getChannel());
            if (internalTest){
                result = Conversions.booleanObject(handleInfo(callback, what, extra, proceedingJoinPoint));
            } else {
                try {
                    result = Conversions.booleanObject(handleInfo(callback, what, extra, proceedingJoinPoint));
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                    CrashReporter.report("1",throwable,ImgoApplication.getApplicationLike().getActivityStack());
                    // After a caught failure the result is null, not a Boolean.
                    result = null;
                }
            }
        }
        return result;
    }

    /**
     * The cast to T is erased at run time, so the original Throwable is thrown as it is; the
     * RuntimeException return type only lets callers write throw rethrow$(t).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
