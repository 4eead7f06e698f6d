/*
 * Around closure for seekByClickPointInWindow_aroundBody98, unpacking ControlLayer,
 * PlayerSourceEntity.PointEntity and JoinPoint from this.state.
 */
package com.rallerel.player.control;

import com.rallerel.player.bean.PlayerSourceEntity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class ControlLayer$AjcClosure99 extends AroundClosure {
    public ControlLayer$AjcClosure99(Object[] args) {
        super(args);
    }

    /**
     * Because run has no throws clause, the body it calls cannot declare checked exceptions.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ControlLayer.seekByClickPointInWindow_aroundBody98((ControlLayer) state[0], (PlayerSourceEntity.PointEntity) state[1], (JoinPoint) state[2]);
        return null;
    }
}
