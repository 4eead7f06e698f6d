/*
 * Item decoration built on MangoGamesItemDecoration whose side-offset flags ignore the item
 * position. Each call returns a new four-element array in which only index 2 is true.
 */
package com.ixvonor.gamecenter.ui.videoclips.widget;

import android.content.Context;

import com.ixvonor.gamecenter.ui.components.recycler.MangoGamesItemDecoration;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class VideoClipsStarDecoration extends MangoGamesItemDecoration {
    public VideoClipsStarDecoration(Context context, float spanWidthDp, int spanCount) {
        super(context, spanWidthDp, spanCount);
    }

    @Override
    @WithTryCatchRuntime
    public boolean[] getItemSidesIsHaveOffsets(int itemPosition) {
        return new boolean[]{false,false,true,false};
    }
}
