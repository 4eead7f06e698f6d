/*
 * Detects the soft keyboard on each global layout by comparing the visible window frame with the
 * screen height, and keeps the fragment's container sized to the keyboard. onGlobalLayout passes
 * the work through a closure to LibTryCatchRuntimeAspect, and the closure calls
 * onGlobalLayoutBody. The body shares mOutRect and isKeyboardShowed with the fragment. It also
 * shares SoftInputHelper's static portrait height, which it updates and saves whenever it measures
 * a new height.
 */
package com.rallerel.player.info.pop;

import android.view.ViewTreeObserver;

import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.barrage.manager.SoftInputHelper;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SendCommentFragment$13 implements ViewTreeObserver.OnGlobalLayoutListener {
    final /* synthetic */ SendCommentFragment outer;

    SendCommentFragment$13(SendCommentFragment outer) {
        this.outer = outer;
    }

    @Override
    @WithTryCatchRuntime
    public void onGlobalLayout() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.excuteWithTryCatch(new SendCommentFragment$13$OnGlobalLayoutClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }
    static final void onGlobalLayoutBody(final SendCommentFragment$13 ajc$this, JoinPoint ajc$tjp_0
    ) {
        // -1 means no portrait keyboard height is known yet. The flag is read before the checks
        // below can change the stored value.
        boolean hasHeight = SoftInputHelper.sSoftInputHeightPortrait != -1;
        ajc$this.outer.mOutRect.setEmpty();
        ajc$this.outer.mContentView.getWindowVisibleDisplayFrame(ajc$this.outer.mOutRect);
        int screenHeight = ScreenUtil.getScreenHeight(ajc$this.outer.mContext);
        // The keyboard height is the screen height minus the height of the visible frame. The
        // keyboard counts as shown when that height is over a third of the screen. For example, a
        // 1920 screen with a frame from 0 to 1100 gives 820, which is above 640, so the keyboard
        // is shown.
        int softInputHeight = screenHeight - (ajc$this.outer.mOutRect.bottom - ajc$this.outer.mOutRect.top);
        boolean isKeyboardShowing = softInputHeight > screenHeight / 3;
        // Only a change of state is acted on. When the keyboard appears, the topic and expression
        // panels are hidden before the flag is updated.
        if (ajc$this.outer.isKeyboardShowed != isKeyboardShowing) {
            if (isKeyboardShowing) {
                ajc$this.outer.hideHotTopicFragment();
                ajc$this.outer.hideExpressionFragment();
            }
            ajc$this.outer.isKeyboardShowed = isKeyboardShowing;
        }

        if (isKeyboardShowing && !hasHeight) {
            SoftInputHelper.sSoftInputHeightPortrait = softInputHeight;
            ajc$this.outer.setContainerHeight();
            SoftInputHelper.saveSoftInputHeight(1, softInputHeight);
        }
        // A known height that differs from the new measurement is replaced, so the container
        // follows size changes. This block and the one above never both run: the first needs no
        // stored height and this one needs one.
        if (isKeyboardShowing && hasHeight && softInputHeight != SoftInputHelper.sSoftInputHeightPortrait) {
            SoftInputHelper.sSoftInputHeightPortrait = softInputHeight;
            ajc$this.outer.setContainerHeight();
            SoftInputHelper.saveSoftInputHeight(1, softInputHeight);
        }

    }
    private static JoinPoint.StaticPart ajc$tjp_0;
    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SendCommentFragment.java", SendCommentFragment$13.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onGlobalLayout", "com.rallerel.player.info.pop.SendCommentFragment$13", "", "", "", "void"), 1076);
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
