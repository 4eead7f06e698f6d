/*
 * An AspectJ around closure for gameDetailButtonClickReport. The report String sits in slot 1,
 * between the activity and the join point.
 */
package com.talvibex.reconfiguration.activity.details;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsActivity$AjcClosure57 extends AroundClosure {
    public GHGameDetailsActivity$AjcClosure57(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        GHGameDetailsActivity.gameDetailButtonClickReport_aroundBody56(ajc$this, (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
