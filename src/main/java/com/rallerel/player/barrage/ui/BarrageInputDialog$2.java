/*
 * Detects the soft keyboard on each global layout pass by comparing the dialog decor view's height
 * with its visible display frame, then relayouts the dialog and records the keyboard height. The
 * height is kept per orientation in SoftInputHelper's static fields and saved through
 * saveSoftInputHeight, with 2 for landscape and 1 for portrait; -1 in a static field means no
 * height has been stored yet. The listener reads and writes the dialog's mOutRect, mDynamicHeight,
 * mKeyboardHeight and isKeyboardShowed. The public callback runs the body through
 * LibTryCatchRuntimeAspect.excuteWithTryCatch.
 */
package com.rallerel.player.barrage.ui;

import android.view.ViewTreeObserver;

import com.rallerel.player.barrage.manager.SoftInputHelper;
import com.rallerel.player.center.PlayerCenter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BarrageInputDialog$2 implements ViewTreeObserver.OnGlobalLayoutListener {
   private static JoinPoint.StaticPart ajc$tjp_0;
   // $FF: synthetic field
   final BarrageInputDialog barrageDialog;

   static {
      ajc$preClinit();
   }

   BarrageInputDialog$2(BarrageInputDialog dialog) {
      this.barrageDialog = dialog;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("BarrageInputDialog.java", BarrageInputDialog$2.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onGlobalLayout", "com.rallerel.player.barrage.ui.BarrageInputDialog$2", "", "", "", "void"), 222);
   }

   // $FF: synthetic method
   static final void onGlobalLayout_aroundBody0(BarrageInputDialog$2 listener, JoinPoint joinPoint) throws Throwable {
      // Nothing happens when the dialog has no window.
      if(listener.barrageDialog.getDialog().getWindow() != null) {
         // The rect is shared across passes, so it is cleared before being filled again.
         listener.barrageDialog.mOutRect.setEmpty();
         listener.barrageDialog.getDialog().getWindow().getDecorView().getWindowVisibleDisplayFrame(listener.barrageDialog.mOutRect);
         int decorHeight = listener.barrageDialog.getDialog().getWindow().getDecorView().getHeight();
         boolean hasSavedHeight;
         if(PlayerCenter.isLandscapeVideo()) {
            if(SoftInputHelper.sSoftInputHeightLandscape != -1) {
               hasSavedHeight = true;
            } else {
               hasSavedHeight = false;
            }
         } else if(SoftInputHelper.sSoftInputHeightPortrait != -1) {
            hasSavedHeight = true;
         } else {
            hasSavedHeight = false;
         }

         // height covered by the soft keyboard
         int heightDiff = decorHeight - (listener.barrageDialog.mOutRect.bottom - listener.barrageDialog.mOutRect.top);
         // Runs while the keyboard is marked shown, when nothing is covered, or when the covered
         // height grew past the last one; a smaller positive height while hidden is skipped.
         // Example: decor 2000 and visible frame 1200 give 800, processed when mDynamicHeight was
         // below 800.
         if(listener.barrageDialog.isKeyboardShowed || heightDiff <= 0 || heightDiff > listener.barrageDialog.mDynamicHeight) {
            if(heightDiff <= 0) {
               listener.barrageDialog.mDynamicHeight = 0;
            }

            listener.barrageDialog.mDynamicHeight = heightDiff;
            boolean keyboardShowing;
            // The keyboard counts as shown only above a quarter of the decor height: with decor
            // 2000, 800 > 500 is shown while a 100 pixel gap is not.
            if(heightDiff > decorHeight / 4) {
               keyboardShowing = true;
            } else {
               keyboardShowing = false;
            }

            // Relayout happens only when the shown state flips, not on every height change.
            if(listener.barrageDialog.isKeyboardShowed != keyboardShowing) {
               listener.barrageDialog.isKeyboardShowed = keyboardShowing;
               // In this listener mKeyboardHeight is set only while it is 0, so later relayouts on
               // show reuse that first value; on hide the dialog is relaid out with 0.
               if(listener.barrageDialog.mKeyboardHeight == 0) {
                  BarrageInputDialog dialog = listener.barrageDialog;
                  dialog.mKeyboardHeight = dialog.mDynamicHeight;
               }

               BarrageInputDialog dialog = listener.barrageDialog;
               if(dialog.isKeyboardShowed) {
                  heightDiff = listener.barrageDialog.mKeyboardHeight;
               } else {
                  heightDiff = 0;
               }

               dialog.relayout(heightDiff);
            }

            // First detection in this orientation: store and save the height, then show the user
            // guide.
            if(keyboardShowing && !hasSavedHeight) {
               if(PlayerCenter.isLandscapeVideo()) {
                  SoftInputHelper.sSoftInputHeightLandscape = listener.barrageDialog.mDynamicHeight;
                  SoftInputHelper.saveSoftInputHeight(2, listener.barrageDialog.mDynamicHeight);
               } else {
                  SoftInputHelper.sSoftInputHeightPortrait = listener.barrageDialog.mDynamicHeight;
                  SoftInputHelper.saveSoftInputHeight(1, listener.barrageDialog.mDynamicHeight);
               }

               listener.barrageDialog.showUserGuide();
            }

            // Later detections store and save again only when the height differs, so an unchanged
            // height is not saved on every pass.
            if(keyboardShowing && hasSavedHeight) {
               if(PlayerCenter.isLandscapeVideo()) {
                  if(listener.barrageDialog.mDynamicHeight != SoftInputHelper.sSoftInputHeightLandscape) {
                     SoftInputHelper.sSoftInputHeightLandscape = listener.barrageDialog.mDynamicHeight;
                     SoftInputHelper.saveSoftInputHeight(2, listener.barrageDialog.mDynamicHeight);
                  }
               } else if(listener.barrageDialog.mDynamicHeight != SoftInputHelper.sSoftInputHeightPortrait) {
                  SoftInputHelper.sSoftInputHeightPortrait = listener.barrageDialog.mDynamicHeight;
                  SoftInputHelper.saveSoftInputHeight(1, listener.barrageDialog.mDynamicHeight);
               }
            }
         }
      }

   }

   @Override
   @WithTryCatchRuntime
   public void onGlobalLayout() {
      try {
         JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
         LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
         Object[] state = new Object[]{this, joinPoint};
         // The state order must match the casts in BarrageInputDialog$2$AjcClosure1.run.
         aspect.excuteWithTryCatch((new BarrageInputDialog$2$AjcClosure1(state)).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
