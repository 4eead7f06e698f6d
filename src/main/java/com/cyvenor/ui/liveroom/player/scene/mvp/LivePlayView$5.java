/*
 * Reacts to network changes by restarting or reloading live playback. onNetworkChanged boxes
 * networkType into the closure state, and LibTryCatchRuntimeAspect runs InitViewClosure. The
 * closure's run unboxes the value and calls runNetworkChanged, which goes through MainAppAspect's
 * catching wrapper to doNetworkChanged. Every play action is a call on the owning LivePlayView.
 */
package com.cyvenor.ui.liveroom.player.scene.mvp;

import android.text.TextUtils;

import com.rallerel.imgo.network.OnNetworkChangedListener;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity;

/**
 * 处理网络切换
 */
class LivePlayView$5 implements OnNetworkChangedListener {
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;
    final LivePlayView playView;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("LivePlayView.java", LivePlayView$5.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onNetworkChanged", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView$5", "int",
                "networkType", "", "void"), 1552);
    }

    /**
     * Declares Throwable because the overseas and debug branches below call doNetworkChanged
     * without a catch.
     */
    static final void runNetworkChanged(LivePlayView$5 ajc$this, int networkType, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        onNetworkChangedWithCatch(ajc$this, networkType, joinPoint, MainAppAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    private static final Object onNetworkChangedWithCatch(LivePlayView$5 ajc$this, int networkType, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect ajc$aspectInstance,
            org.aspectj.lang.ProceedingJoinPoint ajc$aroundClosure) throws Throwable {
        // Builds that are neither overseas nor on the debug channel catch the error, log it and
        // report it with the activity stack.
        if (AppBaseInfoUtil.isOverSea()) {
            doNetworkChanged(ajc$this, networkType, ajc$aroundClosure);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doNetworkChanged(ajc$this, networkType, ajc$aroundClosure);
        } else {
            try {
                doNetworkChanged(ajc$this, networkType, ajc$aroundClosure);
            } catch (Throwable t) {
                Throwable th = t;
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    LivePlayView$5(LivePlayView livePlayView) {
        this.playView = livePlayView;
    }

    private static final void doNetworkChanged(LivePlayView$5 ajc$this, int networkType, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        // For type 0 nothing happens when sourceAdapter is null; otherwise the adapter picks a
        // source for liveSource at the current definition.
        if (networkType == 0) {
            if (ajc$this.playView.sourceAdapter != null) {
                LiveItemSourceEntity adapterLiveSource = ajc$this.playView.sourceAdapter.getAdapterLiveSource(ajc$this.playView.liveSource,
                        ajc$this.playView.definitionLayout.getCurrentDefinition());
                // Without an adapted source the view reloads; with one, playback stops before a
                // free URL is requested for that source's url with false.
                if (adapterLiveSource == null) {
                    ajc$this.playView.reload();
                } else {
                    ajc$this.playView.stopPlay();
                    ajc$this.playView.freeLayout.requestFreeUrl(adapterLiveSource.url, false);
                }
            }
        } else if (networkType == 1) {
            // checkAndPlay runs only when a player exists and is not prepared, because && stops
            // early; its result is part of the test, not just a side effect.
            if (ajc$this.playView.player != null && !ajc$this.playView.player.isPrepared() && !ajc$this.playView.checkAndPlay()
                    && !TextUtils.isEmpty(ajc$this.playView.mFreeUrl)) {
                // Example: a player that is present and not prepared, with checkAndPlay false and
                // a non-empty mFreeUrl, starts play; the same case with an empty mFreeUrl falls
                // through to reload.
                ajc$this.playView.startLivePlay(ajc$this.playView.liveSource);
            } else {
                ajc$this.playView.reload();
            }
        } else if (!NetworkUtil.isNetworkAvailable()) {
            ajc$this.playView.handleNoNetwork();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onNetworkChanged(int networkType) {
        try {
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, org.aspectj.runtime.internal.Conversions.intObject(networkType));
            // The index order must match InitViewClosure.run: listener, boxed networkType, join
            // point.
            Object[] args = new Object[]{this, org.aspectj.runtime.internal.Conversions.intObject(networkType), joinPoint};
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new InitViewClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            // A throwable the aspect lets through is rethrown unchanged.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets a checked throwable pass without being wrapped.
        throw (T) thrown;
    }

    /** Runs onNetworkChanged's body for the crash-handler aspect ({listener, networkType, joinPoint}). */
    static final class InitViewClosure extends org.aspectj.runtime.internal.AroundClosure {
        InitViewClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            runNetworkChanged((LivePlayView$5) state[0], org.aspectj.runtime.internal.Conversions.intValue(state[1]),
                    (org.aspectj.lang.JoinPoint) state[2]);
            return null;
        }
    }
}
