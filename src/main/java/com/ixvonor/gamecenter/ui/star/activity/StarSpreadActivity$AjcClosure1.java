/*
 * Closure that the try-catch aspect invokes to run StarSpreadActivity.onInitializeUIBody, taking
 * activity, intent, saved state and join point from state indices 0 to 3 in the order
 * onInitializeUI builds them; its args parameter is ignored.
 */
package com.ixvonor.gamecenter.ui.star.activity;

import android.content.Intent;
import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StarSpreadActivity$AjcClosure1 extends AroundClosure {
    public StarSpreadActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StarSpreadActivity.onInitializeUIBody((StarSpreadActivity)state[0], (Intent)state[1], (Bundle)state[2], (JoinPoint)state[3]);
        return null;
    }
}
