/*
 * AspectJ around closure that calls the ControlLayer.showScreenshot_aroundBody58 variant, which
 * adds two flags to the Screenshot and List arguments.
 */
package com.rallerel.player.control;

import com.cyvenor.share.bean.Screenshot;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlLayer$AjcClosure59 extends AroundClosure {
    public ControlLayer$AjcClosure59(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        // The slot order is instance, Screenshot, raw List, two boxed booleans unwrapped by
        // Conversions.booleanValue, then the JoinPoint at slot 5.
        ControlLayer.showScreenshot_aroundBody58((ControlLayer) state[0], (Screenshot) state[1], (List) state[2], Conversions.booleanValue(state[3]), Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
