/*
 * Implements three ControlCallback methods of the immersive media controller for the enclosing
 * ImmersiveVideoView. The three methods are switching definition, a settings click and a
 * fullscreen replay. Each public method builds an AspectJ join point and hands a closure to
 * LibTryCatchRuntimeAspect. The dispatch and run helpers pass work to the matching do-method under
 * MainAppAspect's instance. On overseas builds or the "debug" channel, exceptions escape;
 * elsewhere they are printed and sent to CrashReporter. The do-methods read and write the
 * enclosing view's player, sources, feed list, controller and index.
 */
package com.cyvenor.ui.channel.immersive.view;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.immersive.entity.FeedListEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.Iterator;

class ImmersiveVideoView$9 implements ImmersiveMediaController.ControlCallback {
    /**
     * Join point descriptors for switchTo, onSettingsClick and replayInFullscreen, filled once by
     * ajc$preClinit from the static initializer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    /**
     * Enclosing view that every do-method works through; set once in the constructor.
     */
    final /* synthetic */ ImmersiveVideoView view;

    static {
        ajc$preClinit();
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("ImmersiveVideoView.java", ImmersiveVideoView$9.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "switchTo", "com.cyvenor.ui.channel.immersive.view.ImmersiveVideoView$9", "int", "def", "", "void"), 513);
        ajc$tjp_1 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onSettingsClick", "com.cyvenor.ui.channel.immersive.view.ImmersiveVideoView$9", "", "", "", "void"), 534);
        ajc$tjp_2 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "replayInFullscreen", "com.cyvenor.ui.channel.immersive.view.ImmersiveVideoView$9", "", "", "", "void"), 542);
    }

    /**
     * Forwards to runSwitchTo with the MainAppAspect instance and the join point cast to
     * ProceedingJoinPoint; a join point of any other kind makes the cast throw ClassCastException.
     */
    static final void dispatchSwitchTo(ImmersiveVideoView$9 view, int def, JoinPoint joinPoint) throws Throwable {
        runSwitchTo(view, def, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same forwarding as dispatchSwitchTo, ending in doShare.
     */
    static final void dispatchShare(ImmersiveVideoView$9 view, JoinPoint joinPoint) {
        runShare(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same forwarding, ending in doReplay.
     */
    static final void dispatchReplay(ImmersiveVideoView$9 view, JoinPoint joinPoint) {
        runReplay(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Overseas builds and the "debug" channel let any Throwable from doSwitchTo reach the caller.
     * Other builds catch it, print it and report it to CrashReporter with the activity stack, then
     * return normally. Returns null in every case.
     */
    private static final Object runSwitchTo(ImmersiveVideoView$9 view, int def, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            doSwitchTo(view, def, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doSwitchTo(view, def, proceedingJoinPoint);
        } else {
            try {
                doSwitchTo(view, def, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same error policy as runSwitchTo, around doShare.
     */
    private static final Object runShare(ImmersiveVideoView$9 view, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            doShare(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doShare(view, proceedingJoinPoint);
        } else {
            try {
                doShare(view, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same error policy, around doReplay.
     */
    private static final Object runReplay(ImmersiveVideoView$9 view, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            doReplay(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doReplay(view, proceedingJoinPoint);
        } else {
            try {
                doReplay(view, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    ImmersiveVideoView$9(ImmersiveVideoView this$0) {
        this.view = this$0;
    }

    private static final void doSwitchTo(ImmersiveVideoView$9 view, int def, JoinPoint joinPoint) throws Throwable {
        PlayerSourceRouterEntity target = null;
        // Saves the playback position before the source changes; with no player, rowPos keeps its
        // old value.
        if (view.view.mImgoPlayer != null) {
            view.view.rowPos = view.view.mImgoPlayer.getCurrentPosition();
        }
        // Linear search for the first source whose definition equals def: with definitions 1, 2, 3
        // and def 2 the second source wins. sourceEntity and its videoSources must be non-null.
        Iterator<PlayerSourceRouterEntity> iterator = view.view.sourceEntity.videoSources.iterator();
        while (iterator.hasNext()) {
            PlayerSourceRouterEntity source = iterator.next();
            if (source.definition == def) {
                target = source;
                break;
            }
        }
        // Stored as the preferred definition even when nothing matched, without waiting for the
        // write.
        PreferencesUtil.putIntAsync("video_definition", def);
        // Becomes null when nothing matched, e.g. def 5 against 1, 2, 3; the ad layer is then left
        // alone, but executeSecondStep still runs.
        view.view.routerEntity = target;
        if (target != null) {
            view.view.adLayer.updateDefinition(target.definition, target.videoFormat);
        }
        view.view.executeSecondStep();
    }

    /**
     * Packs [this, boxed def, joinPoint] for SwitchToClosure and lets LibTryCatchRuntimeAspect run
     * it; any Throwable that escapes is rethrown unchanged through rethrow$, checked ones
     * included.
     */
    @Override
    @WithTryCatchRuntime
    public void switchTo(int def) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(def));
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objArr = new Object[3];

            objArr[0] = this;
            objArr[1] = Conversions.intObject(def);
            objArr[2] = joinPoint;

            aspectOf.excuteWithTryCatch(new SwitchToClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * Reads the row at the view's index twice, reports its video id and fdParams with "5", then a
     * click event. An index outside feedList throws IndexOutOfBoundsException before anything is
     * reported.
     */
    private static final void doShare(ImmersiveVideoView$9 view, JoinPoint joinPoint) {
        view.view.statReporter.reportShare(((FeedListEntity.DataBean.RowBean) view.view.feedList.get(view.view.index)).videoId, "5", ((FeedListEntity.DataBean.RowBean) view.view.feedList.get(view.view.index)).fdParams);
        view.view.mClickEvent.reportDataNormal(new EventClickData("share", "9", "10"));
    }

    /**
     * Same wrapping as switchTo, with no argument: the closure gets [this, joinPoint].
     */
    @Override
    @WithTryCatchRuntime
    public void onSettingsClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objArr = new Object[2];

            objArr[0] = this;
            objArr[1] = joinPoint;

            aspectOf.excuteWithTryCatch(new SettingsClickClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * The controller is prepared for replay first, then playback starts again at the current feed
     * index.
     */
    private static final void doReplay(ImmersiveVideoView$9 view, JoinPoint joinPoint) {
        view.view.controller.prepareReplay();
        view.view.startPlay(view.view.index);
    }

    /**
     * Same wrapping as onSettingsClick, with the replay join point and closure.
     */
    @Override
    @WithTryCatchRuntime
    public void replayInFullscreen() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this);
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objArr = new Object[2];

            objArr[0] = this;
            objArr[1] = joinPoint;

            aspectOf.excuteWithTryCatch(new ReplayClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * Throws the given Throwable as is; the unchecked generic cast lets checked exceptions through
     * without a throws clause. The RuntimeException return type only allows writing throw
     * rethrow$(th); it never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
