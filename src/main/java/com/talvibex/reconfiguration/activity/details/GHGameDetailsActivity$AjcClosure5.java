/*
 * An AspectJ around closure for onPause. run casts slot 0 to the activity and passes the join
 * point from slot 1.
 */
package com.talvibex.reconfiguration.activity.details;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsActivity$AjcClosure5 extends AroundClosure {
    public GHGameDetailsActivity$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        GHGameDetailsActivity.onPause_aroundBody4(ajc$this, (JoinPoint) state[1]);
        return null;
    }
}
