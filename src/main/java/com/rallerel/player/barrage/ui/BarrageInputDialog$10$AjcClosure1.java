/*
 * Closure that runs the multi-page role click body; run unpacks the state array in the order
 * onClick built it (callback, old role, new role, join point) and calls onClick_aroundBody0.
 */
package com.rallerel.player.barrage.ui;

import com.rallerel.player.barrage.entity.BarrageApiConfigEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageInputDialog$10$AjcClosure1 extends AroundClosure {
   public BarrageInputDialog$10$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      BarrageInputDialog$10.onClick_aroundBody0((BarrageInputDialog$10)state[0], (BarrageApiConfigEntity.Data.Role)state[1], (BarrageApiConfigEntity.Data.Role)state[2], (JoinPoint)state[3]);
      return null;
   }
}
