/*
 * Around closure that calls PlayerSourceTask.innerPlayImpl from a six-slot array: task, category
 * bean, video bean, two boxed booleans unwrapped by Conversions.booleanValue, then the join point.
 * The caller must fill the slots in exactly this order.
 */
package com.rallerel.player.player.task;

import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerVideoBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InnerPlayClosure extends AroundClosure{
    public InnerPlayClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) throws Throwable {
        Object[] tmp = this.state;
        PlayerSourceTask.innerPlayImpl((PlayerSourceTask) tmp[0], (CategoryBean) tmp[1], (PlayerVideoBean) tmp[2], Conversions.booleanValue(tmp[3]), Conversions.booleanValue(tmp[4]), (JoinPoint) tmp[5]);
        return null;
    }
}
