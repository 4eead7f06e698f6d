/*
 * Holds the view and join point of one computeScroll call and, when run, calls computeScrollBody.
 */
package com.rallerel.player.widget;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VerticalPageView$AjcClosure7
  extends AroundClosure {
    public VerticalPageView$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        VerticalPageView.computeScrollBody((VerticalPageView) state[0], (JoinPoint) state[1]);

        // computeScroll is void, so null is returned.
        return null;
    }
}
