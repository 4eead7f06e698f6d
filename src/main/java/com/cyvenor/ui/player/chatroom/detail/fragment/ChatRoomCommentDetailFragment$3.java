/*
 * Handles the four choices of the more-action dialog opened on one comment: report,
 * not-interested, delete and cancel. Every choice first dismisses the fragment's moreDialog.
 * Report then opens the report-option dialog. Delete either shows a confirmation dialog, or sends
 * the delete request at once and updates the adapter. The comment and its list position are
 * captured at construction and shared by all four handlers. Each public callback reaches its do
 * method through the same chain: join point, closure, try-catch runtime aspect, invoke method,
 * MainAppAspect advice.
 */
package com.cyvenor.ui.player.chatroom.detail.fragment;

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

class ChatRoomCommentDetailFragment$3 implements MoreActionDialog.MoreActionListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    /**
     * One static part per callback, indexed 0 to 3 in the order report, disinclined, delete,
     * cancel; each callback must pass its own to makeJP.
     */
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    final ChatRoomCommentDetailFragment fragment;
    /**
     * The comment the dialog acts on; it goes to the report dialog, the delete request and the
     * confirm dialog.
     */
    final CommentEntity.Data.Comment comment;
    /**
     * Adapter position of that comment, fixed when this listener is built; it is final, so a later
     * shift in the list does not change it.
     */
    final int position;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ChatRoomCommentDetailFragment.java", ChatRoomCommentDetailFragment$3.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReportClick", "com.cyvenor.ui.player.chatroom.detail.fragment.ChatRoomCommentDetailFragment$3", "", "", "", "void"), 489);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDisinclineClick", "com.cyvenor.ui.player.chatroom.detail.fragment.ChatRoomCommentDetailFragment$3", "", "", "", "void"), 496);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDeleteClick", "com.cyvenor.ui.player.chatroom.detail.fragment.ChatRoomCommentDetailFragment$3", "", "", "", "void"), 502);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCancelClick", "com.cyvenor.ui.player.chatroom.detail.fragment.ChatRoomCommentDetailFragment$3", "", "", "", "void"), 519);
    }

    static final void invokeReportClick(ChatRoomCommentDetailFragment$3 closure, JoinPoint joinPoint) {
        reportClickAdvice(closure, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeDisinclineClick(ChatRoomCommentDetailFragment$3 closure, JoinPoint joinPoint) {
        disinclineClickAdvice(closure, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Only the delete path declares Throwable, because doDeleteClick declares it.
     */
    static final void invokeDeleteClick(ChatRoomCommentDetailFragment$3 closure, JoinPoint joinPoint) throws Throwable {
        deleteClickAdvice(closure, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeCancelClick(ChatRoomCommentDetailFragment$3 closure, JoinPoint joinPoint) {
        cancelClickAdvice(closure, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds let exceptions through; other builds report them.
    private static final Object reportClickAdvice(ChatRoomCommentDetailFragment$3 closure, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            doReportClick(closure, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doReportClick(closure, proceedingJoinPoint);
        } else {
            try {
                doReportClick(closure, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same build-dependent branching as reportClickAdvice, wrapped around the dismiss-only
     * handler.
     */
    private static final Object disinclineClickAdvice(ChatRoomCommentDetailFragment$3 closure, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            doDisinclineClick(closure, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doDisinclineClick(closure, proceedingJoinPoint);
        } else {
            try {
                doDisinclineClick(closure, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * When the build is neither overseas nor debug, a failure in the delete request or in the
     * adapter notifications is reported and swallowed here rather than reaching the aspect.
     */
    private static final Object deleteClickAdvice(ChatRoomCommentDetailFragment$3 closure, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            doDeleteClick(closure, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doDeleteClick(closure, proceedingJoinPoint);
        } else {
            try {
                doDeleteClick(closure, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same branching again. Cancel only dismisses the dialog, so a failure could come only from
     * that dismiss.
     */
    private static final Object cancelClickAdvice(ChatRoomCommentDetailFragment$3 closure, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            doCancelClick(closure, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doCancelClick(closure, proceedingJoinPoint);
        } else {
            try {
                doCancelClick(closure, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    ChatRoomCommentDetailFragment$3(ChatRoomCommentDetailFragment fragment, CommentEntity.Data.Comment comment, int position) {
        this.fragment = fragment;
        this.comment = comment;
        this.position = position;
    }

    private static final void doReportClick(ChatRoomCommentDetailFragment$3 closure, JoinPoint joinPoint) {
        // The more-action dialog is closed before the report options are shown for the same
        // comment.
        UserInterfaceHelper.dismiss(closure.fragment.moreDialog);
        closure.fragment.showReportOptionDialog(closure.comment);
    }

    @Override
    @WithTryCatchRuntime
    public void onReportClick() {
        try {
            // The static part tells the join point which callback fired; the other three handlers
            // use their own.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new ReportClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void doDisinclineClick(ChatRoomCommentDetailFragment$3 closure, JoinPoint joinPoint) {
        // Not-interested only closes the dialog; nothing is sent to the presenter.
        UserInterfaceHelper.dismiss(closure.fragment.moreDialog);
    }

    @Override
    @WithTryCatchRuntime
    public void onDisinclineClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new DisinclineClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void doDeleteClick(ChatRoomCommentDetailFragment$3 closure, JoinPoint joinPoint) throws Throwable {
        UserInterfaceHelper.dismiss(closure.fragment.moreDialog);
        // Deletes at once when there is no presenter, when the presenter does not require
        // confirmation, or when the comment type is -1001; otherwise it skips to the confirm
        // dialog. Example: with a presenter, confirmDelete true and type 0, the dialog is shown.
        // With type -1001 instead, the comment is deleted immediately.
        if (closure.fragment.presenter == null || !closure.fragment.presenter.confirmDelete || closure.comment.type == -1001) {
            // In the immediate branch the presenter may still be null, so the request is guarded.
            // The adapter is still notified even when no request was sent.
            if (closure.fragment.presenter != null) {
                closure.fragment.presenter.requestCommentDelete(closure.comment);
            }
            // The position is checked against the current count before notifying, and nothing is
            // notified when there is no adapter.
            if (closure.fragment.commentAdapter != null && closure.position <= closure.fragment.commentAdapter.getCount()) {
                closure.fragment.commentAdapter.notifyItemRemoved(closure.position);
                // Rebinds every row from the removed position to the end. Example: count 5 and
                // position 2 give notifyItemRemoved(2), then notifyItemRangeChanged(2, 3).
                closure.fragment.commentAdapter.notifyItemRangeChanged(closure.position, closure.fragment.commentAdapter.getCount() - closure.position);
            }
            return;
        }
        // Confirmation case: no request is sent here. The dialog receives the same position and
        // comment.
        closure.fragment.showDeleteConfirmDialog(closure.position, closure.comment);
    }

    @Override
    @WithTryCatchRuntime
    public void onDeleteClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new DeleteClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void doCancelClick(ChatRoomCommentDetailFragment$3 closure, JoinPoint joinPoint) {
        // Cancel has the same effect as not-interested: it only dismisses the dialog.
        UserInterfaceHelper.dismiss(closure.fragment.moreDialog);
    }

    @Override
    @WithTryCatchRuntime
    public void onCancelClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new CancelClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Failures from the delete path are rethrown here unchanged if the aspect lets them
            // out.
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }


    // Runs invokeReportClick for the try-catch aspect; the state is {ChatRoomCommentDetailFragment$3, JoinPoint}.
    static class ReportClickClosure extends org.aspectj.runtime.internal.AroundClosure {
        ReportClickClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            invokeReportClick((ChatRoomCommentDetailFragment$3) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs invokeDisinclineClick for the try-catch aspect; the state is {ChatRoomCommentDetailFragment$3, JoinPoint}.
    static class DisinclineClickClosure extends org.aspectj.runtime.internal.AroundClosure {
        DisinclineClickClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            invokeDisinclineClick((ChatRoomCommentDetailFragment$3) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs invokeDeleteClick for the try-catch aspect; the state is {ChatRoomCommentDetailFragment$3, JoinPoint}.
    static class DeleteClickClosure extends org.aspectj.runtime.internal.AroundClosure {
        DeleteClickClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Slot 0 holds the listener, whose comment and position fields doDeleteClick reads.
            invokeDeleteClick((ChatRoomCommentDetailFragment$3) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs invokeCancelClick for the try-catch aspect; the state is {ChatRoomCommentDetailFragment$3, JoinPoint}.
    static class CancelClickClosure extends org.aspectj.runtime.internal.AroundClosure {
        CancelClickClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            invokeCancelClick((ChatRoomCommentDetailFragment$3) state[0], (JoinPoint) state[1]);
            return null;
        }
    }
}
