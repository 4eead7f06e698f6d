/*
 * Around closure for ViewUtils.removeView. run ignores the args passed in, takes the parent, the
 * child and the join point from state slots 0, 1 and 2, and calls removeViewBody. It returns null
 * because the method is void.
 */
package com.rallerel.player.utils;

import android.view.View;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RemoveViewClosure extends AroundClosure {
    public RemoveViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] parentState = this.state;
        Object parent = parentState[0];
        Object[] childState = this.state;
        Object child = childState[1];
        Object[] joinPointState = this.state;
        ViewUtils.removeViewBody((ViewGroup)parent, (View)child, (JoinPoint)joinPointState[2]);
        return null;
    }
}
