/*
 * Reacts to network type changes by reloading, calling freeLayout.requestFreeUrl, restarting live
 * play or stopping, based on the outer view's sourceAdapter, liveSource, audioPlayer and mFreeUrl.
 * onNetworkChanged boxes the int type into the closure state, LibTryCatchRuntimeAspect runs the
 * closure, and AjcClosure11 unboxes it before calling the dispatch method, which calls the body.
 * Throwables are caught and reported only for builds that are not overseas and whose channel is
 * not "debug"; otherwise they propagate.
 */
package com.cyvenor.ui.audioroom.player.scene.mvp;

import android.text.TextUtils;

import com.rallerel.imgo.network.OnNetworkChangedListener;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class AudioLivePlayView$4 implements OnNetworkChangedListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final AudioLivePlayView this$0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AudioLivePlayView.java", AudioLivePlayView$4.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNetworkChanged", "com.cyvenor.ui.audioroom.player.scene.mvp.AudioLivePlayView$4", "int", "networkType", "", "void"), 1400);
    }

    static final void dispatchNetworkChanged$advice(AudioLivePlayView$4 thiz, int i, JoinPoint joinPoint) throws Throwable {
        onNetworkChanged_aroundBody10(thiz, i, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Type 0 with no sourceAdapter does nothing. Otherwise the adapter is asked for an entity
     * matching liveSource: a null result means reload, and a non-null one means play stops and its
     * url goes to requestFreeUrl with false. Types other than 0 or 1 act only when NetworkUtil
     * reports no network.
     */
    private static final Object onNetworkChanged_aroundBody10(AudioLivePlayView$4 this$1, int networkType, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint ajc$aroundClosure) throws Throwable {
        if (!AppBaseInfoUtil.isOverSea()) {
            String channel = AppBaseInfoUtil.getChannel();
            if (!"debug".equals(channel)) {
                try {
                    if (networkType == 0) {
                        if (this$1.this$0.sourceAdapter != null) {
                            LiveItemSourceEntity adapterLiveSource = this$1.this$0.sourceAdapter.getAdapterLiveSource(this$1.this$0.liveSource);
                            if (adapterLiveSource == null) {
                                this$1.this$0.reload();
                            } else {
                                this$1.this$0.stopPlay();
                                this$1.this$0.freeLayout.requestFreeUrl(adapterLiveSource.url, false);
                            }
                        }
                    } else if (networkType == 1) {
                        // The || chain short-circuits, so checkAndPlay runs only for a present,
                        // unprepared player. Example: player present, not prepared, checkAndPlay
                        // false, mFreeUrl "a": every test fails and startLivePlay runs. If
                        // checkAndPlay returns true, reload runs after it.
                        if (this$1.this$0.audioPlayer == null || this$1.this$0.audioPlayer.isPrepared() || this$1.this$0.checkAndPlay() || TextUtils.isEmpty(this$1.this$0.mFreeUrl)) {
                            this$1.this$0.reload();
                        } else {
                            this$1.this$0.startLivePlay(this$1.this$0.liveSource);
                        }
                    } else if (!NetworkUtil.isNetworkAvailable()) {
                        this$1.this$0.checkNetworkAndStop();
                    }
                    return null;
                } catch (Throwable th) {
                    // The throwable is printed and reported with the activity stack, and the
                    // callback returns normally.
                    th.printStackTrace();
                    CrashReporter.reportCrash("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                    return null;
                }
            }
        }
        // Overseas or "debug" builds run this unguarded copy, so a throwable propagates out of the
        // body.
        if (networkType == 0) {
            if (this$1.this$0.sourceAdapter != null) {
                LiveItemSourceEntity adapterLiveSource2 = this$1.this$0.sourceAdapter.getAdapterLiveSource(this$1.this$0.liveSource);
                if (adapterLiveSource2 == null) {
                    this$1.this$0.reload();
                } else {
                    this$1.this$0.stopPlay();
                    this$1.this$0.freeLayout.requestFreeUrl(adapterLiveSource2.url, false);
                }
            }
        } else if (networkType == 1) {
            if (this$1.this$0.audioPlayer == null || this$1.this$0.audioPlayer.isPrepared() || this$1.this$0.checkAndPlay() || TextUtils.isEmpty(this$1.this$0.mFreeUrl)) {
                this$1.this$0.reload();
            } else {
                this$1.this$0.startLivePlay(this$1.this$0.liveSource);
            }
        } else if (!NetworkUtil.isNetworkAvailable()) {
            this$1.this$0.checkNetworkAndStop();
        }
        return null;
    }

    AudioLivePlayView$4(AudioLivePlayView audioLivePlayView) {
        this.this$0 = audioLivePlayView;
    }

    @Override
    @WithTryCatchRuntime
    public void onNetworkChanged(int networkType) {
        try {
            // The int is boxed with Conversions.intObject both for the join point arguments and
            // for state slot 1. AjcClosure11 unboxes slot 1, so the order this, type, join point
            // must stay aligned.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(networkType));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(networkType), joinPoint};
            aspect.excuteWithTryCatch(new AjcClosure11(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Rethrows any Throwable unwrapped, so checked exceptions from the aspect pass without a
     * throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** Runs onNetworkChanged's body for the crash-handler aspect. */
    static final class AjcClosure11 extends org.aspectj.runtime.internal.AroundClosure {
        AjcClosure11(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            dispatchNetworkChanged$advice((AudioLivePlayView$4) state[0], org.aspectj.runtime.internal.Conversions.intValue(state[1]), (org.aspectj.lang.JoinPoint) state[2]);
            return null;
        }
    }
}
