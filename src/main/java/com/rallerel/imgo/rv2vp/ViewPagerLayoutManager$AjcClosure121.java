/*
 * Lets around advice resume setOnPageChangeListener_aroundBody120 with the stored listener.
 */
package com.rallerel.imgo.rv2vp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ViewPagerLayoutManager$AjcClosure121 extends AroundClosure {
    public ViewPagerLayoutManager$AjcClosure121(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state holds the manager, the listener, then the join point.
        ViewPagerLayoutManager.setOnPageChangeListener_aroundBody120((ViewPagerLayoutManager) state[0], (ViewPagerLayoutManager.OnPageChangeListener) state[1], (JoinPoint) state[2]);
        // The body has no result, so null is returned to the advice.
        return null;
    }
}
