/*
 * Around closure that replays AdsEventListener.gotoMiniProgramImpl from the six-slot array filled
 * by gotoMiniProgram, casting each slot back to its parameter type. The run argument is ignored
 * and the result is always null.
 */
package com.rallerel.player.player.task;

import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.AwayAppType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GotoMiniProgramClosure extends AroundClosure{
    public GotoMiniProgramClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] tmp = this.state;
        AdsEventListener.gotoMiniProgramImpl((AdsEventListener) tmp[0], (AdsListener.MiniProgramType) tmp[1], (String) tmp[2],(String) tmp[3],(AwayAppType)tmp[4],(JoinPoint) tmp[5]);
        return null;
    }
}
