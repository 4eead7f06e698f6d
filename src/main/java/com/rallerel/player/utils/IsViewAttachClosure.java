/*
 * Around closure for ViewUtils.isViewAttach. run reads the parent, the child and the join point
 * from state slots 0, 1 and 2, and calls isViewAttachBody. The boolean is boxed with
 * Conversions.booleanObject because the aspect passes results back as Object.
 */
package com.rallerel.player.utils;

import android.view.View;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class IsViewAttachClosure extends AroundClosure {
    public IsViewAttachClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] parentState = this.state;
        Object parent = parentState[0];
        Object[] childState = this.state;
        Object child = childState[1];
        Object[] joinPointState = this.state;
        return Conversions.booleanObject(ViewUtils.isViewAttachBody((ViewGroup)parent, (View)child, (JoinPoint)joinPointState[2]));
    }
}
