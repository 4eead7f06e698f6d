/*
 * An AspectJ around closure for download. Slot 0 is the activity and slot 1 the join point, both
 * passed to the static body.
 */
package com.talvibex.reconfiguration.activity.details;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsActivity$AjcClosure47 extends AroundClosure {
    public GHGameDetailsActivity$AjcClosure47(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        GHGameDetailsActivity.download_aroundBody46(ajc$this, (JoinPoint) state[1]);
        return null;
    }
}
