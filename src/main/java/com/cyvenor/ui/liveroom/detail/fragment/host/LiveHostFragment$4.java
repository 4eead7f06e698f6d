/*
 * Handles the four choices of the more-actions dialog opened for one comment: report, disincline,
 * delete and cancel. Each instance keeps that comment, its adapter position and the host fragment,
 * whose moreDialog, presenter and commentAdapter it reads. Every choice first dismisses
 * moreDialog. Report then opens the report options for the comment, delete either removes the
 * comment at once or asks for confirmation, and the other two only close the dialog. Each public
 * callback wraps its body in an AspectJ closure for LibTryCatchRuntimeAspect, and the around
 * methods apply MainAppAspect's overseas and debug-channel crash handling.
 */
package com.cyvenor.ui.liveroom.detail.fragment.host;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.MoreActionDialog;

class LiveHostFragment$4 implements MoreActionDialog.MoreActionListener {
    private static org.aspectj.lang.JoinPoint.StaticPart pointcutOnCancelClick;
    private static org.aspectj.lang.JoinPoint.StaticPart pointcutOnDeleteClick;
    private static org.aspectj.lang.JoinPoint.StaticPart pointcutOnDisinclineClick;
    private static org.aspectj.lang.JoinPoint.StaticPart pointcutOnReportClick;
    /**
     * The comment the dialog was opened for, passed on to the report and delete paths.
     */
    final CommentEntity.Data.Comment comment;
    /**
     * Host fragment supplying moreDialog, presenter, commentAdapter and the report and delete
     * dialogs.
     */
    final LiveHostFragment fragment;
    /**
     * Adapter position captured when the listener is built; it is not read again when a choice is
     * clicked.
     */
    final int position;

    static {
        // Builds all four join point descriptions once, before any dialog choice can be clicked.
        preClinit();
    }

    private static void preClinit() {
        org.aspectj.runtime.reflect.Factory joinPointFactory = new org.aspectj.runtime.reflect.Factory("LiveHostFragment.java", LiveHostFragment$4.class);
        pointcutOnReportClick = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onReportClick", "com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostFragment$4", "", "", "", "void"), 677);
        pointcutOnDisinclineClick = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onDisinclineClick", "com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostFragment$4", "", "", "", "void"), 684);
        pointcutOnDeleteClick = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onDeleteClick", "com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostFragment$4", "", "", "", "void"), 690);
        pointcutOnCancelClick = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onCancelClick", "com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostFragment$4", "", "", "", "void"), 707);
    }

    static final void reportClickAdvice(LiveHostFragment$4 liveHostFragment$4, org.aspectj.lang.JoinPoint joinPoint) {
        reportClickAround(liveHostFragment$4, joinPoint, MainAppAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    static final void disinclineClickAdvice(LiveHostFragment$4 liveHostFragment$4, org.aspectj.lang.JoinPoint joinPoint) {
        disinclineClickAround(liveHostFragment$4, joinPoint, MainAppAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    /**
     * Only the delete advice declares throws Throwable, because deleteCommentAction and its around
     * method do.
     */
    static final void deleteClickAdvice(LiveHostFragment$4 liveHostFragment$4, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        deleteClickAround(liveHostFragment$4, joinPoint, MainAppAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    static final void cancelClickAdvice(LiveHostFragment$4 liveHostFragment$4, org.aspectj.lang.JoinPoint joinPoint) {
        cancelClickAround(liveHostFragment$4, joinPoint, MainAppAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    // Overseas and on the debug channel the body runs unguarded; elsewhere a crash is printed and reported.
    private static final Object reportClickAround(LiveHostFragment$4 liveHostFragment$4, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect aspect,
            org.aspectj.lang.ProceedingJoinPoint joinPointContext) {
        // Same overseas and debug-channel split as the other around methods; the result is always
        // null because the callbacks are void.
        if (AppBaseInfoUtil.isOverSea()) {
            reportCommentAction(liveHostFragment$4, joinPointContext);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            reportCommentAction(liveHostFragment$4, joinPointContext);
        } else {
            try {
                reportCommentAction(liveHostFragment$4, joinPointContext);
            } catch (Throwable th) {
                th.printStackTrace();
                // Since reportCommentAction dismisses the dialog before anything else, a failure
                // while showing the report options still leaves the more dialog closed.
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object disinclineClickAround(LiveHostFragment$4 liveHostFragment$4, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect aspect,
            org.aspectj.lang.ProceedingJoinPoint joinPointContext) {
        if (AppBaseInfoUtil.isOverSea()) {
            dismissForDisincline(liveHostFragment$4, joinPointContext);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            dismissForDisincline(liveHostFragment$4, joinPointContext);
        } else {
            try {
                dismissForDisincline(liveHostFragment$4, joinPointContext);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object deleteClickAround(LiveHostFragment$4 liveHostFragment$4, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect aspect,
            org.aspectj.lang.ProceedingJoinPoint joinPointContext) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            deleteCommentAction(liveHostFragment$4, joinPointContext);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            deleteCommentAction(liveHostFragment$4, joinPointContext);
        } else {
            try {
                // A failure in the delete request or the adapter update is reported here; the more
                // dialog is already dismissed by then.
                deleteCommentAction(liveHostFragment$4, joinPointContext);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object cancelClickAround(LiveHostFragment$4 liveHostFragment$4, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect aspect,
            org.aspectj.lang.ProceedingJoinPoint joinPointContext) {
        if (AppBaseInfoUtil.isOverSea()) {
            dismissForCancel(liveHostFragment$4, joinPointContext);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            dismissForCancel(liveHostFragment$4, joinPointContext);
        } else {
            try {
                dismissForCancel(liveHostFragment$4, joinPointContext);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The int argument is the comment's adapter position, later used for the removal notifications
     * and the confirm dialog.
     */
    LiveHostFragment$4(LiveHostFragment liveHostFragment, CommentEntity.Data.Comment comment, int i) {
        this.fragment = liveHostFragment;
        this.comment = comment;
        this.position = i;
    }

    private static final void reportCommentAction(LiveHostFragment$4 liveHostFragment$4, org.aspectj.lang.JoinPoint joinPoint) {
        // The more dialog is dismissed before the report options open, so the two are not shown
        // together.
        UserInterfaceHelper.dismiss(liveHostFragment$4.fragment.moreDialog);
        liveHostFragment$4.fragment.showReportOptionDialog(liveHostFragment$4.comment);
    }

    @Override
    @WithTryCatchRuntime
    public void onReportClick() {
        try {
            ReportClickClosure new_LiveHostFragment_4_ReportClickClosure = new ReportClickClosure(new Object[]
                    {this, org.aspectj.runtime.reflect.Factory.makeJP(pointcutOnReportClick, this, this)});

            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new_LiveHostFragment_4_ReportClickClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static final void dismissForDisincline(LiveHostFragment$4 liveHostFragment$4, org.aspectj.lang.JoinPoint joinPoint) {
        // Disincline only closes the dialog; nothing is sent to the presenter.
        UserInterfaceHelper.dismiss(liveHostFragment$4.fragment.moreDialog);
    }

    @Override
    @WithTryCatchRuntime
    public void onDisinclineClick() {
        try {
            DisinclineClickClosure new_LiveHostFragment_4_DisinclineClickClosure = new DisinclineClickClosure(new Object[]
                    {this, org.aspectj.runtime.reflect.Factory.makeJP(pointcutOnDisinclineClick, this, this)});

            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new_LiveHostFragment_4_DisinclineClickClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static final void deleteCommentAction(LiveHostFragment$4 liveHostFragment$4, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        // Dismissal happens first on both the direct and the confirmed delete paths.
        UserInterfaceHelper.dismiss(liveHostFragment$4.fragment.moreDialog);
        // Without a presenter, or when presenter.isHostOnline is false, the comment is removed at
        // once; when the host is online the user must first confirm through
        // showDeleteConfirmDialog.
        if (liveHostFragment$4.fragment.presenter == null || !liveHostFragment$4.fragment.presenter.isHostOnline) {
            if (liveHostFragment$4.fragment.presenter != null) {
                // The delete request goes out only with a presenter, but the list below is updated
                // even without one.
                liveHostFragment$4.fragment.presenter.requestCommentDelete(liveHostFragment$4.comment);
            }
            // Skipped when there is no adapter or the position is past getCount(). Example:
            // position 2 with count 5 removes row 2 and marks rows 2 to 4 changed (count 5 - 2 =
            // 3); position 5 with count 5 passes and the changed range is 0 rows.
            if (!(liveHostFragment$4.fragment.commentAdapter == null || liveHostFragment$4.position > liveHostFragment$4.fragment.commentAdapter.getCount())) {
                liveHostFragment$4.fragment.commentAdapter.notifyItemRemoved(liveHostFragment$4.position);
                // The changed range starts at the removed position and covers every row after it,
                // so items after it refresh their positions.
                liveHostFragment$4.fragment.commentAdapter.notifyItemRangeChanged(liveHostFragment$4.position, liveHostFragment$4.fragment.commentAdapter.getCount() - liveHostFragment$4.position);
            }
            return;
        }
        // Reached only when a presenter exists and the host is online; the confirm dialog gets the
        // same position and comment.
        liveHostFragment$4.fragment.showDeleteConfirmDialog(liveHostFragment$4.position, liveHostFragment$4.comment);
    }

    @Override
    @WithTryCatchRuntime
    public void onDeleteClick() {
        try {
            DeleteClickClosure new_LiveHostFragment_4_DeleteClickClosure = new DeleteClickClosure(new Object[]
                    {this, org.aspectj.runtime.reflect.Factory.makeJP(pointcutOnDeleteClick, this, this)});

            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new_LiveHostFragment_4_DeleteClickClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static final void dismissForCancel(LiveHostFragment$4 liveHostFragment$4, org.aspectj.lang.JoinPoint joinPoint) {
        // Cancel only closes the dialog, the same as disincline.
        UserInterfaceHelper.dismiss(liveHostFragment$4.fragment.moreDialog);
    }

    @Override
    @WithTryCatchRuntime
    public void onCancelClick() {
        try {
            // The closure holds this listener and its join point; the other three callbacks build
            // theirs the same way.
            CancelClickClosure new_LiveHostFragment_4_CancelClickClosure = new CancelClickClosure(new Object[]
                    {this, org.aspectj.runtime.reflect.Factory.makeJP(pointcutOnCancelClick, this, this)});

            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new_LiveHostFragment_4_CancelClickClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchecked, since the woven methods declare none.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
