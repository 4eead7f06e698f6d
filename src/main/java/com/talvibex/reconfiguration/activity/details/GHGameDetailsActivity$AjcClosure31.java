/*
 * An AspectJ around closure for matchContent. The boolean flag is stored boxed in slot 2.
 */
package com.talvibex.reconfiguration.activity.details;

import com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsActivity$AjcClosure31 extends AroundClosure {
    public GHGameDetailsActivity$AjcClosure31(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        // Conversions.booleanValue restores the flag, slot 1 is cast to the detail bean, and slot
        // 3 is the join point.
        GHGameDetailsActivity.matchContent_aroundBody30(ajc$this, (GameDetailInfoBean) state[1], Conversions.booleanValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
