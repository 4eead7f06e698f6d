/*
 * Looks up the fragment's root FrameLayout in the given view when constructed, and clears that
 * field on unbind so the fragment stops holding the view.
 */
package com.cyvenor.ui.player.chatroom.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class ChatRoomH5Fragment_ViewBinding implements Unbinder {
    private ChatRoomH5Fragment target;

    @UiThread
    public ChatRoomH5Fragment_ViewBinding(ChatRoomH5Fragment target, View source) {
        this.target = target;

        // Fails if the id is missing or the view is not a FrameLayout; the quoted name labels that
        // error.
        target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.flChatRoomH5, "field 'mFlRoot'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomH5Fragment target = this.target;
        // A second unbind fails here, since the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlRoot = null;
    }
}
