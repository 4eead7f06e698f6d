/*
 * Forwards editor actions from the comment field to its fragment; action id 6 resets the input and
 * hides the keyboard.
 */
package com.cyvenor.ui.player.chatroom.detail.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {

    final ChatRoomInputFragment fragment;

    EditorActionListener(ChatRoomInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case 6:
                fragment.resumeEditStatus(true);
                break;
        }

        // Returning false leaves the action unconsumed, so the default handling still runs.
        return false;
    }
}
