/*
 * Around closure for ViewUtils.addFullView. run ignores its args, reads the parent, the view and
 * the join point from state slots 0, 1 and 2, and calls addFullViewBody with them. It returns null
 * because the method is void.
 */
package com.rallerel.player.utils;

import android.view.View;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddFullViewClosure extends AroundClosure {
    public AddFullViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] parentState = this.state;
        Object parent = parentState[0];
        Object[] viewState = this.state;
        Object view = viewState[1];
        Object[] joinPointState = this.state;
        ViewUtils.addFullViewBody((ViewGroup)parent, (View)view, (JoinPoint)joinPointState[2]);
        return null;
    }
}
