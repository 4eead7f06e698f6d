/*
 * Lets the aspect run VipRecommendLayer$1.onPostExecuteBody through a closure. The slots hold the
 * callback, the HttpResponseObject, an untyped result, a throwable and the join point.
 */
package com.rallerel.player.viprecommend;

import com.cyvenor.task.http.HttpResponseObject;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VipRecommendLayer$1$PostExecuteClosure extends AroundClosure {
    public VipRecommendLayer$1$PostExecuteClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        // Slot 2 is passed on uncast as Object. run reads the captured this.state and ignores its
        // own argument.
        VipRecommendLayer$1.onPostExecuteBody((VipRecommendLayer$1) state2[0], (HttpResponseObject) state2[1], state2[2], (Throwable) state2[3], (JoinPoint) state2[4]);
        return null;
    }
}
