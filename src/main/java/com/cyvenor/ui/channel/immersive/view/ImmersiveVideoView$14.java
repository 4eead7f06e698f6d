/*
 * Click handler for the retry control shown when an ImmersiveVideoView is in an error state.
 * Without network it shows a short toast; otherwise it hides the error view and reloads the video
 * info for the stored ids. onClick gives a closure to LibTryCatchRuntimeAspect.
 * onClick_aroundBody0 forwards to onClick_aroundBody1$advice, which chooses the error policy and
 * calls retryLoadVideo. The ids mVid, mPlId and mClipId are read from the outer view as they stand
 * at click time.
 */
package com.cyvenor.ui.channel.immersive.view;

import android.view.View;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.live.R;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImmersiveVideoView$14 implements View.OnClickListener {

   /**
    * Join point description for onClick, filled in once during class initialization.
    */
   private static JoinPoint.StaticPart ajc$tjp_0 = null;
   final ImmersiveVideoView this$0;


   ImmersiveVideoView$14(final ImmersiveVideoView outer) {
      this.this$0 = outer;
   }

   @Override
   @WithTryCatchRuntime
   public void onClick(View view) {
      try {
         JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
         LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
         Object[] args = new Object[]{this, view, joinPoint};
         // The listener, the view and the join point go to the closure in one array.
         aspect.excuteWithTryCatch((new ImmersiveVideoView$14$AjcClosure1(args)).linkClosureAndJoinPoint(69648));
      } catch (Throwable undeclared) {
         throw rethrow$(undeclared);
      }
   }

   // Overseas and debug builds let errors through; otherwise they are reported and swallowed.
   private static final Object onClick_aroundBody1$advice(ImmersiveVideoView$14 listener, View view, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
      // Overseas builds and the debug channel let a throwable propagate. Other builds print it,
      // report it with the activity stack and return null.
      if(AppBaseInfoUtil.isOverSea()) {
         retryLoadVideo(listener, view, proceedingJoinPoint);
      } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
         retryLoadVideo(listener, view, proceedingJoinPoint);
      } else {
         try {
            retryLoadVideo(listener, view, proceedingJoinPoint);
         } catch (Throwable error) {
            error.printStackTrace();
            CrashReporter.report("1", error, ImgoApplication.getApplicationLike().getActivityStack());
         }
      }
      return null;
   }

   private static final void retryLoadVideo(ImmersiveVideoView$14 listener, View view, JoinPoint joinPoint) throws Throwable {
      // The network check comes first, so an offline tap leaves the error view visible and never
      // calls getVideoInfo.
      if(!NetworkUtil.isNetworkAvailable()) {
         ToastUtil.showToastShort(R.string.network_unavailable);
      } else {
         // The error view is hidden before getVideoInfo is called. The three ids are read fresh
         // here, so the retry uses their current values.
         listener.this$0.hideErrorView();
         ImmersiveVideoView outer = listener.this$0;
         String vid = listener.this$0.mVid;
         String plId = listener.this$0.mPlId;
         String clipId = listener.this$0.mClipId;
         outer.getVideoInfo(vid, plId, clipId);
      }
   }

   static {
      ajc$preClinit();
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("ImmersiveVideoView.java", ImmersiveVideoView$14.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.cyvenor.ui.channel.immersive.view.ImmersiveVideoView$14", "android.view.View", "v", "", "void"), 637);
   }

   /**
    * Forwards to the advice method with the MainAppAspect instance and the join point cast to
    * ProceedingJoinPoint.
    */
   static final void onClick_aroundBody0(ImmersiveVideoView$14 listener, View view, JoinPoint joinPoint) throws Throwable {
      onClick_aroundBody1$advice(listener, view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
