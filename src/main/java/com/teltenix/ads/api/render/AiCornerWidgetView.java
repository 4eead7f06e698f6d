/*
 * A corner widget whose breathing-effect view is hidden in portrait and shown in landscape only
 * while the listener reports full screen; showContent applies the same full-screen check when
 * content first appears.
 */
package com.teltenix.ads.api.render;

import android.content.Context;

import com.renvivel.viewgroup.dynamicview.FollowBreatheView;
import com.teltenix.ads.api.AdsContext;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.PositiveMutual;
import com.teltenix.model.VASTFloatAd;

/**
 *右下角AI呼吸广告在广告演示界面切换至竖屏应该不显示
 */

public class AiCornerWidgetView extends CornerWidgetView {
    public AiCornerWidgetView(Context context, VASTFloatAd vastFloatAd, AdsContext adsContext, PositiveMutual v, AdsListener adsListener) {
        super(context,vastFloatAd,adsContext,v,adsListener);
    }

    @Override
    public void onPortrait() {
        super.onPortrait();
        setVisibility(false);
    }

    @Override
    public void onLandScape() {
        super.onLandScape();
        setVisibility(true);
    }

    /**
     * Hiding always applies, but showing applies only in full screen. localView is cast to
     * FollowBreatheView, so it must be that type.
     */
    @Override
    public void setVisibility(boolean isVisibility){
        if (localView != null) {
            FollowBreatheView followBreatheView = (FollowBreatheView) localView;
            if (isVisibility) {
                if (listener.isFullScreen()) {
                    followBreatheView.setVisibility(isVisibility);
                }
            } else {
                followBreatheView.setVisibility(isVisibility);
            }
        }
    }
    /**
     * Content that appears while not in full screen is hidden right after the parent shows it.
     */
    @Override
    protected void showContent() {
        super.showContent();
        if (!listener.isFullScreen()) {
            setVisibility(false);
        }
    }
}
