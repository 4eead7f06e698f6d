/*
 * A closure whose run ignores its argument and calls
 * LoadingAdsListener.gotoMiniProgram_aroundBody0 with the six values held in state, cast in the
 * order gotoMiniProgram packed them, returning null for the void method.
 */
package com.rallerel.player.player.view;

import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.AwayAppType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoadingAdsListenerClosure1 extends AroundClosure {
    public LoadingAdsListenerClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        LoadingAdsListener.gotoMiniProgram_aroundBody0((LoadingAdsListener) state[0], (AdsListener.MiniProgramType) state[1], (String) state[2], (String) state[3], (AwayAppType) state[4], (JoinPoint) state[5]);
        return null;
    }
}
