/*
 * An AspectJ around closure for toCommentTap. run reads the activity and join point from state and
 * invokes the static body.
 */
package com.talvibex.reconfiguration.activity.details;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsActivity$AjcClosure49 extends AroundClosure {
    public GHGameDetailsActivity$AjcClosure49(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        GHGameDetailsActivity.toCommentTap_aroundBody48(ajc$this, (JoinPoint) state[1]);
        return null;
    }
}
