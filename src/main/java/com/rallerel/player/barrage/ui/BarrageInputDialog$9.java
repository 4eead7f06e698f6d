/*
 * Click callback for a single color grid. It redraws that one adapter and passes the current text,
 * minus any role prefix, to the dialog's updateEditText. It does the same work as the
 * multi-adapter callback, but runs directly without an AspectJ wrapper.
 */
package com.rallerel.player.barrage.ui;

import android.text.Editable;

import com.rallerel.player.barrage.entity.BarrageApiConfigEntity;
import com.rallerel.player.barrage.manager.RoleManager;
import com.rallerel.player.barrage.ui.grid.BarrageColorAdapter;

class BarrageInputDialog$9 implements BarrageColorAdapter.ICallback {
    final BarrageColorAdapter val$adapter;
    final BarrageInputDialog this$0;

    BarrageInputDialog$9(BarrageInputDialog this$0, BarrageColorAdapter barrageColorAdapter) {
        this.this$0 = this$0;
        this.val$adapter = barrageColorAdapter;
    }

    @Override
    public void onClick() {
        String content = "";
        this.val$adapter.notifyDataSetChanged();
        BarrageApiConfigEntity.Data.Role role = RoleManager.getInstance().getRole();
        Editable editable = this.this$0.mEtEdit.getText();
        if (editable != null) {
            if (role != null) {
                // The prefix is stripped by length only; Math.min keeps substring in range, so
                // text shorter than the prefix gives an empty string instead of throwing.
                content = editable.toString().substring(Math.min(String.format("%s:", new Object[]{role.role_name}).length(), editable.length()));
            } else {
                content = editable.toString();
            }
        }
        this.this$0.updateEditText(content);
    }
}
