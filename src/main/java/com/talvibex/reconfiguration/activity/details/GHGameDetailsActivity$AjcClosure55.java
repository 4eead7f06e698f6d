/*
 * An AspectJ around closure for showUnFollowTips. run unpacks the two state slots and calls the
 * static body, returning null.
 */
package com.talvibex.reconfiguration.activity.details;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsActivity$AjcClosure55 extends AroundClosure {
    public GHGameDetailsActivity$AjcClosure55(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        GHGameDetailsActivity.showUnFollowTips_aroundBody54(ajc$this, (JoinPoint) state[1]);
        return null;
    }
}
