/*
 * Listener for the more-actions dialog opened on one comment. It holds that comment and its list
 * position, and each of the four clicks first dismisses the fragment's moreDialog. Report then
 * opens the report options for the comment. Delete either opens a confirm dialog or, when no
 * confirmation is needed, asks the presenter to delete and tells the comment adapter the row went
 * away; the other two clicks only dismiss. Every click follows the same chain: a join point from a
 * static part made at class load, a closure run by LibTryCatchRuntimeAspect, a MainAppAspect
 * advice that decides by build whether errors are caught and reported, then the body.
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

class ChatRoomHostFragment$4 implements MoreActionDialog.MoreActionListener {
    /**
     * Static join point parts set by ajc$preClinit: _0 for report, _1 for disincline, _2 for
     * delete, _3 for cancel.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;

    final ChatRoomHostFragment this$0;
    /**
     * The comment the dialog was opened for; it is passed to the report dialog, the delete request
     * and the confirm dialog.
     */
    final CommentEntity.Data.Comment val$comment;
    /**
     * Adapter position of that comment, used to notify the removal; it is fixed at construction,
     * so it reflects the list as it was when the listener was made.
     */
    final int val$position;

    private static void ajc$preClinit() {
        Factory factory = new Factory("ChatRoomHostFragment.java", ChatRoomHostFragment$4.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReportClick", "com.cyvenor.ui.player.chatroom.detail.fragment.ChatRoomHostFragment$4", "", "", "", "void"), 577);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDisinclineClick", "com.cyvenor.ui.player.chatroom.detail.fragment.ChatRoomHostFragment$4", "", "", "", "void"), 584);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDeleteClick", "com.cyvenor.ui.player.chatroom.detail.fragment.ChatRoomHostFragment$4", "", "", "", "void"), 590);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCancelClick", "com.cyvenor.ui.player.chatroom.detail.fragment.ChatRoomHostFragment$4", "", "", "", "void"), 607);
    }

    static final void onReportClick_aroundBody0(ChatRoomHostFragment$4 chatRoomHostFragment$4, JoinPoint joinPoint) {
        // Each *_aroundBodyN bridge casts its join point to ProceedingJoinPoint, relying on it
        // having come from Factory.makeJP in the matching click method.
        showReportDialog_aroundBody2$advice(chatRoomHostFragment$4, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onDisinclineClick_aroundBody1(ChatRoomHostFragment$4 chatRoomHostFragment$4, JoinPoint joinPoint) {
        dismissForDisincline_aroundBody8$advice(chatRoomHostFragment$4, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onDeleteClick_aroundBody2(ChatRoomHostFragment$4 chatRoomHostFragment$4, JoinPoint joinPoint) throws Throwable {
        // Only the delete chain declares throws Throwable; any throwable that gets past the advice
        // and the try-catch aspect leaves onDeleteClick through rethrow$.
        deleteComment_aroundBody14$advice(chatRoomHostFragment$4, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onCancelClick_aroundBody3(ChatRoomHostFragment$4 chatRoomHostFragment$4, JoinPoint joinPoint) {
        dismissForCancel_aroundBody20$advice(chatRoomHostFragment$4, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        // Runs after the four = null field initializers, so the parts ajc$preClinit stores are
        // kept.
        ajc$preClinit();
    }

    /**
     * All three fields are final, so each instance serves exactly one comment at one position.
     */
    ChatRoomHostFragment$4(ChatRoomHostFragment chatRoomHostFragment, CommentEntity.Data.Comment comment, int i) {
        this.this$0 = chatRoomHostFragment;
        this.val$comment = comment;
        this.val$position = i;
    }

    private static final void showReportDialog_aroundBody3(ChatRoomHostFragment$4 chatRoomHostFragment$4, JoinPoint joinPoint) {
        // The dismiss request comes before the report options dialog is opened for the captured
        // comment.
        UserInterfaceHelper.dismiss(chatRoomHostFragment$4.this$0.moreDialog);
        chatRoomHostFragment$4.this$0.showReportOptionDialog(chatRoomHostFragment$4.val$comment);
    }

    // Overseas and debug builds let errors through; other builds log and report them.
    private static final Object showReportDialog_aroundBody2$advice(ChatRoomHostFragment$4 chatRoomHostFragment$4, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showReportDialog_aroundBody3(chatRoomHostFragment$4, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showReportDialog_aroundBody3(chatRoomHostFragment$4, proceedingJoinPoint);
        } else {
            try {
                showReportDialog_aroundBody3(chatRoomHostFragment$4, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    @Override
    @WithTryCatchRuntime
    public void onReportClick() {
        try {
            // The state {this, joinPoint} is read back by index in HostReportClickClosure.run; the
            // other three clicks follow the same pattern.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new HostReportClickClosure(new Object[]{this, Factory.makeJP(ajc$tjp_0, (Object) this, (Object) this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // rethrow$ never returns; the throw form lets the compiler see the catch block end
            // while the original throwable propagates unchanged.
            throw rethrow$(th);
        }
    }

    private static final void dismissForDisincline_aroundBody9(ChatRoomHostFragment$4 chatRoomHostFragment$4, JoinPoint joinPoint) {
        // Disincline only closes the dialog; nothing is sent to the presenter.
        UserInterfaceHelper.dismiss(chatRoomHostFragment$4.this$0.moreDialog);
    }

    // Overseas and debug builds let errors through; other builds log and report them.
    private static final Object dismissForDisincline_aroundBody8$advice(ChatRoomHostFragment$4 chatRoomHostFragment$4, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            dismissForDisincline_aroundBody9(chatRoomHostFragment$4, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            dismissForDisincline_aroundBody9(chatRoomHostFragment$4, proceedingJoinPoint);
        } else {
            try {
                dismissForDisincline_aroundBody9(chatRoomHostFragment$4, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    @Override
    @WithTryCatchRuntime
    public void onDisinclineClick() {
        try {
            // Path: HostDisinclineClickClosure.run, onDisinclineClick_aroundBody1,
            // dismissForDisincline_aroundBody8$advice, then dismissForDisincline_aroundBody9.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new HostDisinclineClickClosure(new Object[]{this, Factory.makeJP(ajc$tjp_1, (Object) this, (Object) this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    private static final void deleteComment_aroundBody15(ChatRoomHostFragment$4 chatRoomHostFragment$4, JoinPoint joinPoint) throws Throwable {
        // Dismiss is requested first on every branch, before either the confirm dialog or the
        // delete.
        UserInterfaceHelper.dismiss(chatRoomHostFragment$4.this$0.moreDialog);
        // If a presenter has needDeleteConfirm set to true, the method goes straight to
        // showDeleteConfirmDialog and nothing is deleted yet. If needDeleteConfirm is false, or
        // there is no presenter, it takes the immediate branch; without a presenter no delete
        // request is sent, but the adapter is still notified.
        if (chatRoomHostFragment$4.this$0.presenter == null || !chatRoomHostFragment$4.this$0.presenter.needDeleteConfirm) {
            if (chatRoomHostFragment$4.this$0.presenter != null) {
                chatRoomHostFragment$4.this$0.presenter.requestCommentDelete(chatRoomHostFragment$4.val$comment);
            }
            // The adapter is notified only if it exists and the position is not past getCount();
            // for example, position 10 with a count of 10 passes, but position 11 does not.
            if (chatRoomHostFragment$4.this$0.commentAdapter != null && chatRoomHostFragment$4.val$position <= chatRoomHostFragment$4.this$0.commentAdapter.getCount()) {
                chatRoomHostFragment$4.this$0.commentAdapter.notifyItemRemoved(chatRoomHostFragment$4.val$position);
                // Rebinds the rows from the removed position to the end: with position 3 and
                // getCount() returning 10, the changed range starts at 3 and covers 10 - 3 = 7
                // items.
                chatRoomHostFragment$4.this$0.commentAdapter.notifyItemRangeChanged(chatRoomHostFragment$4.val$position, chatRoomHostFragment$4.this$0.commentAdapter.getCount() - chatRoomHostFragment$4.val$position);
                return;
            }
            return;
        }
        // Reached only when a presenter exists and needDeleteConfirm is true; the position and
        // comment are handed on to the fragment's confirm dialog.
        chatRoomHostFragment$4.this$0.showDeleteConfirmDialog(chatRoomHostFragment$4.val$position, chatRoomHostFragment$4.val$comment);
    }

    // Overseas and debug builds let errors through; other builds log and report them.
    private static final Object deleteComment_aroundBody14$advice(ChatRoomHostFragment$4 chatRoomHostFragment$4, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            deleteComment_aroundBody15(chatRoomHostFragment$4, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            deleteComment_aroundBody15(chatRoomHostFragment$4, proceedingJoinPoint);
        } else {
            try {
                // In builds that are neither overseas nor debug, a throwable from the delete body
                // is reported here and goes no further, so onDeleteClick returns normally.
                deleteComment_aroundBody15(chatRoomHostFragment$4, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    @Override
    @WithTryCatchRuntime
    public void onDeleteClick() {
        try {
            // Path: HostDeleteClickClosure.run, onDeleteClick_aroundBody2,
            // deleteComment_aroundBody14$advice, then deleteComment_aroundBody15.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new HostDeleteClickClosure(new Object[]{this, Factory.makeJP(ajc$tjp_2, (Object) this, (Object) this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    private static final void dismissForCancel_aroundBody21(ChatRoomHostFragment$4 chatRoomHostFragment$4, JoinPoint joinPoint) {
        // Cancel, like disincline, only closes the dialog.
        UserInterfaceHelper.dismiss(chatRoomHostFragment$4.this$0.moreDialog);
    }

    // Overseas and debug builds let errors through; other builds log and report them.
    private static final Object dismissForCancel_aroundBody20$advice(ChatRoomHostFragment$4 chatRoomHostFragment$4, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            dismissForCancel_aroundBody21(chatRoomHostFragment$4, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            dismissForCancel_aroundBody21(chatRoomHostFragment$4, proceedingJoinPoint);
        } else {
            try {
                dismissForCancel_aroundBody21(chatRoomHostFragment$4, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    @Override
    @WithTryCatchRuntime
    public void onCancelClick() {
        try {
            // Path: HostCancelClickClosure.run, onCancelClick_aroundBody3,
            // dismissForCancel_aroundBody20$advice, then dismissForCancel_aroundBody21.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new HostCancelClickClosure(new Object[]{this, Factory.makeJP(ajc$tjp_3, (Object) this, (Object) this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site, so checked throwables pass without
        // a throws clause.
        throw (T) thrown;
    }


    // Runs onReportClick_aroundBody0 for the try-catch aspect; the state is {ChatRoomHostFragment$4, JoinPoint}.
    static class HostReportClickClosure extends org.aspectj.runtime.internal.AroundClosure {
        HostReportClickClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            onReportClick_aroundBody0((ChatRoomHostFragment$4) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs onDisinclineClick_aroundBody1 for the try-catch aspect; the state is {ChatRoomHostFragment$4, JoinPoint}.
    static class HostDisinclineClickClosure extends org.aspectj.runtime.internal.AroundClosure {
        HostDisinclineClickClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            onDisinclineClick_aroundBody1((ChatRoomHostFragment$4) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs onDeleteClick_aroundBody2 for the try-catch aspect; the state is {ChatRoomHostFragment$4, JoinPoint}.
    static class HostDeleteClickClosure extends org.aspectj.runtime.internal.AroundClosure {
        HostDeleteClickClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // A state array in another order would fail here with a ClassCastException before the
            // delete body runs.
            onDeleteClick_aroundBody2((ChatRoomHostFragment$4) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    // Runs onCancelClick_aroundBody3 for the try-catch aspect; the state is {ChatRoomHostFragment$4, JoinPoint}.
    static class HostCancelClickClosure extends org.aspectj.runtime.internal.AroundClosure {
        HostCancelClickClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            onCancelClick_aroundBody3((ChatRoomHostFragment$4) state[0], (JoinPoint) state[1]);
            return null;
        }
    }
}
