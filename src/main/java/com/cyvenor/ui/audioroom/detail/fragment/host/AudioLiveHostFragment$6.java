/*
 * Handles the buttons of the delete-confirmation dialog shown for one comment at one list
 * position. The right button is the confirming action: it runs the base listener's handling, then
 * asks the fragment's presenter to delete the comment and tells the comment adapter the row is
 * gone. That handler follows the same join point, closure and advice path as the other listeners,
 * with the body reaching the superclass method through a private helper. The left button keeps
 * only the base listener's behaviour.
 */
package com.cyvenor.ui.audioroom.detail.fragment.host;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The dialog passed to the constructor goes to the base listener; comment and position are
 * captured for the delete.
 */
class AudioLiveHostFragment$6 extends CommonExceptionDialog.OnButtonClickedListener {
    /**
     * Set by the static initializer before any click can build a join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final AudioLiveHostFragment this$0;
    final CommentEntity.Data.Comment val$comment;
    final int val$position;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AudioLiveHostFragment.java", AudioLiveHostFragment$6.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onRightButtonClicked", "com.cyvenor.ui.audioroom.detail.fragment.host.AudioLiveHostFragment$6",
                "", "", "", "void"), 761);
    }

    /**
     * Declares Throwable because the body does.
     */
    static final void rightButtonClickWithAspect(AudioLiveHostFragment$6 instance, JoinPoint joinPoint) throws Throwable {
        rightButtonClickAdvice(instance, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds run the body directly; other builds report any throwable instead of crashing.
    private static final Object rightButtonClickAdvice(AudioLiveHostFragment$6 instance, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            rightButtonClickBody(instance, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            rightButtonClickBody(instance, proceedingJoinPoint);
        } else {
            try {
                rightButtonClickBody(instance, proceedingJoinPoint);
            } catch (Throwable throwable) {
                // Failures are logged and reported with the activity stack, then swallowed so the
                // advice returns null.
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Takes the fragment, the dialog for the base listener, and the comment and position to
     * delete.
     */
    AudioLiveHostFragment$6(AudioLiveHostFragment fragment, CommonExceptionDialog dialog,
            CommentEntity.Data.Comment comment, int position) {
        super(dialog);
        this.this$0 = fragment;
        this.val$comment = comment;
        this.val$position = position;
    }

    /**
     * Runs only the base behaviour, with no join point or try-catch wrapping.
     */
    @Override
    public void onLeftButtonClicked() {
        super.onLeftButtonClicked();
    }

    /**
     * Base handling runs before the delete request and list update.
     */
    private static final void rightButtonClickBody(AudioLiveHostFragment$6 instance, JoinPoint joinPoint) throws Throwable {
        instance.super$onRightButtonClicked();
        // Without a presenter no delete request is sent, but the adapter is still notified.
        if (instance.this$0.presenter != null) {
            instance.this$0.presenter.requestCommentDelete(instance.val$comment);
        }
        // Positions above the adapter's count are not notified; e.g. position 1 with a count of 4
        // removes row 1 and marks 3 rows from it as changed.
        if (instance.this$0.commentAdapter != null && instance.val$position <= instance.this$0.commentAdapter.getCount()) {
            instance.this$0.commentAdapter.notifyItemRemoved(instance.val$position);
            instance.this$0.commentAdapter.notifyItemRangeChanged(instance.val$position,
                    instance.this$0.commentAdapter.getCount() - instance.val$position);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onRightButtonClicked() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new DeleteConfirmClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Throws the argument unchanged as an unchecked inferred type, letting checked throwables pass
     * undeclared.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The static body cannot use super on the instance, so this private instance method makes the
     * superclass call for it.
     */
    private void super$onRightButtonClicked() {
        super.onRightButtonClicked();
    }
}
