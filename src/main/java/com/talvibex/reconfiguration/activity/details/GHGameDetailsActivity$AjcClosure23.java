/*
 * An AspectJ around closure for setTag. The String argument sits in slot 1 of the state array,
 * between the activity and the join point.
 */
package com.talvibex.reconfiguration.activity.details;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsActivity$AjcClosure23 extends AroundClosure {
    public GHGameDetailsActivity$AjcClosure23(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        GHGameDetailsActivity.setTag_aroundBody22(ajc$this, (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
