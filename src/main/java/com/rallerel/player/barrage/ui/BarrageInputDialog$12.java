/*
 * Handles a role pick when a single role adapter is used: it refreshes that adapter and rewrites
 * the input without the old role's "name:" prefix, running directly rather than through the
 * try-catch aspect.
 */
package com.rallerel.player.barrage.ui;

import android.text.Editable;

import com.rallerel.player.barrage.entity.BarrageApiConfigEntity;
import com.rallerel.player.barrage.ui.grid.BarrageRoleAdapter;

class BarrageInputDialog$12 implements BarrageRoleAdapter.ICallback {
   // $FF: synthetic field
   final BarrageInputDialog barrageDialog;
   // $FF: synthetic field
   final BarrageRoleAdapter adapter;

   BarrageInputDialog$12(BarrageInputDialog dialog, BarrageRoleAdapter adapter) {
      this.barrageDialog = dialog;
      this.adapter = adapter;
   }

   @Override
   public void onClick(BarrageApiConfigEntity.Data.Role oldRole, BarrageApiConfigEntity.Data.Role newRole) {
      this.adapter.notifyDataSetChanged();
      String content = "";
      Editable text = this.barrageDialog.mEtEdit.getText();
      int start;
      if(text != null) {
         if(oldRole != null) {
            String prefix = String.format("%s:", new Object[]{oldRole.role_name});
            // The cut is clamped to the text length: old role "Ann" gives prefix "Ann:" of length
            // 4, so "Ann:hi" becomes "hi" and "An" becomes "".
            if(prefix.length() > text.length()) {
               start = text.length();
            } else {
               start = prefix.length();
            }

            content = text.toString().substring(start);
         } else {
            content = text.toString();
         }
      }

      this.barrageDialog.updateEditText(content);
   }
}
