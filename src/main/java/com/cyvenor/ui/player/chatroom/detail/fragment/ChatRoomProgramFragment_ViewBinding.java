/*
 * Butter Knife view binding for ChatRoomProgramFragment: the constructor finds the required
 * recycler view by id under the given root view and stores it in the fragment's mRecyclerView
 * field, and unbind later clears that field and drops the held fragment.
 */
package com.cyvenor.ui.player.chatroom.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class ChatRoomProgramFragment_ViewBinding implements Unbinder {
    private ChatRoomProgramFragment fragment;

    @UiThread
    public ChatRoomProgramFragment_ViewBinding(ChatRoomProgramFragment fragment, View view) {
        this.fragment = fragment;
        fragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rvChatRoomProgram, "field 'mRecyclerView'", MGRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomProgramFragment fragment = this.fragment;
        // Because the fragment reference is nulled just below, a second unbind call reaches this
        // check and throws instead of silently doing nothing.
        if (fragment == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.fragment = null;

        fragment.mRecyclerView = null;
    }
}
