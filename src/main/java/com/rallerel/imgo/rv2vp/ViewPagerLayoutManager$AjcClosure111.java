/*
 * Lets around advice resume getLayoutPositionOfView_aroundBody110 for a stored view, returning the
 * int result boxed.
 */
package com.rallerel.imgo.rv2vp;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ViewPagerLayoutManager$AjcClosure111 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure111(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state holds the manager, then the view, then the join point; intObject boxes the
        // position.
        return Conversions.intObject(ViewPagerLayoutManager.getLayoutPositionOfView_aroundBody110((ViewPagerLayoutManager) state[0], (View) state[1], (JoinPoint) state[2]));
    }
}
