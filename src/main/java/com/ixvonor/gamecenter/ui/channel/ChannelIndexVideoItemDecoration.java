package com.ixvonor.gamecenter.ui.channel;

import android.content.Context;
import android.support.annotation.ColorInt;

import com.ixvonor.gamecenter.ui.components.recycler.GridLayoutItemDecoration;

/**
 * The spacing of a video channel page's grid: the game centre's grid spacing under the name the
 * video page uses.
 */
public class ChannelIndexVideoItemDecoration extends GridLayoutItemDecoration {

    public ChannelIndexVideoItemDecoration(Context context, int space, @ColorInt int color) {
        super(context, space, color);
    }
}
