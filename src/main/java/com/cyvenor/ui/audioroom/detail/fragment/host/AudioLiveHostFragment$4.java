/*
 * Handles the four actions of a comment's long-press menu in the audio-room host fragment:
 * reporting, disinclining, deleting and cancelling. Each public handler builds an AspectJ join
 * point from a static part prepared at class load and passes the receiver plus join point to
 * LibTryCatchRuntimeAspect through a closure. The static WithAspect bridges take that same
 * instance and join point pair, fetch MainAppAspect and call the matching Advice method, which
 * runs the Body method either directly or inside a catch that reports the failure. Each Body
 * reaches back into the enclosing fragment's dialog, presenter and adapter through the captured
 * fields.
 */
package com.cyvenor.ui.audioroom.detail.fragment.host;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.MoreActionDialog;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Instances are built per menu opening and keep the comment and list position that the menu was
 * opened for.
 */
class AudioLiveHostFragment$4 implements MoreActionDialog.MoreActionListener {
    /**
     * The four static parts stay null until the static initializer fills them, one per public
     * click handler.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    /**
     * Captured state, fixed at construction, used by every Body method; the fragment's
     * commentMenuDialog, presenter and commentAdapter are read through it at click time, not at
     * construction.
     */
    final AudioLiveHostFragment this$0;
    final CommentEntity.Data.Comment val$comment;
    final int val$position;

    static {
        // Runs before any handler can call Factory.makeJP, so the static parts are never null when
        // a click arrives.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AudioLiveHostFragment.java", AudioLiveHostFragment$4.class);
        // Each static part records the execution signature of one public handler: name, declaring
        // type and void return with no parameters.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onReportClick", "com.cyvenor.ui.audioroom.detail.fragment.host.AudioLiveHostFragment$4", "", "",
                "", "void"), 677);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDisinclineClick", "com.cyvenor.ui.audioroom.detail.fragment.host.AudioLiveHostFragment$4", "",
                "", "", "void"), 684);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDeleteClick", "com.cyvenor.ui.audioroom.detail.fragment.host.AudioLiveHostFragment$4", "", "",
                "", "void"), 690);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCancelClick", "com.cyvenor.ui.audioroom.detail.fragment.host.AudioLiveHostFragment$4", "", "",
                "", "void"), 707);
    }

    /**
     * Casting the join point to ProceedingJoinPoint throws ClassCastException if a plain JoinPoint
     * is passed.
     */
    static final void reportClickWithAspect(AudioLiveHostFragment$4 instance, JoinPoint joinPoint) {
        reportClickAdvice(instance, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void disinclineClickWithAspect(AudioLiveHostFragment$4 instance, JoinPoint joinPoint) {
        disinclineClickAdvice(instance, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Declares Throwable because deleteClickBody does.
     */
    static final void deleteClickWithAspect(AudioLiveHostFragment$4 instance, JoinPoint joinPoint) throws Throwable {
        deleteClickAdvice(instance, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void cancelClickWithAspect(AudioLiveHostFragment$4 instance, JoinPoint joinPoint) {
        cancelClickAdvice(instance, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds run the body directly; other builds report any throwable instead of crashing.
    private static final Object reportClickAdvice(AudioLiveHostFragment$4 instance, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            reportClickBody(instance, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            reportClickBody(instance, proceedingJoinPoint);
        } else {
            try {
                reportClickBody(instance, proceedingJoinPoint);
            } catch (Throwable throwable) {
                // The stack trace goes to the log and the throwable goes to CrashReporter with the
                // current activity stack; the advice then returns normally, so the click is
                // treated as handled.
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // Handlers are void, so the advice result is always null.
        return null;
    }

    private static final Object disinclineClickAdvice(AudioLiveHostFragment$4 instance, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            disinclineClickBody(instance, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            disinclineClickBody(instance, proceedingJoinPoint);
        } else {
            try {
                disinclineClickBody(instance, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object deleteClickAdvice(AudioLiveHostFragment$4 instance, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            deleteClickBody(instance, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            deleteClickBody(instance, proceedingJoinPoint);
        } else {
            try {
                deleteClickBody(instance, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object cancelClickAdvice(AudioLiveHostFragment$4 instance, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            cancelClickBody(instance, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            cancelClickBody(instance, proceedingJoinPoint);
        } else {
            try {
                cancelClickBody(instance, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Takes the enclosing fragment first, then the comment and position the menu belongs to.
     */
    AudioLiveHostFragment$4(AudioLiveHostFragment fragment, CommentEntity.Data.Comment comment, int position) {
        this.this$0 = fragment;
        this.val$comment = comment;
        this.val$position = position;
    }

    /**
     * Closes the comment menu first, then asks the fragment to show the report options for the
     * same comment.
     */
    private static final void reportClickBody(AudioLiveHostFragment$4 instance, JoinPoint joinPoint) {
        UserInterfaceHelper.dismiss(instance.this$0.commentMenuDialog);
        instance.this$0.showReportOptionDialog(instance.val$comment);
    }

    @Override
    @WithTryCatchRuntime
    public void onReportClick() {
        // The receiver is passed as both this and target of the join point; the args array holds
        // only the receiver and join point.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new CommentMenuReportClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Anything thrown, checked or not, leaves through rethrow$ unchanged, even though this
            // method declares no exceptions.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Only closes the menu; nothing is sent to the presenter.
     */
    private static final void disinclineClickBody(AudioLiveHostFragment$4 instance, JoinPoint joinPoint) {
        UserInterfaceHelper.dismiss(instance.this$0.commentMenuDialog);
    }

    @Override
    @WithTryCatchRuntime
    public void onDisinclineClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new CommentMenuDisinclineClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Closes the menu, then either asks for confirmation or deletes at once.
     */
    private static final void deleteClickBody(AudioLiveHostFragment$4 instance, JoinPoint joinPoint) throws Throwable {
        UserInterfaceHelper.dismiss(instance.this$0.commentMenuDialog);
        // With needDeleteConfirm set, deletion is deferred to the confirm dialog, which gets the
        // same position and comment; without a presenter this branch is never taken.
        if (instance.this$0.presenter != null && instance.this$0.presenter.needDeleteConfirm) {
            instance.this$0.showDeleteConfirmDialog(instance.val$position, instance.val$comment);
        } else {
            // A null presenter skips the delete request, but the adapter below is still notified.
            if (instance.this$0.presenter != null) {
                instance.this$0.presenter.requestCommentDelete(instance.val$comment);
            }
            // Only positions up to the adapter's count are notified; with a null adapter no list
            // update happens.
            if (instance.this$0.commentAdapter != null && instance.val$position <= instance.this$0.commentAdapter.getCount()) {
                instance.this$0.commentAdapter.notifyItemRemoved(instance.val$position);
                // The changed range runs from the removed position to the end, e.g. position 2
                // with a count of 5 marks 3 items as changed.
                instance.this$0.commentAdapter.notifyItemRangeChanged(instance.val$position,
                        instance.this$0.commentAdapter.getCount() - instance.val$position);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onDeleteClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new CommentMenuDeleteClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static final void cancelClickBody(AudioLiveHostFragment$4 instance, JoinPoint joinPoint) {
        UserInterfaceHelper.dismiss(instance.this$0.commentMenuDialog);
    }

    @Override
    @WithTryCatchRuntime
    public void onCancelClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new CommentMenuCancelClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Generic rethrow: T is inferred as an unchecked type at the call site, so a checked Throwable
     * is thrown without being declared; the RuntimeException return type only lets callers write
     * throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
