/*
 * Pads a channel fragment's root so its content sits below the top bar and the status bar and
 * above a 51 dp bottom area.
 */
package com.cyvenor.ui.videoclips.dynamic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.videoclips.main.YouLiaoFragment;

public class YouLiaoChannelDynamicFragment extends YouLiaoDynamicFragment {
    @Override
    protected void onInitializeUI(View root, @Nullable Bundle savedInstanceState) {
        // Padding is set after super and replaces all four values. For example, a 100 px top bar
        // plus a 60 px status bar gives 160 px of top padding, and 51 dp becomes about 153 px at
        // density 3.
        super.onInitializeUI(root, savedInstanceState);
        int topPadding = YouLiaoFragment.topBarHeight;
        topPadding += ScreenUtil.getStatusBarHeight(ImgoApplication.getContext());

        root.setPadding(0, topPadding, 0, ScreenUtil.dip2px(getContext(), 51));
    }
}
