package com.cyvenor.ui.download;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs initData's body for the crash-handler aspect.
 */
public class DownloadSubCollectionFragment$$InitDataClosure extends AroundClosure {

    public DownloadSubCollectionFragment$$InitDataClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State layout is {fragment, joinPoint}, as packed in initData.
        DownloadSubCollectionFragment.initDataAspect((DownloadSubCollectionFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
