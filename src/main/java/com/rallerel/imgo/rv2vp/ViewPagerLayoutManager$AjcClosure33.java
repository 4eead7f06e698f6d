/*
 * Lets around advice resume setSmoothScrollInterpolator_aroundBody32 with the stored interpolator.
 */
package com.rallerel.imgo.rv2vp;

import android.view.animation.Interpolator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ViewPagerLayoutManager$AjcClosure33 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure33(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state holds the manager, the Interpolator, then the join point.
        ViewPagerLayoutManager.setSmoothScrollInterpolator_aroundBody32((ViewPagerLayoutManager) state[0], (Interpolator) state[1], (JoinPoint) state[2]);
        // The body has no result, so null is returned.
        return null;
    }
}
