package com.cyvenor.ui.base;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around closure for BaseFragment.showUserAvatar. state holds the fragment, the view, the avatar
 * url, the placeholder id and the join point, in that order.
 */
class ZFeedVideoClosure extends AroundClosure {
    ZFeedVideoClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        BaseFragment.callGuardedLoadAvatar((BaseFragment) state[0], (View) state[1], (String) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
