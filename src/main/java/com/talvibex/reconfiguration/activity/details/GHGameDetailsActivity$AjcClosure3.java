/*
 * An AspectJ around closure for onResume. run unpacks the activity and join point from state and
 * calls the static resume body.
 */
package com.talvibex.reconfiguration.activity.details;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsActivity$AjcClosure3 extends AroundClosure {
    public GHGameDetailsActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        GHGameDetailsActivity.onResume_aroundBody2(ajc$this, (JoinPoint) state[1]);
        return null;
    }
}
