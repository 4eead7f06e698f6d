package com.talvibex.reconfiguration.dialog;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

public class GHDialogManager$AjcClosure1 extends a_2 {
    public GHDialogManager$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Boxes the boolean so it can travel back through the aspect's Object return.
        return e.a(GHDialogManager.shouldShowGameRecommendDialogBody((GHDialogManager) state[0], (c) state[1]));
    }
}
