/*
 * Holds the arguments of one VerticalPageView.onLayout call and, when run, passes them on to
 * onLayoutBody, unboxing the boolean and the four ints from the state array.
 */
package com.rallerel.player.widget;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VerticalPageView$AjcClosure1
  extends AroundClosure {

    public VerticalPageView$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The run parameter is ignored. The state captured at construction is used, in the order
        // onLayout builds it: view, changed, left, top, right, bottom, join point.
        Object[] state = this.state;

        VerticalPageView.onLayoutBody((VerticalPageView) state[0],
            Conversions.booleanValue(state[1]),
            Conversions.intValue(state[2]),
            Conversions.intValue(state[3]),
            Conversions.intValue(state[4]),
            Conversions.intValue(state[5]),
            (JoinPoint) state[6]);

        return null;
    }
}
