/*
 * An AspectJ around closure for share success. run reads the activity, the String argument and the
 * join point from state and passes them to the static body.
 */
package com.talvibex.reconfiguration.activity.details;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsActivity$AjcClosure11 extends AroundClosure {
    public GHGameDetailsActivity$AjcClosure11(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        GHGameDetailsActivity.onShareSuccess_aroundBody10(ajc$this, (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
