/*
 * Handles the four actions of the more-action dialog opened for a single comment: report,
 * disincline, delete and cancel. The constructor captures the fragment, the comment and its list
 * position, and every action first dismisses the fragment's moreDialog. Report opens the report
 * options. Delete either removes the comment at once and updates the adapter, or asks for
 * confirmation first. Disincline and cancel only close the dialog. Each public callback goes
 * through LibTryCatchRuntimeAspect.excuteWithTryCatch with a fresh join point, then run*, guarded*
 * and the do* body; guarded* lets a Throwable escape on overseas and debug-channel builds and
 * otherwise prints and reports it.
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

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

/* compiled from: LiveHostCommentDetailFragment */
class LiveHostCommentDetailFragment$3 implements MoreActionDialog.MoreActionListener {
    /**
     * Static join point descriptors for onReportClick, onDisinclineClick, onDeleteClick and
     * onCancelClick in that order; ajc$preClinit fills them from the static initializer before any
     * callback can use them.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    /**
     * The comment the dialog was opened for; passed to the report dialog, the delete request or
     * the confirm dialog.
     */
    final /* synthetic */ CommentEntity.Data.Comment comment;
    final /* synthetic */ LiveHostCommentDetailFragment fragment;
    /**
     * Adapter position of that comment, fixed when the listener is created; the delete path uses
     * it for the removal notifications.
     */
    final /* synthetic */ int position;

    static {
        ajc$preClinit();
    }

    // Builds the static join points for the woven methods.
    private static void ajc$preClinit() {
        Factory factory = new Factory("LiveHostCommentDetailFragment.java", LiveHostCommentDetailFragment$3.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReportClick", "com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostCommentDetailFragment$3", "", "", "", "void"), 495);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDisinclineClick", "com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostCommentDetailFragment$3", "", "", "", "void"), 502);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDeleteClick", "com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostCommentDetailFragment$3", "", "", "", "void"), 508);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCancelClick", "com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostCommentDetailFragment$3", "", "", "", "void"), 525);
    }

    /**
     * Each run* method hands its join point to the matching guarded* method with the MainAppAspect
     * singleton and a ProceedingJoinPoint cast; only runDeleteClick declares throws Throwable,
     * matching its guarded step and body.
     */
    static final void runReportClick(LiveHostCommentDetailFragment$3 anObject, JoinPoint jp) {
        guardedReportClick(anObject, jp, MainAppAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    static final void runDisinclineClick(LiveHostCommentDetailFragment$3 anObject, JoinPoint jp) {
        guardedDisinclineClick(anObject, jp, MainAppAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    static final void runDeleteClick(LiveHostCommentDetailFragment$3 anObject, JoinPoint jp) throws Throwable {
        guardedDeleteClick(anObject, jp, MainAppAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    static final void runCancelClick(LiveHostCommentDetailFragment$3 anObject, JoinPoint jp) {
        guardedCancelClick(anObject, jp, MainAppAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    /**
     * Runs doReportClick unguarded on overseas builds and the debug channel. Elsewhere a Throwable
     * is caught, printed and reported with the activity stack, so a failing report click leaves
     * the app running. Always returns null.
     */
    private static final Object guardedReportClick(LiveHostCommentDetailFragment$3 anObject, JoinPoint jp, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            doReportClick(anObject, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doReportClick(anObject, joinPoint);
        } else {
            try {
                doReportClick(anObject, joinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same build-based handling as guardedReportClick, for the disincline body.
     */
    private static final Object guardedDisinclineClick(LiveHostCommentDetailFragment$3 anObject, JoinPoint jp, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            doDisinclineClick(anObject, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doDisinclineClick(anObject, joinPoint);
        } else {
            try {
                doDisinclineClick(anObject, joinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same handling for the delete body; it declares throws Throwable because doDeleteClick does,
     * although in builds that are neither overseas nor the debug channel the catch keeps anything
     * from leaving.
     */
    private static final Object guardedDeleteClick(LiveHostCommentDetailFragment$3 anObject, JoinPoint jp, MainAppAspect aspect, ProceedingJoinPoint joinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            doDeleteClick(anObject, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doDeleteClick(anObject, joinPoint);
        } else {
            try {
                doDeleteClick(anObject, joinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same build-based handling, for the cancel body.
     */
    private static final Object guardedCancelClick(LiveHostCommentDetailFragment$3 anObject, JoinPoint jp, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            doCancelClick(anObject, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doCancelClick(anObject, joinPoint);
        } else {
            try {
                doCancelClick(anObject, joinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Captures the fragment, the tapped comment and its position i for use when an action is
     * chosen.
     */
    LiveHostCommentDetailFragment$3(LiveHostCommentDetailFragment liveHostCommentDetailFragment, CommentEntity.Data.Comment comment, int i) {
        this.fragment = liveHostCommentDetailFragment;
        this.comment = comment;
        this.position = i;
    }

    /**
     * Each public action callback packs this instance and a new join point into an Object array
     * for the closure given to excuteWithTryCatch, rethrowing any returned Throwable unchanged
     * through rethrow$.
     */
    @Override
    @WithTryCatchRuntime
    public void onReportClick() {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new ZFeedVideoClosure(new Object[]{this, Factory.makeJP(ajc$tjp_0, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Closes the action dialog first, then opens the report options for this comment.
     */
    private static final void doReportClick(LiveHostCommentDetailFragment$3 anObject, JoinPoint jp) {
        UserInterfaceHelper.dismiss(anObject.fragment.moreDialog);
        anObject.fragment.showReportOptionDialog(anObject.comment);
    }

    @Override
    @WithTryCatchRuntime
    public void onDisinclineClick() {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new ShowFeedsClosure(new Object[]{this, Factory.makeJP(ajc$tjp_1, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Only dismisses the dialog; nothing is sent for this comment.
     */
    private static final void doDisinclineClick(LiveHostCommentDetailFragment$3 anObject, JoinPoint jp) {
        UserInterfaceHelper.dismiss(anObject.fragment.moreDialog);
    }

    @Override
    @WithTryCatchRuntime
    public void onDeleteClick() {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new DownloadState2(new Object[]{this, Factory.makeJP(ajc$tjp_2, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static final void doDeleteClick(LiveHostCommentDetailFragment$3 anObject, JoinPoint jp) throws Throwable {
        UserInterfaceHelper.dismiss(anObject.fragment.moreDialog);
        // Deletes immediately when there is no presenter, when the presenter does not require
        // confirmation, or when the comment's type is -1001; only a comment of another type under
        // a presenter whose needDeleteConfirm is true reaches the confirm dialog below.
        if (anObject.fragment.presenter == null || !anObject.fragment.presenter.needDeleteConfirm || anObject.comment.type == -1001) {
            // Checked again because the first clause of the condition lets a null presenter
            // through; in that case only the adapter is updated.
            if (anObject.fragment.presenter != null) {
                anObject.fragment.presenter.requestCommentDelete(anObject.comment);
            }
            // Notifies the adapter only when the position is not past getCount(); a position equal
            // to the count still passes and yields an empty change range.
            if (anObject.fragment.commentAdapter != null && anObject.position <= anObject.fragment.commentAdapter.getCount()) {
                anObject.fragment.commentAdapter.notifyItemRemoved(anObject.position);
                // Rebinds every row after the removed one; for position 3 with getCount() of 10
                // this calls notifyItemRangeChanged(3, 7).
                anObject.fragment.commentAdapter.notifyItemRangeChanged(anObject.position, anObject.fragment.commentAdapter.getCount() - anObject.position);
            }
            return;
        }
        // Confirmation path: deletion and the adapter update are left to showDeleteConfirmDialog,
        // which receives the same position and comment.
        anObject.fragment.showDeleteConfirmDialog(anObject.position, anObject.comment);
    }

    @Override
    @WithTryCatchRuntime
    public void onCancelClick() {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new NewsFeedVideoClosure(new Object[]{this, Factory.makeJP(ajc$tjp_3, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Cancel does nothing beyond closing the dialog.
     */
    private static final void doCancelClick(LiveHostCommentDetailFragment$3 anObject, JoinPoint jp) {
        UserInterfaceHelper.dismiss(anObject.fragment.moreDialog);
    }

    /**
     * Rethrows any Throwable without wrapping; the unchecked cast to T hides checked types from
     * the compiler.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
