package com.cyvenor.ui.liveroom.detail.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Carries the provider, container, position, adapter and join point to createTabViewAspect when the
 * crash-guard aspect runs createTabView.
 */
public class CreateTabViewClosure extends AroundClosure {
    public CreateTabViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return DetailTabProvider.createTabViewAspect((DetailTabProvider) state[0], (ViewGroup) state[1],
                Conversions.intValue(state[2]), (PagerAdapter) state[3], (JoinPoint) state[4]);
    }
}
