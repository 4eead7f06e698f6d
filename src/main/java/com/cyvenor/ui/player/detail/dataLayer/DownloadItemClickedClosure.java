package com.cyvenor.ui.player.detail.dataLayer;

import com.cyvenor.ui.player.detail.render.InfoRender;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for PlayerInfoData$43.onDownloadItemClicked. state holds the listener, the
 * download parameters and the join point.
 */
class DownloadItemClickedClosure extends AroundClosure {
    DownloadItemClickedClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        PlayerInfoData$43.runDownloadItemClickedAdvice((PlayerInfoData$43) state[0], (InfoRender.DownloadInputParams) state[1], (JoinPoint) state[2]);
        return null;
    }
}
