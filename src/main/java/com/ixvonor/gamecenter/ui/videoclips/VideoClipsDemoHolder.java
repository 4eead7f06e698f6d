/*
 * Keeps a process-wide list of open video clip screens and finishes the oldest one once the list
 * reaches its cap of one, so only the newest screen stays in the list. Screens register through
 * hold from onCreate and leave through lift from onDestroy, both on the single instance returned
 * by getService. Each public entry point builds an AspectJ join point and passes a closure to the
 * crash-handler aspect's excuteWithTryCatch. The closure calls back into the matching static Body
 * method, which holds the real logic. The static parts for those join points are built once in the
 * static initializer.
 */
package com.ixvonor.gamecenter.ui.videoclips;

import com.ixvonor.gamecenter.ui.videoclips.activity.MGGVideoClipsActivity;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.LinkedList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 播放页DEMO持有者
 */

public final class VideoClipsDemoHolder {

    /**
     * Lazily created singleton; volatile so the double-checked read in getService sees a fully
     * constructed instance.
     */
    private static volatile VideoClipsDemoHolder sService;

    /**
     * Screens in registration order, oldest first: holdBody appends at the tail and
     * finishFirstVideoPlayActivityBody removes from the head.
     */
    private LinkedList<MGGVideoClipsActivity> mVideoPlayActivities = new LinkedList<>();

    /**
     * 最大Activity栈
     */
    private static final int MAX_INSTANCE_COUNT = 1;

    private VideoClipsDemoHolder() {
    }

    /**
     * Double-checked locking: the unlocked check skips the monitor once the instance exists, and
     * the second check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static VideoClipsDemoHolder getService() {
        if (sService == null) {
            synchronized (VideoClipsDemoHolder.class) {
                if (sService == null) {
                    sService = new VideoClipsDemoHolder();
                }
            }
        }

        return sService;
    }

    @WithTryCatchRuntime
    public void hold(MGGVideoClipsActivity activity) {
        try {
            // Packs this, the activity and the join point into the closure's state array in the
            // order VideoClipsDemoHolderHoldClosure.run reads them back; changing the order breaks
            // the casts there.
            JoinPoint makeJP = Factory.makeJP(holdStaticPart, this, this, activity);
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            aspectOf.excuteWithTryCatch(new VideoClipsDemoHolderHoldClosure(new Object[]{this, activity, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable escaping the aspect is rethrown unchanged, without wrapping, through
            // rethrow.
            throw rethrow(throwable);
        }
    }

    @WithTryCatchRuntime
    public void lift(MGGVideoClipsActivity activity) {
        try {
            JoinPoint makeJP = Factory.makeJP(liftStaticPart, this, this, activity);
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            aspectOf.excuteWithTryCatch(new VideoClipsDemoHolderLiftClosure(new Object[]{this, activity, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 保持最大的Activity栈，否则会越来越大
     */
    @WithTryCatchRuntime
    private void finishFirstVideoPlayActivity() throws Throwable {
        // Unlike hold and lift, this declares throws Throwable, so anything escaping the aspect
        // propagates straight to holdBody without going through rethrow.
        JoinPoint makeJP = Factory.makeJP(finishFirstVideoPlayActivityStaticPart, this, this);
        LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
        aspectOf.excuteWithTryCatch(new VideoClipsDemoHolderFinishClosure(new Object[]{this, makeJP}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Set once by initStaticParts from the static initializer, so they are ready before the first
     * call, and shared by every call.
     */
    private static JoinPoint.StaticPart holdStaticPart = null;
    private static JoinPoint.StaticPart liftStaticPart = null;
    private static JoinPoint.StaticPart finishFirstVideoPlayActivityStaticPart = null;

    static {
        initStaticParts();
    }

    /**
     * Describes each intercepted method by modifier flags, name, declaring type, parameter types
     * and names, and return type, so the aspect can tell which method it wraps.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("VideoClipsDemoHolder.java", VideoClipsDemoHolder.class);
        holdStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "hold", "com.ixvonor.gamecenter.ui.videoclips.VideoClipsDemoHolder", "com.ixvonor.gamecenter.ui.videoclips.activity.MGGVideoClipsActivity", "activity", "", "void"), 39);
        liftStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "lift", "com.ixvonor.gamecenter.ui.videoclips.VideoClipsDemoHolder", "com.ixvonor.gamecenter.ui.videoclips.activity.MGGVideoClipsActivity", "activity", "", "void"), 50);
        finishFirstVideoPlayActivityStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "finishFirstVideoPlayActivity", "com.ixvonor.gamecenter.ui.videoclips.VideoClipsDemoHolder", "", "", "", "void"), 65);
    }

    /**
     * Example with the cap of one: the list holds A, and hold(B) finds size 1 >= 1, so
     * finishFirstVideoPlayActivity removes A and finishes it, then B is appended, leaving only B.
     * When A later reaches onDestroy, lift(A) finds it already gone and does nothing.
     */
    static final void holdBody(VideoClipsDemoHolder videoClipsDemoHolder, MGGVideoClipsActivity activity, JoinPoint joinPoint) throws Throwable {
        if (null != videoClipsDemoHolder.mVideoPlayActivities) {
            if (videoClipsDemoHolder.mVideoPlayActivities.size() >= MAX_INSTANCE_COUNT) {
                //判断一下，如果大于最大栈，关闭最早的一个界面
                videoClipsDemoHolder.finishFirstVideoPlayActivity();
            }

            videoClipsDemoHolder.mVideoPlayActivities.add(activity);
        }
    }

    /**
     * Removes only the first matching entry; a null activity, or one not in the list, leaves the
     * list unchanged.
     */
    static final void liftBody(VideoClipsDemoHolder videoClipsDemoHolder, MGGVideoClipsActivity activity, JoinPoint joinPoint) {
        if (null != videoClipsDemoHolder.mVideoPlayActivities && null != activity) {
            if (videoClipsDemoHolder.mVideoPlayActivities.contains(activity)) {
                videoClipsDemoHolder.mVideoPlayActivities.remove(activity);
            }
        }
    }

    /**
     * Needs a non-empty list, since LinkedList.removeFirst throws on an empty one; holdBody calls
     * it only when size is at least one. An activity that is already finishing is dropped from the
     * list without calling finish again.
     */
    static final void finishFirstVideoPlayActivityBody(VideoClipsDemoHolder videoClipsDemoHolder, JoinPoint joinPoint) {
        if (null != videoClipsDemoHolder.mVideoPlayActivities) {
            MGGVideoClipsActivity first = videoClipsDemoHolder.mVideoPlayActivities.removeFirst();
            if (null != first && !first.isFinishing()) {
                first.finish();
            }
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so the original throwable is
        // thrown as-is. The RuntimeException return type lets callers write throw rethrow(...) to
        // end the path.
        throw (T) thrown;
    }
}
