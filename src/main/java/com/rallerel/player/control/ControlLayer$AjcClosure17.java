/*
 * AspectJ around closure that calls ControlLayer.showShareLayout_aroundBody16 with a ControlLayer,
 * a Screenshot and the JoinPoint from its state array.
 */
package com.rallerel.player.control;

import com.cyvenor.share.bean.Screenshot;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlLayer$AjcClosure17 extends AroundClosure {
    public ControlLayer$AjcClosure17(Object[] objArr) {
        super(objArr);
    }

    // 执行代码块
    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        // The slot order is instance, Screenshot, JoinPoint, and a mismatched slot fails its cast
        // here.
        ControlLayer.showShareLayout_aroundBody16((ControlLayer) state[0], (Screenshot) state[1], (JoinPoint) state[2]);
        return null;
    }
}
