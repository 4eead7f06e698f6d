package com.cyvenor.ui.search.adapter;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure: runs the click of a text recommendation (state: listener, view, join point).
 */
public class DownloadState2 extends AroundClosure {
    public DownloadState2(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchRecommendAdaper$1.invokeClickAdvice((SearchRecommendAdaper$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
