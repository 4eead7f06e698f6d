/*
 * AspectJ around closure that runs the real onCreate body of MsgDetailsActivity, using the
 * activity, saved state bundle and join point stored in its state array.
 */
package com.talvibex.reconfiguration.activity.me;

import android.os.Bundle;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class MsgDetailsActivity$AjcClosure5 extends AroundClosure {
    public MsgDetailsActivity$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        MsgDetailsActivity.onCreate_aroundBody4((MsgDetailsActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
