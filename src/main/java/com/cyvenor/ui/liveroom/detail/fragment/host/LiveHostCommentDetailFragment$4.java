/*
 * Handles the report-option dialog for one comment in the host comment detail fragment. Choosing
 * an option closes the fragment's reportDialog and, when a presenter exists, asks it to file a
 * complaint on that comment with the chosen option; cancelling only closes the dialog. Each public
 * callback builds an AspectJ join point from a static part made once in the static initializer and
 * hands its arguments to LibTryCatchRuntimeAspect. The invoke helpers pass the join point to an
 * around body, which either runs the action directly or catches and reports anything it throws.
 */
package com.cyvenor.ui.liveroom.detail.fragment.host;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.ComplaintChoosenEntity;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.detail.dialog.ReportOptionDialog;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class LiveHostCommentDetailFragment$4 implements ReportOptionDialog.ReportOptionListener {
   /**
    * Static parts are shared by every instance and stay null until ajc$preClinit fills them.
    */
   private static JoinPoint.StaticPart onOptionClickJoinPoint = null;
   private static JoinPoint.StaticPart onCancelClickJoinPoint = null;
   /**
    * The fragment and comment are captured at construction, but the fragment's reportDialog and
    * presenter are read only at click time.
    */
   final LiveHostCommentDetailFragment fragment;
   final CommentEntity.Data.Comment comment;

   static {
      // Runs before any instance exists, so the callbacks' makeJP calls never get a null static
      // part.
      ajc$preClinit();
   }

   LiveHostCommentDetailFragment$4(LiveHostCommentDetailFragment fragment, CommentEntity.Data.Comment comment) {
      this.fragment = fragment;
      this.comment = comment;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("LiveHostCommentDetailFragment.java", LiveHostCommentDetailFragment$4.class);
      // The parameter types and the names "position:data" must match onOptionClick's own
      // parameters, or the join point signature will not describe the method it wraps.
      onOptionClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onOptionClick", "com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostCommentDetailFragment$4", "int:com.rallerel.player.bean.ComplaintChoosenEntity$Data$Choosen", "position:data", "", "void"), 544);
      onCancelClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCancelClick", "com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostCommentDetailFragment$4", "", "", "", "void"), 553);
   }

   static final void invokeOptionClick(LiveHostCommentDetailFragment$4 listener, int position, ComplaintChoosenEntity.Data.Choosen data, JoinPoint joinPoint) throws Throwable {
      // The join point is cast to ProceedingJoinPoint, so a plain JoinPoint here would throw
      // ClassCastException.
      onOptionClick_aroundBody0(listener, position, data, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
   }

   static final void invokeCancelClick(LiveHostCommentDetailFragment$4 listener, JoinPoint joinPoint) {
      onCancelClick_aroundBody2(listener, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
   }

   // Overseas and debug builds run the body unguarded; other builds report its crashes.
   private static final Object onOptionClick_aroundBody0(LiveHostCommentDetailFragment$4 listener, int position, ComplaintChoosenEntity.Data.Choosen data, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
      if(AppBaseInfoUtil.isOverSea()) {
         doOptionClick(listener, position, data, proceedingJoinPoint);
      } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
         doOptionClick(listener, position, data, proceedingJoinPoint);
      } else {
         try {
            doOptionClick(listener, position, data, proceedingJoinPoint);
         } catch (Throwable e) {
            // After the report the throwable is swallowed, so the click returns normally and the
            // dialog stays as the action left it.
            e.printStackTrace();
            CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
         }
      }

      // The wrapped methods return void, so null is the only result.
      return null;
   }

   // Overseas and debug builds run the body unguarded; other builds report its crashes.
   private static final Object onCancelClick_aroundBody2(LiveHostCommentDetailFragment$4 listener, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
      if(AppBaseInfoUtil.isOverSea()) {
         doCancelClick(listener, proceedingJoinPoint);
      } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
         doCancelClick(listener, proceedingJoinPoint);
      } else {
         try {
            doCancelClick(listener, proceedingJoinPoint);
         } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
         }
      }

      return null;
   }

   private static final void doOptionClick(LiveHostCommentDetailFragment$4 listener, int position, ComplaintChoosenEntity.Data.Choosen data, JoinPoint joinPoint) throws Throwable {
      // The dialog is dismissed first, so it closes even when there is no presenter to take the
      // complaint.
      UserInterfaceHelper.dismiss(listener.fragment.reportDialog);
      if(listener.fragment.presenter != null) {
         // Position is not used; the complaint carries only the comment and the chosen option.
         listener.fragment.presenter.requestCommentComplaint(listener.comment, data);
      }

   }

   private static final void doCancelClick(LiveHostCommentDetailFragment$4 listener, JoinPoint joinPoint) {
      UserInterfaceHelper.dismiss(listener.fragment.reportDialog);
   }

   @Override
   @WithTryCatchRuntime
   public void onOptionClick(int position, ComplaintChoosenEntity.Data.Choosen data) {
      try {
         // Conversions.intObject boxes position so the join point can hold it among its Object
         // arguments.
         JoinPoint joinPoint = Factory.makeJP(onOptionClickJoinPoint, this, this, Conversions.intObject(position), data);
         LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
         // The array's order (listener, boxed position, data, join point) matches the parameter
         // order of invokeOptionClick.
         Object[] args = new Object[]{this, Conversions.intObject(position), data, joinPoint};
         aspect.excuteWithTryCatch((new OptionClickClosure(args)).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
         // rethrow$ never returns; it rethrows the original throwable unchanged, checked or not,
         // and the throw keeps the flow ending here.
         throw rethrow$(thrown);
      }
   }

   @Override
   @WithTryCatchRuntime
   public void onCancelClick() {
      try {
         JoinPoint joinPoint = Factory.makeJP(onCancelClickJoinPoint, this, this);
         LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
         Object[] args = new Object[]{this, joinPoint};
         aspect.excuteWithTryCatch((new CancelClickClosure(args)).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so any Throwable passes through without being wrapped
      // or declared.
      throw (T) thrown;
   }
}
