/*
 * Handles vertical page swipes on the player. State -1 moves to the previous item and 1 to the
 * next; each first hides the controls and notifies a VodPlayerPageActivity host. Any other state
 * is ignored.
 */
package com.cyvenor.ui.player;

import com.rallerel.player.widget.VerticalPageView;

class PlayerFragment$4 implements VerticalPageView.PageChangeListener {
    final PlayerFragment fragment;

    PlayerFragment$4(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageChange(int state) {
        if (state == -1) {
            this.fragment.mPlayerLayer.mMsgDispatcher.msgHideControl();
            // Other host activities get no notification, but the page change still goes ahead.
            if (this.fragment.getActivity() instanceof VodPlayerPageActivity) {
                ((VodPlayerPageActivity) this.fragment.getActivity()).onVerticalPageChange();
            }
            this.fragment.mPlayerLayer.mPlayerData.mPlayerAuthTask.playPre();
        } else if (state == 1) {
            this.fragment.mPlayerLayer.mMsgDispatcher.msgHideControl();
            if (this.fragment.getActivity() instanceof VodPlayerPageActivity) {
                ((VodPlayerPageActivity) this.fragment.getActivity()).onVerticalPageChange();
            }
            // playNext takes false here; playPre above takes no argument.
            this.fragment.mPlayerLayer.mPlayerData.mPlayerAuthTask.playNext(false);
        }
    }
}
