package com.cyvenor.ui.live.hall;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The around-closure of LiveHallFragment$2.onItemComponentClick: runs the click through
 * wrapComponentClick with the state that onItemComponentClick packed.
 */
public class LiveHallFragment$2$AjcClosure3 extends AroundClosure {
    public LiveHallFragment$2$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // 0 the listener, 1 the view, 2 the position, 3 the component id, 4 the extra object,
        // 5 the join point.
        LiveHallFragment$2.wrapComponentClick((LiveHallFragment$2) state[0], (View) state[1],
                ((Integer) state[2]).intValue(), ((Integer) state[3]).intValue(), state[4], (JoinPoint) state[5]);
        return null;
    }
}
