/*
 * Click handler for the full-screen comment share button in ShareView. onClick does not run the
 * body directly: it packs itself, the clicked view and a join point into a CommentClickClosure and
 * hands that to LibTryCatchRuntimeAspect, and the closure then calls onClickBody. The static
 * join-point descriptor is built once when the class loads and reused on every click.
 */
package com.rallerel.player.control.view;

import android.view.View;

import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommentClickListener implements View.OnClickListener {
    /**
     * Built once in the static block; every click creates a fresh runtime join point from it.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    final ShareView shareView;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ShareView.java", CommentClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.rallerel.player.control.view.ShareView$15", "android.view.View", "v", "", "void"), 282);
    }


    CommentClickListener(ShareView view) {
        shareView = view;
    }

    static final void onClickBody(final CommentClickListener commentClickListener, View v,
                                  JoinPoint joinPoint) {
        // Reports SHARE_TYPE_FULL_SCREEN_COMMENT with the current screenshot flag; unlike the
        // other share buttons it never calls hideShareView.
        commentClickListener.shareView.mControlLayer.mMsgDispatch.msgShareItemClick(
                ShareView.SHARE_TYPE_FULL_SCREEN_COMMENT, false, commentClickListener.shareView.mControlLayer.mControlData.isScreenShot);
    }


    @Override
    @WithTryCatchRuntime
    public void onClick(View v) {
        try {
            // The body runs only through the closure given to excuteWithTryCatch; onClickBody is
            // never called directly from here.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(
                    new CommentClickClosure(
                            new Object[]{
                                    this,
                                    v,
                                    Factory.makeJP(joinPoint, this, this, v)
                            }).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // The generic rethrow lets any Throwable, checked ones included, leave onClick
            // unwrapped even though onClick declares no exceptions.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
