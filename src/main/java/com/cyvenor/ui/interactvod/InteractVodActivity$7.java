package com.cyvenor.ui.interactvod;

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

/**
 * Routes reply-panel callbacks through two layers of crash handling. replyComment and
 * removeFragment each build a join point, wrap their arguments in a closure and pass it to
 * LibTryCatchRuntimeAspect. The closure calls the matching static aspect method, and that method
 * goes through a guarded step before it reaches the real body. The val$type and val$pos values
 * captured at construction decide where a reply is sent.
 */
class InteractVodActivity$7 implements ReplyCommentFragment.ReplyCommentCallBack {
    /**
     * These static parts describe replyComment and removeFragment. ajc$preClinit fills them in the
     * static initializer, so they exist before any instance can pass them to makeJP.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0 = null;
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_1 = null;
    final /* synthetic */ InteractVodActivity this$0;
    /**
     * val$pos is passed unchanged to every reply call, and val$type selects which object receives
     * that call.
     */
    final /* synthetic */ String val$pos;
    final /* synthetic */ int val$type;

    static {
        ajc$preClinit();
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("InteractVodActivity.java", InteractVodActivity$7.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "replyComment", "com.cyvenor.ui.interactvod.InteractVodActivity$7", "com.rallerel.player.bean.CommentEntity$Data$Comment:java.lang.String", "comment:content", "", "void"), 876);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "removeFragment", "com.cyvenor.ui.interactvod.InteractVodActivity$7", "", "", "", "void"), 894);
    }

    /**
     * Reached from ReplyCommentClosure.run. It passes the call to guardedReplyComment with the
     * MainAppAspect instance and casts the join point to ProceedingJoinPoint.
     */
    static final void replyCommentAspect(InteractVodActivity$7 self, CommentEntity.Data.Comment comment, String content, JoinPoint joinPoint) throws Throwable {
        guardedReplyComment(self, comment, content, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Reached from RemoveFragmentClosure.run. It goes through guardedRemoveFragment in the same
     * way.
     */
    static final void removeFragmentAspect(InteractVodActivity$7 self, JoinPoint joinPoint) {
        guardedRemoveFragment(self, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Outside overseas and debug builds, a failure in the body is caught and reported instead of crashing.
    private static final Object guardedReplyComment(InteractVodActivity$7 self, CommentEntity.Data.Comment comment, String content, JoinPoint joinPoint, MainAppAspect mainApp, ProceedingJoinPoint _context) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            doReplyComment(self, comment, content, _context);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doReplyComment(self, comment, content, _context);
        } else {
            try {
                doReplyComment(self, comment, content, _context);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Applies the same three-way policy as guardedReplyComment to doRemoveFragment. Whenever it
     * returns, it returns null.
     */
    private static final Object guardedRemoveFragment(InteractVodActivity$7 self, JoinPoint joinPoint, MainAppAspect mainApp, ProceedingJoinPoint _context) {
        if (AppBaseInfoUtil.isOverSea()) {
            doRemoveFragment(self, _context);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doRemoveFragment(self, _context);
        } else {
            try {
                doRemoveFragment(self, _context);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Arguments arrive as (activity, type, pos), and each is stored in its captured field.
     */
    InteractVodActivity$7(InteractVodActivity this$02, int type, String pos) {
        this.this$0 = this$02;
        this.val$type = type;
        this.val$pos = pos;
    }

    @Override
    @WithTryCatchRuntime
    public void replyComment(CommentEntity.Data.Comment comment, String content) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, comment, content);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // The order of this array must match the casts in ReplyCommentClosure.run. If the
            // order changes, those casts fail.
            Object[] args = {this, comment, content, joinPoint};
            aspect.excuteWithTryCatch(new ReplyCommentClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Dispatches on val$type. Type 1 replies through commentData, type 2 through
     * commentInfoView.replyComment, and type 3 through commentInfoView.replyZLComment. Each target
     * is skipped when it is null, and any other type does nothing. For example, type 3 with
     * commentInfoView null does nothing at all.
     */
    private static final void doReplyComment(InteractVodActivity$7 self, CommentEntity.Data.Comment comment, String content, JoinPoint joinPoint) throws Throwable {
        if (self.val$type == 1) {
            if (self.this$0.commentData != null) {
                self.this$0.commentData.replyComment(self.val$pos, comment, content);
            }
        } else if (self.val$type == 2) {
            if (self.this$0.commentInfoView != null) {
                self.this$0.commentInfoView.replyComment(self.val$pos, comment, content);
            }
        } else if (self.val$type == 3 && self.this$0.commentInfoView != null) {
            self.this$0.commentInfoView.replyZLComment(self.val$pos, comment, content);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void removeFragment() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new RemoveFragmentClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static final void doRemoveFragment(InteractVodActivity$7 self, JoinPoint joinPoint) {
        // Hides replyCommentFragment through the activity's hideFragment.
        self.this$0.hideFragment(self.this$0.replyCommentFragment);
    }

    // Rethrows any throwable unchecked, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }


    // Runs replyCommentAspect for the try-catch aspect; the state is {InteractVodActivity$7, Comment, String, JoinPoint}.
    static class ReplyCommentClosure extends org.aspectj.runtime.internal.AroundClosure {
        ReplyCommentClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            replyCommentAspect((InteractVodActivity$7) state[0], (CommentEntity.Data.Comment) state[1], (String) state[2], (JoinPoint) state[3]);
            return null;
        }
    }

    // Runs removeFragmentAspect for the try-catch aspect; the state is {InteractVodActivity$7, JoinPoint}.
    static class RemoveFragmentClosure extends org.aspectj.runtime.internal.AroundClosure {
        RemoveFragmentClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            removeFragmentAspect((InteractVodActivity$7) state[0], (JoinPoint) state[1]);
            return null;
        }
    }
}
