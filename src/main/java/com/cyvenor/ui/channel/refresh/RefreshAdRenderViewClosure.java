package com.cyvenor.ui.channel.refresh;

import android.view.ViewGroup;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of RefreshAdPresenter.renderView: state holds the instance, its arguments
 * and the join point, in that order; run hands them to renderViewAroundBody.
 */
class RefreshAdRenderViewClosure extends AroundClosure {
    RefreshAdRenderViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        RefreshAdPresenter.renderViewAroundBody((RefreshAdPresenter) state[0], (ViewGroup) state[1], (JoinPoint) state[2]);
        return null;
    }
}
