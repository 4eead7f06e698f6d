/*
 * An AspectJ around closure for setScore. run casts slot 1 to String and calls the static body
 * with the activity and join point.
 */
package com.talvibex.reconfiguration.activity.details;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsActivity$AjcClosure25 extends AroundClosure {
    public GHGameDetailsActivity$AjcClosure25(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        GHGameDetailsActivity.setScore_aroundBody24(ajc$this, (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
