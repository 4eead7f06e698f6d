/*
 * Callback for the reply-comment pop-up. replyComment routes a new reply to the comment data or
 * the comment info view according to the captured type, and removeFragment hides the reply
 * fragment. Each public method packs its arguments and a join point into its own closure and hands
 * it to the LibTryCatchRuntimeAspect singleton. The closure calls the matching invoke method,
 * which goes through a guard that runs the body either directly or inside a try-catch that reports
 * failures. Both static parts are filled in the static initializer and must exist before either
 * callback runs.
 */
package com.cyvenor.ui.player;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.info.pop.ReplyCommentFragment;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VodPlayerPageActivity$14 implements ReplyCommentFragment.ReplyCommentCallBack {
    /**
     * Describes the replyComment execution; it stays null until ajc$preClinit runs at class load.
     */
    private static JoinPoint.StaticPart replyCommentStaticPart = null;
    /**
     * Describes the removeFragment execution; it is filled together with replyCommentStaticPart.
     */
    private static JoinPoint.StaticPart removeFragmentStaticPart = null;
    final VodPlayerPageActivity activity;
    /**
     * Picks the target in replyCommentBody: 1 goes to the comment data, 2 and 3 go to the comment
     * info view, and any other value does nothing.
     */
    final int val$type;
    /**
     * Passed unchanged as the first argument to whichever replyComment method is chosen.
     */
    final String val$pos;

    VodPlayerPageActivity$14(VodPlayerPageActivity vodPlayerPageActivity, int type, String pos) {
        this.activity = vodPlayerPageActivity;
        this.val$type = type;
        this.val$pos = pos;
    }

    @Override
    @WithTryCatchRuntime
    public void replyComment(CommentEntity.Data.Comment comment, String str) {
        try {
            JoinPoint joinPoint = Factory.makeJP(replyCommentStaticPart, this, this, comment, str);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // Order matters: ReplyCommentClosure.run reads state[0] to state[3] as callback,
            // comment, text and join point.
            Object[] args = {this, comment, str, joinPoint};
            aspect.excuteWithTryCatch(new ReplyCommentClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // rethrow$ always throws, passing the aspect's throwable on unchanged, even if it is
            // checked.
            throw rethrow$(th);
        }
    }

    static final void invokeReplyComment(VodPlayerPageActivity$14 t, CommentEntity.Data.Comment comment, String str, JoinPoint joinPoint)
            throws Throwable {
        // The cast to ProceedingJoinPoint relies on the join point having been built by makeJP in
        // replyComment.
        guardReplyComment(t, comment, str, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds run the body directly; otherwise failures go to the crash reporter.
    private static final Object guardReplyComment(VodPlayerPageActivity$14 t, CommentEntity.Data.Comment comment, String str,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            replyCommentBody(t, comment, str, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            replyCommentBody(t, comment, str, proceedingJoinPoint);
        } else {
            try {
                replyCommentBody(t, comment, str, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                // The failure is printed and then reported with the current activity stack, and
                // the callback returns normally.
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void replyCommentBody(VodPlayerPageActivity$14 t, CommentEntity.Data.Comment comment, String str,
            JoinPoint joinPoint) throws Throwable {
        // For example, type 3 with a non-null commentInfoView calls replyZLComment, while type 3
        // with a null view, or type 0, falls through with no effect.
        if (t.val$type == 1) {
            // The target is null-checked, so a reply that arrives before the comment data exists
            // is dropped rather than thrown.
            if (t.activity.commentData != null) {
                t.activity.commentData.replyComment(t.val$pos, comment, str);
            }
        } else if (t.val$type == 2) {
            if (t.activity.commentInfoView != null) {
                t.activity.commentInfoView.replyComment(t.val$pos, comment, str);
            }
        } else if (t.val$type == 3 && t.activity.commentInfoView != null) {
            t.activity.commentInfoView.replyZLComment(t.val$pos, comment, str);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void removeFragment() {
        try {
            // removeFragment takes no arguments, so the join point holds only the current object
            // and the target.
            JoinPoint joinPoint = Factory.makeJP(removeFragmentStaticPart, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // RemoveFragmentClosure.run reads state[0] as the callback and state[1] as the join
            // point.
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new RemoveFragmentClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    static final void invokeRemoveFragment(VodPlayerPageActivity$14 t, JoinPoint joinPoint) {
        guardRemoveFragment(t, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds run the body directly; otherwise failures go to the crash reporter.
    private static final Object guardRemoveFragment(VodPlayerPageActivity$14 t, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            removeFragmentBody(t, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            removeFragmentBody(t, proceedingJoinPoint);
        } else {
            try {
                removeFragmentBody(t, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void removeFragmentBody(VodPlayerPageActivity$14 t, JoinPoint joinPoint) {
        // Hides whichever replyCommentFragment the activity holds at the moment of the call, not a
        // reference captured when this callback was made.
        t.activity.hideFragment(t.activity.replyCommentFragment);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("VodPlayerPageActivity.java", VodPlayerPageActivity$14.class);
        // Records replyComment's name, declaring type, parameter types, parameter names and void
        // return.
        replyCommentStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "replyComment", "com.cyvenor.ui.player.VodPlayerPageActivity$14", "com.rallerel.player.bean.CommentEntity$Data$Comment:java.lang.String", "comment:content", "", "void"), 1280);
        removeFragmentStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "removeFragment", "com.cyvenor.ui.player.VodPlayerPageActivity$14", "", "", "", "void"), 1298);
    }

    static {
        // Runs at class load, so both static parts are set before any callback fires.
        ajc$preClinit();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast is erased at runtime, so the throwable is thrown as-is.
        throw (T) thrown;
    }


    // Runs invokeReplyComment for the try-catch aspect; the state is {VodPlayerPageActivity$14, Comment, String, JoinPoint}.
    static class ReplyCommentClosure extends org.aspectj.runtime.internal.AroundClosure {
        ReplyCommentClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // The args given to run are ignored; only the state from construction is used.
            Object[] state = this.state;
            invokeReplyComment((VodPlayerPageActivity$14) state[0], (CommentEntity.Data.Comment) state[1], (String) state[2], (JoinPoint) state[3]);
            return null;
        }
    }

    // Runs invokeRemoveFragment for the try-catch aspect; the state is {VodPlayerPageActivity$14, JoinPoint}.
    static class RemoveFragmentClosure extends org.aspectj.runtime.internal.AroundClosure {
        RemoveFragmentClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // Casts follow the two-element state order built in removeFragment.
            Object[] state = this.state;
            invokeRemoveFragment((VodPlayerPageActivity$14) state[0], (JoinPoint) state[1]);
            return null;
        }
    }
}
