/*
 * Handles the end-of-game and open-packet callbacks of the red packet game for the enclosing
 * RedPacketManager, acting on that manager's fields and views. Each public callback builds an
 * AspectJ join point and packs its arguments into a state array. It then hands a closure to
 * LibTryCatchRuntimeAspect, and the real work sits in the matching static aroundBody method.
 * gameOver records the opened count, then either requests results, shows the empty view or shows
 * the logged-out result view. openRedPacket forwards the reward together with the manager's
 * current active id.
 */
package com.rallerel.imgo.redpacket.manager;

import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.redpacket.entity.RedPacketResultEntity;
import com.rallerel.imgo.redpacket.listener.RedPacketListener;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class RedPacketManager$5 implements RedPacketListener.OnRedPacketOverCallback {
    /**
     * Static join point descriptors, filled once by the static initializer; ajc$tjp_0 describes
     * gameOver and ajc$tjp_1 describes openRedPacket.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    /**
     * Enclosing manager whose fields and views both callbacks read and change.
     */
    final RedPacketManager this$0;

    static {
        // Must run before either callback is used, since both build their join points from the
        // descriptors it fills.
        ajc$preClinit();
    }

    // Builds the join point descriptions used by the woven callback methods.
    private static void ajc$preClinit() {
        Factory factory = new Factory("RedPacketManager.java", RedPacketManager$5.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "gameOver", "com.rallerel.imgo.redpacket.manager.RedPacketManager$5", "int", "openRedPacketSize", "", "void"), 697);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openRedPacket", "com.rallerel.imgo.redpacket.manager.RedPacketManager$5", "com.rallerel.imgo.redpacket.entity.RedPacketResultEntity$RedWard", "redWard", "", "void"), 721);
    }

    RedPacketManager$5(RedPacketManager this$0) {
        this.this$0 = this$0;
    }

    @Override  // com.rallerel.imgo.redpacket.listener.RedPacketListener$OnRedPacketOverCallback
    @WithTryCatchRuntime
    public void gameOver(int openRedPacketSize) {
        try {
            // A new join point is made on every call, with this callback as both this and target
            // plus the boxed count.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(openRedPacketSize));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, Conversions.intObject(openRedPacketSize), joinPoint};
            // The closure gets this callback, the boxed count and the join point in the same order
            // gameOver_aroundBody0 takes them.
            aspect.excuteWithTryCatch(new RedPacketManager$5$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable coming out of the aspect call, checked or not, propagates unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * Runs the actual end-of-game handling for gameOver; the join point argument is not read here.
     */
    static final void gameOver_aroundBody0(RedPacketManager$5 callback, int openRedPacketSize, JoinPoint joinPoint) throws Throwable {
        MLog.d("260", RedPacketManager.TAG, "gameOver 333333:");
        callback.this$0.isRedPacketState = false;
        // Stored on the manager and then read back by the login branch below.
        callback.this$0.mOpenRedPacketSize = openRedPacketSize;
        // A logged-in user with a count of 3 gets a result request for mCurActiveId with true, and
        // a count of 0 gets the empty view. A logged-out user gets the result view with the count
        // and false, made visible.
        if (SessionManager.isUserLogined()) {
            if (callback.this$0.mOpenRedPacketSize != 0) {
                callback.this$0.getRedpacketResult(callback.this$0.mCurActiveId, true);
            } else {
                callback.this$0.showEmptyRedpacketView();
            }
        } else {
            callback.this$0.mMgtvRedPacketResultView.showRedPacketView(openRedPacketSize, false);
            callback.this$0.mMgtvRedPacketResultView.setVisibility(View.VISIBLE);
        }
        // Both branches end by hiding the top-right close icon and the begin view.
        callback.this$0.mRedPacketRightTopCloseIcon.setVisibility(View.GONE);
        callback.this$0.mMgtvRedPacketBeginId.setVisibility(View.GONE);
        // The report is skipped when no report callback is set; hasOpened is true only for a count
        // above zero, so 0 reports false.
        if (callback.this$0.mOnRedPacketBigDataReportCallback != null) {
            boolean hasOpened = true;
            if (openRedPacketSize <= 0) {
                hasOpened = false;
            }
            callback.this$0.mOnRedPacketBigDataReportCallback.redPacketGameOver(hasOpened);
        }
    }

    @Override  // com.rallerel.imgo.redpacket.listener.RedPacketListener$OnRedPacketOverCallback
    @WithTryCatchRuntime
    public void openRedPacket(RedPacketResultEntity.RedWard redWard) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, redWard);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, redWard, joinPoint};
            aspect.excuteWithTryCatch(new RedPacketManager$5$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void openRedPacket_aroundBody2(RedPacketManager$5 callback, RedPacketResultEntity.RedWard redWard, JoinPoint joinPoint) throws Throwable {
        // Passes the reward on unchanged, paired with the manager's current active id.
        callback.this$0.getRedpacketOpen(callback.this$0.mCurActiveId, redWard);
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so checked exceptions pass through untouched; the
        // RuntimeException return type lets callers write throw rethrow(t), and the method never
        // returns normally.
        throw (T) thrown;
    }
}
