package com.cyvenor.ui.channel.common.module;

import android.content.Context;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.rallerel.imgo.widget.CommonViewHolder;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ around closure of ModuleUtils.getRender: state holds the arguments and the join point,
 * in that order; run hands them to aspectRender.
 */
class GetRenderClosure extends AroundClosure {
    GetRenderClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return ModuleUtils.aspectRender(Conversions.intValue(state[0]), (Context) state[1], (CommonViewHolder) state[2], (RenderData) state[3], (JoinPoint) state[4]);
    }
}
