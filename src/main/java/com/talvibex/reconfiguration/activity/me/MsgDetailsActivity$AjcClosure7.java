/*
 * AspectJ around closure that runs the real onContentDisplay body of MsgDetailsActivity, passing
 * the activity, the loaded content entity and the join point from its state array.
 */
package com.talvibex.reconfiguration.activity.me;

import com.talvibex.reconfiguration.entity.discover.ContentDisplayEntity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class MsgDetailsActivity$AjcClosure7 extends AroundClosure {
    public MsgDetailsActivity$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        MsgDetailsActivity.onContentDisplay_aroundBody6((MsgDetailsActivity) state[0], (ContentDisplayEntity) state[1], (JoinPoint) state[2]);
        return null;
    }
}
