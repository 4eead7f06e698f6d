package com.talvibex.reconfiguration.activity.me;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

public class GHTaskRuleActivity$AjcClosure3 extends a_2 {
    public GHTaskRuleActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        GHTaskRuleActivity.onDestroy_aroundBody2((GHTaskRuleActivity) state[0], (c) state[1]);
        return null;
    }
}
