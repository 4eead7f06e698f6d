/*
 * AspectJ around closure that calls ControlLayer.showScreenshot_aroundBody56 with the instance, a
 * Screenshot, a List and the JoinPoint from its state array.
 */
package com.rallerel.player.control;

import com.cyvenor.share.bean.Screenshot;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure57 extends AroundClosure {
    public ControlLayer$AjcClosure57(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        // Slot 2 is cast to a raw List, so its element type is not checked at this point.
        ControlLayer.showScreenshot_aroundBody56((ControlLayer) state[0], (Screenshot) state[1], (List) state[2], (JoinPoint) state[3]);
        return null;
    }
}
