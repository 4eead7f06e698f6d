/*
 * Handles the choices in the report-option dialog opened for one comment: picking a complaint
 * option or cancelling. The two public handlers build a join point from a static part set at class
 * load and pass it, with their arguments, to LibTryCatchRuntimeAspect through a closure. The
 * static WithAspect bridges fetch MainAppAspect and call the Advice method, which decides whether
 * the Body runs bare or inside a reporting catch. Both Body methods close the fragment's
 * reportDialog; only the option path sends a complaint.
 */
package com.cyvenor.ui.audioroom.detail.fragment.host;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.ComplaintChoosenEntity;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.audioroom.detail.dialog.AudioReportOptionDialog;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * One instance is bound to one comment; the chosen option arrives per click.
 */
class AudioLiveHostFragment$5 implements AudioReportOptionDialog.OptionClickListener {
    /**
     * Filled by the static initializer; null before that.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    final AudioLiveHostFragment this$0;
    /**
     * The comment being reported, fixed at construction and sent with every complaint from this
     * listener.
     */
    final CommentEntity.Data.Comment val$comment;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AudioLiveHostFragment.java", AudioLiveHostFragment$5.class);
        // The option handler's signature records both parameter types and the names position and
        // data, so the join point can carry both arguments.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onOptionClick", "com.cyvenor.ui.audioroom.detail.fragment.host.AudioLiveHostFragment$5",
                "int:com.rallerel.player.bean.ComplaintChoosenEntity$Data$Choosen", "position:data", "", "void"), 726);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCancelClick", "com.cyvenor.ui.audioroom.detail.fragment.host.AudioLiveHostFragment$5", "", "",
                "", "void"), 735);
    }

    /**
     * Parameter order instance, position, data, joinPoint matches the order of the closure's args
     * array in onOptionClick.
     */
    static final void optionClickWithAspect(AudioLiveHostFragment$5 instance, int position, ComplaintChoosenEntity.Data.Choosen data,
            JoinPoint joinPoint) throws Throwable {
        optionClickAdvice(instance, position, data, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void cancelClickWithAspect(AudioLiveHostFragment$5 instance, JoinPoint joinPoint) {
        cancelClickAdvice(instance, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds run the body directly; other builds report any throwable instead of crashing.
    private static final Object optionClickAdvice(AudioLiveHostFragment$5 instance, int position, ComplaintChoosenEntity.Data.Choosen data,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            optionClickBody(instance, position, data, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            optionClickBody(instance, position, data, proceedingJoinPoint);
        } else {
            try {
                optionClickBody(instance, position, data, proceedingJoinPoint);
            } catch (Throwable throwable) {
                // After logging and reporting, the advice returns null as if the click had
                // succeeded.
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object cancelClickAdvice(AudioLiveHostFragment$5 instance, JoinPoint joinPoint, MainAppAspect aspect,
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
     * Takes the enclosing fragment and the comment whose report options are shown.
     */
    AudioLiveHostFragment$5(AudioLiveHostFragment fragment, CommentEntity.Data.Comment comment) {
        this.this$0 = fragment;
        this.val$comment = comment;
    }

    /**
     * Closes the report dialog first, then sends the captured comment and chosen option to the
     * presenter; with a null presenter the dialog still closes but no complaint is sent.
     */
    private static final void optionClickBody(AudioLiveHostFragment$5 instance, int position, ComplaintChoosenEntity.Data.Choosen data,
            JoinPoint joinPoint) throws Throwable {
        UserInterfaceHelper.dismiss(instance.this$0.reportDialog);
        if (instance.this$0.presenter != null) {
            instance.this$0.presenter.requestCommentComplaint(instance.val$comment, data);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onOptionClick(int position, ComplaintChoosenEntity.Data.Choosen data) {
        try {
            // The int position is boxed with Conversions.intObject because join point arguments
            // are objects.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(position), data);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(position), data, joinPoint};
            aspect.excuteWithTryCatch(new ReportOptionClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Thrown values leave through rethrow$ unchanged, whatever their type.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Cancelling only closes the report dialog.
     */
    private static final void cancelClickBody(AudioLiveHostFragment$5 instance, JoinPoint joinPoint) {
        UserInterfaceHelper.dismiss(instance.this$0.reportDialog);
    }

    @Override
    @WithTryCatchRuntime
    public void onCancelClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new ReportOptionCancelClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Throws its argument as the inferred unchecked type T, so checked throwables escape methods
     * that declare none; the return type exists only for the throw expression at call sites.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
