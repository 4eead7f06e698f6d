/*
 * Holds a deferred call to the static RedPacketManager.MyHandler.handleMessage_aroundBody0. run
 * casts state slots to the handler, the Message and the join point, passes them on, and returns
 * null.
 */
package com.rallerel.imgo.redpacket.manager;

import android.os.Message;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class RedPacketManager$MyHandler$AjcClosure1 extends AroundClosure {

  public RedPacketManager$MyHandler$AjcClosure1(Object[] arg) {
    super(arg);
  }

  @Override
  public Object run(Object[] args) throws Throwable {
    Object[] state = this.state;
    RedPacketManager.MyHandler.handleMessage_aroundBody0(
        (RedPacketManager.MyHandler) state[0],
        (Message) state[1],
        (JoinPoint) state[2]);
    return null;
  }
}
