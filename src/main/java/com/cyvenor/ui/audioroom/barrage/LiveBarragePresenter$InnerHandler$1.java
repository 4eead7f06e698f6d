/*
 * Glide target that receives a loaded avatar bitmap for one danmaku, stores it on that danmaku's
 * render info and asks the barrage view to redraw it. InnerHandler.renderAvatar creates it for the
 * avatar-URL branch, capturing the handler, render info, presenter and danmaku for later use.
 * onResourceReady goes through the crash-handler aspect: the closure calls runApplyAvatar. Its
 * guard then lets exceptions propagate for overseas builds or the "debug" channel, and catches and
 * reports them otherwise.
 */
package com.cyvenor.ui.audioroom.barrage;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.barrage.old.MgtvDanmakuRenderInfo;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LiveBarragePresenter$InnerHandler$1 extends SimpleTarget<Bitmap> {


    @WithTryCatchRuntime
    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        try {
            // The arguments are packed as {this, resource, glideAnimation, joinPoint}, and
            // LiveBarrageAvatarReadyClosure reads them back by those indices.
            JoinPoint joinPoint = Factory.makeJP(onResourceReadyJoinPoint, this, this, resource, glideAnimation);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, resource, glideAnimation, joinPoint};
            aspect.excuteWithTryCatch(new LiveBarrageAvatarReadyClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The bitmap is stored before the invalidation so the redraw picks up the new avatar.
     * renderInfo is the object that was the danmaku's tag when the request was made, even if
     * releaseResource has cleared the tag since.
     */
    private static final void applyAvatar(LiveBarragePresenter$InnerHandler$1 wrapper, Bitmap resource, GlideAnimation<? super Bitmap> transition, JoinPoint joinPoint) {
        wrapper.renderInfo.avatarBitmap = resource;
        wrapper.presenter.barrageView.invalidateDanmaku(wrapper.danmaku, false);
    }

    LiveBarragePresenter$InnerHandler$1(LiveBarragePresenter.InnerHandler handler, MgtvDanmakuRenderInfo renderInfo, LiveBarragePresenter presenter, BaseDanmaku danmaku) {
        this.handler = handler;
        this.renderInfo = renderInfo;
        this.presenter = presenter;
        this.danmaku = danmaku;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LiveBarragePresenter.java", LiveBarragePresenter$InnerHandler$1.class);
        // Modifier "1" is public. Parameter types and names must stay colon-separated in the
        // method's order.
        onResourceReadyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResourceReady", "com.cyvenor.ui.audioroom.barrage.LiveBarragePresenter$InnerHandler$1", "android.graphics.Bitmap:com.bumptech.glide.request.animation.GlideAnimation", "resource:glideAnimation", "", "void"), 201);
    }

    /**
     * Called from LiveBarrageAvatarReadyClosure.run with the unpacked state.
     */
    static final void runApplyAvatar(LiveBarragePresenter$InnerHandler$1 wrapper, Bitmap bitmap, GlideAnimation animation, JoinPoint joinPoint) {
        guardApplyAvatar(wrapper, bitmap, animation, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same three-way choice as the presenter's guards. In the caught case, a failed avatar update
     * is printed and reported, and the callback still returns normally to Glide.
     */
    private static final Object guardApplyAvatar(LiveBarragePresenter$InnerHandler$1 wrapper, Bitmap object, GlideAnimation<? super Bitmap> transition, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyAvatar(wrapper, object, transition, pjp);
        } else {
            String channel = AppBaseInfoUtil.getChannel();
            if ("debug".equals(channel)) {
                applyAvatar(wrapper, object, transition, pjp);
            } else {
                try {
                    applyAvatar(wrapper, object, transition, pjp);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }

        return null;
    }

    /**
     * Throws the given throwable unchanged without declaring it; the return type only lets the
     * call sit behind throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Fills onResourceReadyJoinPoint before any callback can run.
        initJoinPoints();
    }

    final LiveBarragePresenter.InnerHandler handler;

    /**
     * Render info taken from the danmaku's tag when the load was requested; it receives the
     * bitmap.
     */
    final MgtvDanmakuRenderInfo renderInfo;

    final LiveBarragePresenter presenter;

    final BaseDanmaku danmaku;

    private static JoinPoint.StaticPart onResourceReadyJoinPoint;

    /*
     * Around-closures of the crash-handler aspect: each unpacks the state packed by its method
     * ({target, bitmap, animation, joinPoint}) and runs that method's woven body.
     */
    static final class LiveBarrageAvatarReadyClosure extends org.aspectj.runtime.internal.AroundClosure {
        LiveBarrageAvatarReadyClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            runApplyAvatar((LiveBarragePresenter$InnerHandler$1) state[0], (Bitmap) state[1], (GlideAnimation) state[2], (org.aspectj.lang.JoinPoint) state[3]);
            return null;
        }
    }
}
