/*
 * Holds a deferred call to RedPacketManager.calDelayRequestRoomInfo_aroundBody58. run ignores its
 * args parameter, unpacks the manager, room entity and join point from the AroundClosure state
 * array, and always returns null.
 */
package com.rallerel.imgo.redpacket.manager;

import com.rallerel.imgo.redpacket.entity.RedPacketRoomEntity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class RedPacketManager$AjcClosure59 extends AroundClosure {

  public RedPacketManager$AjcClosure59(Object[] arg) {
    super(arg);
  }

  @Override
  public Object run(Object[] args) throws Throwable {
    Object[] state = this.state;
    RedPacketManager.calDelayRequestRoomInfo_aroundBody58(
        (com.rallerel.imgo.redpacket.manager.RedPacketManager) state[0],
        (RedPacketRoomEntity) state[1], (JoinPoint) state[2]);
    return null;
  }
}
