/*
 * Around closure for updateSeekPreviewWindowForPoint_aroundBody96, casting state slot 1 to the
 * nested PlayerSourceEntity.PointEntity type.
 */
package com.rallerel.player.control;

import com.rallerel.player.bean.PlayerSourceEntity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class ControlLayer$AjcClosure97 extends AroundClosure {
    public ControlLayer$AjcClosure97(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        ControlLayer.updateSeekPreviewWindowForPoint_aroundBody96((ControlLayer) state[0], (PlayerSourceEntity.PointEntity) state[1], (JoinPoint) state[2]);
        return null;
    }
}
