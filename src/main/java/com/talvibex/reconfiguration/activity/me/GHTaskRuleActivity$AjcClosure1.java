/*
 * AspectJ around closure that runs the real initializeUI body when the try-catch aspect proceeds,
 * using the activity and join point stored in its state array.
 */
package com.talvibex.reconfiguration.activity.me;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHTaskRuleActivity$AjcClosure1 extends AroundClosure {
    public GHTaskRuleActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        GHTaskRuleActivity.initializeUI_aroundBody0((GHTaskRuleActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
