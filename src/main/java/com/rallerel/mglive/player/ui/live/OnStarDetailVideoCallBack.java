/*
 * Callbacks a star detail video view uses to ask its host to show gifts and to report follow
 * changes.
 */
package com.rallerel.mglive.player.ui.live;

import com.cyvenor.live.tools.data.StarModel;

public interface OnStarDetailVideoCallBack
{
    void showGift();

    /**
     *
     * 只处理关注事件
     */
    void followStarChange(StarModel star);
}
