package com.cyvenor.ui.player.detail.dataLayer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for PlayerInfoData$43.onShareItemClicked. state holds the listener and the join
 * point.
 */
class ShareItemClickedClosure extends AroundClosure {
    ShareItemClickedClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        PlayerInfoData$43.runShareItemClickedAdvice((PlayerInfoData$43) state[0], (JoinPoint) state[1]);
        return null;
    }
}
