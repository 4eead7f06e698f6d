/*
 * A Runnable for the enclosing fragment that, when run, shows a short toast with the
 * notice_skipad_str string resource.
 */
package com.cyvenor.ui.liveroom.main;

import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.R;

class SceneLiveFragment$3 implements Runnable {
    final SceneLiveFragment fragment;

    SceneLiveFragment$3(SceneLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ToastUtil.showToastShort(R.string.notice_skipad_str);
    }
}
