/*
 * Binding class that, when constructed, finds three child views of the source view by id and
 * stores them in the barrage layout's fields. unbind sets those fields back to null so the layout
 * no longer holds the views.
 */
package com.cyvenor.ui.liveroom.player.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class LiveBarrageLayout_ViewBinding implements Unbinder {
  private LiveBarrageLayout target;

  @UiThread
  public LiveBarrageLayout_ViewBinding(LiveBarrageLayout target, View source) {
    this.target = target;

    target.mRecyclerHotChat = Utils.findRequiredViewAsType(source, R.id.recycler_hot_chat, "field 'mRecyclerHotChat'", RecyclerView.class);
    target.txtUnreadNews = Utils.findRequiredViewAsType(source, R.id.txt_unread_news, "field 'txtUnreadNews'", TextView.class);
    target.mChatLl = Utils.findRequiredViewAsType(source, R.id.chat_ll, "field 'mChatLl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveBarrageLayout target = this.target;
    // A second unbind call finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerHotChat = null;
    target.txtUnreadNews = null;
    target.mChatLl = null;
  }
}
