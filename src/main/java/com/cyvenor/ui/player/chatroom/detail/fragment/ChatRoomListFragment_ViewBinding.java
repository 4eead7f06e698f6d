/*
 * Connects ChatRoomListFragment to its inflated layout. The constructor looks up the recycler view
 * and two clickable views and forwards their clicks to the fragment, and unbind releases them.
 * Butter Knife's required lookups throw if an id is missing from the layout.
 */
package com.cyvenor.ui.player.chatroom.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class ChatRoomListFragment_ViewBinding implements Unbinder {
  private ChatRoomListFragment target;

  private View viewChatRoomListClose;

  private View viewChatRoomListRoot;

  @UiThread
  public ChatRoomListFragment_ViewBinding(final ChatRoomListFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvChatRoomList, "field 'mRecyclerView'", MGRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivChatRoomListClose, "method 'onClickClose'");
    viewChatRoomListClose = view;
    // The debouncing listener ignores a second click that arrives before the first has reset it,
    // so a quick double tap calls onClickClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.llChatRoomListRoot, "method 'onClickRootView'");
    viewChatRoomListRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRootView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomListFragment target = this.target;
    // unbind may run only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Listeners are cleared before the references are dropped, so the views stop holding the
    // fragment through the anonymous listeners.
    viewChatRoomListClose.setOnClickListener(null);
    viewChatRoomListClose = null;
    viewChatRoomListRoot.setOnClickListener(null);
    viewChatRoomListRoot = null;
  }
}
