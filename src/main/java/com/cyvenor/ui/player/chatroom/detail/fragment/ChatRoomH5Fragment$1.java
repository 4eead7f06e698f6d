/*
 * Lifecycle callback for the web page inside the chat room H5 fragment. When the page closes its
 * entrance, it runs the base handling and then closes the fragment's web view fragment.
 */
package com.cyvenor.ui.player.chatroom.detail.fragment;

import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

class ChatRoomH5Fragment$1 extends H5LifeCycleImpl {

    final ChatRoomH5Fragment fragment;

    ChatRoomH5Fragment$1(ChatRoomH5Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCloseH5() {
        super.onCloseH5();
    }

    @Override
    @WithTryCatchRuntime
    public void closeEntrance() {
        super.closeEntrance();
        fragment.webViewFragment.closeFragment();
    }
}
