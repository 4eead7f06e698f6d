/*
 * Listener on the yelling switch that swaps the comment box hint between the hot-chat prompt and
 * the plain send-text prompt.
 */
package com.cyvenor.ui.liveroom.detail.fragment.host;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CustomSlideSwitch;

class LiveHostInputFragment$3 implements CustomSlideSwitch.OnSwitchChangedListener {
    final LiveHostInputFragment fragment;

    LiveHostInputFragment$3(LiveHostInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwitchChanged(CustomSlideSwitch switchView, boolean checked) {
        // Skipped while the edit box is unbound; the same checked-to-hint choice is made once at
        // init.
        if (this.fragment.mEtContent != null) {
            this.fragment.mEtContent.setHint(checked ? this.fragment.getText(R.string.live_hotchat_edit_hint) : this.fragment.getText(R.string.live_send_text_hint));
        }
    }
}
