package com.cyvenor.ui.channel.immersive;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.util.ScreenUtil;

/**
 * Runs after the footer row is laid out: the footer takes the room under the last feed row, so that
 * row can still scroll up to the screen's play line (ImmersivePlayActivity.topOffset, 85dp).
 */
class ImmersiveAdapter$6 implements Runnable {
    final ImmersiveAdapter this$0;
    final View itemView;

    ImmersiveAdapter$6(ImmersiveAdapter this$0, View itemView) {
        this.this$0 = this$0;
        this.itemView = itemView;
    }

    @Override
    public void run() {
        if (!(this.itemView.getParent() instanceof RecyclerView)) {
            return;
        }
        RecyclerView list = (RecyclerView) this.itemView.getParent();
        int index = list.indexOfChild(this.itemView);
        int lastRowHeight = index > 0 ? list.getChildAt(index - 1).getHeight() : 0;
        int height = Math.max(0, list.getHeight() - ScreenUtil.dip2px(this.this$0.mContext, 85) - lastRowHeight);
        ViewGroup.LayoutParams params = this.itemView.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            this.itemView.setLayoutParams(params);
        }
    }
}
