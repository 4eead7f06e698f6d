/*
 * AspectJ around-closure that unpacks the state array built in onServiceDisconnected and runs the
 * disconnect body under the crash-handler aspect.
 */
package com.rallerel.player.touping.cling.manager;

import android.content.ComponentName;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClingManager$13$AjcClosure3 extends AroundClosure {
    public ClingManager$13$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        // The array order is this, className, then the join point.
        Object[] state = this.state;
        ClingManager$13.onServiceDisconnected_aroundBody2((ClingManager$13) state[0], (ComponentName) state[1], (JoinPoint) state[2]);
        return null;
    }
}
