/*
 * AspectJ around closure that runs the real onDestroy body of GHTaskRuleActivity, unpacking the
 * activity and join point from its state array.
 */
package com.talvibex.reconfiguration.activity.me;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHTaskRuleActivity$AjcClosure3 extends AroundClosure {
    public GHTaskRuleActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        GHTaskRuleActivity.onDestroy_aroundBody2((GHTaskRuleActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
