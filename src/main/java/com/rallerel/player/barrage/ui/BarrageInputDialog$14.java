/*
 * Runnable that asks the input method manager to show the soft keyboard for the dialog's edit
 * field, with flag 1, InputMethodManager.SHOW_IMPLICIT.
 */
package com.rallerel.player.barrage.ui;

class BarrageInputDialog$14 implements Runnable {
   // $FF: synthetic field
   final BarrageInputDialog barrageDialog;

   BarrageInputDialog$14(BarrageInputDialog dialog) {
      this.barrageDialog = dialog;
   }

   @Override
   public void run() {
      this.barrageDialog.mInputManager.showSoftInput(this.barrageDialog.mEtEdit, 1);
   }
}
