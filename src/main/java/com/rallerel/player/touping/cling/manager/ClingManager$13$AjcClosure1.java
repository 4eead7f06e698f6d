/*
 * AspectJ around-closure that unpacks the state array built in onServiceConnected and runs the
 * connect body, letting the crash-handler aspect invoke it inside its own try/catch.
 */
package com.rallerel.player.touping.cling.manager;

import android.content.ComponentName;
import android.os.IBinder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClingManager$13$AjcClosure1 extends AroundClosure {
    public ClingManager$13$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        // The array order is this, className, service, then the join point.
        Object[] state = this.state;
        ClingManager$13.onServiceConnected_aroundBody0((ClingManager$13) state[0], (ComponentName) state[1], (IBinder) state[2], (JoinPoint) state[3]);
        return null;
    }
}
