/*
 * Around closure for handleMsg. run ignores its argument and casts state slots 0 to 4 to the
 * layer, a String, the message entity, the response callback and the join point. It then calls
 * handleMsg_aroundBody2 and returns null.
 */
package com.rallerel.player.viprecommend;

import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.msg.MsgEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VipRecommendLayer$AjcClosure3 extends AroundClosure
{
    public VipRecommendLayer$AjcClosure3(final Object[] array) {
        super(array);
    }
    
    @Override
    public Object run(final Object[] array) throws Throwable {
        VipRecommendLayer.handleMsg_aroundBody2((VipRecommendLayer)this.state[0], (String)this.state[1], (MsgEntity)this.state[2], (MsgResponseCallback)this.state[3], (JoinPoint)this.state[4]);
        return null;
    }
}
