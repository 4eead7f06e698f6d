/*
 * Runnable that shows a short toast with the notice_skipad_str string when run; it holds a
 * fragment reference but never reads it.
 */
package com.cyvenor.ui.audioroom.main;

import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.R;

class AudioSceneLiveFragment$3 implements Runnable {
    final AudioSceneLiveFragment fragment;

    AudioSceneLiveFragment$3(AudioSceneLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ToastUtil.showToastShort(R.string.notice_skipad_str);
    }
}
