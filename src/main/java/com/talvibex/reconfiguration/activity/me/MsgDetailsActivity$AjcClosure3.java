/*
 * AspectJ around closure that runs the real onDestroy body of MsgDetailsActivity, unpacking the
 * activity and join point from its state array.
 */
package com.talvibex.reconfiguration.activity.me;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class MsgDetailsActivity$AjcClosure3 extends AroundClosure {
    public MsgDetailsActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        MsgDetailsActivity.onDestroy_aroundBody2((MsgDetailsActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
