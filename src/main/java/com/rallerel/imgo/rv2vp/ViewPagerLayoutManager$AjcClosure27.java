/*
 * Lets around advice resume resolveShouldLayoutReverse_aroundBody26, which takes no arguments
 * beyond the manager.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ViewPagerLayoutManager$AjcClosure27 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure27(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state holds only the manager and the join point.
        ViewPagerLayoutManager.resolveShouldLayoutReverse_aroundBody26((ViewPagerLayoutManager) state[0], (JoinPoint) state[1]);
        // The body has no result, so null is returned.
        return null;
    }
}
