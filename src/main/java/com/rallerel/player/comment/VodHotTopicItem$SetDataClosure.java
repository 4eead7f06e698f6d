/*
 * Around-closure that takes the item, topic, position and join point from its state array, in the
 * order VodHotTopicItem.setData packs them. It unboxes the position back to an int and calls
 * VodHotTopicItem.setDataBody. The arguments given to run are ignored, and it returns null.
 */
package com.rallerel.player.comment;

import com.rallerel.player.info.pop.FantuanTopicListEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VodHotTopicItem$SetDataClosure extends AroundClosure {
    public VodHotTopicItem$SetDataClosure(
            Object[] state) {
        super(state);
    }


    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        VodHotTopicItem item = (VodHotTopicItem) state[0];
        FantuanTopicListEntity.DataBean.TopicBean topic = (FantuanTopicListEntity.DataBean.TopicBean)state[1];
        int position = Conversions.intValue(state[2]);
        JoinPoint joinPoint = (JoinPoint) state[3];
        VodHotTopicItem.setDataBody(item, topic, position, joinPoint);
        return null;
    }
}
