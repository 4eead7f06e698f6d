/*
 * Lets around advice resume setViewElevation_aroundBody0: run unpacks the stored state and returns
 * the float result boxed as an Object.
 */
package com.rallerel.imgo.rv2vp;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewPagerLayoutManager$AjcClosure1 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state order is the manager, the view, the boxed float argument, then the join point;
        // a slot of another type fails its cast.
        return Conversions.floatObject(ViewPagerLayoutManager.setViewElevation_aroundBody0((ViewPagerLayoutManager) state[0], (View) state[1], Conversions.floatValue(state[2]), (JoinPoint) state[3]));
    }
}
