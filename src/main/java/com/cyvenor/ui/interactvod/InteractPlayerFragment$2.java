/*
 * Animation callback that, when its animation ends, removes the fragment's definition panel from
 * orientationContainer.
 */
package com.cyvenor.ui.interactvod;

import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.player.utils.ViewUtils;

class InteractPlayerFragment$2 extends AnimationUtil.BaseAnimCallBack {
    final /* synthetic */ InteractPlayerFragment fragment;

    InteractPlayerFragment$2(InteractPlayerFragment this$0) {
        this.fragment = this$0;
    }

    @Override
    public void animationEnd() {
        ViewUtils.removeView(this.fragment.orientationContainer, this.fragment.definitionView);
    }
}
