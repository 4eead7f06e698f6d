/*
 * An AspectJ around closure for showFollowSuccessTips. Its state holds the activity and join
 * point, which are given to the static body.
 */
package com.talvibex.reconfiguration.activity.details;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsActivity$AjcClosure53 extends AroundClosure {
    public GHGameDetailsActivity$AjcClosure53(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        GHGameDetailsActivity.showFollowSuccessTips_aroundBody52(ajc$this, (JoinPoint) state[1]);
        return null;
    }
}
