/*
 * Holds a deferred call to RedPacketManager.getRedpacketOpen_aroundBody68. run unboxes the long in
 * state slot 1 and passes it with the manager, the RedPacketResultEntity.RedWard value and the
 * join point, then returns null.
 */
package com.rallerel.imgo.redpacket.manager;

import com.rallerel.imgo.redpacket.entity.RedPacketResultEntity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class RedPacketManager$AjcClosure69 extends AroundClosure {

  public RedPacketManager$AjcClosure69(Object[] arg) {
    super(arg);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    RedPacketManager.getRedpacketOpen_aroundBody68(
        (com.rallerel.imgo.redpacket.manager.RedPacketManager) state[0], Conversions.longValue(state[1]),
        (RedPacketResultEntity.RedWard) state[2],
        (JoinPoint) state[3]);
    return null;
  }
}
