package com.cyvenor.ui.search.result;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure: runs initializeUI (state: render, join point).
 */
public class DamangUserRender$AjcClosure1 extends AroundClosure {
    public DamangUserRender$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return DamangUserRender.aroundInitializeUI((DamangUserRender) state[0], (JoinPoint) state[1]);
    }
}
