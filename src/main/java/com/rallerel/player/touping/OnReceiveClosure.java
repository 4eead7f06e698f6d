/*
 * Defers DLNAManager.TransportStateBroadcastReceiver.onReceive_aroundBody0 for around advice; the
 * state array needs four slots in order: the receiver, the Context, the Intent, then the join
 * point; run returns null.
 */
package com.rallerel.player.touping;

import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnReceiveClosure extends AroundClosure {
    public OnReceiveClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DLNAManager.TransportStateBroadcastReceiver.onReceive_aroundBody0((DLNAManager.TransportStateBroadcastReceiver) state[0], (Context) state[1], (Intent) state[2], (JoinPoint) state[3]);
        return null;
    }
}
