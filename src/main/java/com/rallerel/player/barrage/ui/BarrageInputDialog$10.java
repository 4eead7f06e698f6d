/*
 * Handles a role pick in the role grid when there are several role adapters: it refreshes every
 * adapter and then rewrites the input text without the previous role's "name:" prefix. onClick
 * builds an AspectJ join point, packs it with its arguments into a closure and hands that closure
 * to LibTryCatchRuntimeAspect.excuteWithTryCatch, and the closure calls onClick_aroundBody0, which
 * holds the logic. Any Throwable that escapes the call is rethrown unchanged through rethrow$.
 */
package com.rallerel.player.barrage.ui;

import android.text.Editable;
import android.text.TextUtils;

import com.rallerel.player.barrage.entity.BarrageApiConfigEntity;
import com.rallerel.player.barrage.ui.grid.BarrageRoleAdapter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BarrageInputDialog$10 implements BarrageRoleAdapter.ICallback {
   /**
    * Static join point description for onClick, built once by ajc$preClinit when the class is
    * initialised.
    */
   private static JoinPoint.StaticPart ajc$tjp_0;
   // $FF: synthetic field
   final BarrageInputDialog barrageDialog;
   // $FF: synthetic field
   final BarrageRoleAdapter[] adapters;

   static {
      ajc$preClinit();
   }

   BarrageInputDialog$10(BarrageInputDialog dialog, BarrageRoleAdapter[] adapters) {
      this.barrageDialog = dialog;
      this.adapters = adapters;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("BarrageInputDialog.java", BarrageInputDialog$10.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.rallerel.player.barrage.ui.BarrageInputDialog$10", "com.rallerel.player.barrage.entity.BarrageApiConfigEntity$Data$Role:com.rallerel.player.barrage.entity.BarrageApiConfigEntity$Data$Role", "oldRole:newRole", "", "void"), 854);
   }

   // $FF: synthetic method
   static final void onClick_aroundBody0(BarrageInputDialog$10 callback, BarrageApiConfigEntity.Data.Role oldRole, BarrageApiConfigEntity.Data.Role newRole, JoinPoint joinPoint) {
      BarrageRoleAdapter[] roleAdapters = callback.adapters;
      int count = roleAdapters.length;

      // Refreshes the adapter of every role page, not only the one that reported the click.
      for(int i = 0; i < count; ++i) {
         roleAdapters[i].notifyDataSetChanged();
      }

      String content = "";
      Editable text = callback.barrageDialog.mEtEdit.getText();
      if(!TextUtils.isEmpty(text)) {
         if(oldRole != null) {
            // strip the previous role's "name:" prefix from the input
            int start = Math.min(String.format("%s:", new Object[]{oldRole.role_name}).length(), text.length());
            content = text.toString().substring(start);
         } else {
            content = text.toString();
         }
      }

      // Null or empty input leaves content as "", so the field is reset to just the new content.
      callback.barrageDialog.updateEditText(content);
   }

   @Override
   @WithTryCatchRuntime
   public void onClick(BarrageApiConfigEntity.Data.Role oldRole, BarrageApiConfigEntity.Data.Role newRole) {
      try {
         JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, oldRole, newRole);
         LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
         Object[] state = new Object[]{this, oldRole, newRole, joinPoint};
         // The state order must match the casts in BarrageInputDialog$10$AjcClosure1.run.
         aspect.excuteWithTryCatch((new BarrageInputDialog$10$AjcClosure1(state)).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   /**
    * The cast to the type parameter lets any Throwable, checked ones included, be rethrown without
    * wrapping or a throws clause; the RuntimeException return type only lets callers write throw.
    */
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
